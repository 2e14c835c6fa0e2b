/*
 * Drives a bottom sheet for sharing the current weather condition. UI intents show or hide the
 * sheet, store the header and location data it renders, or hand over a captured bitmap to share.
 * Each intent either replaces the immutable ViewState through copy or emits a one-shot ViewEvent.
 * Opening the sheet and pressing share are also reported to analytics.
 */
package de.elletec.wetter.presentation.ui.share

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.ui.weather.viewmodel.HeaderState
import de.elletec.wetter.presentation.ui.weather.viewmodel.LocationNameState
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShareCurrentConditionViewModel(
    private val analyticsReportUtil: AnalyticsReportUtil
) : BaseViewModel<ShareCurrentConditionViewModel.ViewState,
        ShareCurrentConditionViewModel.ViewIntent,
        ShareCurrentConditionViewModel.ViewEvent>() {

    /**
     * Must be assigned before any read, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var captureComposable: () -> Bitmap

    override fun initViewState(): ViewState = ViewState()

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.ToggleVisibility -> {
                // Only opening is reported; hiding the sheet with show = false just updates state.
                if (intent.show) {
                    analyticsReportUtil.reportShareCurrentConditionOpened()
                }
                updateViewState { it.copy(showBottomSheet = intent.show) }
            }
            is ViewIntent.ShareButtonClicked -> {
                analyticsReportUtil.reportShareCurrentConditionClicked()
                // The bitmap is passed through unchanged; createBitmap only wraps it in a
                // ShareCurrentCondition event.
                createBitmap(intent.bitmap)
            }
            is ViewIntent.UpdateShareCurrentConditionData -> {
                updateViewState { it.copy(shareScreenData = intent.shareScreenData) }
            }
        }
    }

    /**
     * Posting inside viewModelScope ties the event to this view model's lifetime, so clearing it
     * cancels a pending post; the caller ignores the returned Job.
     */
    private fun createBitmap(bitmap: Bitmap): Job =
        viewModelScope.launch {
            postViewEvent(ViewEvent.ShareCurrentCondition(bitmap))
        }

    sealed class ViewEvent : BaseViewModel.BaseViewEvent {
        data class ShareCurrentCondition(val bitmap: Bitmap) : ViewEvent()
    }

    sealed class ViewIntent : BaseViewModel.BaseViewIntent {
        data class ToggleVisibility(val show: Boolean) : ViewIntent()
        data class UpdateShareCurrentConditionData(
            val shareScreenData: ShareScreenData
        ) : ViewIntent()

        data class ShareButtonClicked(val bitmap: Bitmap) : ViewIntent()
    }

    /**
     * Defaults mean a hidden sheet with no data until UpdateShareCurrentConditionData arrives.
     */
    data class ViewState(
        val showBottomSheet: Boolean = false,
        val shareScreenData: ShareScreenData? = null
    ) : BaseViewModel.BaseViewState

    data class ShareScreenData(
        val headerState: HeaderState?,
        val locationNameState: LocationNameState
    )

    class ShareViewModelFactory @Inject constructor(
        private val analyticsReportUtil: AnalyticsReportUtil
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and this view model is always returned, so the unchecked cast
         * holds only when ShareCurrentConditionViewModel is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ShareCurrentConditionViewModel(analyticsReportUtil) as T
        }
    }
}
