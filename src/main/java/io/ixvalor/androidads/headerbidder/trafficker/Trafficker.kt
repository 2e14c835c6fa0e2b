/*
 * Adds a per-ad-unit list of allowed placements and campaigns, fetched as JSON, to ad requests as
 * custom targeting. init marks the bidder active and stores a cleaned ad unit; request starts a
 * background fetch only when that unit differs from the one last fetched. executeRequest parses
 * the answer into the shared response and always calls setAnswerReceived(true) and
 * requestFinished, while appendToAdCall adds nothing as long as response is null.
 */
package io.ixvalor.androidads.headerbidder.trafficker

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

object Trafficker: HeaderBidderWithConsent() {

    private var response: TraffickerResponse? = null

    private var currentAdUnit : String = ""

    private var previousAdUnit : String = ""

    // The ad server; the system property can point it elsewhere (e.g. at a local stand-in).
    const val ENDPOINT_PROPERTY = "trafficker.endpoint"

    /**
     * Trailing slashes are trimmed so joining with "/" in executeRequest gives one separator; a
     * blank property counts as absent.
     */
    private val endpoint: String
        get() = System.getProperty(ENDPOINT_PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: "https://adserver.example"

    override fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    ) {
        response?.let {
            // Placements come first, then campaigns: [a, b] and [c] give "a,b,c", and two empty
            // lists give just ",".
            builder.addCustomTargeting(
                "trafficker",
                response!!.allowedPlacements.joinToString(",")+","+response!!.allowedSeparatedCampaigns.joinToString(",")
            )
        }
    }

    override fun onConsentStringReceived(consentString: String) {

    }

    override fun request() {
        // Checks if the content of the ad unit matches the one in the time of the request
        if (currentAdUnit != previousAdUnit){

            // Recording the unit stops repeated calls for it from fetching again; clearing
            // response keeps the old unit's targeting off ad calls until the new answer arrives.
            previousAdUnit = currentAdUnit
            response = null

            CoroutineScope(Dispatchers.IO).launch {
                executeRequest()
            }
        }
    }

    override fun init(config: AdSlotManagerConfig) {
        setActive(true)
        setAdUnit(config.adUnitId)

    }

    override fun getNameOfHeaderBidder(): String {
        return "Trafficker"
    }

    private fun setAdUnit(adUnit : String){
        var cleanedAdUnit = adUnit
            // Skip RTL Network Code, e.g. in "/6032/irgendwas"

            val adUnitArray = adUnit.split("/")
            // For "/6032/sport/home" the parts are "", "6032", "sport", "home", so "sport" is
            // kept; if no part qualifies, the input stays as given.
            for (adUnitArrayElement in adUnitArray) {
                if (adUnitArrayElement != "6032" && adUnitArrayElement.trim().isNotEmpty()) {
                    cleanedAdUnit = adUnitArrayElement
                    break
                }
            }
        previousAdUnit = currentAdUnit
        currentAdUnit =  cleanedAdUnit
    }

    // Call the URL and store the parsed response
    fun executeRequest(){
        try {
            val traffickerUrl = "$endpoint/$currentAdUnit/top.json"

            val gson = Gson()
            val traffickerURL = URL(traffickerUrl)
            val traffickerJsonFromURL = traffickerURL.readText()
            val traffickerAnswer = gson.fromJson(traffickerJsonFromURL, TraffickerResponse::class.java)


            response = traffickerAnswer
            Timber.d("Trafficker request successful")
        }catch (e : Exception){
            Timber.e(e)
        }
        finally {
            // Runs on failure too, so the answer counts as received even when response stays null.
            setAnswerReceived(true)
            requestFinished()
        }
    }

    override fun getRequiredPurposes(): List<Purpose> {
        return mutableListOf(
            Purpose.BASIC_ADS,
            Purpose.MEASURE_AD_PERFORMANCE,
            Purpose.CREATE_A_PERSONALISED_ADS_PROFILE,
            Purpose.SELECT_PERSONALISED_ADS
        )
    }

    override fun getRequiredVendor(): Int? {
        return null
    }

}
