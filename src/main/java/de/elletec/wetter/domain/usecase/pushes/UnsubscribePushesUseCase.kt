/*
 * Unsubscribes the device from each stored Firebase Cloud Messaging topic whose name contains the
 * given push topic's Firebase topic, leaving custom subscriptions alone. Every unsubscribe
 * completes asynchronously. On success, the topic goes to a preferences callback, which by default
 * deletes it from the stored subscriptions. On failure, the optional callback runs once per failed
 * topic.
 */
package de.elletec.wetter.domain.usecase.pushes

import com.google.firebase.messaging.FirebaseMessaging
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import javax.inject.Inject
import timber.log.Timber

class UnsubscribePushesUseCase @Inject constructor(
    private val preferencesDataSource: PreferencesDataSource,
    private val firebaseMessaging: FirebaseMessaging,
) {
    operator fun invoke(
        pushTopic: PushTopic,
        updatePreferences: (subscribedTopic: String) -> Unit = { subscribedTopic ->
            preferencesDataSource.deleteSubscribedTopic(subscribedTopic)
        },
        onTopicSubscriptionFailed: (() -> Unit)? = null,
    ) {
        // Custom topics are read once, before filtering, and excluded below. A custom topic
        // therefore stays subscribed even when its name contains the Firebase topic.
        val customTopics = preferencesDataSource.getCustomSubscribedTopics()
        preferencesDataSource.getSubscribedTopics()
            .filter { subscribedTopic -> subscribedTopic.contains(other = pushTopic.firebaseTopic) }
            .filterNot { topic -> customTopics.contains(element = topic) }
            .forEach { topic ->
                firebaseMessaging.unsubscribeFromTopic(topic)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Timber.i("Firebase $topic Topic successfully unsubscribed.")
                            updatePreferences(topic)
                        } else {
                            Timber.e(task.exception, "Failed to unsubscribe $topic from Firebase.")
                            onTopicSubscriptionFailed?.invoke()
                        }
                    }
            }
    }
}
