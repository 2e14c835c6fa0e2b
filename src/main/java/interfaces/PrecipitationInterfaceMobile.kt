/*
 * Mobile precipitation contract that takes 3-hourly List<Double> series. Its widget-text method
 * defaults forTomorrow to true and returns a PrecipitationWidgetResult.
 */
package interfaces

interface PrecipitationInterfaceMobile: PrecipitationInterfaceCommon {
    @Throws(Exception::class)
    fun getPrecipitationProbability(precipitationProbability3Hourly: List<Double>): Double
    @Throws(Exception::class)
    fun getPrecipitationAmount(precipitationAmount3Hourly: List<Double>): Double
    @Throws(Exception::class)
    fun getPrecipitationWidgetText(precipitationAmount3Hourly: List<Double>, forTomorrow: Boolean = true): PrecipitationWidgetResult
}
