/*
 * Suspending helper that passes the given sun elevation unchanged to the background animation's
 * setSunElevation.
 */
package de.elletec.wetter.presentation.forecast.sharecurrentcondition

import de.elletec.wetter.presentation.forecast.view.backgroundanimation.BackgroundAnimation

internal suspend fun updateSunElevation(backgroundAnimation: BackgroundAnimation, elevation: Double) {
    backgroundAnimation.setSunElevation(elevation)
}
