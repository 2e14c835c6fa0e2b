/*
 * Splash-screen condition that returns false, letting the splash screen close at the first
 * opportunity.
 */
package de.elletec.wetter.presentation.ui.fragments

import androidx.core.splashscreen.SplashScreen

internal object NeverKeepOnScreen : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean {
        return false
    }
}
