/*
 * Backs a feature-selection screen: it exposes the non-debug feature flags as state and turns user
 * intents into preference writes, push-topic subscriptions and one analytics dimension.
 * sendViewIntent is the only entry point; each intent is handled independently and no state is
 * shared between them. Topic changes that need the leading location run in viewModelScope. Factory
 * builds the ViewModel with injected helpers.
 */
package de.elletec.wetter.presentation.ui.featureselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.FirebaseTopicUtils
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlag
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.launch

class FeatureSelectFragmentViewModel(
    private val preferencesHelper: PreferencesHelper,
    private val dbRoomHelper: DBRoomHelper,
    private val firebaseTopicUtils: FirebaseTopicUtils,
    private val analyticsReportUtil: AnalyticsReportUtil
) : BaseViewModel<FeatureSelectFragmentViewModel.ViewState, FeatureSelectFragmentViewModel.ViewIntent, FeatureSelectFragmentViewModel.ViewEvent>() {

    /**
     * Every FeatureFlag whose onlyForDebug is false is listed, in the enum's declaration order.
     */
    override fun initViewState(): ViewState = ViewState(
        features = FeatureFlag.values().filter { !it.onlyForDebug }
    )

    /**
     * The when statement covers every ViewIntent subtype.
     */
    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {

            is ViewIntent.SubscribeToTopic -> {
                // A null topic is ignored rather than passed on.
                intent.topic?.let { firebaseTopicUtils.subscribeToTopic(it) }
            }
            is ViewIntent.SaveMockGenericModule -> {
                preferencesHelper.setSaveMockGenericModule(intent.genericModuleText)
            }
            ViewIntent.ResetForecastFeedbackCompletedTimestamp -> {
                // Instant.EPOCH is stored instead of clearing the value, so the saved timestamp is
                // the earliest possible instant.
                preferencesHelper.setForecastFeedbackCompletedTimestamp(Instant.EPOCH)
            }

            is ViewIntent.UpdateWeatherTopicSubscription -> {
                // Running in viewModelScope cancels the lookup and subscription change if the
                // ViewModel is cleared first.
                viewModelScope.launch {
                    val geoHash = dbRoomHelper.getLeadingLocation()?.geoHash.orEmpty()
                    // Only the first five geohash characters are used, so a geohash of "u33dbfc"
                    // gives the topic "weather-report-u33db"; nearby locations sharing that prefix
                    // share the topic.
                    val topic = "weather-report-${geoHash.take(5)}"
                    if (intent.enabled) {
                        firebaseTopicUtils.subscribeToTopic(topic)
                    } else {
                        firebaseTopicUtils.unsubscribeToTopic(topic)
                    }
                }
            }
            is ViewIntent.UpdateRainTopicSubscription -> {
                viewModelScope.launch {
                    val geoHash = dbRoomHelper.getLeadingLocation()?.geoHash.orEmpty()
                    // Unlike the weather topic, the full geohash is used here without truncation.
                    val topic = "rain-$geoHash"
                    if (intent.enabled) {
                        // Analytics custom dimension 154 is set before the subscription call, in
                        // both branches.
                        analyticsReportUtil.setCustomDimension(154, "enabled")
                        firebaseTopicUtils.subscribeToTopic(topic)
                    } else {
                        analyticsReportUtil.setCustomDimension(154, "disabled")
                        firebaseTopicUtils.unsubscribeToTopic(topic)
                    }
                }
            }
        }
    }

    sealed class ViewIntent : BaseViewModel.BaseViewIntent {
        data class SaveMockGenericModule(val genericModuleText: String?) : ViewIntent()
        data class SubscribeToTopic(val topic: String?) : ViewIntent()
        data class UpdateWeatherTopicSubscription(val enabled: Boolean) : ViewIntent()
        data class UpdateRainTopicSubscription(val enabled: Boolean) : ViewIntent()
        object ResetForecastFeedbackCompletedTimestamp : ViewIntent()
    }

    data class ViewState(
        val features: List<FeatureFlag>
    ) : BaseViewModel.BaseViewState

    /**
     * Declared only to satisfy the base class's event type; it carries no data.
     */
    object ViewEvent : BaseViewModel.BaseViewEvent

    class Factory @Inject constructor(
        private val preferencesHelper: PreferencesHelper,
        private val dbRoomHelper: DBRoomHelper,
        private val firebaseTopicUtils: FirebaseTopicUtils,
        private val analyticsReportUtil: AnalyticsReportUtil
    ) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is never inspected; this ViewModel is returned for any requested class, hence
         * the unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return FeatureSelectFragmentViewModel(
                preferencesHelper,
                dbRoomHelper,
                firebaseTopicUtils,
                analyticsReportUtil
            ) as T
        }
    }
}
