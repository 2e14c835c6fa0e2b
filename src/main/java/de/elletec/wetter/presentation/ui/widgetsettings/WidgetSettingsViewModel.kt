package de.elletec.wetter.presentation.ui.widgetsettings

import androidx.compose.ui.graphics.Color

private fun String.toColor(): Color {
    return Color(android.graphics.Color.parseColor(this))
}

private fun Int.toArgbString(): String {
    return ("#" +
            this.alpha.toStringComponent() +
            this.red.toStringComponent() +
            this.green.toStringComponent() +
            this.blue.toStringComponent()).uppercase()
}

private fun Int.toStringComponent(): String {
    val string = this.toString(16)
    // Pads to two hex digits, so 0x0A gives "0a" and 0xFF0A0B0C becomes "#FF0A0B0C".
    return if (string.length == 1) "0$string" else string
}

private val Int.alpha: Int
    get() = this shr 24 and 0xff

private val Int.red: Int
    get() = this shr 16 and 0xff

private val Int.green: Int
    get() = this shr 8 and 0xff

private val Int.blue: Int
    get() = this and 0xff
