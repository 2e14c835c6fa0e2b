/*
 * Re-establishes push subscriptions for geo-hash based topics. Topics saved as custom
 * subscriptions are re-registered in the API under the geo hash stored inside them. The remaining
 * (global) subscribed topics are compared with the topic built from the given geo hash. A changed
 * topic is unsubscribed and subscribed again through the two injected use cases, which also
 * rewrite the saved preference. An unchanged topic is only re-registered in the API.
 */
package de.elletec.wetter.domain.usecase.pushes

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.data.remote.model.pushes.getTopic
import de.elletec.wetter.data.repository.PushRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class RefreshSubscribedPushesUseCase @Inject constructor(
    private val preferencesDataSource: PreferencesDataSource,
    private val pushRepository: PushRepository,
    private val subscribePushUseCase: SubscribePushUseCase,
    private val unsubscribePushesUseCase: UnsubscribePushesUseCase,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Runs on the injected dispatcher and handles custom topics before global ones. Topics that
     * are not already subscribed are never added here.
     */
    suspend operator fun invoke(geoHash: String?) = withContext(dispatcher) {
        // get (custom) subscribed topics
        val customSubscribedTopics = preferencesDataSource.getCustomSubscribedTopics()
        val subscribedTopics = preferencesDataSource.getSubscribedTopics()
        // List minus set drops every custom entry, so subscribed [a, b, c] with custom [b] leaves
        // [a, c]. Each stored topic is therefore handled by only one of the two loops.
        val globalTopics = subscribedTopics - customSubscribedTopics.toSet()
        val pushesWithGeoHash = PushTopic.entries
            .filter { pushTopic -> pushTopic.type is PushTopic.PushType.WithGeoHash }

        // resubscribe custom subscribed topics in api
        customSubscribedTopics.forEach { oldSubscribedTopic ->
            val existingTopic = PushTopic.entries
                .first { pushTopic -> oldSubscribedTopic.contains(pushTopic.firebaseTopic) }
            // Each custom topic must contain the firebaseTopic of some entry, otherwise first
            // throws. The first match in entry order wins, and the text left after removing that
            // prefix is used as the saved geo hash.
            val oldGeoHash = oldSubscribedTopic.removePrefix(existingTopic.firebaseTopic)

            // Only geo-hash types that have an API purpose are re-registered. Other custom topics
            // are left untouched.
            existingTopic.type
                .takeIf { pushType -> pushType is PushTopic.PushType.WithGeoHash && pushType.apiPurpose != null }
                ?.let { pushType ->
                    // resubscribe
                    this@RefreshSubscribedPushesUseCase.resubscribePushInApi(
                        pushTopic = pushType as PushTopic.PushType.WithGeoHash,
                        geoHash = oldGeoHash,
                        topic = oldSubscribedTopic
                    )
                }
        }

        // get new topics
        for (pushTopic in pushesWithGeoHash) {
            val topic = pushTopic.getTopic(geoHash)

            // existingTopic is non-null exactly when pushTopicExists is true, and it is the stored
            // topic to replace. pushTopicCorrect means that stored topic already matches the new
            // geo hash.
            val existingTopic = globalTopics.firstOrNull { it.contains(pushTopic.firebaseTopic) }
            val pushTopicExists = globalTopics.any { it.contains(pushTopic.firebaseTopic) }
            val pushTopicCorrect = globalTopics.contains(topic)

            val pushType = pushTopic.type

            // Branch order matters, because the second branch is reached only when the stored
            // topic equals the newly built one.
            when {
                // topic and push topic is available
                // => has changed => resubscribe
                pushTopicExists && !pushTopicCorrect -> {
                    this@RefreshSubscribedPushesUseCase.resubscribePushWithNewGeoHash(
                        geoHash = geoHash,
                        existingTopic = existingTopic,
                        topic = topic,
                        pushTopic = pushTopic
                    )
                }
                // topic and push topic is available
                // => has not changed => resubscribe in api
                pushTopicExists
                        && pushType is PushTopic.PushType.WithGeoHash // push type checked
                        && pushType.apiPurpose != null                // subscription in api needed
                -> {
                    this@RefreshSubscribedPushesUseCase.resubscribePushInApi(
                        pushTopic = pushType,
                        geoHash = geoHash,
                        topic = topic
                    )
                }
                else -> {}
            }
        }
    }

    private suspend fun resubscribePushWithNewGeoHash(
        geoHash: String?,
        existingTopic: String?,
        topic: String,
        pushTopic: PushTopic
    ) {
        Timber.i("Resubscribe for push $topic.")
        // The old subscription is dropped with a no-op callback before subscribing under the new
        // geo hash. updatePreferences swaps the stored topic and runs only after Firebase reports
        // success, so on failure the old topic stays saved.
        unsubscribePushesUseCase(pushTopic, {})
        subscribePushUseCase(
            pushTopic = pushTopic,
            geoHash = geoHash,
            updatePreferences = {
                preferencesDataSource.updateSubscribedTopic(
                    oldTopic = existingTopic,
                    newTopic = topic
                )
            }
        )
    }

    private suspend fun resubscribePushInApi(
        pushTopic: PushTopic.PushType.WithGeoHash,
        geoHash: String?,
        topic: String
    ) {
        Timber.i("Only resubscribe push in API $topic.")
        val apiResult = pushRepository.subscribePush(
            geoHash = geoHash,
            pushType = pushTopic.apiPurpose ?: "",
            geoHashLength = pushTopic.geoHashLength
        )
        // A failed response is only logged and reported to Crashlytics, without a retry or an
        // exception, so invoke carries on with the next topic.
        if (!apiResult.isSuccessful) {
            val message = "Firebase topic subscription in api for topic $topic failed. ${apiResult.raw()}"
            Timber.e(message)
            Firebase.crashlytics.recordException(Throwable(message))
        }
    }
}
