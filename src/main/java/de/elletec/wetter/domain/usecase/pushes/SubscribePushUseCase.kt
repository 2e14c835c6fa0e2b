package de.elletec.wetter.domain.usecase.pushes

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.messaging.FirebaseMessaging
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.data.remote.model.pushes.getTopic
import de.elletec.wetter.data.repository.PushRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Use case for subscribing the push for a specific topic.
 *
 * @param pushRepository the [PushRepository] delivering the push subscription in the api.
 * @param preferencesDataSource the [PreferencesDataSource] saving the subscribed topics.
 * @param firebaseMessaging the [FirebaseMessaging] for the push subscription.
 * @param dispatcher the [CoroutineDispatcher]
 */
class SubscribePushUseCase @Inject constructor(
    private val pushRepository: PushRepository,
    private val preferencesDataSource: PreferencesDataSource,
    private val firebaseMessaging: FirebaseMessaging,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Executes the push subscription for a specific [PushTopic].
     *
     * @param pushTopic the [PushTopic] which should be subscribed.
     * @param geoHash the optional geo hash of the topic.
     * @param updatePreferences the action updating the preferences with the subscribed topic.
     * @param onTopicSubscriptionFailed the optional action, which should be executed on topic subscription failure.
     */
    suspend operator fun invoke(
        pushTopic: PushTopic,
        geoHash: String? = null,
        updatePreferences: (topic: String) -> Unit = { preferencesDataSource.addSubscribedTopic(it) },
        onTopicSubscriptionFailed: (() -> Unit)? = null
    ): Unit = withContext(dispatcher) {
        // Computed once, so the log messages, the Firebase subscription and the preferences all
        // use the same string.
        val topic = pushTopic.getTopic(geoHash)

        // execute (premium) check
        if (pushTopic.isPremium && !preferencesDataSource.isAppAdFree) {
            // Premium topics are refused before any API or Firebase call when the app is not
            // ad-free.
            Timber.w("Could not subscribe $topic Topic since it needs a premium app.")
            onTopicSubscriptionFailed?.invoke()
            return@withContext
        }

        // subscribe api
        val pushType = pushTopic.type
        // Without a geo hash or an API purpose, the topic is subscribed in Firebase only.
        if (geoHash != null && pushType is PushTopic.PushType.WithGeoHash && pushType.apiPurpose != null) {
            val apiResult = pushRepository.subscribePush(
                geoHash = geoHash,
                pushType = pushType.apiPurpose,
                geoHashLength = pushType.geoHashLength
            )
            if (!apiResult.isSuccessful) {
                val message = "Firebase topic subscription in api for topic $topic failed. ${apiResult.raw()}"
                Timber.e(message)
                Firebase.crashlytics.recordException(Throwable(message))
                onTopicSubscriptionFailed?.invoke()
                // An API failure stops here, so Firebase is never subscribed and the preferences
                // stay unchanged.
                return@withContext
            }
            Timber.i("Push $topic Topic subscribed in API.")
        }

        // subscribe topic
        firebaseMessaging
            .subscribeToTopic(topic)
            .addOnCompleteListener { subscriptionTask ->
                if (!subscriptionTask.isSuccessful) {
                    // This listener runs after invoke has returned, so callers cannot await the
                    // outcome. An API registration made above remains when this fails.
                    Timber.e(subscriptionTask.exception, "Failed to subscribe to $topic Topic in Firebase.")
                    onTopicSubscriptionFailed?.invoke()
                } else {
                    Timber.i("Firebase $topic Topic subscribed.")
                    // Preferences are written only once Firebase confirms the subscription.
                    updatePreferences(topic)
                }
            }
    }

}
