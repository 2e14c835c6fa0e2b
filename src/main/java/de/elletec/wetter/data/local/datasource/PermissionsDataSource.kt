package de.elletec.wetter.data.local.datasource

/**
 * A true result from hasLocationBackgroundPermissions implies hasLocationPermission; the reverse
 * does not hold.
 */
interface PermissionsDataSource {

    /**
     * Checks whether the user has granted the location permissions
     */
    fun hasLocationPermission(): Boolean

    /**
     * Checks whether the user has granted the location permissions and more importantly ACCESS_BACKGROUND_LOCATION. This method will return `false` if only location permissions were granted.
     */
    fun hasLocationBackgroundPermissions(): Boolean
}
