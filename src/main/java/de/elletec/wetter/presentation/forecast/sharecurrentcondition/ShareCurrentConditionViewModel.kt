/*
 * Drives a bottom sheet for sharing the current weather condition. The UI sends intents that
 * toggle the sheet, rebuild the share model from the forecast header and location names, and store
 * a capture function. A share click invokes that stored function and posts the resulting bitmap as
 * a one-shot event. SaveCapture must therefore arrive before ShareButtonClicked, or the click only
 * reports analytics. The nested factory builds the view model with the injected analytics
 * reporter.
 */
package de.elletec.wetter.presentation.forecast.sharecurrentcondition

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.presentation.forecast.models.ForecastHeader
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import javax.inject.Inject
import kotlinx.coroutines.launch

class ShareCurrentConditionViewModel(
    private val analyticsReporting: AnalyticsReporting,
) : BaseViewModel<ShareCurrentConditionViewModel.ViewState, ShareCurrentConditionViewModel.ViewIntent, ShareCurrentConditionViewModel.ViewEvent>() {

    data class ViewState(
        val showBottomSheet: Boolean = false,
        val shareUiModel: ShareScreenUiModel? = null,
    ) : BaseViewState

    data class ShareScreenUiModel(
        val extraLocation: String?,
        val mainLocation: String?,
        val currentTemperature: String?,
        val apparentTemperature: String?,
        val sunElevation: Double?,
        val backgroundLayers: List<String>?,
    )

    sealed class ViewIntent : BaseViewIntent {
        data class ToggleVisibility(val show: Boolean) : ViewIntent()
        data class UpdateShareCurrentConditionData(
            val headerState: ForecastHeader?,
            val locationDisplayName: String,
            val locationDisplayNameExtra: String,
        ) : ViewIntent()

        data object ShareButtonClicked : ViewIntent()
        data class SaveCapture(
            val capture: () -> Bitmap?,
        ) : ViewIntent()
    }

    sealed class ViewEvent : BaseViewEvent {
        data class ShareCurrentCondition(val bitmap: Bitmap) : ViewEvent()
    }

    /**
     * Replaced on every SaveCapture and held for the view model's lifetime; while it is still
     * null, a share click produces no event.
     */
    private var capture: (() -> Bitmap?)? = null

    override fun initViewState(): ViewState {
        return ViewState()
    }

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.ToggleVisibility -> {
                // Analytics records only the opening of the sheet; closing it just updates the
                // state.
                if (intent.show) {
                    analyticsReporting.reportShareCurrentConditionOpened()
                }
                updateViewState {
                    copy(
                        showBottomSheet = intent.show,
                    )
                }
            }

            is ViewIntent.UpdateShareCurrentConditionData -> {
                val locationDisplayName = intent.locationDisplayName
                val locationDisplayNameExtra = intent.locationDisplayNameExtra
                // Only shareUiModel is replaced by the copy, so sending new data leaves the
                // sheet's visibility as it was.
                updateViewState {
                    copy(
                        shareUiModel = mapToUiModel(
                            intent.headerState,
                            locationDisplayName,
                            locationDisplayNameExtra,
                        ),
                    )
                }
            }

            ViewIntent.ShareButtonClicked -> {
                analyticsReporting.reportShareCurrentConditionClicked()
                // The capture may not yield a bitmap; nothing is shared then
                capture?.invoke()?.let {
                    createBitmap(it)
                }
            }

            is ViewIntent.SaveCapture ->
                capture = intent.capture
        }
    }

    private fun mapToUiModel(
        headerState: ForecastHeader?,
        locationDisplayName: String,
        locationDisplayNameExtra: String,
    ): ShareScreenUiModel {
        // With a null header, currentTemperature becomes an empty string and sunElevation becomes
        // 0.0, while apparentTemperature and backgroundLayers stay null. Both location names pass
        // through unchanged.
        return ShareScreenUiModel(
            extraLocation = locationDisplayNameExtra,
            mainLocation = locationDisplayName,
            currentTemperature = headerState?.currentTemperature ?: "",
            apparentTemperature = headerState?.currentApparentTemperature,
            sunElevation = headerState?.sunElevationForAnimation ?: 0.0,
            backgroundLayers = headerState?.backgroundLayers,
        )
    }

    /**
     * Despite its name, this posts the bitmap it is given without changing it. Posting runs in
     * viewModelScope, so it is dropped if the view model is cleared first.
     */
    private fun createBitmap(bitmap: Bitmap) =
        viewModelScope.launch {
            postViewEvent(ViewEvent.ShareCurrentCondition(bitmap))
        }

    class ShareViewModelFactory @Inject constructor(
        private val analyticsReporting: AnalyticsReporting,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested modelClass is not checked: every call returns a new
            // ShareCurrentConditionViewModel, cast to T.
            return ShareCurrentConditionViewModel(analyticsReporting) as T
        }
    }
}
