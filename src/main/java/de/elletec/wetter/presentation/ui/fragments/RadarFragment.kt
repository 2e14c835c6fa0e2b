/*
 * Shows a Mapbox radar map on which the user picks a radar type (rain, wind, sun, warning) and
 * steps or animates through time-stamped frames of raster tiles. Flows from RadarViewModel drive
 * it: initialMapState sets the map up once, initRadar swaps in a new frame list and builds raster
 * sources and layers for every frame, and currentLocation moves a marker and an accuracy polygon.
 * Every frame's layers stay in the style, and only the frame matching currentTile gets a nonzero
 * opacity, so the seek bar position decides which frame is visible. Playback is a Runnable on a
 * main-thread Handler that moves the seek bar one step per second and wraps to 0. mapboxMap is
 * null before getMapAsync returns and after onDestroyView, and the overlay methods return early
 * while it is null.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.TileSet
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.FeedbackInfo
import de.elletec.wetter.data.model.entities.dto.RadarLayerType
import de.elletec.wetter.data.model.entities.dto.RadarType
import de.elletec.wetter.data.repository.RichLocation
import de.elletec.wetter.databinding.FragmentRadarBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.viewmodel.Frame
import de.elletec.wetter.presentation.ui.viewmodel.HomeActivityViewModel
import de.elletec.wetter.presentation.ui.viewmodel.RadarMode
import de.elletec.wetter.presentation.ui.viewmodel.RadarState
import de.elletec.wetter.presentation.ui.viewmodel.RadarViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.Inset
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.MapBoxUtils
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.doOnApplyWindowInsets
import de.elletec.wetter.presentation.utils.emsAdUtil
import de.elletec.wetter.presentation.utils.getStyleBuilder
import de.elletec.wetter.presentation.utils.launchWithLifecycle
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.math.PI
import kotlin.properties.Delegates

class RadarFragment : Fragment() {

    /**
     * These lateinit fields are filled in onCreate only when the host activity is a HomeActivity,
     * and reading one before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: RadarViewModel.Factory

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var daltaLixReportingUtil: DaltaLixReportingUtil

    @Inject
    lateinit var appAdFreeUtil: AppAdFreeUtil

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    /**
     * Assigned in the getMapAsync callback and cleared in onDestroyView. It is also the guard that
     * makes initialiseMap set the map up only once per view.
     */
    private var mapboxMap: MapboxMap? = null

    private val emsAdUtil by emsAdUtil()

    /**
     * Assigned in the style callback of initialiseMap, before setLocationsMarkers creates any
     * symbol with it.
     */
    private lateinit var symbolManager: SymbolManager
    /**
     * Set by the camera-move and scale-end listeners and read when the style loads. onPause clears
     * it, so a later map setup falls back to initialPos at zoom 8.
     */
    private var savedCameraPosition: CameraPosition? = null

    internal val binding by viewBinding(FragmentRadarBinding::bind)
    /**
     * The animation Runnable and the deferred overlay updates both run on the main thread through
     * this handler, so they never race with view code.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the symbol of the Current location only. It is null when no such entry exists, and
     * then updateCurrentLocation still redraws the accuracy circle but moves no marker.
     */
    private var currentLocationSymbol: Symbol? = null

    /**
     * Guards resume and pause, so animateRadar is never queued twice and is never removed when it
     * is not queued.
     */
    private var isAnimationRunning = false
    /**
     * Replaced in initRadar. A frame's position in this list equals the seek bar progress that
     * selects it.
     */
    private var frames: List<Frame> = emptyList()
    /**
     * The frame whose layers are visible. updateTileOverlay matches it by timestamp, not by index.
     */
    private var currentTile: Frame? = null
    /**
     * The frame index treated as now: 4 in NOW mode and 0 in H48 mode. createTileOverlay gives
     * full opacity at this index, and the start button moves the seek bar here.
     */
    private var nowProgressMarker: Int = 0

    /**
     * While true, one run of animateRadar only reschedules itself without advancing, so playback
     * holds the starting frame for one delay first.
     */
    private var firstStart: Boolean = true

    private var focusedLocationName: String? = null

    internal val viewModel by viewModels<RadarViewModel> { viewModelFactory }
    private val homeActivityViewModel: HomeActivityViewModel by activityViewModels { homeViewModelFactory }

    /**
     * Delegates.observable calls changeSelectedButtonState on every assignment, even when the
     * value is unchanged. The private setter leaves onViewCreated and radarButtonClicked as the
     * only writers.
     */
    internal var activeRadarType: RadarType by Delegates.observable(RadarType.RAIN) { _, _, newValue ->
        changeSelectedButtonState(newValue)
    }
        private set

    companion object {
        /**
         * Milliseconds between two animation steps.
         */
        private const val ANIMATION_DELAY = 1000
        /**
         * Upper zoom limit of every radar RasterLayer. The tile sets stop at zoom 8, so above that
         * level the map scales zoom-8 tiles.
         */
        internal const val MAPS_MAX_ZOOM = 12f
        /**
         * pushDynamicShortcut with an existing id updates that shortcut, so repeated visits keep a
         * single radar shortcut.
         */
        const val SHORTCUT_ID: String = "radarId"
    }

    /**
     * Each run moves the seek bar one step and wraps at max: with 9 frames (max 8) the sequence
     * runs 7, 8, 0, 1. The seek bar listener set in initialiseMap routes each progress change to
     * onProgressChanged, which switches the visible frame. When frames is empty the Runnable does
     * not reschedule itself, so the loop ends.
     */
    private val animateRadar = object : Runnable {
        override fun run() {
            if (frames.isNotEmpty()) {
                with(binding.radarSeekBar) {
                    if (!firstStart) {
                        if (progress < max) {
                            progress += 1
                        } else {
                            progress = 0
                        }
                    }
                }

                handler.postDelayed(this, ANIMATION_DELAY.toLong())
                firstStart = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The viewBinding delegate binds FragmentRadarBinding to this inflated view, so binding is
        // usable only between onViewCreated and onDestroyView.
        return inflater.inflate(R.layout.fragment_radar, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated first reads the lazily created viewModel and
        // so the factory it needs.
        if (activity != null) {
            (activity as? HomeActivity)?.activityComponent()?.inject(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity?)?.splashScreen_2?.setKeepOnScreenCondition { false }

        // A missing locationId argument is passed on as null.
        viewModel.initialize(arguments?.getString("locationId"))

        createListeners()
        // Each flow below is started through launchWithLifecycle at RESUMED. collectLatest cancels
        // an unfinished handler when a newer value arrives.
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.initRadar.collectLatest { initRadar(it) }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.forceCameraFocus.collectLatest { setCameraFocus(it) }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            // The emitted pair is destructured into the location list and the start position.
            // initialiseMap ignores emissions that arrive after the map exists.
            viewModel.initialMapState.filterNotNull().collectLatest { (locations, initialPosition) ->
                initialiseMap(locations, initialPosition)
            }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.currentLocation.filterNotNull().collectLatest { updateCurrentLocation(it) }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.focusedLocationName.filterNotNull()
                .collectLatest { updateFocusedLocationName(it) }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.feedbackInfo.collectLatest { initFeedbackView(it) }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.debugLegendVisible.collectLatest { updateDebugLegendVisibility(it) }
        }

        // The interstitial is shown only when the screen was not opened by a widget click action
        // and the app is not ad-free.
        context?.let { cxt ->
            val action = homeActivityViewModel.widgetClickAction
            if (action == null && !appAdFreeUtil.isAppAdFree()) {
                emsAdUtil.showInterstitial(cxt, "karte")
            }
        }

        // MapView needs its own lifecycle calls. onCreate comes here, before getMapAsync, and the
        // others are forwarded from the fragment callbacks below.
        binding.mapView.onCreate(savedInstanceState)

        // Frames for NOW mode come back asynchronously through the initRadar flow.
        viewModel.reinitRadarFrames(RadarMode.NOW)
        activeRadarType = RadarType.RAIN

        setButtonListeners()
        changeSelectedButtonState(activeRadarType)
        createLegendsList(activeRadarType)
        updateAllInsets()
        // This registers a dynamic shortcut to the radar and shows no dialog.
        showShortcutDialog()
    }

    /**
     * The camera move is handed to addRepeatingJob on the view lifecycle with RESUMED. It does
     * nothing while mapboxMap is still null. Zoom 8.0 matches the default in initialiseMap.
     */
    internal fun setCameraFocus(latLng: LatLng) {
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            mapboxMap?.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder().target(latLng).zoom(8.0).build()
                )
            )
        }
    }

    private fun showShortcutDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // Launching the shortcut sends an ACTION_VIEW intent for the app's custom radar URI, so it
        // reaches whichever activity handles that scheme.
        val pinShortcutInfo = ShortcutInfoCompat.Builder(requireContext(), SHORTCUT_ID)
            .setShortLabel("Radar")
            .setLongLabel("Radar")
            .setIcon(
                IconCompat.createWithResource(requireContext(), R.mipmap.ic_shortcut_radar)
            )
            .setIntent(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("wetterde://rainradar")
                )
            )
            .build()

        ShortcutManagerCompat.pushDynamicShortcut(requireContext(), pinShortcutInfo)
    }

    internal fun initFeedbackView(feedbackInfo: FeedbackInfo?) {
        // Both URLs must be non-null and non-empty, otherwise the button is hidden. Which URL
        // opens is decided at click time from the ad-free state, and the label is replaced only
        // when text is non-null.
        if (feedbackInfo?.urlFree != null && feedbackInfo.urlPremium != null && feedbackInfo.urlFree?.isNotEmpty() == true && feedbackInfo.urlPremium?.isNotEmpty() == true) {

            binding.feedbackButton.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                val urlFree = KotlinUtils.appendHTTPSPrefixToUrl(feedbackInfo.urlFree)
                val urlPremium = KotlinUtils.appendHTTPSPrefixToUrl(feedbackInfo.urlPremium)

                when (appAdFreeUtil.isAppAdFree()) {
                    true -> intent.data = Uri.parse(urlPremium)
                    false -> intent.data = Uri.parse(urlFree)
                }

                // A failed launch, for example when no app can open the URL, is only logged.
                try {
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            feedbackInfo.text?.let {
                binding.feedbackButton.text = it
            }
        } else {
            binding.feedbackButton.visibility = View.GONE
        }
    }

    private fun updateAllInsets() {
        // The status-bar top inset is added to the top padding that doOnApplyWindowInsets
        // supplies: an inset of 24 with padding 8 gives 32. A zero inset leaves the padding
        // unchanged.
        binding.radarTopBanner.doOnApplyWindowInsets { _: View, insets: WindowInsetsCompat, padding: Inset, _: Inset ->
            if (insets.getInsets(WindowInsetsCompat.Type.statusBars()).top != 0) {
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top + padding.top
                binding.radarTopBanner.setPadding(binding.radarTopBanner.paddingLeft, top, binding.radarTopBanner.paddingRight, binding.radarTopBanner.paddingBottom)
            }
        }
    }

    private fun initErrorViewListeners() {
        // Retry repeats the start-up calls of onViewCreated and hides the error view at once,
        // before the outcome of the new load is known.
        binding.retryBtn.setOnClickListener {
            viewModel.initialize(arguments?.getString("locationId"))
            viewModel.reinitRadarFrames(RadarMode.NOW)
            showErrorView(false)
        }
    }

    /**
     * Only WIND uses the wind_radar title, and every other type uses rain_radar. Kotlin string
     * concatenation appends a null focusedLocationName as the text null.
     */
    private fun getPlayButtonTitleText(): String {
        return when (activeRadarType) {
            RadarType.WIND -> getString(R.string.wind_radar) + " " + focusedLocationName
            RadarType.SUN -> getString(R.string.rain_radar) + " " + focusedLocationName
            RadarType.WARNING -> getString(R.string.rain_radar) + " " + focusedLocationName
            else -> getString(R.string.rain_radar) + " " + focusedLocationName
        }
    }

    /**
     * setStyle loads a new style, with the rain variant when the flag is true. Runtime sources and
     * layers are not carried over, so the accuracy source and layer are added again in its
     * callback.
     */
    private fun updateRadarOverlay(radarType: RadarType) {
        mapboxMap?.setStyle(requireContext().getStyleBuilder(radarType == RadarType.RAIN)) {
            initialiseCurrentLocationAccuracyMarker()
        }

        analyticsReportUtil.reportRadarItemClicked(radarType)
        viewModel.reportGA4ScreenView(radarType)

        createTileOverlay()
        updateTileOverlay()
        createLegendsList(radarType)
        playbackBarVisibility(radarType.playable)
        // For a type that cannot play, the today label is assigned after the progress reset, so it
        // replaces any text onProgressChanged wrote.
        binding.textViewSeekBar.text = when (radarType.playable) {
            true -> formatPlaybackDatetime(currentTile?.timestamp)
            false -> {
                pauseRadarAnimation()
                binding.radarSeekBar.progress = 0
                getString(R.string.today)
            }
        }
    }

    internal fun updateFocusedLocationName(locationName: String?) {
        focusedLocationName = locationName
        val playButtonTitleText = getPlayButtonTitleText()
        binding.playTitleLocation.text = playButtonTitleText
    }

    /**
     * The when has no else branch, so a new RadarType value needs an icon branch here before the
     * code compiles.
     */
    internal fun changeSelectedButtonState(selectedRadarType: RadarType) {
        val iconDrawableRes = when (selectedRadarType) {
            RadarType.RAIN -> R.drawable.ic_regen_inactive
            RadarType.WIND -> R.drawable.ic_wind_inactive
            RadarType.SUN -> R.drawable.ic_sun_inactive
            RadarType.WARNING -> R.drawable.ic_warning_inactive
        }

        binding.radarsContainer.activeRadar.setImageResource(iconDrawableRes)
    }

    private fun createLegendsList(type: RadarType) {
        binding.gradientLegend.setLegend(type)
    }

    /**
     * The style callback runs its steps in an order that matters. symbolManager must exist before
     * the markers are created, and observeCurrentLocation comes last, so location updates find
     * both the symbol and the accuracy source.
     */
    internal fun initialiseMap(allLocations: List<LocationRoom>, initialPos: LatLng) {
        if (mapboxMap != null) return

        setLoadingVisibility(true)

        // A map that fails to load reports the error and shows the retry view.
        binding.mapView.addOnDidFailLoadingMapListener {
            analyticsReportUtil.reportRainradarError()
            showErrorView(true)
        }
        binding.mapView.getMapAsync { map ->
            with(binding.radarSeekBar) {
                setOnSeekBarChangeListener(
                    { _, progress, _ -> onProgressChanged(progress) },
                    { seekBar -> onStartTrackingTouch(seekBar) },
                    null,
                    { updateTileOverlay() },
                    { pauseRadarAnimation() }
                )
            }

            // Assigned before setStyle, because initialiseCurrentLocationAccuracyMarker reads
            // mapboxMap inside the style callback.
            mapboxMap = map

            map.addOnCameraMoveListener {
                savedCameraPosition = map.cameraPosition
            }

            map.addOnScaleListener(object : MapboxMap.OnScaleListener {
                override fun onScaleBegin(detector: StandardScaleGestureDetector) {}

                override fun onScale(detector: StandardScaleGestureDetector) {}

                override fun onScaleEnd(detector: StandardScaleGestureDetector) {
                    savedCameraPosition = map.cameraPosition
                }
            })

            map.setStyle(requireContext().getStyleBuilder(true)) { style ->
                setLoadingVisibility(false)
                initialiseCurrentLocationAccuracyMarker()
                symbolManager = SymbolManager(binding.mapView, map, style)
                // These two settings keep every marker drawn even where icons collide with each
                // other or with other symbols.
                symbolManager.iconAllowOverlap = true
                symbolManager.iconIgnorePlacement = true

                MapBoxUtils.createRadarSettings(map)

                currentLocationSymbol = setLocationsMarkers(allLocations)

                // A camera position saved during this map session wins over initialPos at zoom 8.
                map.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        savedCameraPosition ?: CameraPosition.Builder().target(initialPos).zoom(8.0)
                            .build()
                    )
                )

                createTileOverlay()
                daltaLixReportingUtil.reportRadarScreen(activeRadarType)

                viewModel.observeCurrentLocation()
            }
        }
    }

    /**
     * Adds an empty GeoJSON source and a fill layer at 20% of colorPrimary. The polygon itself is
     * supplied later by updateCurrentLocationAccuracyMarker under the same source id.
     */
    private fun initialiseCurrentLocationAccuracyMarker() {
        val map = mapboxMap ?: return

        map.getStyle { currentStyle ->
            currentStyle.addSource(GeoJsonSource("accuracy_circle_source_layer"))
            val fillLayer = FillLayer("accuracy_circle_layer", "accuracy_circle_source_layer")
            fillLayer.setProperties(
                PropertyFactory.fillColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null)),
                PropertyFactory.fillOpacity(0.2.toFloat())
            )
            currentStyle.addLayer(fillLayer)
        }
    }

    /**
     * Current entries get the current_location icon at default size, and all others get a type
     * icon at size 0.6, shifted upward. If several Current entries exist, the symbol of the last
     * one is returned.
     */
    private fun setLocationsMarkers(allLocations: List<LocationRoom>): Symbol? {
        var currentLocationSymbol: Symbol? = null

        allLocations.forEach { location ->
            if (location.key is LocationKey.Special.Current) {
                val currentOptions = SymbolOptions()
                    .withLatLng(LatLng(location.latitude, location.longitude))
                    .withIconImage("current_location")
                currentLocationSymbol = symbolManager.create(currentOptions)
                // return@forEach skips to the next location, so the Current branch of the when
                // below is never reached. It only keeps the when exhaustive.
                return@forEach
            }

            val iconImage = when (location.key) {
                is LocationKey.Favorite -> "saved_location"
                is LocationKey.Special.Home -> "home_location"
                is LocationKey.Special.Work -> "work_location"
                is LocationKey.Special.Current -> throw IllegalArgumentException("Not expecting current location in this branch.")
            }

            val symbolOptions = SymbolOptions()
                .withLatLng(LatLng(location.latitude, location.longitude))
                .withIconImage(iconImage)
                .withIconSize(0.6f)
                .withIconOffset(arrayOf(0f, -30f))

            symbolManager.create(symbolOptions)
        }

        return currentLocationSymbol
    }

    /**
     * The marker moves first, then the accuracy circle is redrawn with the fix's accuracy as its
     * radius in meters.
     */
    internal fun updateCurrentLocation(location: RichLocation) {
        val newLatLng = location.latLng

        // update on-screen marker position
        currentLocationSymbol?.let { symbol ->
            symbol.latLng = newLatLng
            symbolManager.update(symbol)
        }

        updateCurrentLocationAccuracyMarker(location.location.accuracy, newLatLng)
    }

    private fun updateCurrentLocationAccuracyMarker(accuracyMeters: Float, newLatLng: LatLng) {
        // approximate the accuracy circle with 65 points around the location
        val circlePoints = (0..64)
            .map { KotlinUtils.offsetBy(newLatLng, accuracyMeters, it * (2 * PI / 64)) }
            .map { latLng -> Point.fromLngLat(latLng.longitude, latLng.latitude) }
        // Point i uses angle i·2π/64, so i = 16 gives π/2, and point 64, at 2π, repeats point 0.
        // That closes the ring, as a GeoJSON polygon requires. When the style lacks the accuracy
        // source, the update is skipped.
        val newPolygon = Polygon.fromLngLats(listOf(circlePoints))

        mapboxMap?.getStyle {
            (it.getSourceAs<GeoJsonSource>("accuracy_circle_source_layer")
                ?: return@getStyle).setGeoJson(newPolygon)
        }
    }

    private fun showErrorView(show: Boolean) {
        binding.errorView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun createListeners() {
        binding.playButton.setOnClickListener {
            runRadar()
        }
        initErrorViewListeners()
    }

    private fun setLoadingVisibility(loadingStatus: Boolean) {
        if (loadingStatus) {
            binding.wrapperLoading.visibility = View.VISIBLE
        } else {
            binding.wrapperLoading.visibility = View.GONE
        }
    }

    /**
     * clearTileOverlay runs before frames is replaced, because it finds the layers to remove
     * through the current frames field.
     */
    internal fun initRadar(
        radarState: RadarState
    ) {

        viewModel.reportGA4ScreenView(activeRadarType)

        clearTileOverlay(activeRadarType.layers)

        frames = radarState.frames

        createTileOverlay()
        updateTileOverlay()

        // Example: in NOW mode with 9 frames, index 4 is the now frame. In H48 mode the first
        // frame is.
        nowProgressMarker = when (radarState.radarMode) {
            RadarMode.H48 -> 0
            RadarMode.NOW -> 4
        }

        // getOrNull returns null when there are fewer than nowProgressMarker + 1 frames, and
        // formatPlaybackDatetime turns that into an empty label.
        val nowFrame = frames.getOrNull(nowProgressMarker)

        val currentDate =
            formatPlaybackDatetime(nowFrame?.timestamp)


        binding.textViewSeekBar.text = currentDate

        binding.playTime.text = when (radarState.radarMode) {
            RadarMode.H48 -> getString(R.string.radar_mode_48h, currentDate)
            RadarMode.NOW -> getString(R.string.radar_mode_now, currentDate)
        }
        // Runs after the text is set, because it measures the text in its new layout.
        binding.playTime.dropWordIfNeeded()

        updateUiFromNewRadarMode(radarState.radarMode)

        if (frames.isNotEmpty()) {
            // The "now" index is limited to the last frame when fewer frames are delivered.
            val nowIndex = nowProgressMarker.coerceAtMost(frames.size - 1)
            currentTile = frames[nowIndex]
            // max = size − 1 keeps every progress value a valid index into frames for
            // onProgressChanged.
            binding.radarSeekBar.max = frames.size - 1
            binding.radarSeekBar.progress = nowIndex
            binding.radarSeekBar.setFrames(frames)


            // The start label is today plus the first frame's time, and the end label is the last
            // frame's short weekday and time.
            val zoneFormatted = formatRangeDateTime(
                frames.first().timestamp, frames.last().timestamp
            )

            binding.textViewSeekBarStart.text = zoneFormatted.first
            binding.textViewSeekBarEnd.text = zoneFormatted.second
        }
    }

    /**
     * If the text is ellipsized on its first line, drops its first word.
     */
    private fun TextView.dropWordIfNeeded() {
        val original = text.toString()
        // INVISIBLE keeps the view in layout, so a layout pass still produces the Layout object
        // the posted block reads.
        this.visibility = View.INVISIBLE

        this.post {
            val layout = this.layout
            val isEllipsized = layout?.getEllipsisCount(0)?.let { it > 0 } ?: false

            val shortenedText = if (isEllipsized) {
                // Drops the text up to the first space: "Now at 14:00" becomes "at 14:00", and
                // text with no space becomes empty. Only one word is dropped, even if the shorter
                // text is still ellipsized.
                val firstSpace = original.indexOfFirst { c -> c == ' ' }
                if (firstSpace >= 0) {
                    original.substring(firstSpace).trim()
                } else {
                    ""
                }
            } else original
            text = shortenedText
            this.visibility = View.VISIBLE
        }
    }

    internal fun updateDebugLegendVisibility(legendVisible: Boolean) {
        binding.debugLegend.isVisible = legendVisible
    }

    /**
     * Toggles between play and pause, and does nothing while no frames are loaded.
     */
    private fun runRadar() {
        if (frames.isNotEmpty()) {
            if (!isAnimationRunning) {
                viewModel.reportStartRadarAnimation(activeRadarType)
                viewModel.reportRainRadarControls("tap_play_button")
                resumeRadarAnimation()
            } else {
                viewModel.reportPauseRadarAnimation(activeRadarType)
                viewModel.reportRainRadarControls("tap_pause_button")
                pauseRadarAnimation()
            }
        }
    }

    /**
     * The flag makes pause and resume idempotent, and the button icon shows the action the next
     * tap will take.
     */
    private fun pauseRadarAnimation() {
        if (isAnimationRunning) {
            isAnimationRunning = false
            handler.removeCallbacks(animateRadar)
            binding.playButton.setImageResource(R.drawable.ic_radar_playback_play)
        }
    }

    private fun resumeRadarAnimation() {
        if (!isAnimationRunning) {
            isAnimationRunning = true
            handler.post(animateRadar)
            binding.playButton.setImageResource(R.drawable.ic_radar_playback_btn)
        }
    }

    /**
     * For every layer type of the active radar and every frame, this adds a raster source and a
     * layer that share the frame's layerId. The !! throws if a frame lacks an entry for one of
     * those types. Sources and layers that already exist are kept as they are, so their opacity is
     * reset only by updateTileOverlay.
     */
    private fun createTileOverlay() {
        val map = mapboxMap ?: return

        map.getStyle {
            activeRadarType.layers.forEach { type ->
                frames.forEachIndexed { index, tile ->
                    val radarLayer = tile.byRadarLayerType[type]!!
                    // add the source, if it isn't there already
                    val tileSet = TileSet("", radarLayer.url).apply {
                        this.maxZoom = 8f
                    }
                    val source = RasterSource(radarLayer.layerId, tileSet)
                    val layer = RasterLayer(radarLayer.layerId, radarLayer.layerId).apply {
                        this.setMinZoom(0f)
                        this.setMaxZoom(MAPS_MAX_ZOOM)
                    }
                    // Only the frame at nowProgressMarker starts visible: CLOUD at 0.8, LIGHTNING
                    // at 0.9, other types at 1.0. Every other frame starts at 0.
                    when (index) {
                        nowProgressMarker ->
                            if (type == RadarLayerType.CLOUD) {
                                layer.setProperties(
                                    PropertyFactory.rasterOpacity(
                                        0.8f
                                    )
                                )
                            } else if (type == RadarLayerType.LIGHTNING) {
                                layer.setProperties(
                                    PropertyFactory.rasterOpacity(
                                        0.9f
                                    )
                                )
                            } else {
                                layer.setProperties(
                                    PropertyFactory.rasterOpacity(
                                        1.0f
                                    )
                                )
                            }
                        else -> layer.setProperties(PropertyFactory.rasterOpacity(0.0f))
                    }
                    if (it.getSource(radarLayer.layerId) == null) {
                        it.addSource(source)
                    }
                    // add the layer now, if it isn't there already
                    if (it.getLayer(radarLayer.layerId) == null) {
                        // Inserted at position 12 of the style's layer list, so style layers above
                        // that position draw over the radar.
                        it.addLayerAt(layer, 12)
                    }
                }
            }
        }
    }

    /**
     * Each layer is removed before its source, because Mapbox does not remove a source a layer
     * still uses. Callers must pass the old type's layers while frames still holds the frames
     * those layers were built from.
     */
    private fun clearTileOverlay(oldActiveLayers: List<RadarLayerType>) {
        mapboxMap?.getStyle {
            oldActiveLayers.forEach { type ->
                frames.forEach { tile ->
                    it.removeLayer(tile.byRadarLayerType[type]!!.layerId)
                    it.removeSource(tile.byRadarLayerType[type]!!.layerId)
                }
            }
        }
    }

    /**
     * A frame is visible when its timestamp equals currentTile's. Only CLOUD is dimmed here (0.8),
     * and every other type, LIGHTNING included, gets 1. The title is refreshed too, so it follows
     * name and type changes.
     */
    private fun updateTileOverlay() {
        val map = mapboxMap ?: return

        map.getStyle {
            activeRadarType.layers.forEach { type ->
                frames.forEach { frame ->
                    val opacity = if (frame.timestamp == currentTile?.timestamp)
                        if (type == RadarLayerType.CLOUD) 0.8f else 1f
                    else 0f

                    val layer = it.getLayer(frame.byRadarLayerType[type]!!.layerId)
                    layer?.setProperties(PropertyFactory.rasterOpacity(opacity))
                }
            }
        }
        binding.playTitleLocation.text = getPlayButtonTitleText()
    }

    /**
     * Touching the seek bar stops playback, so a manual drag is not overridden by the next
     * animation step.
     */
    internal fun onStartTrackingTouch(sb: SeekBar) {
        viewModel.reportRainRadarProgress()
        pauseRadarAnimation()
        // Nothing is selected while frames is empty, because progress 0 has no frame.
        if (frames.isNotEmpty()) currentTile = frames[sb.progress]
    }

    internal fun onProgressChanged(progress: Int) {
        if (frames.isNotEmpty()) {
            // progress is used directly as an index, which relies on max being frames.size − 1 as
            // set in initRadar.
            currentTile = frames[progress]
            binding.textViewSeekBar.text = formatPlaybackDatetime(currentTile?.timestamp)
            binding.textViewSeekBarCurrent.text = formatShortWeekDay(currentTile?.timestamp)
            // The weekday label follows the seek bar thumb horizontally.
            binding.textViewSeekBarCurrent.translationX = binding.radarSeekBar.thumbOffset.toFloat()

            // The overlay update is posted, so it runs after the current callback returns. Fast
            // drags queue one update per progress change.
            handler.post {
                updateTileOverlay()
            }
        }
    }

    /**
     * H48 shows the start, end and moving labels. NOW shows only the single time label above the
     * bar.
     */
    private fun updateUiFromNewRadarMode(radarMode: RadarMode) {
        with(binding) {
            textViewSeekBarStart.isVisible = radarMode == RadarMode.H48
            textViewSeekBarEnd.isVisible = radarMode == RadarMode.H48
            textViewSeekBarCurrent.isVisible = radarMode == RadarMode.H48
            textViewSeekBar.isVisible = radarMode == RadarMode.NOW
            radarSeekBar.setRadarMode(radarMode)
        }
    }

    private fun setButtonListeners() {
        // Tab 0 selects NOW and any other tab selects H48. The new frames arrive later through
        // initRadar.
        binding.toggle.setTabs(resources.getStringArray(R.array.radar_toggle_tabs).toList()) { index, _ ->
            val radarMode = if (index == 0) RadarMode.NOW else RadarMode.H48
            viewModel.reportRadarToggleClick(radarMode, activeRadarType)
            viewModel.reinitRadarFrames(radarMode)
            pauseRadarAnimation()
        }

        binding.radarsContainer.radarToggle.setOnClickListener {
            toggleMapButtonVisibility()
        }

        binding.radarsContainer.rainRadarButton.setOnClickListener {
            radarButtonClicked(RadarType.RAIN)
            binding.radarsContainer.radarsBar.isVisible = false
        }

        binding.radarsContainer.windRadarButton.setOnClickListener {
            radarButtonClicked(RadarType.WIND)
            binding.radarsContainer.radarsBar.isVisible = false
        }
        binding.radarsContainer.sunRadarButton.setOnClickListener {
            radarButtonClicked(RadarType.SUN)
            binding.radarsContainer.radarsBar.isVisible = false
        }

        binding.radarsContainer.warningRadarButton.setOnClickListener {
            radarButtonClicked(RadarType.WARNING)
            binding.radarsContainer.radarsBar.isVisible = false
        }

        // The start button reveals the playback bar, jumps to the now frame and sets firstStart so
        // that frame is held for one delay. runRadar toggles, so if playback is already running
        // this pauses it.
        binding.startBtn.setOnClickListener {
            animIn(binding.playbackBar) {
                binding.playbackBar.isVisible = true
            }

            animOut(binding.startCard)

            binding.radarSeekBar.progress = nowProgressMarker
            firstStart = true
            runRadar()
        }
    }

    /**
     * The old type's layers are removed while activeRadarType still names it. The assignment then
     * updates the button icon, and updateRadarOverlay builds the new type's layers.
     */
    private fun radarButtonClicked(clickedType: RadarType) {
        viewModel.reportRadarTypeChanged(clickedType)

        clearTileOverlay(activeRadarType.layers)
        activeRadarType = clickedType
        updateRadarOverlay(clickedType)
    }

    private fun toggleMapButtonVisibility() {
        binding.radarsContainer.radarsBar.isVisible = !binding.radarsContainer.radarsBar.isVisible
    }

    /**
     * Location updates and playback stop while the screen is not resumed, and the saved camera
     * position is dropped.
     */
    override fun onPause() {
        viewModel.pauseObserveCurrentLocation()
        pauseRadarAnimation()
        super.onPause()
        binding.mapView.onPause()
        savedCameraPosition = null
    }

    /**
     * Removing animateRadar stops it from touching binding after the view is gone. Clearing
     * mapboxMap lets initialiseMap run again for a new view.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(animateRadar)
        binding.mapView.onDestroy()
        mapboxMap = null
        currentLocationSymbol = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    /**
     * The banner is set up on every resume, so a change to the ad-free state takes effect when the
     * screen returns.
     */
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        initLegendAndBanner()
        viewModel.resumeObserveCurrentLocation()
    }

    private fun initLegendAndBanner() {
        if (appAdFreeUtil.isAppAdFree()) {
            // INVISIBLE keeps the banner's space, so the layout below does not shift.
            binding.radarTopBanner.visibility = View.INVISIBLE
        } else {
            emsAdUtil.createEmsAdViewForContainer(context, 1, binding.radarTopBanner, "karte")
        }
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    /**
     * Converts to the device time zone before formatting, and returns an empty string for null.
     */
    private fun formatPlaybackDatetime(time: ZonedDateTime?): String {
        return time?.withZoneSameInstant(ZoneId.systemDefault())
            ?.format(FORMAT_TIME) ?: ""
    }

    /**
     * Returns two empty strings if either end is null.
     */
    private fun formatRangeDateTime(start: ZonedDateTime?, end: ZonedDateTime?): Pair<String, String> {
        return if (start == null || end == null) {
            Pair("", "")
        } else {
            val startDate = "${getString(R.string.today)} ${start.withZoneSameInstant(ZoneId.systemDefault()).format(FORMAT_TIME)}"
            val endDate = formatShortWeekDay(end)

            Pair(startDate, endDate)
        }
    }

    private fun formatShortWeekDay(time: ZonedDateTime?): String {
        return if (time == null) {
            ""
        } else {
            // The weekday uses German short names with the last character dropped, for example
            // "Mo." becomes "Mo". The result ends with a space.
            val day = time.withZoneSameInstant(ZoneId.systemDefault()).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.GERMANY).dropLast(1)
            val time = time.withZoneSameInstant(ZoneId.systemDefault()).format(FORMAT_TIME)
            "$day $time "
        }
    }

    /**
     * The playback bar, start card and mode toggle are shown or hidden together, following whether
     * the radar type can play.
     */
    private fun playbackBarVisibility(isVisible: Boolean) = with(binding) {
        playbackBar.isVisible = isVisible
        startCard.isVisible = isVisible
        toggle.isVisible = isVisible
    }

}
