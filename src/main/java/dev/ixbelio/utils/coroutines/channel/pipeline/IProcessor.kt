package dev.ixbelio.utils.coroutines.channel.pipeline

/**
 * A processor that is able to process a single value and or act like a producer.
 */
internal interface IProcessor<I, O> : IProcessingUnit<I, O>
