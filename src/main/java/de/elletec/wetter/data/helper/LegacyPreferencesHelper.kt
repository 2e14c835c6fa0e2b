/*
 * Reads and clears values stored under old SharedPreferences keys so callers can migrate them.
 * Each getter decodes a JSON string with one shared Gson instance. Each remove method deletes its
 * key with apply, which updates the in-memory preferences at once and writes to disk in the
 * background.
 */
package de.elletec.wetter.data.helper

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LegacyPreferencesHelper @Inject constructor(
    private val preferences: SharedPreferences
) {

    private val gson: Gson = GsonBuilder().create()

    fun getLegacyProfileItems(): List<LegacyProfileListItem.LegacyProfileItem> {
        // A missing key falls back to "[]", which Gson decodes to an empty list. Malformed JSON
        // throws JsonSyntaxException.
        val itemsString: String = preferences.getString(SAVED_PROFILE_ITEMS, "[]") ?: "[]"
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // LegacyProfileItem objects instead of maps.
        val type: Type = object : TypeToken<List<LegacyProfileListItem.LegacyProfileItem>>() {}.type

        return gson.fromJson(itemsString, type)
    }

    fun removeAllLegacyProfileItems() {
        preferences.edit().remove(SAVED_PROFILE_ITEMS).apply()
    }

    fun getLegacySourcePointAcceptedVendors(): ArrayList<String> {
        val json = preferences.getString(SOURCEPOINT_ACCEPTED_VENDORS, null)
        // An absent key gives an empty collection instead of null. The vendor grants getter
        // follows the same pattern.
        return if (json != null) {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            gson.fromJson(json, type)
        } else arrayListOf()
    }

    fun removeLegacySourcePointAcceptedVendors() {
        preferences.edit().remove(SOURCEPOINT_ACCEPTED_VENDORS).apply()
    }

    fun getLegacySourcePointVendorGrants(): HashMap<String, GDPRPurposeGrants> {
        val json = preferences.getString(SOURCEPOINT_VENDOR_GRANTS, null)
        return if (json != null) {
            val type = object : TypeToken<HashMap<String, GDPRPurposeGrants>>() {}.type
            gson.fromJson(json, type)
        } else hashMapOf()
    }

    fun removeLegacySourcePointVendorGrants() {
        preferences.edit().remove(SOURCEPOINT_VENDOR_GRANTS).apply()
    }

    // region constants

    private companion object {
        /**
         * These key names must stay exactly as written, since they address values already stored
         * on the device.
         */
        @Deprecated("Only needed for migration")
        const val SAVED_PROFILE_ITEMS = "SAVED_PROFILE_ITEMS"

        @Deprecated("Only needed for migration")
        const val SOURCEPOINT_ACCEPTED_VENDORS = "SOURCEPOINT_ACCEPTED_VENDORS"

        @Deprecated("Only needed for migration")
        const val SOURCEPOINT_VENDOR_GRANTS = "SOURCEPOINT_VENDOR_GRANTS"
    }

    // endregion constants
}
