/*
 * Configures and launches a video player for a news-article video, including ads, consent,
 * heartbeat reporting and analytics. setVideoParams runs in viewModelScope and builds the player
 * configurator once. It combines the playerConfig fixed at construction with a per-video
 * VideoConfig from buildPlayerConfiguration. That config adds a preroll ad URL only when the app
 * is not ad-free, and a Google Analytics config only when the stored vendor grants allow it. The
 * isLoading flow tells the UI when setup is finished, and the nested factory builds this ViewModel
 * from injected dependencies.
 */
package de.elletec.wetter.presentation.news.video

import android.net.Uri
import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.cyletra.player.googleAnalytics.GoogleAnalyticsBuilder
import de.cyletra.player.googleAnalytics.GoogleAnalyticsConfig
import de.cyletra.player.googleAnalytics.setGoogleAnalytics
import de.cyletra.player.heartbeat.PlayerEventReportingPlugin
import de.cyletra.player.heartbeat.PlayerHeartBeatBuilder
import de.cyletra.player.heartbeat.PlayerHeartbeatPlugin
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.player.nielsen.PlayerNielsenBuilder
import de.cyletra.player.nielsen.interfaces.NielsenCallback
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.model.ManifestType
import de.cyletra.vp2gen.config.model.UserPermissions
import de.cyletra.vp2gen.model.advertising.Advertising
import de.cyletra.vp2gen.model.advertising.AdvertisingSlot
import de.cyletra.vp2gen.model.advertising.Bumper
import de.cyletra.vp2gen.model.meta.Behavior
import de.cyletra.vp2gen.model.meta.ConsentConfig
import de.cyletra.vp2gen.model.meta.Meta
import de.cyletra.vp2gen.model.meta.PayStatus
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.StartType
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.Manifest
import de.cyletra.vp2gen.model.source.Source
import de.cyletra.vp2gen.model.source.StreamType
import de.cyletra.vp2gen.model.source.Timestamps
import de.cyletra.vp2gen.npaw.model.PlayerNpawConfig
import de.cyletra.vp2gen.zenvotor.AdType
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import de.cyletra.vp2gen.util.DeviceDetection
import de.elletec.wetter.core.util.parseToKotlinDateTime
import de.elletec.wetter.data.local.datasource.AdvertisingIdDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.news.video.tracking.HeartbeatEventStrategy
import de.elletec.wetter.presentation.news.video.tracking.HeartbeatStrategy
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.util.extensions.isGranted
import java.net.URL
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.random.Random
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class VideoActivityViewModel(
    private val screenViewReporting: ScreenViewReporting,
    private val deviceDetection: DeviceDetection,
    private val preferencesDataSource: PreferencesDataSource,
    private val sourcePointRoomDataSource: SourcePointRoomDataSource,
    private val adFreeUtils: AdFreeUtils,
    private val advertisingIdDataSource: AdvertisingIdDataSource
) : ViewModel() {

    companion object {
        /**
         * Durations strictly above this count as long form: 480 seconds gives "short_form", 481
         * gives "long_form".
         */
        private const val VIDEO_LENGTH_THRESHOLD_SECONDS = 480

        private const val PUBLIC_SITE_KEY = "YOUR_PUBLIC_SITE_KEY"
        private const val PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=de.elletec.wetter&hl=de"
        private const val PAGE_URL = "https://www.wetter.de"

        /**
         * Session id settings: 16 random bytes, each drawn from 0 to 255 so it fits in two hex
         * digits, with hyphens before the listed byte positions.
         */
        private const val SESSION_ID_LENGTH = 16
        private const val SESSION_ID_RANDOM_RANGE = 256
        private val SESSION_ID_HYPHEN_INDEXES = intArrayOf(4, 6, 8, 10)
    }

    /**
     * Stays null until the player's after-build block assigns it, so callers must handle null
     * before setup completes.
     */
    var nielsenCallback: NielsenCallback? = null
        private set

    /**
     * Assigned once in init from the preferences and ad-free state read at that moment. A later
     * change to consent or ad-free status does not reach an existing instance.
     */
    private val playerConfig: PlayerConfig
    /**
     * Non-null once a configurator has been prepared; setVideoParams uses it as the guard that
     * stops a second build.
     */
    private var playerPlayoutConfigurator: PlayerPlayoutConfigurator? = null

    /**
     * Starts true and is only ever set to false, either after preparing the player or when a
     * configurator already exists.
     */
    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(value = true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        // A null or blank stored consent string yields an empty consent and hasConsent false. The
        // advertising flag is the inverse of isAppAdFree.
        playerConfig = PlayerConfig(
            false,
            null,
            null,
            UserPermissions(false),
            false,
            true,
            PlayerClient(
                brand = "rtldigitalnews",
                tenant = "wetter",
                playerFlavour = "wetter"
            ),
            ConsentConfig(
                consent = preferencesDataSource.sourcePointConsentString.orEmpty(),
                hasConsent = preferencesDataSource.sourcePointConsentString.orEmpty().isNotBlank()
            ),
            !adFreeUtils.isAppAdFree(),
            false,
            null,
            null,
            false,
            "wetter"
        )
    }

    /**
     * Lazy, so the OkHttp client and plugins are created only when the after-build block first
     * calls build(). Both plugins report the user as FREE.
     */
    private val heartBeatBuilder: PlayerHeartBeatBuilder by lazy {
        PlayerHeartBeatBuilder().apply {
            withHttpClient(
                okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(
                        interceptor = HttpLoggingInterceptor().apply {
                            // The interceptor is attached but logs nothing at level NONE.
                            level = HttpLoggingInterceptor.Level.NONE
                        }
                    )
                    .build()
            )

            withHeartbeat(
                config = PlayerHeartbeatPlugin.Config(
                    userStatus = PlayerUserStatus.FREE
                ),
                heartbeatStrategy = HeartbeatStrategy(),
                eventStrategy = HeartbeatEventStrategy()
            )

            withEventReporting(
                config = PlayerEventReportingPlugin.Config(
                    userStatus = PlayerUserStatus.FREE,
                    false
                )
            )
        }
    }

    /**
     * Safe to call again, for example after the activity is recreated: the existing configurator
     * is kept and only the loading flag is cleared.
     */
    fun setVideoParams(
        videoUiModel: ArticleVideoUiModel,
        screenSize: Size,
        nielsenBuilder: PlayerNielsenBuilder,
        googleAnalyticsBuilder: GoogleAnalyticsBuilder
    ) {
        viewModelScope.launch {
            if (playerPlayoutConfigurator != null) {
                _isLoading.value = false
                return@launch
            }

            // Suspends while vendor grants are read, so the configurator is assigned only after
            // this returns. Overlapping calls that both start before then can each pass the null
            // check.
            val videoConfig = buildPlayerConfiguration(videoUiModel, screenSize)
            playerPlayoutConfigurator = PlayerPlayoutConfigurator().apply {
                withEnvironment(environment = PlayerEnvironment.PRODUCTION)
                withNpawConfig(
                    config = PlayerNpawConfig(
                        appName = "wetter"
                    )
                )

                // Runs in a fixed order: heartbeat plugins, then the Nielsen callback, then Google
                // Analytics. Analytics starts only if the same vendor grant checked in
                // getGoogleAnalyticsConfig is present at this later read.
                withAfterBuild {
                    heartBeatBuilder.build()

                    nielsenCallback = nielsenBuilder.withNielsen().build()

                    val sourcePointVendorGrants = sourcePointRoomDataSource.getSourcePointVendorGrants()
                    if (sourcePointVendorGrants.isGranted("6437af0c1c7eae0663c90244")) {
                        googleAnalyticsBuilder.build()
                    }
                }

                prepare(
                    config = playerConfig,
                    videoConfigs = listOf(videoConfig)
                )
            }

            // Cleared only after prepare has been called on the new configurator.
            _isLoading.value = false
        }
    }

    /**
     * Forwards the ids unchanged as the article master id and the video id.
     */
    fun reportScreenView(articleId: String, videoId: String) {
        screenViewReporting.reportVideo(
            articleMasterId = articleId,
            videoId = videoId
        )
    }

    /**
     * The analytics config is computed up front and captured by the googleAnalyticsBuilder lambda,
     * so it may be null when consent is missing. Both the SD and HD DASH manifests point at the
     * same videoUiModel.url.
     */
    private suspend fun buildPlayerConfiguration(videoUiModel: ArticleVideoUiModel, screenSize: Size): VideoConfig {
        val googleAnalyticsConfig = getGoogleAnalyticsConfig(videoUiModel)

        return VideoConfig(
            meta = Meta(
                id = videoUiModel.id,
                duration = videoUiModel.durationSeconds,
                headline = videoUiModel.headline,
                program = "/wetterde/videoabrufe/news/artikel",
                payStatus = PayStatus.FREE
            ),
            behavior = Behavior(startType = StartType.AUTO),
            streamType = StreamType.VOD,
            advertising = Advertising(
                advertisingSlots = if (adFreeUtils.isAppAdFree()) {
                    // When the app is ad-free there is no preroll slot, and getZenvotorAdUrl is
                    // never called. No session id is generated and no advertising id is read.
                    emptyList()
                } else {
                    // The single slot is a preroll whose tag URL is built here. It is built while
                    // the config is assembled, not when playback starts.
                    listOf(
                        AdvertisingSlot(
                            getZenvotorAdUrl(videoUiModel, screenSize),
                            0L,
                            -1,
                            emptyList<Bumper>(),
                            emptyList<Bumper>(),
                            emptyList<Bumper>(),
                            AdType.PREROLL
                        )
                    )
                }
            ),
            manifests = listOf(
                Manifest(
                    type = ManifestType.DashSd,
                    sources = listOf(
                        Source(url = videoUiModel.url)
                    ),
                ),
                Manifest(
                    type = ManifestType.DashHd,
                    sources = listOf(
                        Source(url = videoUiModel.url)
                    ),
                )
            ),
            timestamps = Timestamps(),
            googleAnalyticsBuilder = {
                setGoogleAnalytics(
                    googleAnalytics = this,
                    googleAnalyticsConfig = googleAnalyticsConfig
                )
            }
        )
    }

    /**
     * Reads the vendor grants and returns null when the vendor is not granted. Otherwise the
     * fields come straight from the video model, plus a map of article-level custom values. The
     * formatter expects six fractional-second digits, e.g. "2024-05-01 12:30:00.000000", for the
     * publication dates.
     */
    private suspend fun getGoogleAnalyticsConfig(videoUiModel: ArticleVideoUiModel): GoogleAnalyticsConfig? {
        val sourcePointVendorGrants = sourcePointRoomDataSource.getSourcePointVendorGrants()
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")

        return if (sourcePointVendorGrants.isGranted(vendor = "6437af0c1c7eae0663c90244")) {
            GoogleAnalyticsConfig(
                null,
                videoUiModel.headline,
                null,
                videoUiModel.tags,
                parseToKotlinDateTime(videoUiModel.firstPublicationDate, dateFormatter),
                parseToKotlinDateTime(videoUiModel.lastPublicationDate, dateFormatter),
                videoUiModel.editorialUnit,
                null,
                "fullscreen",
                StartType.AUTO.trackingName,
                null,
                videoUiModel.mediaEmbeddedType,
                mapOf(
                    "content_embeds" to videoUiModel.mediaEmbeddedType,

                    "last_update_date" to videoUiModel.articleDatePublished,
                    "last_update_datetime" to videoUiModel.articleLastPublishedDatetime,
                    "first_publication_date" to videoUiModel.articleDatePublishedFirst,
                    "first_publication_datetime" to videoUiModel.articleFirstPublishedDatetime,

                    "content_categories" to videoUiModel.articleMasterCategories,
                    "content_id" to videoUiModel.articleMasterId,
                    "content_primary_category" to videoUiModel.articlePrimaryCategory,

                    "content_home_site" to videoUiModel.articleHomeSite,
                    "content_editorial_unit" to videoUiModel.articleRessort,
                    "content_first_headline" to videoUiModel.articleFirstHeadline
                )
            )
        } else {
            // A null config is still passed to setGoogleAnalytics through the builder lambda in
            // buildPlayerConfiguration.
            null
        }
    }

    /**
     * Builds the preroll ad tag URL from ordered query pairs, each encoded by
     * appendQueryParameter. Every call makes a fresh session id and cache buster, so two calls
     * never give the same URL.
     */
    private suspend fun getZenvotorAdUrl(videoUiModel: ArticleVideoUiModel, screenSize: Size): String {
        val baseUrl = URL("https://des.zenvotor.net/ads")
        val queryParams = mutableListOf<Pair<String, String>>().apply {
            add("plc" to "YOUR_PLACEMENT_ID")
            add("type" to "vast4")
            add("sz" to "pre")
            add("plcmt" to "1")
            // Example: a 600-second video exceeds the 480 threshold and is tagged "long_form".
            add("fwd_cf" to if (videoUiModel.durationSeconds > VIDEO_LENGTH_THRESHOLD_SECONDS) "long_form" else "short_form")
            add("fwd_conid" to videoUiModel.id)
            add("ang_conlen" to videoUiModel.durationSeconds.toString())
            // The device type code depends only on whether deviceDetection reports a phone.
            add("ang_devset" to if (deviceDetection.isPhone()) "24" else "25")
            add("ang_bundle" to "de.elletec.wetter")
            add("ang_streamid" to generateSessionId())
            add("ang_plrw" to screenSize.width.toString())
            add("ang_plrh" to screenSize.height.toString())
            // The advertising id parameter is left out entirely when no id is available.
            advertisingIdDataSource.getAdvertisingId()?.let {
                add("ang_ifa" to it)
            }
            // Random value so repeated requests for the same video are not served from a cache.
            add("rnd" to VideoUtils.generateCacheBuster())

            val sourcePointConsentString = preferencesDataSource.sourcePointConsentString.orEmpty()
            // Consent goes into the URL only when the app is not ad-free and a non-blank consent
            // string is stored. Otherwise only "opt=out" is sent.
            if (!preferencesDataSource.isAppAdFree && sourcePointConsentString.isNotBlank()) {
                add("opt" to "in")
                add("consent" to sourcePointConsentString)
            } else {
                add("opt" to "out")
            }
        }

        // The list always holds entries, so the built URI already has a query string and the
        // literal "&" suffixes below join onto it.
        val uriBuilder = Uri.parse(baseUrl.toString()).buildUpon()
        queryParams.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }

        // These suffixes skip appendQueryParameter. Only the store link is passed through
        // Uri.encode; the site key, fixed values and page URL are appended as written.
        return uriBuilder
            .build()
            .toString() +
            "&pubsitekey=${PUBLIC_SITE_KEY}" +
            "&ang_storeurl=${Uri.encode(PLAY_STORE_LINK)}" +
            "&fwd_j4=2&fwd_j5=2:3:4:5" +
            "&ang_ref=${PAGE_URL}"
    }

    // Random upper-case hex id, hyphens inserted before the bytes at SESSION_ID_HYPHEN_INDEXES
    private fun generateSessionId(): String {
        // Example result shape: 32 hex digits in groups of 8-4-4-4-12 with four hyphens, 36
        // characters in total. "%02x" pads small bytes, e.g. 10 becomes "0a" and then "0A" after
        // uppercase.
        return buildString {
            repeat(SESSION_ID_LENGTH) { index ->
                if (index in SESSION_ID_HYPHEN_INDEXES) {
                    append("-")
                }
                append(
                    String.format(
                        format = "%02x",
                        Random.nextInt(SESSION_ID_RANDOM_RANGE)
                    )
                )
            }
        }.uppercase()
    }

    /**
     * Holds the same six dependencies as the ViewModel so the ViewModelProvider can construct it
     * with its constructor arguments.
     */
    class VideoActivityViewModelFactory @Inject constructor(
        private val screenViewReporting: ScreenViewReporting,
        private val deviceDetection: DeviceDetection,
        private val preferencesDataSource: PreferencesDataSource,
        private val sourcePointRoomDataSource: SourcePointRoomDataSource,
        private val adFreeUtils: AdFreeUtils,
        private val advertisingIdDataSource: AdvertisingIdDataSource
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * create ignores modelClass and always returns a VideoActivityViewModel. Requesting any
         * other class fails with ClassCastException where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VideoActivityViewModel(
                screenViewReporting,
                deviceDetection,
                preferencesDataSource,
                sourcePointRoomDataSource,
                adFreeUtils,
                advertisingIdDataSource
            ) as T
        }
    }
}
