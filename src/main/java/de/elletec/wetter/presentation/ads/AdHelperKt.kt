/*
 * Gives every Fragment an adHelper() extension that wraps it in an AdHelperDelegate.
 */
package de.elletec.wetter.presentation.ads

import androidx.fragment.app.Fragment

fun Fragment.adHelper(): AdHelperDelegate = AdHelperDelegate(this)
