/*
 * Each data() call builds one Data and appends it, so build() returns the items in call order.
 */
package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.model.entities.Data

@DayBoxDsl
class DataListBuilder {
    private val datalist = mutableListOf<Data>()

    fun data(lambda: DataBuilder.() -> Unit) {
        val dataBuilder = DataBuilder()
        lambda(dataBuilder)
        datalist.add(dataBuilder.build())
    }

    fun build() = datalist
}
