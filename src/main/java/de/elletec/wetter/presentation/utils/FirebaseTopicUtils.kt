/*
 * Keeps the device's Firebase Cloud Messaging topic subscriptions and the server's push
 * registrations in step with the current location geohash. refreshSubscribedTopics runs one helper
 * per alert kind. Each helper builds a topic name from a geohash prefix. If the stored topic list
 * lacks that name, the helper drops every stored topic of the kind and subscribes the new one.
 * Most helpers also queue a repository call, and these calls run in parallel and are joined. The
 * shared state is PreferencesHelper's subscribed-topic list, which changes only in the Firebase
 * completion listeners after success.
 */
package de.elletec.wetter.presentation.utils

import com.bugsnag.android.Bugsnag
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.net.Repository
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtil
import de.elletec.wetter.util.checkCancellation
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

/**
 * The injected helpers are public vals. The stored topic list in preferencesHelper is the only
 * record of which topics are subscribed, and every unsubscribeAll method relies on it.
 */
class FirebaseTopicUtils @Inject constructor(
    val preferencesHelper: PreferencesHelper,
    val repository: Repository,
    val featureFlagUtil: FeatureFlagUtil
) {
    /**
     * The Firebase call is asynchronous, so this returns before the outcome is known. On a first
     * failure it calls itself once with isRetry = true, and only a second failure reaches the
     * callback. The topic is stored only on success, so after a failure the next refresh finds it
     * missing and subscribes again.
     */
    fun subscribeToTopic(
        topic: String,
        isRetry: Boolean = false,
        onTopicSubscriptionFailed: (() -> Unit)? = null
    ) {
        Firebase.messaging.subscribeToTopic(topic).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.i("[Firebase $topic Topic subscribed]")
                preferencesHelper.addSubscribedTopic(topic)
            } else if (isRetry) {
                onTopicSubscriptionFailed?.invoke()
            } else {
                subscribeToTopic(topic, true, onTopicSubscriptionFailed)
            }
        }
    }

    /**
     * Mirrors subscribeToTopic with one retry. The topic leaves the stored list only after
     * Firebase confirms, and a second failure invokes the callback despite its
     * subscription-oriented name.
     */
    fun unsubscribeToTopic(
        topic: String,
        isRetry: Boolean = false,
        onTopicSubscriptionFailed: (() -> Unit)? = null
    ) {
        Firebase.messaging.unsubscribeFromTopic(topic).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.i("[Firebase $topic Topic unsubscribed]")
                preferencesHelper.deleteSubscribedTopic(topic)
            } else if (isRetry) {
                onTopicSubscriptionFailed?.invoke()
            } else {
                unsubscribeToTopic(topic, true, onTopicSubscriptionFailed)
            }
        }
    }

    /**
     * Matching is by substring, not prefix, so a stored topic containing the text anywhere is
     * removed. Each removal is an independent asynchronous request, and the stored list is read
     * once before any of them finish.
     */
    fun unsubscribeAllWeatherTopics() {
        preferencesHelper.getSubscribedTopics().filter {
            it.contains("weather-report-")
        }.forEach {
            unsubscribeToTopic(it)
        }
    }

    /**
     * The same substring rule applies: any stored name that includes "rain-" is unsubscribed.
     */
    fun unsubscribeAllRainTopics() {
        preferencesHelper.getSubscribedTopics().filter {
            it.contains("rain-")
        }.forEach {
            unsubscribeToTopic(it)
        }
    }

    private fun unsubscribeAllSevereTopics() {
        preferencesHelper.getSubscribedTopics().filter {
            it.contains("severe-weather-")
        }.forEach {
            unsubscribeToTopic(it)
        }
    }

    private fun unsubscribeAllHeatTopics() {
        preferencesHelper.getSubscribedTopics().filter {
            it.contains("heat-")
        }.forEach {
            unsubscribeToTopic(it)
        }
    }

    private fun unsubscribeAllTropicalNightTopics() {
        preferencesHelper.getSubscribedTopics().filter {
            it.contains("tropical-night-")
        }.forEach {
            unsubscribeToTopic(it)
        }
    }

    /**
     * The same substring rule applies to "uv-".
     */
    private fun unsubscribeAllUvTopics() {
        preferencesHelper.getSubscribedTopics().filter {
            it.contains("uv-")
        }.forEach {
            unsubscribeToTopic(it)
        }
    }

    /**
     * Runs on the IO dispatcher. The helpers first fire their Firebase topic changes without
     * waiting for them and fill subscribeActions. Only the queued repository calls are awaited, by
     * joinAll.
     */
    suspend fun refreshSubscribedTopics(geoHash: String) = withContext(Dispatchers.IO) {
        val subscribeActions = mutableListOf<suspend () -> Response<Any>>()

        // Weather-report and rain topics are premium. They are refreshed only for ad-free users or
        // when the SUBSCRIBED_PREMIUM flag is on, and existing premium topics are otherwise left
        // untouched.
        if (
            preferencesHelper.isAppAdFree() ||
            featureFlagUtil.isFeatureEnabled(FeatureFlag.SUBSCRIBED_PREMIUM)
        ) {
            updateWeatherPremiumSubscriptions(geoHash, subscribeActions)
            updateRainSubscriptions(geoHash, subscribeActions)
        }

        updateSevereWeatherSubscriptions(geoHash, subscribeActions)
        updateHeatSubscriptions(geoHash, subscribeActions)
        updateUvSubscriptions(geoHash, subscribeActions)

        // Each action becomes a child coroutine of the withContext scope. Exceptions are caught
        // inside each launch, so one failed registration does not cancel the others.
        subscribeActions.map {
            launch {
                try {
                    val response = it.invoke()
                    // An unsuccessful HTTP status does not throw, so it is reported separately,
                    // with the raw response text.
                    if (response.isSuccessful.not()) {
                        Bugsnag.notify(
                            Throwable("Firebase topic subscription failed. ${response.raw()}")
                        )
                    }
                } catch (ex: Throwable) {
                    Bugsnag.notify(ex)
                    ex.checkCancellation()
                    Timber.e(ex)
                }
            }
        }.joinAll()
    }

    private fun updateSevereWeatherSubscriptions(
        geoHash: String,
        subscribeActions: MutableList<suspend () -> Response<Any>>
    ) {
        if (preferencesHelper.isSubscribedForSevereTopics()) {
            val subscribedTopics = preferencesHelper
                .getSubscribedTopics()
                .filter { it.contains("severe-weather-") }
            // For example, the geohash "u33dbfcyegk" gives "severe-weather-u33db". take returns
            // the whole string when it is shorter than five characters.
            val currentGeoHashTopic = "severe-weather-${geoHash.take(5)}"
            val isCurrentTopicSubscribed = subscribedTopics.contains(currentGeoHashTopic)

            // The topic changes only when the five-character cell changes, so moves within one
            // cell keep the existing subscription.
            if (!isCurrentTopicSubscribed) {
                unsubscribeAllSevereTopics()
                subscribeToTopic(currentGeoHashTopic)
            }

            // The server registration is queued on every refresh, with the full geohash, even when
            // the topic was unchanged.
            subscribeActions.add { repository.subscribeForSeverePush(geoHash) }
        }
    }

    private fun updateHeatSubscriptions(
        geoHash: String,
        subscribeActions: MutableList<suspend () -> Response<Any>>
    ) {
        if (preferencesHelper.isSubscribedForHeatTopics()) {
            val subscribedTopics = preferencesHelper
                .getSubscribedTopics()
                .filter { it.contains("heat-") }
            val currentGeoHashTopic = "heat-${geoHash.take(5)}"
            val isCurrentTopicSubscribed = subscribedTopics.contains(currentGeoHashTopic)

            if (!isCurrentTopicSubscribed) {
                unsubscribeAllHeatTopics()
                subscribeToTopic(currentGeoHashTopic)
            }

            subscribeActions.add { repository.subscribeForHeatPush(geoHash) }
        }

        // Tropical night has its own preference flag and topic prefix, but it queues no repository
        // call.
        if (preferencesHelper.isSubscribedForTropicalNightTopics()) {
            val subscribedTopics = preferencesHelper
                .getSubscribedTopics()
                .filter { it.contains("tropical-night-") }
            val currentGeoHashTopic = "tropical-night-${geoHash.take(5)}"
            val isCurrentTopicSubscribed = subscribedTopics.contains(currentGeoHashTopic)

            if (!isCurrentTopicSubscribed) {
                unsubscribeAllTropicalNightTopics()
                subscribeToTopic(currentGeoHashTopic)
            }
        }
    }

    private fun updateUvSubscriptions(
        geoHash: String,
        subscribeActions: MutableList<suspend () -> Response<Any>>
    ) {
        if (preferencesHelper.isSubscribedForUvTopics()) {
            val subscribedTopics = preferencesHelper
                .getSubscribedTopics()
                .filter { it.contains("uv-") }
            val currentGeoHashTopic = "uv-${geoHash.take(5)}"
            val isCurrentTopicSubscribed = subscribedTopics.contains(currentGeoHashTopic)

            if (!isCurrentTopicSubscribed) {
                unsubscribeAllUvTopics()
                subscribeToTopic(currentGeoHashTopic)
            }

            subscribeActions.add { repository.subscribeForUvPush(geoHash) }
        }
    }

    private fun updateRainSubscriptions(
        geoHash: String,
        subscribeActions: MutableList<suspend () -> Response<Any>>
    ) {
        if (preferencesHelper.isSubscribedForRainPremiumTopics()) {
            val subscribedTopics = preferencesHelper
                .getSubscribedTopics()
                .filter { it.contains("rain-") }
            // Rain uses six characters, so "u33dbfcyegk" gives "rain-u33dbf". This smaller cell is
            // replaced more often than the five-character topics.
            val currentGeoHashTopic = "rain-${geoHash.take(6)}"
            val isCurrentTopicSubscribed = subscribedTopics.contains(currentGeoHashTopic)

            if (!isCurrentTopicSubscribed) {
                unsubscribeAllRainTopics()
                subscribeToTopic(currentGeoHashTopic)
            }

            subscribeActions.add {
                repository.subscribeForRainPush(geoHash)
            }
        }
    }

    private fun updateWeatherPremiumSubscriptions(
        geoHash: String,
        subscribeActions: MutableList<suspend () -> Response<Any>>
    ) {
        if (preferencesHelper.isSubscribedForWeatherPremiumTopics()) {
            // A five-character prefix, for example "weather-report-u33db" for "u33dbfcyegk".
            val weatherReportGeoHashTopic = "weather-report-${geoHash.take(5)}"
            val weatherReportSubscribedTopics = preferencesHelper
                .getSubscribedTopics()
                .filter { it.contains("weather-report-") }
            val isCurrentWeatherReportTopicSubscribed = weatherReportSubscribedTopics
                .contains(weatherReportGeoHashTopic)

            if (isCurrentWeatherReportTopicSubscribed.not()) {
                unsubscribeAllWeatherTopics()
                subscribeToTopic(weatherReportGeoHashTopic)
            }

            // Queued whenever the preference is set, regardless of whether the topic changed.
            subscribeActions.add { repository.subscribeForWeatherPush(geoHash) }
        }
    }
}
