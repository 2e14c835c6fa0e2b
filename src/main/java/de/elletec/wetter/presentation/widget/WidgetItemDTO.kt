/*
 * Holds one mutable widget entry: two texts, an amount and an icon name.
 */
package de.elletec.wetter.presentation.widget

data class WidgetItemDTO (
    var topText: String,
    var bottomText: String,
    var amount: Float,
    var centerIcon: String
)
