/*
 * Names the two radar modes; toString gives their short text, so H48 prints as "48h".
 */
package de.elletec.wetter.presentation.ui.viewmodel

enum class RadarMode {
    NOW, H48;

    override fun toString(): String = when (this) {
        NOW -> "now"
        H48 -> "48h"
    }
}
