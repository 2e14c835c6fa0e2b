/*
 * Gives fragments a property delegate for lazily reading the shared EmsAdUtil.
 */
@file:JvmName("EmsAdUtilKt")

package de.elletec.wetter.presentation.utils

import androidx.fragment.app.Fragment

fun Fragment.emsAdUtil() = EmsAdUtilDelegate(this)
