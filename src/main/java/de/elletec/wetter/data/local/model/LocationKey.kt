/*
 * Identifies a saved location and converts it to and from the string stored in the database. The
 * three special keys carry reserved values starting with an underscore, while a favorite stores
 * its geohash directly. fromDbValue decodes a stored string by checking the special values first
 * and falling back to a favorite. Each key also maps to a LocationType, and fromType builds the
 * matching key from a type.
 */
package de.elletec.wetter.data.local.model

import de.elletec.wetter.R

sealed class LocationKey {
    abstract val dbValue: String

    sealed class Special(override val dbValue: String) : LocationKey() {
        data object Current : Special("_current")
        data object Home : Special("_home")
        data object Work : Special("_work")
    }

    data class Favorite(val geoHash: String) : LocationKey() {
        override val dbValue: String
            get() = geoHash
    }

    val iconCropped: Int?
        get() = when (this) {
            is Special.Current -> R.drawable.aktueller_ort_vec
            is Special.Home -> R.drawable.ic_home_cropped
            is Special.Work -> R.drawable.ic_work_cropped
            is Favorite -> null
        }

    val icon: Int?
        get() = when (this) {
            is Special.Current -> R.drawable.ic_gps
            is Special.Home -> R.drawable.ic_home_location
            is Special.Work -> R.drawable.ic_work_location
            is Favorite -> null
        }

    val isCurrent: Boolean
        get() = this == Special.Current

    val type: LocationType
        get() = when (this) {
            is Special.Current -> LocationType.Current
            is Special.Work -> LocationType.Fixed.Work
            is Special.Home -> LocationType.Fixed.Home
            is Favorite -> LocationType.Fixed.Favorite
        }

    companion object {
        /**
         * The geoHash argument is used only for favorites; the other types ignore it.
         */
        fun fromType(locationType: LocationType, geoHash: String): LocationKey =
            when (locationType) {
                is LocationType.Current -> Special.Current
                is LocationType.Fixed.Work -> Special.Work
                is LocationType.Fixed.Home -> Special.Home
                is LocationType.Fixed.Favorite -> Favorite(geoHash)
            }

        fun fromDbValue(dbValue: String): LocationKey {
            // For example, "_home" yields Home, and any other string becomes Favorite of that same
            // string.
            return SPECIAL_VALUES.find { it.dbValue == dbValue } ?: Favorite(dbValue)
        }
    }
}
