package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays the meteogram bars out in one horizontal row.
 */
class MeteogramLinearLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false)
