package dev.ixbelio.utils.coroutines.channel.pipeline

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A producer that is able to produce values.
 */
internal interface IProducer<T> : IProcessingUnit<Any, T> {

    /**
     * This functions is called when the source (upstream) of the processor finished producing. Use this function
     * to produce more values.
     * This function is called before the processors channel is closed. Any value offered to the
     * [IProducerScope.send] function will be sent to the next processor in chain.
     *
     * Do not close the [IProducerScope].
     */
    suspend fun IProducerScope<T>.onProducingFinished() {}

    /**
     * Routes the generic finish hook to the producer-specific one, so producers only override
     * onProducingFinished and their final values still reach the next processor.
     */
    override suspend fun IProducerScope<T>.onProcessingFinished() {
        onProducingFinished()
    }

    /**
     * Method that is called to retrieve the channel to produce values into. That channel will be consumed by then next
     * processor in chain.
     *
     * The resulting channel may be closed by this producer. To do so always implement the [onProcessingFinished] method
     * and close the channel in that method.
     */
    fun produce(): ReceiveChannel<IPipeValue<T>>

    override suspend fun IProcessingScope<Any, T>.processSingle(value: Any) {
        // intentionally left empty, override if needed
    }

    /**
     * The upstream receiver is never read here. The next processor gets only what produce()
     * returns.
     */
    override fun ReceiveChannel<IPipeValue<Any>>.process(): ReceiveChannel<IPipeValue<T>> {
        return produce()
    }
}
