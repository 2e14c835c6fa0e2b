/*
 * Contract for the app's stored settings and flags: dialog and message markers, push topic
 * subscriptions, the active location, consent and auth identifiers, app start counts, and ad-free
 * and subscription state. Most values are read-write properties, and three of them (ad-free,
 * analytics overlay, precise location) are also offered as Flows.
 */
package de.elletec.wetter.data.local.datasource

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import kotlinx.coroutines.flow.Flow

interface PreferencesDataSource {

    var isFeedbackDialogShown: Boolean

    var isNewsSubscriptionOnStart: Boolean

    var isAnalyticsOverlayActive: Boolean

    var isPreciseLocation: Boolean

    /**
     * Read side of a per-key flag that setWasMessageShown sets, so both calls must use the same
     * message key string.
     */
    fun wasMessageShown(messageKey: String): Boolean

    fun setWasMessageShown(messageKey: String)

    var isSavedLocationTrackingSent: Boolean

    fun resetSourcePointAuthId()

    fun addSubscribedTopic(topic: String)

    var newsTeaserPosition: Int

    fun deleteSubscribedTopic(topic: String)

    fun addCustomSubscribedTopic(topic: String)

    fun updateSubscribedTopic(oldTopic: String?, newTopic: String)

    fun isSubscribedToPushTopic(pushTopic: PushTopic): Boolean

    fun getCustomSubscribedTopics(): List<String>

    fun getSubscribedTopics(): List<String>

    var activeLocationKey: LocationKey?

    var firebaseToken: String

    var sourcePointConsentString: String?

    fun getAppStartsInCurrentVersion(): Int

    fun saveAppStartsInCurrentVersion()

    /**
     * Start counts keyed by string, next to the single count for the current version that
     * getAppStartsInCurrentVersion returns.
     */
    fun getAppStartsMap(): Map<String, Int>

    fun getSourcePointAuthId(): String

    var sourcePointVersion: String?

    var lastShownFlexibleUpdateVersion: Int

    var radarFrameDelay: Int

    var hasShownPurchaseScreen: Boolean

    var isNetIdLayerPresented: Boolean
    var isAppAdFree: Boolean
    fun getAppAdFreeFlow(): Flow<Boolean>
    fun getAnalyticsOverlayActiveFlow(): Flow<Boolean>
    var isAppAdFreeOverwritten: Boolean
    var latestSubscription: String?
    fun getPreciseLocationFlow(): Flow<Boolean>

    fun didUserUpdateFromPreviousVersion(): Boolean

    /**
     * When called without an argument, the version string in this default is what gets recorded.
     */
    fun saveRatingShownInVersion(versionName: String = "11.21.2")

    /**
     * Returns info about rating dialog shown for different versions
     */
    fun getRatingShownInAppVersions(): Set<String>
    var isNetIdAccepted: Boolean
    fun isGPSPushSubscribed(): Boolean
    var isLocationPermissionDeniedDialogShown: Boolean
}
