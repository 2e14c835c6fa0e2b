/*
 * Keeps three slideshow background drawables in a private top-level list.
 */
package de.elletec.wetter.presentation.ui.billing

import de.elletec.wetter.R

private val slideshowImages_bg =
    arrayListOf(R.drawable.slide0_1, R.drawable.slide3_1, R.drawable.slide2_1)
