/*
 * Builds the warning screen's state from navigation arguments. The warnings are mapped in
 * initViewState, while the subtitle is filled in later, once a coroutine has loaded the saved
 * location. An assisted factory receives the arguments, and ViewModelFactory passes its injected
 * copy of them on so the lifecycle framework can create the view model. The only intent reports a
 * screen view, which also looks up the saved location before reporting.
 */
package de.elletec.wetter.presentation.forecast.warnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import de.elletec.wetter.core.util.dayMonthYearFormat
import de.elletec.wetter.core.util.parseDateTime
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.weather.label
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.tracking.ScreenViewReporting

import java.time.LocalDate
import java.time.ZoneId

import javax.inject.Inject

import kotlinx.coroutines.launch

class WeatherWarningViewModel @AssistedInject constructor(
    private val getSavedLocationUseCase: GetSavedLocationUseCase,
    private val mapper: WarningsMapper,
    private val screenViewReporting: ScreenViewReporting,
    @Assisted private val args: WeatherWarningFragmentArgs
) : BaseViewModel<WeatherWarningViewModel.ViewState, WeatherWarningViewModel.ViewIntent, WeatherWarningViewModel.ViewEvent>() {

    /**
     * Starts the subtitle lookup at construction, so the subtitle stays at its empty default until
     * the location load completes.
     */
    init {
        updateSubtitle()
    }

    @AssistedFactory
    interface Factory {
        fun create(args: WeatherWarningFragmentArgs): WeatherWarningViewModel
    }

    /**
     * modelClass is never checked; every call returns a view model built from the injected args,
     * cast to whatever T was requested.
     */
    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory @Inject constructor(
        private val factory: Factory,
        private val args: WeatherWarningFragmentArgs
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return factory.create(args) as T
        }
    }

    data class ViewState(
        val subtitle: String = "",
        val warnings: List<WeatherWarningUiModel>
    ) : BaseViewState

    sealed class ViewIntent : BaseViewIntent {
        data object ReportScreenView : ViewIntent()
    }

    sealed class ViewEvent : BaseViewEvent

    /**
     * Parses args.date with dayMonthYearFormat into a LocalDate and args.timeZone into a ZoneId;
     * ZoneId.of throws for an unrecognised zone ID.
     */
    override fun initViewState() = ViewState(
        warnings = mapper.mapWarnings(
            warnings = args.warnings,
            dateTime = args.date.parseDateTime(dayMonthYearFormat, LocalDate::from),
            timeZone = ZoneId.of(args.timeZone)
        )
    )

    /**
     * Because ViewIntent is sealed, a new intent type makes this when fail to compile until it
     * gets a branch.
     */
    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.ReportScreenView -> reportScreenView()
        }
    }

    private fun updateSubtitle() {
        viewModelScope.launch {
            // When dataOrNull yields null, formatSubtitle receives a null display name instead of
            // a location.
            val location = getSavedLocationUseCase(LocationKey.fromDbValue(args.locationKey)).dataOrNull()
            updateViewState {
                val viewState = this
                val subtitle = mapper.formatSubtitle(args.date.parseDateTime(dayMonthYearFormat, LocalDate::from), location?.displayName)

                viewState.copy(
                    subtitle = subtitle
                )
            }
        }
    }

    private fun reportScreenView() {
        viewModelScope.launch {
            // Nothing is reported when no location comes back; otherwise the report carries the
            // current-location flag, the label and the key type.
            getSavedLocationUseCase(LocationKey.fromDbValue(args.locationKey))
                .dataOrNull()
                ?.also { location ->
                    screenViewReporting.reportWarning(location.isCurrentLocation, location.label(), location.key.type)
                }
        }
    }
}
