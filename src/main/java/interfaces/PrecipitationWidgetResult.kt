/*
 * Three strings rendered by a precipitation widget: the title, the subline and the icon.
 */
package interfaces

data class PrecipitationWidgetResult(
    val title: String,
    val subline: String,
    val icon: String,
)
