/*
 * Reads values that older app versions stored as JSON strings in SharedPreferences and decodes
 * them with one shared Gson instance. Each value has a getter and a matching remover, so a caller
 * can read the data, store it elsewhere, and only then delete the key. Removing first would lose
 * the data.
 */
package de.elletec.wetter.data.local.room

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MigratePreferencesToRoomHelper @Inject constructor(
    private val preferences: SharedPreferences
) {
    private val gson = GsonBuilder().create()

    /**
     * An absent key falls back to "[]", which Gson decodes to an empty list. Text that is not
     * valid JSON for this list type makes Gson throw.
     */
    fun getLegacyProfileItems(): List<LegacyProfileListItem.LegacyProfileItem> {
        return gson.fromJson(
            preferences.getString(SAVED_PROFILE_ITEMS, "[]") ?: "[]",
            object : TypeToken<List<LegacyProfileListItem.LegacyProfileItem>>() {}.type
        )
    }

    fun removeAllLegacyProfileItems() {
        // Without commit = true, the ktx edit block calls apply(), so the in-memory removal is
        // immediate and the disk write happens asynchronously.
        preferences.edit {
            remove(SAVED_PROFILE_ITEMS)
        }
    }

    fun getLegacySourcePointAcceptedVendors(): List<String> {
        preferences.getString(SOURCEPOINT_ACCEPTED_VENDORS, null)?.let {
            return gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
        }
        return emptyList()
    }

    fun removeLegacySourcePointAcceptedVendors() {
        preferences.edit {
            remove(SOURCEPOINT_ACCEPTED_VENDORS)
        }
    }

    /**
     * An absent key returns a fresh empty map without calling Gson at all.
     */
    fun getLegacySourcePointVendorGrants(): HashMap<String, GDPRPurposeGrants> {
        preferences.getString(SOURCEPOINT_VENDOR_GRANTS, null)?.let {
            return gson.fromJson<HashMap<String, GDPRPurposeGrants>>(
                it,
                object : TypeToken<HashMap<String, GDPRPurposeGrants>>() {}.type
            )
        }
        return HashMap()
    }

    fun removeLegacySourcePointVendorGrants() {
        preferences.edit {
            remove(SOURCEPOINT_VENDOR_GRANTS)
        }
    }

    private companion object {
        @Deprecated("Legacy preference key, only read for migration")
        const val SAVED_PROFILE_ITEMS = "SAVED_PROFILE_ITEMS"

        @Deprecated("Legacy preference key, only read for migration")
        const val SOURCEPOINT_ACCEPTED_VENDORS = "SOURCEPOINT_ACCEPTED_VENDORS"

        @Deprecated("Legacy preference key, only read for migration")
        const val SOURCEPOINT_VENDOR_GRANTS = "SOURCEPOINT_VENDOR_GRANTS"
    }
}
