/*
 * Keeps app settings and flags in one injected SharedPreferences instance. Each property reads its
 * key with a fixed default and writes through an androidx edit block, which applies asynchronously
 * unless commit is requested. Collections (subscribed topics, custom topics, rating versions,
 * app-start counts) are stored as JSON strings through one Gson instance and the TypeToken
 * subclasses. Every change to a collection reads the whole value, changes a copy and writes the
 * full JSON back. Three callbackFlows emit a value at once, re-emit when a listener sees a
 * relevant key change, and unregister when collection ends.
 */
package de.elletec.wetter.data.local.datasource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.GsonBuilder
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

@Singleton
class PreferencesDataSourceImpl @Inject constructor(
    private val preferences: SharedPreferences
) : PreferencesDataSource {

    /**
     * Single Gson used for every JSON key; the TypeToken subclasses supply the generic element
     * types that erasure would otherwise drop.
     */
    private val gson = GsonBuilder().create()

    /**
     * SharedPreferences holds registered listeners weakly, so the reference captured by the
     * awaitClose lambda is what keeps this listener alive while the flow is collected.
     */
    override fun getPreciseLocationFlow(): Flow<Boolean> = callbackFlow {
        // Sending before registering gives every collector a first value, even if the key never
        // changes; a failed trySend is ignored.
        trySend(isPreciseLocation)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == USE_PRECISE_LOCATION) {
                trySend(isPreciseLocation)
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Suspends until the collector cancels, then unregisters so the preferences object no
        // longer calls into a closed flow.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * Same pattern as the precise-location flow; the default of false matches the
     * isAnalyticsOverlayActive getter.
     */
    override fun getAnalyticsOverlayActiveFlow(): Flow<Boolean> = callbackFlow {
        trySend(preferences.getBoolean(ANALYTICS_OVERLAY, false))
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == ANALYTICS_OVERLAY) {
                trySend(preferences.getBoolean(ANALYTICS_OVERLAY, false))
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * The emitted value combines two keys, so either one triggers a re-read; conflate keeps only
     * the newest value for a slow collector.
     */
    override fun getAppAdFreeFlow(): Flow<Boolean> = callbackFlow {
        trySend(isAppAdFree)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == AD_FREE || key == OVERRIDE_AD_FREE) {
                // Re-reads the combined getter, so setting OVERRIDE_AD_FREE to true while AD_FREE
                // is false emits true.
                trySend(isAppAdFree)
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.conflate()

    override var isAnalyticsOverlayActive: Boolean
        get() {
            return preferences.getBoolean(ANALYTICS_OVERLAY, false)
        }

        set(value) {
            preferences.edit { putBoolean(ANALYTICS_OVERLAY, value) }
        }

    override var isPreciseLocation: Boolean
        get() {
            // Defaults to true, so precise location counts as enabled until it is explicitly set
            // to false.
            return preferences.getBoolean(USE_PRECISE_LOCATION, true)
        }

        set(value) {
            preferences.edit { putBoolean(USE_PRECISE_LOCATION, value) }
        }

    override var isAppAdFreeOverwritten: Boolean
        get() {
            return preferences.getBoolean(OVERRIDE_AD_FREE, false)
        }

        set(value) {
            preferences.edit { putBoolean(OVERRIDE_AD_FREE, value) }
        }

    override var isAppAdFree: Boolean
        get() {
            // The override wins: with the override true, isAppAdFree = false is stored but the
            // getter still returns true.
            return isAppAdFreeOverwritten || preferences.getBoolean(AD_FREE, false)
        }

        set(value) {
            preferences.edit { putBoolean(AD_FREE, value) }
        }

    override var firebaseToken: String
        get() {
            // An absent token reads as an empty string, never null.
            return preferences.getString(FIREBASE_TOKEN, "") ?: ""
        }

        set(token) {
            preferences.edit { putString(FIREBASE_TOKEN, token) }
        }

    override var activeLocationKey: LocationKey?
        get() {
            // Stored as the key's dbValue string and rebuilt with LocationKey.fromDbValue; null
            // when the key is absent.
            return preferences.getString(ACTIVATE_LOCATION_KEY, null)?.let(LocationKey::fromDbValue)
        }

        set(locationKey) {
            // Null removes the entry rather than storing it, so the getter then returns null.
            if (locationKey == null) {
                preferences.edit { remove(ACTIVATE_LOCATION_KEY) }
            } else {
                preferences.edit { putString(ACTIVATE_LOCATION_KEY, locationKey.dbValue) }
            }
        }

    override var isNetIdLayerPresented: Boolean
        get() {
            return preferences.getBoolean(NET_ID_PRESENTED, false)
        }

        set(value) {
            preferences.edit { putBoolean(NET_ID_PRESENTED, value) }
        }

    override var isFeedbackDialogShown: Boolean
        get() {
            return preferences.getBoolean(FEEDBACK_DIALOG_SHOWN, false)
        }

        set(value) {
            preferences.edit { putBoolean(FEEDBACK_DIALOG_SHOWN, value) }
        }

    override var isNetIdAccepted: Boolean
        get() {
            return preferences.getBoolean(NET_ID_ACCEPTED, false)
        }

        set(value) {
            preferences.edit { putBoolean(NET_ID_ACCEPTED, value) }
        }

    override var sourcePointConsentString: String?
        get() {
            // Although the type is nullable, the getter yields "" when the key is absent; setting
            // null removes the key, since putString with null acts as remove.
            return preferences.getString(SOURCEPOINT_CONSENT_STRING, "") ?: ""
        }

        set(consentString) {
            preferences.edit { putString(SOURCEPOINT_CONSENT_STRING, consentString) }
        }

    override var hasShownPurchaseScreen: Boolean
        get() {
            return preferences.getBoolean(WAS_PURCHASE_SCREEN_SHOWN, false)
        }

        set(value) {
            preferences.edit { putBoolean(WAS_PURCHASE_SCREEN_SHOWN, value) }
        }

    override var latestSubscription: String?
        get() {
            return preferences.getString(LATEST_SUBSCRIPTION, null)
        }

        set(value) {
            // Setting null removes the key, so the getter returns null again.
            preferences.edit { putString(LATEST_SUBSCRIPTION, value) }
        }

    override var isNewsSubscriptionOnStart: Boolean
        get() {
            // Defaults to true until it is set to false.
            return preferences.getBoolean(NEWS_FIRST_TIME_SUBSCRIBE, true)
        }

        set(value) {
            preferences.edit { putBoolean(NEWS_FIRST_TIME_SUBSCRIBE, value) }
        }

    override fun getRatingShownInAppVersions(): Set<String> {
        // A JSON literal null decodes to null, so it falls through to the empty set the same way a
        // missing key does.
        return preferences.getString(RATING_SHOWN_IN_APP_VERSIONS, null)?.let {
            gson.fromJson(it, RatingShownInAppVersionsTypeToken().type)
        } ?: mutableSetOf()
    }

    override var isLocationPermissionDeniedDialogShown: Boolean
        get() {
            return preferences.getBoolean(SHOW_LOCATION_PERMISSION_DENIED_DIALOG, false)
        }

        set(value) {
            preferences.edit { putBoolean(SHOW_LOCATION_PERMISSION_DENIED_DIALOG, value) }
        }

    override var sourcePointVersion: String?
        get() {
            return preferences.getString(SOURCEPOINT_VERSION, null)
        }

        set(value) {
            preferences.edit { putString(SOURCEPOINT_VERSION, value) }
        }

    override var radarFrameDelay: Int
        get() {
            // Default of 1000 when the value has never been stored.
            return preferences.getInt(RADAR_FRAME_DELAY, 1000)
        }

        set(value) {
            preferences.edit { putInt(RADAR_FRAME_DELAY, value) }
        }

    override var lastShownFlexibleUpdateVersion: Int
        get() {
            // -1 means no version has been recorded yet.
            return preferences.getInt(LAST_SHOWN_FLEXIBLE_UPDATE_VERSION, -1)
        }

        set(value) {
            preferences.edit { putInt(LAST_SHOWN_FLEXIBLE_UPDATE_VERSION, value) }
        }

    override var isSavedLocationTrackingSent: Boolean
        get() {
            return preferences.getBoolean(IS_SAVED_LOCATIONS_TRACKING_SENT, false)
        }

        set(value) {
            preferences.edit { putBoolean(IS_SAVED_LOCATIONS_TRACKING_SENT, value) }
        }

    override var newsTeaserPosition: Int
        get() {
            // Default position 2 until a value is stored.
            return preferences.getInt(NEWS_TEASER_POSITION, 2)
        }

        set(value) {
            preferences.edit { putInt(NEWS_TEASER_POSITION, value) }
        }

    /**
     * messageKey is used directly as a preference key and shares the namespace with the companion
     * keys, so it must differ from all of them.
     */
    override fun wasMessageShown(messageKey: String): Boolean {
        return preferences.getBoolean(messageKey, false)
    }

    override fun setWasMessageShown(messageKey: String) {
        // Only ever stores true; nothing in this class sets the flag back to false.
        preferences.edit { putBoolean(messageKey, true) }
    }

    /**
     * The id is created lazily and persisted on the first call, and later calls return the same
     * string until resetSourcePointAuthId removes it.
     */
    override fun getSourcePointAuthId(): String {
        return preferences.getString(SOURCEPOINT_AUTH_ID, null) ?: generateNewAuthId().also { authId ->
            preferences.edit { putString(SOURCEPOINT_AUTH_ID, authId) }
        }
    }

    private fun generateNewAuthId(): String {
        // Produces the prefix, the current epoch millis and a random UUID joined by hyphens, so
        // each generated id is distinct.
        return "${SOURCEPOINT_BASE_AUTH_ID_STRING}-${System.currentTimeMillis()}-${UUID.randomUUID()}"
    }

    override fun resetSourcePointAuthId() {
        // putString with null removes the key, so the next getSourcePointAuthId call generates and
        // stores a new id.
        preferences.edit { putString(SOURCEPOINT_AUTH_ID, null) }
    }

    /**
     * Adds newTopic if it is missing, then removes oldTopic. For example, [a, b] with old a and
     * new c becomes [b, c], and a null oldTopic removes nothing.
     */
    override fun updateSubscribedTopic(oldTopic: String?, newTopic: String) {
        val mutableList = getSubscribedTopics().toMutableList()
        if (!mutableList.contains(newTopic)) {
            mutableList.add(newTopic)
        }
        // When old and new are equal, skipping the removal keeps the topic that is already present
        // from being deleted.
        if (oldTopic != newTopic) {
            mutableList.remove(oldTopic)
        }
        val json = gson.toJson(mutableList)
        preferences.edit { putString(SUBSCRIBED_TOPICS, json) }
    }

    override fun addSubscribedTopic(topic: String) {
        val mutableList = getSubscribedTopics().toMutableList()
        // A duplicate topic returns early without writing anything.
        if (mutableList.contains(topic)) return
        mutableList.add(topic)
        val json = gson.toJson(mutableList)
        preferences.edit { putString(SUBSCRIBED_TOPICS, json) }
    }

    override fun deleteSubscribedTopic(topic: String) {
        // Matches by substring: every stored topic that contains the text is dropped, so deleting
        // "x" also removes "x_1".
        val mutableList = getSubscribedTopics().filter { !it.contains(topic) }
        val json = gson.toJson(mutableList)
        preferences.edit { putString(SUBSCRIBED_TOPICS, json) }
    }

    override fun getSubscribedTopics(): List<String> {
        // An absent key or a JSON null gives an empty list.
        return preferences.getString(SUBSCRIBED_TOPICS, null)?.let {
            gson.fromJson(it, SubscribedTopicsTypeToken().type)
        } ?: listOf()
    }

    override fun isSubscribedToPushTopic(pushTopic: PushTopic): Boolean {
        // Uses substring matching, so a stored name that contains the topic's firebaseTopic also
        // counts as subscribed.
        return getSubscribedTopics().find {
            it.contains(pushTopic.firebaseTopic)
        } != null
    }

    override fun isGPSPushSubscribed(): Boolean {
        // True when any PushTopic of type WithGeoHash has a matching stored subscription;
        // otherwise false, including when no topics are stored.
        return PushTopic.entries.filter {
            it.type is PushTopic.PushType.WithGeoHash
        }.find {
            isSubscribedToPushTopic(it)
        } != null
    }

    override fun saveRatingShownInVersion(versionName: String) {
        // The set removes duplicates, so saving the same version twice leaves the content
        // unchanged, although it is still written.
        val currentVersions = getRatingShownInAppVersions().toMutableSet()
        currentVersions.add(versionName)
        val newJson = gson.toJson(currentVersions)
        preferences.edit { putString(RATING_SHOWN_IN_APP_VERSIONS, newJson) }
    }

    override fun getAppStartsMap(): Map<String, Int> {
        // Keys are version strings and values are start counts; an absent key gives an empty map.
        val mapJson = preferences.getString(APP_STARTS_IN_CURRENT_VERSION, null)
        return if (mapJson != null) {
            gson.fromJson(mapJson, AppStartsMapTypeToken().type)
        } else {
            mutableMapOf()
        }
    }

    /**
     * Reads the count stored under the literal key "11.21.2"; 0 if nothing has been counted there
     * yet.
     */
    override fun getAppStartsInCurrentVersion(): Int = getAppStartsMap()["11.21.2"] ?: 0

    override fun saveAppStartsInCurrentVersion() {
        val map = getAppStartsMap().toMutableMap()
        // Increments only that entry, for example {"11.21.2": 3} becomes 4, and keeps the entries
        // under other keys.
        val startsInCurrentVersion = map["11.21.2"] ?: 0
        val updatedStartsForCurrentVersion = startsInCurrentVersion + 1
        map["11.21.2"] = updatedStartsForCurrentVersion
        val newRatingJson = gson.toJson(map)
        // commit = true writes synchronously and blocks until the value is stored, unlike the
        // asynchronous apply used everywhere else.
        preferences.edit(commit = true) { putString(APP_STARTS_IN_CURRENT_VERSION, newRatingJson) }
    }

    override fun addCustomSubscribedTopic(topic: String) {
        val mutableList = getCustomSubscribedTopics().toMutableList()
        // Duplicates return early without a write, as in addSubscribedTopic.
        if (mutableList.contains(topic)) return
        mutableList.add(topic)
        val json = gson.toJson(mutableList)
        preferences.edit { putString(CUSTOM_SUBSCRIBED_TOPICS, json) }
    }

    override fun getCustomSubscribedTopics(): List<String> {
        return preferences.getString(CUSTOM_SUBSCRIBED_TOPICS, null)?.let {
            // The explicit nullable type argument lets a JSON null fall through to the empty list.
            gson.fromJson<List<String>?>(it, CustomSubscribedTopicsTypeToken().type)
        } ?: listOf()
    }

    override fun didUserUpdateFromPreviousVersion(): Boolean {
        // True if starts were counted under any other key. For example, {"11.20.0": 5, "11.21.2":
        // 1} gives true, while an empty map gives false.
        return getAppStartsMap().keys.any {
            it != "11.21.2"
        }
    }

    companion object {
        /**
         * Prefix for ids built by generateNewAuthId.
         */
        private const val SOURCEPOINT_BASE_AUTH_ID_STRING = "wetter-android"

        /**
         * These strings are the persisted key names; renaming one makes its getter fall back to
         * the default and lose the stored value.
         */
        private const val FIREBASE_TOKEN = "firebase_token"
        private const val USE_PRECISE_LOCATION = "USE_PRECISE_LOCATION"
        private const val NEWS_FIRST_TIME_SUBSCRIBE = "NEWS_FIRST_TIME_SUBSCRIBE"
        private const val FEEDBACK_DIALOG_SHOWN = "FEEDBACK_DIALOG_SHOWN_2"
        const val ANALYTICS_OVERLAY = "ANALYTICS_OVERLAY"
        private const val AD_FREE = "add_free"
        private const val OVERRIDE_AD_FREE = "overrideIsAppAdFree"
        private const val NET_ID_PRESENTED = "NET_ID_PRESENTED"
        private const val NET_ID_ACCEPTED = "NET_ID_ACCEPTED"
        private const val SOURCEPOINT_CONSENT_STRING = "SOURCEPOINT_CONSENT_STRING"
        private const val WAS_PURCHASE_SCREEN_SHOWN = "WAS_PURCHASE_SCREEN_SHOWN"
        private const val LATEST_SUBSCRIPTION = "latestSubscription"
        private const val RATING_SHOWN_IN_APP_VERSIONS = "RATING_SHOWN_IN_APP_VERSIONS"
        private const val SHOW_LOCATION_PERMISSION_DENIED_DIALOG = "SHOW_LOCATION_PERMISSION_DENIED_DIALOG"
        private const val SOURCEPOINT_VERSION = "SOURCE_POINT_VERSION"
        private const val RADAR_FRAME_DELAY = "RADAR_FRAME_DELAY"
        private const val LAST_SHOWN_FLEXIBLE_UPDATE_VERSION = "LAST_SHOWN_FLEXIBLE_UPDATE_VERSION"
        private const val IS_SAVED_LOCATIONS_TRACKING_SENT = "IS_SAVED_LOCATIONS_TRACKING_SENT"
        private const val NEWS_TEASER_POSITION = "NEWS_TEASER_POSITION"
        private const val SUBSCRIBED_TOPICS = "SUBSCRIBED_TOPICS"
        private const val SOURCEPOINT_AUTH_ID = "SOURCEPOINT_AUTH_ID"
        private const val APP_STARTS_IN_CURRENT_VERSION = "APP_STARTS_IN_CURRENT_VERSION"

        private const val CUSTOM_SUBSCRIBED_TOPICS = "CUSTOM_SUBSCRIBED_TOPICS"
        private const val ACTIVATE_LOCATION_KEY = "ACTIVATE_LOCATION_KEY"
    }
}
