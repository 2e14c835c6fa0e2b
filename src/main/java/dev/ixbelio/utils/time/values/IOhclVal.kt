package dev.ixbelio.utils.time.values

import dev.ixbelio.utils.time.duration.IDurationHolder

/**
 * Interface representing Open-High-Low-Close (OHLC) values.
 *
 * This interface extends [IDurationHolder] and defines properties for the open, high, low, and close values,
 * as well as volume and partiality of the data. It is typically used to represent financial data such as stock
 * prices over a specific period of time.
 *
 * @property open The open value.
 * @property high The high value.
 * @property low The low value.
 * @property close The close value.
 * @property volume The volume of the trades during the period.
 * @property partial A boolean indicating whether the data is partial or not.
 */
interface IOhclVal: IDurationHolder {
    /**
     * Prices are Double and volume is a Long count. The interface itself enforces no ordering
     * between low, open, close and high.
     */
    val open: Double
    val high: Double
    val low: Double
    val close: Double
    val volume: Long
    val partial: Boolean
}
