package de.elletec.wetter.presentation.util.extensions

import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom
import kotlin.math.abs

/**
 * Get the closest element from the list.
 * If the element is lesser than min element, min element will be returned.
 * If the element is bigger than max element, max element will be returned.
 */
fun List<Int>.closest(value: Int): Int? {
    if (this.isEmpty()) return null
    if (value < first()) return first()
    if (value > last()) return last()
    // List must be sorted ascending. Example: [10,20,30], value 24 gives position 2; 20 is nearer
    // than 30. A tie returns the lower element.
    val position = this.binarySearch(value).let { if (it < 0) -it - 1 else it }
    return if (position == 0 || position < this.size &&
        abs(value - this[position]) < abs(value - this[position - 1])) this[position]
    else this[position - 1]
}

/**
 * A vendor missing from the list counts as not granted.
 */
fun List<SourcePointVendorGrantsRoom>.isGranted(vendor: String): Boolean =
    this.find { it.id == vendor }?.granted ?: false

/**
 * An empty vendors list yields true.
 */
fun List<SourcePointVendorGrantsRoom>.areAllGranted(vendors: List<String>): Boolean =
    vendors.all { isGranted(it) }
