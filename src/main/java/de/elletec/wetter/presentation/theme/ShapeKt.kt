/*
 * Defines the Material shape set the app theme uses, plus two corner shapes. The getters build a
 * new RoundedCornerShape on every read.
 */
@file:JvmName("ShapeKt")

package de.elletec.wetter.presentation.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val weatherAppShapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)

val default: CornerBasedShape
    get() = RoundedCornerShape(8.dp)

val buttonDefault: CornerBasedShape
    get() = RoundedCornerShape(48.dp)
