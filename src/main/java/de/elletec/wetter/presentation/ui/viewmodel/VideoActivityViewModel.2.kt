/*
 * Turns an incoming video request and the current screen size into a player configuration that the
 * video screen observes. onNewIntent stores the video URL, id, duration and article id, and
 * onResumed stores the screen size. viewState combines these two state flows, so nothing is
 * emitted until both are set, and each later change rebuilds the whole configuration. A build
 * suspends while it reads consent grants from the database helper, the advertising id and stored
 * preferences. It then puts video metadata, manifests, ad call parameters and analytics and
 * heartbeat settings into one PlayerConfigOutput, and a nested factory supplies the seven
 * dependencies.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import android.net.Uri
import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import de.cyletra.player.heartbeat.EventReporting
import de.cyletra.player.heartbeat.Heartbeat
import de.cyletra.player.heartbeat.model.TrackingEvent
import de.cyletra.player.spa.advertising.AdCallConfig
import de.cyletra.player.spa.advertising.AdvertisingAdapter
import de.cyletra.player.spa.advertising.AdvertisingRoll
import de.cyletra.vp2gen.analytics.GAConfig
import de.cyletra.vp2gen.analytics.GATrackingAdapter
import de.cyletra.vp2gen.config.model.ManifestType
import de.cyletra.vp2gen.model.advertising.Advertising
import de.cyletra.vp2gen.model.meta.Behavior
import de.cyletra.vp2gen.model.meta.Meta
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.Ssai
import de.cyletra.vp2gen.model.meta.StartType
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.Intro
import de.cyletra.vp2gen.model.source.Manifest
import de.cyletra.vp2gen.model.source.Source
import de.cyletra.vp2gen.model.source.StreamType
import de.cyletra.vp2gen.model.source.Timestamps
import de.cyletra.vp2gen.zenvotor.ZenvotorConfig
import de.cyletra.vp2gen.util.DeviceDetection
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.helper.AdvertisingIdDataSource
import de.elletec.wetter.data.helper.AdvertisingIdInfo
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.isGranted
import de.seltato.reporting.AnalyticsHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Random
import javax.inject.Inject
import kotlin.math.pow

class VideoActivityViewModel(
    private val preferencesHelper: PreferencesHelper,
    private val dbRoomHelper: DBRoomHelper,
    private val googleAnalyticsUtil: GoogleAnalyticsUtil,
    private val appAdFreeUtil: AppAdFreeUtil,
    private val deviceDetection: DeviceDetection,
    private val daltaLixReportingUtil: DaltaLixReportingUtil,
    private val advertisingIdDataSource: AdvertisingIdDataSource
) : ViewModel() {

    /**
     * Both flows start as null and are filtered by filterNotNull in viewState, so a null here
     * means the input has not arrived yet rather than an empty value.
     */
    private val videoInputParams = MutableStateFlow<VideoInputParams?>(null)
    private val screenSize = MutableStateFlow<Size?>(null)

    /**
     * Written only by onNewIntent and read in onResumed's coroutine; it is not part of any flow,
     * so changing it alone triggers no rebuild.
     */
    private var articleMasterId: String? = null
    /**
     * Passed as is into PlayerConfigOutput, and isGaOptIn reports only whether it is non-null.
     */
    private var gaConfig: GAConfig? = null

    /**
     * combine waits for one value from each non-null stream and then reruns the suspending build
     * with the latest pair whenever either flow changes; a new intent with the same size still
     * causes a full rebuild.
     */
    fun viewState(): Flow<ViewState> = combine(
        videoInputParams.filterNotNull(),
        screenSize.filterNotNull()
    ) { videoInputParams, size ->
        ViewState(buildPlayerConfiguration(videoInputParams, size))
    }

    /**
     * Setting the flow value lets viewState emit if a screen size is already known;
     * reportVideoStarted fires on every call, including repeated intents.
     */
    fun onNewIntent(videoId: String, videoUrl: String, duration: Int, articleMasterId: String) {
        videoInputParams.value = VideoInputParams(videoUrl, videoId, duration)
        this.articleMasterId = articleMasterId
        daltaLixReportingUtil.reportVideoStarted()
    }

    fun onResumed(screenSize: Size) {
        this.screenSize.value = screenSize
        // The id is copied into a local first so the null check and the report use the same value,
        // even if onNewIntent changes the field while the coroutine runs.
        viewModelScope.launch {
            val articleMasterId = articleMasterId
            val videoId = videoInputParams.value?.videoId
            // If onResumed runs before any onNewIntent, one of these is still null and no report
            // is sent for this resume.
            if (articleMasterId != null && videoId != null) {
                daltaLixReportingUtil.reportVideoGA4(
                    articleMasterId,
                    videoId
                )
            }
        }

    }

    private suspend fun buildPlayerConfiguration(
        videoInputParams: VideoInputParams,
        size: Size
    ): PlayerConfigOutput {
        // Suspends on a vendor-grant lookup, as createAdvertising does on the advertising id, so
        // one build can involve several background reads.
        val isNielsenEnabled = isNielsenEnabled()

        val agof = "dbrsmaf_tak_wenewsartikel"
        val ivw = "/wetterde/news/artikel"
        val videoplazaShare = "rtl_wetter/video"

        // Advertising is built from the screen size and duration before the video config, and the
        // same share string goes into the ad call as parameter "s".
        val videoConfigs = provideVideoConfigs(
            videoId = videoInputParams.videoId,
            videoUrl = videoInputParams.videoUrl,
            duration = videoInputParams.duration,
            advertising = createAdvertising(
                size,
                videoInputParams.duration,
                videoplazaShare
            ),
            agof = agof,
            ivw = ivw
        )
        val playerConfig = providePlayerConfig(appAdFreeUtil.isAppAdFree())

        val playerConfiguration = PlayerConfigOutput(
            videoConfigs = videoConfigs,
            playerConfig = playerConfig,
            nielsenExtensionEnabled = isNielsenEnabled,
            heartbeatConfig = heartBeatConfig(),
            eventReportingConfig = eventReporting(),
            isGaOptIn = isGaOptIn(),
            gaConfig = gaConfig
        )

        return playerConfiguration
    }

    /**
     * Always returns a single-element list, so one request yields exactly one VideoConfig.
     */
    private fun provideVideoConfigs(
        videoId: String,
        videoUrl: String,
        duration: Int,
        advertising: Advertising?,
        agof: String,
        ivw: String?
    ): List<VideoConfig> {
        val meta = Meta(
            videoId = videoId,
            duration = duration,
            title = "",
            brand = "wetter",
            svpid = "wetter",
            agof = agof,
            ivw = ivw,
            usageType = "vms",
        )

        val videoConfig = VideoConfig(
            meta = meta,
            ads = advertising,
            manifests = getManifest(videoUrl),
            timestamps = Timestamps(
                end = 0,
                intro = Intro(
                    start = 0,
                    duration = 0
                )
            ),
            behavior = Behavior(autoplay = StartType.AUTO),
            streamType = StreamType.VOD,
        )

        return listOf(videoConfig)
    }

    /**
     * The same URL becomes the only source of both the SD and the HD DASH manifest, so the player
     * gets the identical stream for either type.
     */
    private fun getManifest(
        videoUrl: String
    ) = listOf(
        Manifest(
            type = ManifestType.DashSd,
            sources = listOf(Source(videoUrl))
        ),
        Manifest(
            type = ManifestType.DashHd,
            sources = listOf(Source(videoUrl))
        )
    )

    private fun providePlayerConfig(isAppAdFree: Boolean): PlayerConfig {
        // adsEnabled is derived from isAppAdFree both here and in zenvotorConfig. Both must
        // change together.
        return PlayerConfig(
            isAutoPlay = false,
            ssai = Ssai(true),
            playerClient = PlayerClient(name = "rtl", version = "aadwetde"),
            zenvotorConfig = ZenvotorConfig(
                adsEnabled = !isAppAdFree
            ),
            adsEnabled = !isAppAdFree,
            licenceKey = "321"
        )
    }

    /**
     * Shares its base URL and default user status with eventReporting; only the event reporting
     * config also carries isAutoPlay.
     */
    private fun heartBeatConfig(): Heartbeat.Config {
        return Heartbeat.Config(
            baseUrl = Uri.parse("https://heartbeat.example/vt/hb.do"),
            userStatus = TrackingEvent.UserStatus.DEFAULT
        )
    }

    private fun eventReporting(): EventReporting.Config {
        return EventReporting.Config(
            baseUrl = Uri.parse("https://heartbeat.example/vt/hb.do"),
            userStatus = TrackingEvent.UserStatus.DEFAULT,
            isAutoPlay = false
        )
    }

    /**
     * Creates the [Advertising] needed for the video configuration, with the ad server filled into each slot's ad call.
     * @param size the screen size of the device.
     * @param duration The duration of the video
     * @param videoplazaShare the value sent as "s" in the ad call
     * @return the [Advertising]
     */
    private suspend fun createAdvertising(
        size: Size,
        duration: Int,
        videoplazaShare: String
    ): Advertising {
        // The screen dimensions are passed through unchanged as player width and height in the ad
        // call.
        val adCallConfig = initAdCallConfig(
            screenWidth = size.width,
            screenHeight = size.height,
            duration = duration,
            videoplazaShare = videoplazaShare,
            isPhone = deviceDetection.isPhone
        )

        val advertising = AdvertisingAdapter.create(
            AdvertisingRoll(false),
            adCallConfig = adCallConfig,
            appId = "de.elletec.wetter",
            deviceDetection = deviceDetection,
            duration = duration
        )

        // Every slot whose adCall contains the placeholder gets the ad server filled in, a slot
        // with a null adCall stays null, and copy keeps the rest of each slot unchanged.
        val slots = advertising.slots.map { slot ->
            val adCall = slot.adCall?.replace("{AD_SERVER}", "https://ad-ipd.sxp.zenvotor.net/select")

            slot.copy(adCall = adCall)
        }

        return advertising.copy(slots = slots)
    }

    private suspend fun initAdCallConfig(
        screenWidth: Int,
        screenHeight: Int,
        duration: Int,
        videoplazaShare: String,
        isPhone: Boolean
    ): AdCallConfig {
        val adCallParams = mutableMapOf<String, Any>()
        val ifa: AdvertisingIdInfo? = advertisingIdDataSource.getAdvertisingId()
        // 10.0.pow(7) times 9 gives 90,000,000, so nextInt returns a value from 0 to 89,999,999,
        // taken from a fresh Random on each call.
        val randomInteger = Random().nextInt(9 * (10.0.pow(7)).toInt())

        // Uri.encode percent-encodes the whole store URL, including its "?" and "&", so it travels
        // as one parameter value.
        val storeUrl = Uri.encode("https://play.google.com/store/apps/details?id=de.elletec.wetter&hl=de")
        // String concatenation gives "vast4".
        adCallParams["type"] = "vast" + 4
        adCallParams["s"] = videoplazaShare
        adCallParams["ang_conlen"] = duration
        adCallParams["ang_devset"] = if (isPhone) 24 else 25

        adCallParams["ang_plrw"] = screenWidth
        adCallParams["ang_plrh"] = screenHeight
        adCallParams["ang_bundle"] = "de.elletec.wetter"
        // The cut-off is strictly greater than: a duration of 480000 is still short_form and
        // 480001 becomes long_form.
        adCallParams["fwd_cf"] = if (duration > 480_000) "long_form" else "short_form"
        adCallParams["fwd_jgs"] = 0
        adCallParams["rnd"] = randomInteger

        // The advertising id is added only for the Enabled variant; a null result or any other
        // variant simply leaves ang_ifa out.
        if (ifa is AdvertisingIdInfo.Enabled) {
            adCallParams["ang_ifa"] = ifa.advertisingId
        }
        val consentString = preferencesHelper.getSourcePointConsentString()
        // Null, empty and whitespace-only strings all fall into the else branch, so each ad call
        // carries either a consent string or opt=out, never both.
        if (consentString?.isNotBlank() == true) {
            adCallParams["consent"] = consentString
        } else {
            adCallParams["opt"] = "out"
        }

        adCallParams["ang_storeurl"] = storeUrl

        return AdCallConfig(
            adCallParams = adCallParams
        )
    }

    /**
     * Returns a config only when the given vendor id is granted; the tracking adapter and client
     * id are created anew on each call through their getters.
     */
    suspend fun get(): GAConfig? {
        val sourcePointConsent = dbRoomHelper.getSourcePointVendorGrants()
        if (sourcePointConsent.isGranted(consentId = "5e542b3a4cd8884eb41b5a72")) {
            return GAConfig(
                trackerTitle = "na",
                trackerUrl = "na",
                appVersionName = buildVersion,
                appId = "na",
                appBundle = "na",
                accountId = "na",
                clientId = clientId,
                trackingAdapter = trackingAdapter
            )
        }
        return null
    }

    private fun isGaOptIn(): Boolean {
        return gaConfig != null
    }

    /**
     * Falls back to "na" when AnalyticsHelper returns null, the same placeholder as the other
     * GAConfig fields.
     */
    private val clientId: String
        get() = AnalyticsHelper.getClientId() ?: "na"

    /**
     * googleAnalyticsUtil.newTracker() is called on every access, so each sent event asks for its
     * own tracker.
     */
    private val tracker: Tracker
        get() = googleAnalyticsUtil.newTracker()

    private val trackingAdapter: GATrackingAdapter
        get() = object : GATrackingAdapter() {
            override fun sendEvent(
                category: String, action: String, label: String?, value: Int?,
                metrics: Map<Int, Float?>?, dimensions: Map<Int, String?>?
            ) {
                // The spread array fills the four placeholders in order, and a null label or value
                // shows up as "null" in the log.
                Timber.d(
                    "sendEvent: CATEGORY[%s] ACTION[%s] LABEL[%s] VALUE[%d]",
                    *arrayOf<Any?>(category, action, label, value)
                )
                val eventBuilder = HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                // Metrics whose value is null are skipped, so the non-null assertion on the next
                // lines cannot fail.
                if (metrics != null) {
                    for (key in metrics.keys) {
                        if (metrics[key] != null) {
                            eventBuilder.setCustomMetric(key, metrics[key]!!)
                        }
                    }
                }
                // Unlike metrics, dimensions are passed through even when their value is null.
                if (dimensions != null) {
                    for (key in dimensions.keys) {
                        eventBuilder.setCustomDimension(key, dimensions[key])
                    }
                }
                tracker.send(eventBuilder.build())
            }
        }

    /**
     * Same vendor-grant lookup as get(), checked against a different consent id; the result
     * becomes nielsenExtensionEnabled in the output.
     */
    private suspend fun isNielsenEnabled(): Boolean {
        val sourcePointConsent = dbRoomHelper.getSourcePointVendorGrants()
        return sourcePointConsent.isGranted(consentId = "5f9be0a9a228636148510755")
    }

    private val buildVersion: String
        get() = "wetter_v9.16.0_321"

    class VideoActivityViewModelFactory @Inject constructor(
        private val preferencesHelper: PreferencesHelper,
        private val dbRoomHelper: DBRoomHelper,
        private val googleAnalyticsUtil: GoogleAnalyticsUtil,
        private val appAdFreeUtil: AppAdFreeUtil,
        private val deviceDetection: DeviceDetection,
        private val daltaLixReportingUtil: DaltaLixReportingUtil,
        private val advertisingIdDataSource: AdvertisingIdDataSource
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds a VideoActivityViewModel whatever modelClass asks for, so the unchecked cast is
         * sound only when this factory is asked for VideoActivityViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VideoActivityViewModel(
                preferencesHelper,
                dbRoomHelper,
                googleAnalyticsUtil,
                appAdFreeUtil,
                deviceDetection,
                daltaLixReportingUtil,
                advertisingIdDataSource
            ) as T
        }
    }
}
