package de.elletec.wetter.presentation.profile.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller

/**
 * Lays the profile bars out in one horizontal row; scrollToCenter scrolls it to the selected hour.
 */
class ProfileLinearLayoutManager(context: Context?) :
    LinearLayoutManagerWithSmoothScroller(context, LinearLayoutManager.HORIZONTAL)
