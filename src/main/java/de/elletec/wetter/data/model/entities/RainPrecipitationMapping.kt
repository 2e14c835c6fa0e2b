/*
 * Groups three lists of rain entries for amount, chance and widget. Each entry carries min and max
 * bounds plus display text, and some also carry icons. Widget entries add a category, a night icon
 * and a cap.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.SerializedName

data class RainPrecipitationMapping(
    val amount: List<Amount>,
    val chance: List<Chance>,
    @SerializedName("rainWidget")
    val widget: List<Widget>
) {
    data class Amount(
        val icon: String,
        val max: Double,
        val min: Double,
        val value: String
    )

    data class Chance(
        val max: Double,
        val min: Double,
        val value: String
    )

    data class Widget(
        val category: Category,
        val icon: String,
        val iconNight: String,
        val text: String,
        val min: Double,
        val max: Double,
        val cap: Double
    ) {
        enum class Category(val value: String) {
            Ultra("ultra"),
            Heavy("heavy"),
            Medium("medium"),
            Light("light"),
            None("none");

            companion object {
                /**
                 * Returns every category except None, in declaration order: Ultra, Heavy, Medium,
                 * Light.
                 */
                fun rainyValues(): List<Category> =
                    Category.values().filter { it != None }
            }
        }
    }
}
