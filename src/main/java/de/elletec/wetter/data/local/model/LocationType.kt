package de.elletec.wetter.data.local.model

sealed class LocationType {
    data object Current : LocationType()

    sealed class Fixed : LocationType() {
        /**
         * Home and Work implement Editable; Current and Favorite do not.
         */
        object Home : Fixed(), Editable
        object Work : Fixed(), Editable
        data object Favorite : Fixed()
    }

    interface Editable {
        // Intentionally left blank as this is just a marker interface
    }
}
