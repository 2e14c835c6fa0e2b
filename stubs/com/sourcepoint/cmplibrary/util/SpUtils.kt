// Stand-in for Sourcepoint's cmplibrary (SpUtils), which Maven Central does not serve.
// Consents live on the device in SharedPreferences ("sourcepoint_consent"), as JSON:
// {"euconsent": "...", "grants": {vendorId: {"granted": bool, "purposeGrants": {purposeId: bool}}},
//  "acceptedCategories": [...], "consentedAll": bool}. Nothing stored means nothing granted.
package com.sourcepoint.cmplibrary.util

import android.content.Context
import com.sourcepoint.cmplibrary.model.exposed.ConsentStatus
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent
import org.json.JSONObject

object SpUtils {
    const val PREFERENCES_NAME = "sourcepoint_consent"
    const val KEY_GDPR_CONSENT = "sp.gdpr.consent"

    @JvmStatic
    fun clearAllData(context: Context) {
        preferences(context).edit().clear().apply()
    }

    @JvmStatic
    fun userConsents(context: Context): SPConsents {
        val stored = preferences(context).getString(KEY_GDPR_CONSENT, null)
        val consent = if (stored.isNullOrEmpty()) GDPRConsent(consentStatus = ConsentStatus(false)) else parse(JSONObject(stored))
        return SPConsents(gdpr = SPGDPRConsent(consent))
    }

    private fun parse(json: JSONObject): GDPRConsent {
        val grants = mutableMapOf<String, GDPRPurposeGrants>()
        json.optJSONObject("grants")?.let { grantsJson ->
            for (vendorId in grantsJson.keys()) {
                val vendor = grantsJson.getJSONObject(vendorId)
                val purposes = mutableMapOf<String, Boolean>()
                vendor.optJSONObject("purposeGrants")?.let { purposesJson ->
                    for (purposeId in purposesJson.keys()) {
                        purposes[purposeId] = purposesJson.getBoolean(purposeId)
                    }
                }
                grants[vendorId] = GDPRPurposeGrants(vendor.optBoolean("granted"), purposes)
            }
        }
        val categories = json.optJSONArray("acceptedCategories")?.let { array ->
            List(array.length()) { array.getString(it) }
        }
        return GDPRConsent(
            euconsent = json.optString("euconsent"),
            grants = grants,
            acceptedCategories = categories,
            consentStatus = ConsentStatus(json.optBoolean("consentedAll")),
        )
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
}
