/*
 * Models a stored location's key as either a favorite identified by its geohash or one of three
 * special slots, each stored as a single string. Reading a string back checks the special values
 * first and otherwise treats it as a favorite's geohash. Extension properties derive an icon and a
 * location type from the key.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.model.LocationType

import androidx.annotation.DrawableRes
import de.elletec.wetter.R

sealed class LocationKey {

    abstract val dbValue: String

    @get:DrawableRes
    val icon: Int?
        get() = when (this) {
            is Special.Current -> R.drawable.aktueller_ort_vec
            is Special.Home -> R.drawable.ic_home_cropped
            is Special.Work -> R.drawable.ic_work_cropped
            is Favorite -> null
        }

    val isCurrent
        get() = this == Special.Current

    data class Favorite(val geoHash: String) : LocationKey() {
        override val dbValue: String
            get() = geoHash
    }

    sealed class Special(
        override val dbValue: String,
    ) : LocationKey() {
        object Current : Special(dbValue = "_current")
        object Home : Special(dbValue = "_home")
        object Work : Special(dbValue = "_work")
    }

    companion object {
        /**
         * A favorite whose geohash equals a special string such as "_home" would be read back as
         * that special key, not as a favorite.
         */
        fun fromDbValue(dbValue: String) = SPECIAL_VALUES.firstOrNull {
            it.dbValue == dbValue
        } ?: Favorite(geoHash = dbValue)
    }
}

private val SPECIAL_VALUES = listOf(
    LocationKey.Special.Current,
    LocationKey.Special.Work,
    LocationKey.Special.Home,
)

val LocationKey.type
    get() = when (this) {
        is LocationKey.Favorite -> LocationType.Fixed.Favorite
        is LocationKey.Special.Current -> LocationType.Current
        is LocationKey.Special.Work -> LocationType.Fixed.Work
        is LocationKey.Special.Home -> LocationType.Fixed.Home
    }
