package dev.ixbelio.utils.coroutines.channel.pipeline

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * Something with an id, used as log tag.
 */
interface Identity {
    val id: String
}

/**
 * Logger of one pipeline, tagged with its id.
 */
interface ILogContext {
    val id: String
    fun v(msg: String)
    fun d(msg: String)
    fun i(msg: String)
    fun w(msg: String)
    fun e(msg: String)
}

/**
 * A value travelling through the pipeline.
 */
interface IPipeValue<out T> {
    val value: T
}

/**
 * Lets a unit send values to the next unit in chain.
 */
interface IProducerScope<T> : SendChannel<IPipeValue<T>>

/**
 * Lets a unit send results while processing values of type [I].
 */
interface IProcessingScope<I, O> : IProducerScope<O>

/**
 * One step of a pipeline: reads values of type [I] and emits values of type [O].
 */
internal interface IProcessingUnit<I, O> {
    suspend fun IProcessingScope<I, O>.processSingle(value: I)

    suspend fun IProducerScope<O>.onProcessingFinished() {}

    fun ReceiveChannel<IPipeValue<I>>.process(): ReceiveChannel<IPipeValue<O>>
}
