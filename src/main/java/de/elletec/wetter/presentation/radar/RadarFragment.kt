/*
 * Shows a weather radar map in which a MapLibre map view carries radar tile overlays and symbols,
 * and a seek bar steps through the radar frames over time. Data comes from RadarViewModel's
 * viewState. Three collectors, active while RESUMED, each watch one slice of it: radarState,
 * radarMapMarker or radarLocations. The first successful location result creates the map
 * asynchronously, and later results only move the camera and refresh symbols. mapboxMap,
 * symbolManager, currentRadarFrame, savedCameraPosition and the two symbol maps are shared across
 * these paths. A main-thread Runnable drives playback, and onPause and onDestroyView stop it and
 * hand the lifecycle on to the map view.
 */
package de.elletec.wetter.presentation.radar

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.roundToString
import de.elletec.wetter.core.util.formatAsWeekdayWithTime
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.getHoursMinutesFormat
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.databinding.FragmentRadarBinding
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.HomeActivityViewModel
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.ads.adHelper
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.error.dataOrNull
import de.elletec.wetter.presentation.radar.model.RadarFrame
import de.elletec.wetter.presentation.radar.model.RadarLocation
import de.elletec.wetter.presentation.radar.model.RadarLocations
import de.elletec.wetter.presentation.radar.model.RadarMapMarker
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarState
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.getCurrentLocation
import de.elletec.wetter.presentation.radar.model.getFocusedLocation
import de.elletec.wetter.presentation.radar.model.getFocusedLocationName
import de.elletec.wetter.presentation.radar.model.getRadarLocationMarker
import de.elletec.wetter.presentation.radar.model.getWeatherMapMarkerForTime
import de.elletec.wetter.presentation.radar.model.hasMultiplePlayModes
import de.elletec.wetter.presentation.radar.model.isHourly
import de.elletec.wetter.presentation.radar.model.isPlayable
import de.elletec.wetter.presentation.radar.view.animateY
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.shared.views.StyleBuilder
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.util.extensions.animIn
import de.elletec.wetter.presentation.util.extensions.animOut
import de.elletec.wetter.presentation.util.extensions.clearTileOverlay
import de.elletec.wetter.presentation.util.extensions.createTileOverlay
import de.elletec.wetter.presentation.util.extensions.doOnApplyWindowInsets
import de.elletec.wetter.presentation.util.extensions.launchWithLifecycle
import de.elletec.wetter.presentation.util.extensions.setRadarSettings
import de.elletec.wetter.presentation.util.extensions.updateTileOverlay
import de.elletec.wetter.util.extensions.offsetBy
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.gestures.StandardScaleGestureDetector
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.plugins.annotation.Symbol
import org.maplibre.android.plugins.annotation.SymbolManager
import org.maplibre.android.plugins.annotation.SymbolOptions
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Point
import org.maplibre.geojson.Polygon
import timber.log.Timber

/**
 * Injected fields are set only in onCreate, through the HomeActivity component. Reading them
 * earlier, or under another host activity, throws the lateinit access exception.
 */
@Suppress("TooManyFunctions", "LargeClass")
class RadarFragment : Fragment() {

    /**
     * The viewModels delegate reads this factory when viewModel is first accessed, so injection
     * must already have happened by then.
     */
    @Inject lateinit var viewModelFactory: RadarViewModel.Factory

    @Inject lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject lateinit var preferencesDataSource: PreferencesDataSource

    @Inject lateinit var featureFlagUtils: FeatureFlagUtils

    @Inject lateinit var adFreeUtils: AdFreeUtils

    private val safeArgs: RadarFragmentArgs by navArgs()

    internal val adHelper: AdHelper by adHelper()
    /**
     * Runs on the main looper, so the playback runnable and the deferred overlay updates in
     * onProgressChanged run on the UI thread in posting order.
     */
    private val handler = Handler(Looper.getMainLooper())

    internal val binding: FragmentRadarBinding by viewBinding(FragmentRadarBinding::bind)

    internal val viewModel: RadarViewModel by viewModels { viewModelFactory }
    private val homeActivityViewModel by activityViewModels<HomeActivityViewModel> { homeViewModelFactory }

    /**
     * Stays null until the getMapAsync callback fires and is reset in onDestroyView.
     * updateLocations uses this null check to choose between initialiseMap and updateMap.
     */
    private var mapboxMap: MapLibreMap? = null
    private var symbolManager: SymbolManager? = null
    /**
     * Written on every camera move and at the end of each pinch-zoom, and cleared in onPause.
     * After a resume, the camera therefore re-centres on the focused location at zoom 8 instead of
     * restoring the last view.
     */
    private var savedCameraPosition: CameraPosition? = null

    /**
     * The frame the seek bar currently points at. updateTileOverlay reads it, and so do the marker
     * bitmap builders, which fall back to the current time when it is null.
     */
    private var currentRadarFrame: RadarFrame? = null
    private var isAnimationRunning: Boolean = false
    /**
     * When true, the next run of animateSeekBar does not advance the seek bar, so playback first
     * holds the current frame for one full delay.
     */
    private var firstStart: Boolean = true

    /**
     * Each run moves progress forward by one and wraps from max back to 0; with max 48, progress
     * 48 becomes 0. Setting progress fires the seek bar listener and so onProgressChanged. When
     * there are no frames, it returns without posting itself again.
     */
    private val animateSeekBar: Runnable = object : Runnable {
        override fun run() {
            val currentRadarFrames = viewModel.viewState.value.radarState.radarFrames
            if (currentRadarFrames.isEmpty()) return
            binding.radarSeekBar.let {
                if (!firstStart) {
                    if (it.progress < it.max) {
                        it.progress += 1
                    } else {
                        it.progress = 0
                    }
                }
                // The delay is read from preferences on every tick, so a changed frame delay
                // applies from the next frame onward.
                handler.postDelayed(this, preferencesDataSource.radarFrameDelay.toLong())
                firstStart = false
            }
        }
    }

    /**
     * Lets the render-finished listener in updateRadarLocationsAfterRenderingFinished act only
     * once per view. onDestroyView sets it back to true.
     */
    private var firstRendering = true
    /**
     * Map marker symbols are keyed by geoHash, which is the same key used for their style image
     * (with MAP_MARKER_PREFIX). Location symbols below are keyed by LocationKey dbValue.
     */
    private val radarMapMarkerSymbols: MutableMap<String, Symbol> = mutableMapOf()
    private val locationMarkerSymbols: MutableMap<String, Symbol> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_radar, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before super.onCreate returns control to the delegates that read
        // the factories.
        if (activity != null) {
            (activity as? HomeActivity)?.activityComponent()?.inject(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? HomeActivity)?.setIsSplashScreenShown(false)
        // Puts a radar type into the view model before the state collectors are started in
        // observeState.
        setInitialRadarType()
        initRadarLayerSelectionUi()
        initDebugRainLegend()
        initFeedbackView()
        setButtonListeners()
        updateAllInsets()
        initShortcutDialog()

        observeState()

        // The location arguments may come from a plain navigation or from a widget. The result
        // arrives through the radarLocations collector.
        viewModel.initializeLocations(safeArgs.locationId, safeArgs.widgetLocationDbValue)

        if (!adFreeUtils.isAppAdFree()) {
            // Navigated from widget means widget clicked -> interstitial with override
            val override = homeActivityViewModel.widgetClickAction != null

            // An interstitial is requested only when the app is not ad-free.
            adHelper.showInterstitial(
                AdHelperImpl.AdUnitType.ADUNIT_RADAR, override
            )
        }

        // The map view must receive onCreate before the onStart, onResume and similar calls
        // forwarded below.
        binding.mapView.onCreate(savedInstanceState)
    }

    /**
     * Each collector maps out one slice and drops repeats, so only a change to that slice triggers
     * its handler, and collectLatest cancels a handler that is still running when a newer value
     * arrives. Handlers read the other slices from the current value rather than combining flows.
     */
    private fun observeState() {
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.viewState
                .map { it.radarState }
                .distinctUntilChanged()
                .collectLatest { radarState ->
                    updateRadarUIState(radarState, viewModel.viewState.value.radarLocations.dataOrNull())
                }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.viewState
                .map { it.radarMapMarker }
                .distinctUntilChanged()
                .collectLatest { radarMapMarker ->
                    radarMapMarker.dataOrNull()?.let {
                        // Only Success data places markers. Loading and error values leave the
                        // existing marker symbols unchanged.
                        placeNewMapMarker(viewModel.viewState.value.radarState, it)
                    }
                }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            viewModel.viewState
                .map { it.radarLocations }
                .distinctUntilChanged()
                .collectLatest { radarLocations ->
                    updateLocations(viewModel.viewState.value.radarState, radarLocations)
                }
        }
        launchWithLifecycle(Lifecycle.State.RESUMED) {
            adFreeUtils.appAdFreeFlow
                .collectLatest {
                    // Rebuilds the feedback button whenever the ad-free status changes.
                    initFeedbackView()
                }
        }
    }

    /**
     * Turns a location UiState into map work or into the error overlay.
     */
    internal fun updateLocations(
        radarState: RadarState,
        radarLocations: UiState<RadarLocations>
    ) {
        when (radarLocations) {
            is UiState.Success -> {
                binding.errorView.visibility = View.GONE
                // A null map means the map has not been created yet. Because getMapAsync is
                // asynchronous, this stays true until its callback runs.
                if (mapboxMap == null) {
                    // Initialise map on first start
                    viewModel.reportScreenView()
                    initialiseMap(radarState, radarLocations.data)
                } else {
                    // Update map on subsequent calls
                    updateMap(radarState, radarLocations.data)
                }
                // The current location gets extra handling on top of the general update: its
                // symbol is moved, the title may change, and the accuracy circle is redrawn.
                val currentLocation = radarLocations.data.getCurrentLocation()
                if (currentLocation != null) {
                    updateCurrentLocation(radarState, currentLocation)
                }
            }

            is UiState.Error -> {
                // Error shows the message together with the retry button and hides the retry
                // spinner.
                binding.errorView.visibility = View.VISIBLE
                binding.errorText.text = radarLocations.errorMessage
                binding.retryButton.visibility = View.VISIBLE
                binding.errorRetryLoadingIndicator.visibility = View.GONE
            }

            is UiState.Loading -> {
                // Loading does not touch errorView, so during a retry the error overlay stays
                // visible and shows the spinner instead of the button.
                binding.retryButton.visibility = View.GONE
                binding.errorRetryLoadingIndicator.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Everything that needs the map runs inside getMapAsync, and everything that needs the style
     * runs inside the setStyle callback. The SymbolManager, camera, overlay and markers are
     * created only once the style has loaded.
     */
    private fun initialiseMap(
        radarState: RadarState,
        radarLocations: RadarLocations
    ) {
        updateRadarTitle(radarState.radarType, radarLocations)

        // Covers a map that fails to load. It shows the generic radar error text instead of a
        // message from the view model.
        binding.mapView.addOnDidFailLoadingMapListener {
            binding.errorView.visibility = View.VISIBLE
            binding.errorText.text = getString(R.string.radar_text_error_message)
        }

        binding.mapView.getMapAsync { mapboxMap ->
            this.mapboxMap = mapboxMap

            setUpSeekBarListener()
            setUpScapeListener(mapboxMap)
            mapboxMap.addOnCameraMoveListener {
                savedCameraPosition = mapboxMap.cameraPosition
            }

            // Passes true as the second argument here. updateRadarUIState later passes whether the
            // type is WEATHER.
            mapboxMap.setStyle(StyleBuilder.getStyleBuilder(requireContext(), true)) { style ->
                symbolManager = SymbolManager(binding.mapView, mapboxMap, style).apply {
                    iconAllowOverlap = true
                    iconIgnorePlacement = true
                }

                mapboxMap.setRadarSettings()

                // Uses the saved camera if there is one. Otherwise it targets the focused location
                // at zoom 8, and the target is null when no location is focused.
                val cameraPosition = savedCameraPosition ?: CameraPosition.Builder()
                    .target(radarLocations.getFocusedLocation()?.latLng)
                    .zoom(8.0)
                    .build()

                mapboxMap.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        cameraPosition
                    )
                )

                createTileOverlay(radarState)

                // Markers are delayed until the first full render because generateRadarMapMarker
                // queries rendered city and town features, which do not exist before then.
                updateRadarLocationsAfterRenderingFinished(
                    radarState,
                    radarLocations.radarLocations,
                )

                // set the generateRadarMapMarker lambda as camera bounds idle listener
                mapboxMap.addOnCameraIdleListener {
                    // Reads the view state at the moment the camera becomes idle, not the values
                    // captured at init. It falls back to the captured locations when the current
                    // ones are not Success.
                    val currentState = viewModel.viewState.value
                    initialiseMapLambda(
                        currentState.radarState,
                        currentState.radarLocations.dataOrNull() ?: radarLocations
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the weather or wind markers after each camera idle for the features now on screen.
     * It does nothing for types that have no map markers.
     */
    private fun initialiseMapLambda(radarState: RadarState, radarLocations: RadarLocations) {
        if (radarState.radarType.showMapMarker) {
            generateRadarMapMarker(radarLocations.radarLocations)
        }
    }

    private fun updateMap(radarState: RadarState, radarLocations: RadarLocations) {
        updateRadarTitle(radarState.radarType, radarLocations)
        // The getStyle callback waits for the style to be loaded, so the camera move and the
        // symbol changes never run against a style that is still loading.
        mapboxMap?.getStyle {
            mapboxMap?.let {
                val cameraPosition = savedCameraPosition ?: CameraPosition.Builder()
                    .target(radarLocations.getFocusedLocation()?.latLng)
                    .zoom(8.0)
                    .build()
                it.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        cameraPosition
                    )
                )
            }
            updateRadarLocations(radarState, radarLocations.radarLocations)
        }
    }

    /**
     * Touching the thumb pauses playback and records the frame under it. Every change of progress,
     * whether from the user or from the animation, goes through onProgressChanged.
     */
    private fun setUpSeekBarListener() {
        binding.radarSeekBar.setOnSeekBarChangeListener(
            onProgressChanged = { _, progress, _ ->
                onProgressChanged(progress)
            },
            onStartTrackingTouch = { seekBar ->
                pauseSeekBarAnimation()
                val currentRadarFrames = viewModel.viewState.value.radarState.radarFrames
                currentRadarFrames.getOrNull(seekBar?.progress ?: 0)?.let { currentRadarFrame = it }
            },
            onClickListener = {
                viewModel.reportRadarSliderClick()
            },
            onDragStopListener = {
                viewModel.reportRadarSliderDragged()
            }
        )
    }

    /**
     * Only the end of a pinch is recorded here. Other camera moves are recorded by the move
     * listener in initialiseMap.
     */
    private fun setUpScapeListener(mapboxMap: MapLibreMap) {
        mapboxMap.addOnScaleListener(object : MapLibreMap.OnScaleListener {
            override fun onScaleBegin(detector: StandardScaleGestureDetector) = Unit

            override fun onScale(detector: StandardScaleGestureDetector) = Unit

            override fun onScaleEnd(detector: StandardScaleGestureDetector) {
                savedCameraPosition = mapboxMap.cameraPosition
            }
        })
    }

    /*
     * Updates the radar locations once, after the map has been fully rendered for the first time.
     */
    private fun updateRadarLocationsAfterRenderingFinished(
        radarState: RadarState,
        radarLocations: List<RadarLocation>
    ) {
        // The listener stays registered for the whole life of the map, and the firstRendering flag
        // limits it to a single update. It uses the radarState and locations captured when it was
        // registered.
        binding.mapView.addOnDidFinishRenderingMapListener { isFullyRendered ->
            if (isFullyRendered && firstRendering) {
                updateRadarLocations(radarState, radarLocations)
                firstRendering = false
            }
        }
    }

    /**
     * Location markers and map markers are never shown together. The radar type's showMapMarker
     * flag decides which set is kept.
     */
    private fun updateRadarLocations(radarState: RadarState, radarLocations: List<RadarLocation>) {
        // If the radar type shows map markers, they have the priority
        if (radarState.radarType.showMapMarker) {
            // Remove the location marker symbols while map markers are shown
            if (locationMarkerSymbols.values.isNotEmpty()) {
                // Clearing the map is what allows setLocationsMarkers to rebuild the location
                // symbols after a later switch back.
                symbolManager?.delete(locationMarkerSymbols.values.toList())
                locationMarkerSymbols.clear()
            }

            generateRadarMapMarker(radarLocations)
        } else {
            // Reset existing map markers
            viewModel.clearMapMarker()
            setLocationsMarkers(radarLocations)
        }
    }

    private fun setLocationsMarkers(allRadarLocations: List<RadarLocation>) {
        // Location markers are built only once. The set is rebuilt only after
        // locationMarkerSymbols has been emptied by switching to a radar type that shows map
        // markers or by destroying the view.
        if (locationMarkerSymbols.isNotEmpty()) return

        // Each location type maps to a named icon image that must already be present in the map
        // style.
        allRadarLocations.forEach { location ->
            val iconImage = when (location.type) {
                is LocationType.Fixed.Favorite -> "saved_location"
                is LocationType.Fixed.Home -> "home_location"
                is LocationType.Fixed.Work -> "work_location"
                is LocationType.Current -> "current_location"
            }

            val symbolOptions = SymbolOptions()
                .withLatLng(location.latLng)
                .withIconImage(iconImage)

            if (location.type == LocationType.Fixed.Favorite) {
                // Favourite icons are moved up by 15 units so that the icon sits above the
                // coordinate.
                symbolOptions.withIconOffset(arrayOf(0f, -15f))
            }

            symbolManager?.create(symbolOptions)?.let {
                // The key matches the LocationKey.Special.Current lookup in updateCurrentLocation,
                // so the current location symbol can be found and moved later.
                locationMarkerSymbols[LocationKey.fromType(location.type, location.geoHash).dbValue] = it
            }
        }
    }

    private fun updateCurrentLocation(radarState: RadarState, radarLocation: RadarLocation) {
        val latLng = radarLocation.latLng

        // Moves the existing symbol in place. This does nothing while map markers are shown,
        // because no location symbols exist then.
        locationMarkerSymbols[LocationKey.Special.Current.dbValue]?.run {
            this.latLng = latLng
            symbolManager?.update(this)
        }

        if (radarLocation.isFocused) {
            // Wraps the single focused location so that updateRadarTitle can read its name.
            val locations = RadarLocations(listOf(radarLocation))
            updateRadarTitle(radarState.radarType, locations)
        }

        // The circle is redrawn only when an accuracy value is present. Otherwise the previous
        // polygon stays in the source.
        radarLocation.accuracy?.let {
            updateCurrentLocationAccuracyMarker(it.toFloat(), latLng)
        }
    }

    private fun updateCurrentLocationAccuracyMarker(accuracyMeters: Float, newLatLng: LatLng) {
        // The range 0..64 yields 65 points, with angle steps of 2π/64 ≈ 0.098 rad. The last point,
        // at 2π, falls on the same place as the first, which closes the polygon ring.
        val circleLatLngs = (0..CIRCLE_POLYGON_STEPS).map {
            // 360 degrees to radians / number of steps as we want to cover 360 degrees
            val step = (Math.PI * 2) / CIRCLE_POLYGON_STEPS
            newLatLng.offsetBy(accuracyMeters, it * step)
        }.map { Point.fromLngLat(it.longitude, it.latitude) }

        val polygon = Polygon.fromLngLats(listOf(circleLatLngs))

        // Nothing is drawn unless the style contains a GeoJSON source with this id, because
        // getSourceAs then returns null.
        mapboxMap?.getStyle { style ->
            val circleSource = style.getSourceAs<GeoJsonSource>(ACCURACY_CIRCLE_SOURCE_LAYER_ID)
            circleSource?.setGeoJson(polygon)
        }
    }

    private fun generateRadarMapMarker(radarLocations: List<RadarLocation>) {
        mapboxMap?.run {
            val cameraPosition = this.cameraPosition

            // Collects the rendered features whose class is city or town inside the map view's
            // bounds. These features are the candidate places for markers.
            val featureList = queryRenderedFeatures(
                RectF(
                    binding.mapView.left.toFloat(),
                    binding.mapView.top.toFloat(),
                    binding.mapView.right.toFloat(),
                    binding.mapView.bottom.toFloat()
                ),
                Expression.any(
                    Expression.eq(Expression.get("class"), Expression.literal("city")),
                    Expression.eq(Expression.get("class"), Expression.literal("town"))
                )
            )

            // The view model builds markers from the locations, the features and the zoom. The
            // result comes back through the radarMapMarker flow to placeNewMapMarker.
            viewModel.generateMapMarker(radarLocations, featureList, cameraPosition.zoom)
        } ?: Timber.w("Could not generate radar map marker since the map was not initialised yet.")
    }

    /**
     * Deletes every previous marker symbol before creating new ones. For RAIN, WARNING and SUN,
     * the return at the first marker ends the lambda, so the old markers are removed and none are
     * added.
     */
    internal fun placeNewMapMarker(radarState: RadarState, radarMapMarkers: List<RadarMapMarker>) {
        mapboxMap?.getStyle { style ->
            symbolManager?.delete(radarMapMarkerSymbols.values.toList())
            radarMapMarkerSymbols.clear()
            radarMapMarkers.forEach { marker ->
                val bitMapForWeatherMapMarkers = when (radarState.radarType) {
                    RadarType.WEATHER -> getBitMapForWeatherMapMaker(marker)
                    RadarType.WIND -> getBitMapForWindMapMarker(marker)
                    RadarType.RAIN, RadarType.WARNING, RadarType.SUN -> return@getStyle
                }

                val geoKey = MAP_MARKER_PREFIX + marker.geoHash
                // Adding an image under an existing key replaces it, so a marker that reappears
                // reuses its key.
                style.addImage(geoKey, bitMapForWeatherMapMarkers)

                val iconOffset = if (marker.locationType != null) {
                    // Converts the bitmap width from pixels to density-independent units. A 240 px
                    // bitmap at 480 dpi gives 240 / (480/160) = 80, so the x offset is 20.
                    val iconWidth = bitMapForWeatherMapMarkers.width /
                        (
                            resources.displayMetrics.densityDpi
                                .toFloat() / DisplayMetrics.DENSITY_MEDIUM
                            )
                    // Favourite markers sit higher than the other location types, at -25 instead
                    // of -18.
                    val yIconOffset = if (marker.locationType == LocationType.Fixed.Favorite) {
                        -25f
                    } else {
                        -18f
                    }
                    floatArrayOf(iconWidth / 4f, yIconOffset)
                } else {
                    // Plain city and town markers are not shifted sideways.
                    floatArrayOf(0f, -25f)
                }

                val symbolsOptions = SymbolOptions()
                    .withLatLng(marker.latLng)
                    .withIconImage(geoKey)
                    .withIconSize(1f)
                    .withIconOffset(iconOffset.toTypedArray())
                    .withDraggable(false)

                symbolManager?.create(symbolsOptions)?.let { symbol ->
                    radarMapMarkerSymbols[marker.geoHash] = symbol
                }
            }
        }
    }

    /**
     * Replaces only the style images and the x offsets of symbols that already exist, so markers
     * follow the selected frame without being recreated. The y offset that placeNewMapMarker set
     * is kept.
     */
    private fun updateMapMarkerImages(radarState: RadarState, radarMapMarker: List<RadarMapMarker>) {
        mapboxMap?.getStyle { style ->
            radarMapMarker.forEach { marker ->
                val bitMapForWeatherMapMarkers = when (radarState.radarType) {
                    RadarType.WEATHER -> getBitMapForWeatherMapMaker(marker)
                    RadarType.WIND -> getBitMapForWindMapMarker(marker)
                    RadarType.RAIN, RadarType.WARNING, RadarType.SUN -> return@getStyle
                }
                // A marker without a symbol still gets its image added, but nothing on the map
                // shows it.
                style.addImage(MAP_MARKER_PREFIX + marker.geoHash, bitMapForWeatherMapMarkers)

                if (marker.locationType != null) {
                    val iconWidth = bitMapForWeatherMapMarkers.width /
                        (
                            resources.displayMetrics.densityDpi.toFloat() /
                                DisplayMetrics.DENSITY_MEDIUM
                            )

                    radarMapMarkerSymbols[marker.geoHash]?.let {
                        it.iconOffset = PointF(iconWidth / 4f, it.iconOffset.y)
                    }
                }
            }
            // Pushes the changed offsets to all marker symbols in a single call.
            symbolManager?.update(radarMapMarkerSymbols.values.toList())
        }
    }

    @SuppressWarnings("MagicNumber")
    private fun getBitMapForWeatherMapMaker(
        radarMapMarker: RadarMapMarker
    ): Bitmap {
        // Looks up the forecast for the selected frame's time, or for the current time before any
        // frame has been chosen.
        val weatherMapMarked = radarMapMarker.getWeatherMapMarkerForTime(
            currentRadarFrame?.timestamp ?: ZonedDateTime.now()
        )

        // Inflating with no parent means the root's layout params are ignored. Its size then comes
        // only from the unspecified measure in createBitmapFromView.
        val markerView = LayoutInflater.from(context).inflate(
            if (radarMapMarker.locationType != null) {
                R.layout.radar_map_marker_selected
            } else {
                R.layout.radar_map_marker
            },
            null
        )

        markerView.findViewById<TextView>(R.id.map_marker_text).text =
            weatherMapMarked?.temperature?.roundToString()?.plus("°C") ?: ""

        markerView.findViewById<AppCompatImageView>(R.id.map_marker_icon).apply {
            setImageResource(
                with(MappingUtils) {
                    requireContext().getDrawableResource(
                        MappingUtils.iconMapping(
                            weatherMapMarked?.weatherIcon ?: ""
                        ).img
                    )
                }
            )
        }

        updateLocationMapMarker(markerView, radarMapMarker.locationType)

        return createBitmapFromView(markerView)
    }

    @SuppressWarnings("MagicNumber")
    private fun getBitMapForWindMapMarker(
        radarMapMarker: RadarMapMarker
    ): Bitmap {
        val weatherMapMarked = radarMapMarker.getWeatherMapMarkerForTime(
            currentRadarFrame?.timestamp ?: ZonedDateTime.now()
        )

        val markerView = LayoutInflater.from(context).inflate(
            if (radarMapMarker.locationType != null) {
                R.layout.radar_wind_map_marker_selected
            } else {
                R.layout.radar_wind_map_marker
            },
            null
        )

        markerView.findViewById<TextView>(R.id.map_marker_text).text =
            weatherMapMarked?.let {
                // Shows the rounded wind gusts using the velocity unit string.
                context?.getString(R.string.global_metric_unit_velocity, it.windGusts.roundToString())
            } ?: ""

        markerView.findViewById<AppCompatImageView>(R.id.map_marker_icon).apply {
            // The icon is rotated by 180° relative to the wind direction value
            rotation = (weatherMapMarked?.windDirection?.toFloat() ?: 0f) + 180f
        }

        updateLocationMapMarker(markerView, radarMapMarker.locationType)

        return createBitmapFromView(markerView)
    }

    private fun updateLocationMapMarker(view: View, locationType: LocationType?) {
        // Layouts that lack the location icon view are skipped. A null type, a type with no marker
        // resource, or Favorite hides the icon.
        view.findViewById<AppCompatImageView>(R.id.map_location_icon)?.let { imageView ->
            val markerResId = locationType?.getRadarLocationMarker()
            if (markerResId != null && locationType != LocationType.Fixed.Favorite) {
                imageView.setImageResource(markerResId)
            } else {
                // No location icon for this location type, so hide it
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * Renders an unattached view into an ARGB bitmap at its natural size. A measured width or
     * height of 0 makes Bitmap.createBitmap throw.
     */
    private fun createBitmapFromView(view: View): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Tries the argument first as a deep-link name and then as an enum constant name. An empty
     * argument, or one with no such constant (where valueOf throws), falls back to the default
     * type.
     */
    private fun setInitialRadarType() {
        val initialRadarType = safeArgs.radarType
        if (initialRadarType != null) {
            try {
                val radarType = RadarType.fromDeepLinkName(initialRadarType)
                if (radarType != null) {
                    viewModel.updateRadarType(radarType)
                } else {
                    if (initialRadarType.isNotEmpty()) {
                        viewModel.updateRadarType(RadarType.valueOf(initialRadarType))
                    } else {
                        viewModel.updateRadarType()
                    }
                }
                // Reset the radar type argument
                arguments = safeArgs.copy(radarType = null).toBundle()
            } catch (e: Exception) {
                Timber.e(e, "Failed to open radar for type $initialRadarType.")
                viewModel.updateRadarType()
            }
        } else {
            viewModel.updateRadarType()
        }
    }

    internal fun updateRadarUIState(
        radarState: RadarState,
        radarLocations: RadarLocations?
    ) {
        // Chooses the style variant according to whether the new type is WEATHER.
        mapboxMap?.setStyle(
            StyleBuilder.getStyleBuilder(
                requireContext(),
                radarState.radarType == RadarType.WEATHER
            )
        )

        // Resets currentRadarFrame to the first frame before the overlays are built. For playable
        // types, updateSeekbarUi then moves it to the start frame.
        onProgressChanged(0)
        createTileOverlay(radarState)
        updateTileOverlay(radarState)

        updateRadarTitle(radarState.radarType, radarLocations)
        radarLocations?.let {
            updateRadarLocations(radarState, it.radarLocations)
        }

        // The playback bar consumes every touch, so taps on it never reach the map below.
        binding.playbackBar.setOnTouchListener { _, _ -> true }

        updateUiElementsVisibility(radarState.radarType)
        binding.gradientLegend.setLegend(radarState.radarType)

        if (radarState.radarType.isPlayable) {
            val hourlyPlayTypeSelected = radarState.radarPlayType.isHourly()

            // The start frame's time fills both the seek bar label and the mode text. Hourly mode
            // uses the 48h string and the other mode uses the now string.
            val playBarText = radarState.startFrame?.timestamp.formatDateTime(getHoursMinutesFormat())
            binding.seekBarText.text = playBarText
            binding.playTime.text = if (hourlyPlayTypeSelected) {
                getString(R.string.radar_text_mode_48h, playBarText)
            } else {
                getString(R.string.radar_text_mode_now, playBarText)
            }

            binding.playTime.dropWordIfNeeded()

            updateSeekbarUi(radarState, hourlyPlayTypeSelected)
        } else {
            // Non-playable types stop playback and rewind the seek bar, which leaves only a static
            // "today" label.
            pauseSeekBarAnimation()
            binding.radarSeekBar.progress = 0
            binding.seekBarText.text = getString(R.string.global_today)
        }
    }

    /**
     * The old overlay must be cleared with the old state's layers and frames before the type
     * changes. After the change, the state only knows the new type.
     */
    private fun radarButtonClicked(newToggledType: RadarType) {
        val oldRadarState = viewModel.viewState.value.radarState
        clearTileOverlay(oldRadarState)

        // updateRadarType returns the new state directly, so the analytics calls can use its play
        // type without waiting for the flow.
        val newRadarState = viewModel.updateRadarType(newToggledType)

        viewModel.reportScreenView(newToggledType, newRadarState.radarPlayType)
        viewModel.reportRadarTypeChanged(newToggledType, newRadarState.radarPlayType)

        binding.radarLayerButtons.radarLayers.visibility = View.GONE
    }

    private fun updateUiElementsVisibility(radarType: RadarType) {
        // show toggle, seekbar and start card if applicable to current radar type
        binding.playbackBar.visibility = if (radarType.isPlayable) View.VISIBLE else View.GONE
        binding.startCard.visibility = if (radarType.isPlayable) View.VISIBLE else View.GONE
        // The play-mode toggle is shown only for types that have more than one mode.
        binding.toggle.visibility = if (!radarType.hasMultiplePlayModes()) View.GONE else View.VISIBLE
    }

    /**
     * The view stays invisible until the posted block runs after layout, so the user never sees
     * the ellipsized text. For example, "Now 14:00" with the first line cut becomes "14:00".
     */
    private fun TextView.dropWordIfNeeded() {
        var text = this.text.toString()

        // If the first line is ellipsized, drop the first word of the text.
        this.visibility = View.INVISIBLE
        post {
            if ((layout?.getEllipsisCount(0) ?: 0) > 0) {
                // Drops only one word, even if the rest would still be cut off. Text that contains
                // no space becomes empty.
                text = text.dropWhile { it != ' ' }.trim()
            }
            this.text = text
            visibility = View.VISIBLE
        }
    }

    /**
     * Progress is used directly as an index into the frames, so it must stay within 0..lastIndex;
     * the seek bar max keeps it there.
     */
    private fun onProgressChanged(progress: Int) {
        val radarState = viewModel.viewState.value.radarState
        if (radarState.radarFrames.isEmpty()) return

        currentRadarFrame = radarState.radarFrames[progress]

        binding.seekBarText.text = currentRadarFrame?.timestamp
            .formatDateTime(getHoursMinutesFormat())
        binding.seekBarTextCurrent.text = currentRadarFrame?.timestamp.formatAsWeekdayWithTime()

        binding.seekBarTextCurrent.translationX = binding.radarSeekBar.thumbOffset.toFloat()
        // The overlay and marker refresh are posted after the label updates. The radarState
        // captured at entry is used, not the state current at run time.
        handler.post {
            updateTileOverlay(radarState)
            viewModel.viewState.value.radarMapMarker.dataOrNull()?.let {
                updateMapMarkerImages(radarState, it)
            }
        }
    }

    private fun updateSeekbarUi(radarState: RadarState, hourlyPlayTypeSelected: Boolean) {
        // The hourly mode shows the start, end and current labels, and the other mode shows only
        // the single label.
        val hourlyPlayTypeHidden = !hourlyPlayTypeSelected

        binding.seekBarTextStart.visibility = if (hourlyPlayTypeSelected) View.VISIBLE else View.GONE
        binding.seekBarTextEnd.visibility = if (hourlyPlayTypeSelected) View.VISIBLE else View.GONE
        binding.seekBarTextCurrent.visibility = if (hourlyPlayTypeSelected) View.VISIBLE else View.GONE
        binding.seekBarText.visibility = if (hourlyPlayTypeHidden) View.VISIBLE else View.GONE

        // Logic to hide past seekbar section
        binding.radarSeekBar.hidePastSeekbarSection(hourlyPlayTypeSelected)

        val currentRadarFrames = radarState.radarFrames
        if (currentRadarFrames.isEmpty()) return
        val startFrameIndex = radarState.startFrameIndex
        // startFrameIndex has to be a valid index into the frames.
        currentRadarFrame = currentRadarFrames[startFrameIndex]

        // With 49 frames, max becomes 48 and progress runs from 0 to 48. Setting progress to a new
        // value fires onProgressChanged.
        binding.radarSeekBar.max = currentRadarFrames.lastIndex
        binding.radarSeekBar.radarFrames = currentRadarFrames
        binding.radarSeekBar.progress = startFrameIndex

        binding.seekBarTextStart.text = requireContext().getString(R.string.global_today) + " " +
            currentRadarFrames.first().timestamp
                .formatDateTime(getHoursMinutesFormat())
        binding.seekBarTextEnd.text = currentRadarFrames.last()
            .timestamp
            .formatAsWeekdayWithTime()
    }

    private fun clearTileOverlay(previousRadarState: RadarState) {
        // Removes the layers of the given state for each of its frames. The caller passes the
        // state from before the change.
        mapboxMap?.clearTileOverlay(previousRadarState.radarType.layers, previousRadarState.radarFrames)
    }

    private fun createTileOverlay(radarState: RadarState) {
        mapboxMap?.createTileOverlay(radarState.radarType, radarState.radarFrames, radarState.radarPlayType)
    }

    private fun updateTileOverlay(radarState: RadarState) {
        mapboxMap?.updateTileOverlay(radarState.radarType, radarState.radarFrames, currentRadarFrame)
    }

    private fun initRadarLayerSelectionUi() {
        binding.radarLayerButtons.weatherRadarIcon
            .setImageResource(RadarType.WEATHER.iconResource)
        binding.radarLayerButtons.rainRadarIcon
            .setImageResource(RadarType.RAIN.iconResource)
        binding.radarLayerButtons.windRadarIcon
            .setImageResource(RadarType.WIND.iconResource)
        binding.radarLayerButtons.sunRadarIcon
            .setImageResource(RadarType.SUN.iconResource)
        binding.radarLayerButtons.warningRadarIcon
            .setImageResource(RadarType.WARNING.iconResource)

        binding.radarLayerButtons.weatherRadarText.text = getString(RadarType.WEATHER.nameResource)
        binding.radarLayerButtons.rainRadarText.text = getString(RadarType.RAIN.nameResource)
        binding.radarLayerButtons.windRadarText.text = getString(RadarType.WIND.nameResource)
        binding.radarLayerButtons.sunRadarText.text = getString(RadarType.SUN.nameResource)
        binding.radarLayerButtons.warningRadarText.text = getString(RadarType.WARNING.nameResource)
    }

    private fun initDebugRainLegend() {
        binding.debugLegend.isVisible = featureFlagUtils.isFeatureEnabled(FeatureFlag.RAIN_DEBUG)
    }

    /**
     * The title is the type name followed by the focused location's main name. When there is no
     * name, it ends with a trailing space.
     */
    private fun updateRadarTitle(radarType: RadarType, radarLocations: RadarLocations?) {
        val radarTitle = getString(radarType.nameResource)
        val radarLocationName = radarLocations?.getFocusedLocationName()?.main

        binding.playTitle.text = buildString {
            append(radarTitle)
            append(" ")
            append(radarLocationName.orEmpty())
        }
    }

    /**
     * The button is hidden when the feedback info, or either of its URLs, is missing. The URL is
     * chosen when the button is clicked, based on the ad-free status at that moment.
     */
    private fun initFeedbackView() {
        val feedbackInfo = featureFlagUtils.getFeedbackInfo()

        if (feedbackInfo == null || feedbackInfo.urlFree.isNullOrEmpty() || feedbackInfo.urlPremium.isNullOrEmpty()) {
            binding.feedbackButton.visibility = View.GONE
            return
        }

        binding.feedbackButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            val feedbackPage = appendHTTPSPrefixToUrl(
                if (adFreeUtils.isAppAdFree()) {
                    feedbackInfo.urlPremium
                } else {
                    feedbackInfo.urlFree
                }
            )
            intent.data = Uri.parse(feedbackPage)
            try {
                context?.startActivity(intent)
            } catch (e: Exception) {
                Timber.e(e, "Failed to start activity via intent to feedback url $feedbackPage.")
            }
        }

        // A null text leaves the button at whatever visibility it already had.
        feedbackInfo.text?.let {
            binding.feedbackButton.text = it
            binding.feedbackButton.visibility = View.VISIBLE
        }
    }

    private fun appendHTTPSPrefixToUrl(url: String): String {
        if (url.startsWith("http://")) return url
        if (!url.contains("https://")) return "https://$url"
        return url
    }

    /**
     * Pushes a dynamic launcher shortcut every time the view is created. Pushing with the same id
     * replaces the existing entry rather than adding another.
     */
    private fun initShortcutDialog() {
        val id = "radarId"
        val pinShortcutInfo = ShortcutInfoCompat.Builder(requireContext(), id)
            .setShortLabel(getString(R.string.radar_shortcut_text_title))
            .setLongLabel(getString(R.string.radar_shortcut_text_title))
            .setIcon(IconCompat.createWithResource(requireContext(), R.mipmap.ic_shortcut_radar))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse("wetterde://rainradar")))
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(requireContext(), pinShortcutInfo)
    }

    private fun updateAllInsets() {
        binding.rootConstraintLayout.doOnApplyWindowInsets { _, windowInsets, padding, _ ->
            val top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            if (top != 0) {
                val rootConstraintLayout = binding.rootConstraintLayout
                rootConstraintLayout.setPadding(
                    rootConstraintLayout.paddingLeft,
                    top + padding.top,
                    rootConstraintLayout.paddingRight,
                    rootConstraintLayout.paddingBottom
                )
            }
        }
    }

    private fun setButtonListeners() {
        binding.playButton.setOnClickListener { toggleRadarAnimation() }
        binding.startButton.setOnClickListener {
            // After the bar has animated in, the toggle moves to sit 10 px above it.
            binding.playbackBar.animIn {
                binding.toggle.animateY(binding.playbackBar.y - binding.toggle.height - 10)
            }
            binding.startCard.animOut()
            // Starts from the start frame, and firstStart makes the first tick hold that frame
            // instead of skipping past it.
            binding.radarSeekBar.progress = viewModel.viewState.value.radarState.startFrameIndex
            firstStart = true
            toggleRadarAnimation()
        }
        binding.retryButton.setOnClickListener {
            // Retry resets the locations, reloads them and applies the default type, in the same
            // way as a fresh start.
            viewModel.resetRadarLocations()
            viewModel.initializeLocations(safeArgs.locationId, safeArgs.widgetLocationDbValue)
            viewModel.updateRadarType()
        }
        binding.toggle.setTabs(resources.getStringArray(R.array.radar_toggle_tabs).toList()) { tabNumber, _ ->
            val playType = if (tabNumber == 0) RadarPlayType.NOW else RadarPlayType.HOURLY

            viewModel.updateToggledRadarPlayType(playType)
            viewModel.reportRadarToggleClick(playType)
            viewModel.reportScreenView()
            pauseSeekBarAnimation()
        }
        binding.radarLayerButtons.radarToggle.setOnClickListener {
            binding.radarLayerButtons.radarLayers.apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        binding.radarLayerButtons.weatherRadarButton.setOnClickListener { radarButtonClicked(RadarType.WEATHER) }
        binding.radarLayerButtons.rainRadarButton.setOnClickListener { radarButtonClicked(RadarType.RAIN) }
        binding.radarLayerButtons.windRadarButton.setOnClickListener { radarButtonClicked(RadarType.WIND) }
        binding.radarLayerButtons.sunRadarButton.setOnClickListener { radarButtonClicked(RadarType.SUN) }
        binding.radarLayerButtons.warningRadarButton.setOnClickListener { radarButtonClicked(RadarType.WARNING) }
    }

    /**
     * Does nothing while there are no frames. Otherwise it switches between playing and paused and
     * reports which of the two happened.
     */
    private fun toggleRadarAnimation() {
        val currentRadarFrames = viewModel.viewState.value.radarState.radarFrames
        if (currentRadarFrames.isEmpty()) return

        if (!isAnimationRunning) {
            viewModel.reportStartRadarAnimation()
            resumeSeekBarAnimation()
        } else {
            viewModel.reportPauseRadarAnimation()
            pauseSeekBarAnimation()
        }
    }

    private fun pauseSeekBarAnimation() {
        // Both the pause and resume helpers check the flag first, so calling one twice neither
        // posts the runnable twice nor swaps the icon needlessly.
        if (!isAnimationRunning) return
        isAnimationRunning = false
        handler.removeCallbacks(animateSeekBar)
        binding.playButton.setImageResource(R.drawable.radar_playback_play)
    }

    private fun resumeSeekBarAnimation() {
        if (isAnimationRunning) return
        isAnimationRunning = true
        handler.post(animateSeekBar)
        binding.playButton.setImageResource(R.drawable.radar_playback_pause)
    }

    override fun onPause() {
        super.onPause()

        // Stops location updates and playback while the fragment is not visible. Clearing the
        // camera makes the next update re-centre on the focused location.
        viewModel.pauseObserveCurrentLocation()
        pauseSeekBarAnimation()
        binding.mapView.onPause()
        savedCameraPosition = null
    }

    override fun onDestroyView() {
        // Make sure the animation runnable is removed
        handler.removeCallbacks(animateSeekBar)
        binding.mapView.onDestroy()
        symbolManager?.onDestroy()

        // Resets everything tied to this view, so the next view goes through initialiseMap,
        // rebuilds the symbols and reacts to its first render again.
        viewModel.resetRadarLocations()
        mapboxMap = null
        radarMapMarkerSymbols.clear()
        locationMarkerSymbols.clear()
        firstRendering = true
        super.onDestroyView()
    }
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        viewModel.observeCurrentLocation()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    companion object {
        /**
         * Holds the same string as the id that initShortcutDialog uses for the dynamic shortcut.
         */
        const val RADAR_SHORTCUT_ID = "radarId"

        /**
         * The number of angle steps in the accuracy circle, which gives 65 polygon points
         * including the closing one.
         */
        private const val CIRCLE_POLYGON_STEPS = 64
        private const val MAP_MARKER_PREFIX = "map_marker_"
        /**
         * Must match the id of the GeoJSON source in the map style, or the accuracy circle is
         * never drawn.
         */
        private const val ACCURACY_CIRCLE_SOURCE_LAYER_ID = "accuracy_circle_source_layer"
    }
}
