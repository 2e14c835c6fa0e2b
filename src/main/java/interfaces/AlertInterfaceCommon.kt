package interfaces

/**
 * Interface for alert-related functionality
 */
interface AlertInterfaceCommon {
    /**
     * Returns alert data for the given local times in ISO8601 format
     * @param from The start time in ISO8601 format
     * @param to The end time in ISO8601 format
     * @return Alert data as a string
     */
    @Throws(Exception::class)
    fun getAlertDataByLocalTimeISO8601(from: String, to: String): String
}
