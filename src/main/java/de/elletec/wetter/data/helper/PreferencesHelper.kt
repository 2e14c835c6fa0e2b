/*
 * Wraps one injected SharedPreferences store in typed properties and small functions for consent,
 * ad-free, push-topic, rating, start-count and UI flags. Each scalar is read with a default for
 * its key and written back at once, most with asynchronous apply and a few with synchronous
 * commit. Lists, sets and maps are stored as JSON strings through one shared Gson instance. Each
 * collection update reads the whole stored value, changes it in memory and writes the whole value
 * back.
 */
package de.elletec.wetter.data.helper

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.presentation.utils.KotlinUtils
import java.lang.reflect.Type
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferencesHelper @Inject constructor(private val preferences: SharedPreferences) {

    /**
     * The string values, not the constant names, are the stored keys. For example, AD_FREE is
     * saved under "add_free", so changing a value strands data already saved under the old one.
     */
    private companion object {
        const val ACTIVATE_LOCATION_KEY = "ACTIVATE_LOCATION_KEY"
        const val FIREBASE_TOKEN = "firebase_token"
        const val SOURCEPOINT_VERSION = "SOURCE_POINT_VERSION"
        const val SOURCEPOINT_AUTH_ID = "SOURCEPOINT_AUTH_ID"
        const val SOURCEPOINT_CONSENT_STRING = "SOURCEPOINT_CONSENT_STRING"
        const val LATEST_SUBSCRIPTION = "latestSubscription"
        const val AD_FREE = "add_free"
        const val OVERRIDE_AD_FREE = "overrideIsAppAdFree"
        const val NET_ID_PRESENTED = "NET_ID_PRESENTED"
        const val NET_ID_ACCEPTED = "NET_ID_ACCEPTED"
        const val WAS_PURCHASE_SCREEN_SHOWN = "WAS_PURCHASE_SCREEN_SHOWN"
        const val SUBSCRIBED_TOPICS = "SUBSCRIBED_TOPICS"
        const val CUSTOM_SUBSCRIBED_TOPICS = "CUSTOM_SUBSCRIBED_TOPICS"
        const val RATING_SHOWN_IN_APP_VERSIONS = "RATING_SHOWN_IN_APP_VERSIONS"
        const val USE_PRECISE_LOCATION = "USE_PRECISE_LOCATION"
        const val NEWS_FIRST_TIME_SUBSCRIBE = "NEWS_FIRST_TIME_SUBSCRIBE"
        const val APP_CRASHES_IN_LAST_TWO_WEEKS = "APP_CRASHES_IN_LAST_TWO_WEEKS"
        const val APP_STARTS_IN_CURRENT_VERSION = "APP_STARTS_IN_CURRENT_VERSION"
        const val FORECAST_FEEDBACK_COMPLETED_TIMESTAMP = "FORECAST_FEEDBACK_COMPLETED_TIMESTAMP"
        const val SHOW_LOCATION_PERMISSION_DENIED_DIALOG = "SHOW_LOCATION_PERMISSION_DENIED_DIALOG"
        const val RADAR_FRAME_DELAY = "RADAR_FRAME_DELAY"

        const val WAS_WIDGET_ONBOARDING_SHOWN = "WAS_WIDGET_ONBOARDING_SHOWN"
    }

    /**
     * Shared by every JSON-backed entry below. The TypeToken objects supply the generic element
     * types Gson needs to rebuild lists, sets and maps.
     */
    private val gson: Gson = GsonBuilder().create()

    /**
     * Defaults to true until the user sets it.
     */
    var usePreciseLocationName: Boolean
        get() = preferences.getBoolean(USE_PRECISE_LOCATION, true)
        set(userWantsPrecise) = preferences.edit().putBoolean(USE_PRECISE_LOCATION, userWantsPrecise).apply()

    var overrideIsAppAdFree: Boolean
        get() = preferences.getBoolean(OVERRIDE_AD_FREE, false)
        set(value) = preferences.edit().putBoolean(OVERRIDE_AD_FREE, value).apply()

    /**
     * Reads true if either the override or the stored flag is true. The setter writes only the
     * stored flag, so assigning false while overrideIsAppAdFree is true still reads back true.
     */
    var isAppAdFree: Boolean
        get() = overrideIsAppAdFree || preferences.getBoolean(AD_FREE, false)
        set(isAdFree) = preferences.edit().putBoolean(AD_FREE, isAdFree).apply()

    /**
     * An absent token reads as an empty string, not null.
     */
    var firebaseToken: String
        get() = preferences.getString(FIREBASE_TOKEN, "") ?: ""
        set(token) = preferences.edit().putString(FIREBASE_TOKEN, token).apply()

    /**
     * Stored as the key's dbValue string and rebuilt through LocationKey.fromDbValue. Assigning
     * null removes the entry, so the getter yields null again.
     */
    var activeLocationKey: LocationKey?
        get() {
            return preferences.getString(ACTIVATE_LOCATION_KEY, null)?.let {
                LocationKey.fromDbValue(it)
            }
        }
        set(locationKey) {
            if (locationKey == null) {
                preferences.edit().remove(ACTIVATE_LOCATION_KEY).apply()
            } else {
                preferences.edit().putString(ACTIVATE_LOCATION_KEY, locationKey.dbValue).apply()
            }
        }

    var isNetIdLayerPresented: Boolean
        get() = preferences.getBoolean(NET_ID_PRESENTED, false)
        set(isPresented) = preferences.edit().putBoolean(NET_ID_PRESENTED, isPresented).apply()

    var isNetIdAccepted: Boolean
        get() = preferences.getBoolean(NET_ID_ACCEPTED, false)
        set(isAccepted) = preferences.edit().putBoolean(NET_ID_ACCEPTED, isAccepted).apply()

    /**
     * The caller's key is used as the preference name exactly as given, so it shares one namespace
     * with the fixed keys of this class. Unknown keys read as false.
     */
    fun wasMessageShown(messageKey: String): Boolean {
        return preferences.getBoolean(messageKey, false)
    }

    fun setWasMessageShown(messageKey: String) {
        preferences.edit().putBoolean(messageKey, true).apply()
    }

    /**
     * An absent consent string reads as empty rather than null.
     */
    var sourcePointConsentString: String
        get() = preferences.getString(SOURCEPOINT_CONSENT_STRING, "") ?: ""
        set(consentString) = preferences.edit().putString(SOURCEPOINT_CONSENT_STRING, consentString).apply()

    var wasPurchaseScreenShown: Boolean
        get() = preferences.getBoolean(WAS_PURCHASE_SCREEN_SHOWN, false)
        set(purchaseScreenWasShown) = preferences.edit().putBoolean(WAS_PURCHASE_SCREEN_SHOWN, purchaseScreenWasShown).apply()

    var latestSubscription: String?
        get() = preferences.getString(LATEST_SUBSCRIPTION, null)
        set(latestSubscriptions) = preferences.edit().putString(LATEST_SUBSCRIPTION, latestSubscriptions).apply()

    /**
     * Defaults to true, so a fresh install counts as a first subscription until this is set to
     * false.
     */
    var firstStartNewsSubscription: Boolean
        get() = preferences.getBoolean(NEWS_FIRST_TIME_SUBSCRIBE, true)
        set(isFirstTimeSubscribe) = preferences.edit().putBoolean(NEWS_FIRST_TIME_SUBSCRIBE, isFirstTimeSubscribe).apply()

    /**
     * Creates the ID lazily. The first read generates and stores one, and later reads return the
     * stored value until resetSourpointAuthId clears it.
     */
    fun getSourcePointAuthId(): String? {
        return preferences.getString(SOURCEPOINT_AUTH_ID, null) ?: run {
            val newAuth = KotlinUtils.generateNewAuthId()
            preferences.edit().putString(SOURCEPOINT_AUTH_ID, newAuth).apply()
            newAuth
        }
    }

    /**
     * Putting null removes the key in SharedPreferences, so the next getSourcePointAuthId call
     * generates and stores a fresh ID.
     */
    fun resetSourpointAuthId() {
        preferences.edit().putString(SOURCEPOINT_AUTH_ID, null).apply()
    }

    /**
     * Duplicates are checked by exact string equality, so re-adding a stored topic writes nothing.
     */
    fun addSubscribedTopic(topic: String) {
        val currentTopics = getSubscribedTopics().toMutableList()
        if (currentTopics.contains(topic)) {
            return
        }

        currentTopics.add(topic)
        preferences.edit().putString(SUBSCRIBED_TOPICS, gson.toJson(currentTopics)).apply()
    }

    /**
     * Removes by substring, not equality: deleting "news" also drops a stored "news_de". The list
     * is rewritten even when nothing matched.
     */
    fun deleteSubscribedTopic(topic: String) {
        val currentTopics = getSubscribedTopics().filter {
            !it.contains(topic)
        }

        preferences.edit().putString(SUBSCRIBED_TOPICS, gson.toJson(currentTopics)).apply()
    }

    /**
     * An absent key yields an empty list. Otherwise the stored JSON array is decoded as a list of
     * strings.
     */
    fun getSubscribedTopics(): List<String> {
        preferences.getString(SUBSCRIBED_TOPICS, null)?.let {
            val type: Type = object : TypeToken<List<String>>() {}.type
            return gson.fromJson(it, type)
        }
        return emptyList()
    }

    /**
     * Also a substring test: a stored topic matches when it contains the push topic's
     * firebaseTopic anywhere in its text.
     */
    fun isSubscribedToPushTopic(pushTopic: PushTopic): Boolean = getSubscribedTopics().any { it.contains(pushTopic.firebaseTopic) }

    /**
     * True when at least one PushTopic whose type is PushType.WithGeoHash matches a stored topic.
     */
    fun isGPSPushSubscribed(): Boolean = PushTopic.entries.filter { it.type is PushTopic.PushType.WithGeoHash }.any { isSubscribedToPushTopic(it) }

    /**
     * @return a set of app versions for which the user has been prompted to rate in the play store
     */
    fun getRatingShownInAppVersions(): MutableSet<String> {
        // Decoded into a mutable set so saveRatingShownInVersion can add to it directly. An absent
        // key gives a new empty set.
        preferences.getString(RATING_SHOWN_IN_APP_VERSIONS, null)?.let {
            val type: Type = object : TypeToken<MutableSet<String>>() {}.type
            return gson.fromJson(it, type)
        }
        return mutableSetOf()
    }

    /**
     * @return the last error timestamp
     */
    fun getErrorLastTwoWeeks(): Long = preferences.getLong(APP_CRASHES_IN_LAST_TWO_WEEKS, 0)

    /**
     * Save the current timestamp as the last occurrence of an error in the app.
     */
    fun saveError(millis: Long = System.currentTimeMillis()) {
        // commit writes synchronously and returns only once the value is stored, unlike the apply
        // calls used elsewhere.
        preferences.edit().putLong(APP_CRASHES_IN_LAST_TWO_WEEKS, millis).commit()
    }

    /**
     * Save the app version in which the rating prompt was shown.
     */
    fun saveRatingShownInVersion(versionName: String = "10.4.1") {
        // Read-modify-write of the whole set. Adding a version already present leaves the set
        // unchanged but still rewrites it.
        val versions = getRatingShownInAppVersions()
        versions.add(versionName)
        preferences.edit().putString(RATING_SHOWN_IN_APP_VERSIONS, gson.toJson(versions)).apply()
    }

    /**
     * @return a map which includes all previous startups of the app, each per app version
     */
    fun getAppStartsMap(): MutableMap<String, Int> {
        preferences.getString(APP_STARTS_IN_CURRENT_VERSION, null)?.let {
            // Decodes a JSON object that maps version strings to start counts. An absent key gives
            // a new empty map.
            return gson.fromJson<MutableMap<String, Int>>(it, object : TypeToken<MutableMap<String, Int>>() {}.type)
        }
        return mutableMapOf()
    }

    /**
     * Save app start for the current app version
     */
    fun saveAppStartsInCurrentVersion() {
        val startsMap = getAppStartsMap()
        // KotlinUtils derives the current count from the map. That count plus one is written under
        // the literal key "10.4.1", so a count of 2 is stored as 3.
        val startsOfCurrentVersion = KotlinUtils.getAppStartsInCurrentVersion(startsMap)
        startsMap["10.4.1"] = startsOfCurrentVersion + 1
        // Persisted with a synchronous commit, like saveError.
        preferences.edit().putString(APP_STARTS_IN_CURRENT_VERSION, gson.toJson(startsMap)).commit()
    }

    /**
     * ISO_DATE_TIME cannot format an Instant without a zone, so the setter attaches UTC. This also
     * writes the offset that the getter needs to parse the text back to an Instant.
     */
    var forecastFeedbackCompletedTimestamp: Instant
        get() {
            // A missing value reads as Instant.EPOCH rather than null, so callers always get an
            // Instant.
            return (preferences.getString(FORECAST_FEEDBACK_COMPLETED_TIMESTAMP, null)?.let {
                DateTimeFormatter.ISO_DATE_TIME.parse(it, Instant::from)
            } ?: Instant.EPOCH)
        }
        set(value) = preferences.edit().putString(
            FORECAST_FEEDBACK_COMPLETED_TIMESTAMP,
            DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC).format(
                value,
            ),
        ).apply()

    /**
     * Declared nullable but defaults to an empty string. The key is a literal, not a companion
     * constant, and assigning null removes the entry, so reads return "" again.
     */
    var saveMockGenericModule: String?
        get() = preferences.getString("GENERIC_MODULE", "")
        set(value) = preferences.edit().putString("GENERIC_MODULE", value).apply()

    /**
     * The KTX edit block applies asynchronously by default, matching the apply calls elsewhere.
     */
    var shouldShowLocationPermissionDeniedDialog: Boolean
        get() = preferences.getBoolean(SHOW_LOCATION_PERMISSION_DENIED_DIALOG, false)
        set(value) = preferences.edit {
            putBoolean(SHOW_LOCATION_PERMISSION_DENIED_DIALOG, value)
        }

    var wasWidgetOnboardingShown: Boolean
        get() = preferences.getBoolean(WAS_WIDGET_ONBOARDING_SHOWN, false)
        set(wasShown) = preferences.edit().putBoolean(WAS_WIDGET_ONBOARDING_SHOWN, wasShown).apply()

    var sourcePointVersion: String?
        get() = preferences.getString(SOURCEPOINT_VERSION, null)
        set(version) = preferences.edit().putString(SOURCEPOINT_VERSION, version).apply()

    /**
     * Reads 1000 when no value has been stored.
     */
    var radarFrameDelay: Int
        get() = preferences.getInt(RADAR_FRAME_DELAY, 1000)
        set(delay) = preferences.edit().putInt(RADAR_FRAME_DELAY, delay).apply()

    /**
     * Follows the same pattern as saveMockGenericModule: a literal key, an empty-string default,
     * and a null assignment that removes the entry.
     */
    var closedGenericModuleWithHash: String?
        get() = preferences.getString("GENERIC_MODULE_HASH", "")
        set(hash) = preferences.edit().putString("GENERIC_MODULE_HASH", hash).apply()

    /**
     * Kept under a separate key from getSubscribedTopics, with the same exact-match duplicate
     * check.
     */
    fun addCustomSubscribedTopic(topic: String) {
        val currentTopics = getCustomSubscribedTopics().toMutableList()
        if (currentTopics.contains(topic)) {
            return
        }

        currentTopics.add(topic)
        preferences.edit().putString(CUSTOM_SUBSCRIBED_TOPICS, gson.toJson(currentTopics)).apply()
    }

    /**
     * The elvis operator supplies the empty list when the key is absent, which matches
     * getSubscribedTopics.
     */
    fun getCustomSubscribedTopics(): List<String> =
        preferences.getString(CUSTOM_SUBSCRIBED_TOPICS, null)?.let {
            val type: Type = object : TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>>(it, type)
        } ?: emptyList()
}
