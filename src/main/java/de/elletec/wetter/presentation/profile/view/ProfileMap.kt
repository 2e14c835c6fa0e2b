/*
 * Shows a non-interactive MapLibre map centred on one location, with a marker, a raster weather or
 * pollen tile layer and a row of day buttons that switch that layer. setProfileViewDetailData
 * stores the center, type and time zone and builds the buttons; building selects the first button,
 * whose tag holds a tile URL, and requests a snapshot for it. The first snapshot loads the style
 * asynchronously and keeps the most recently requested URL in pendingUrl; once map and style are
 * stored, later snapshots only replace the layer, recentre the camera and redraw the marker. The
 * host must register the view as a lifecycle observer so the MapView receives its lifecycle calls.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.toStartOfHour
import de.elletec.wetter.core.util.urlFormat
import de.elletec.wetter.core.util.extensions.px
import de.elletec.wetter.databinding.ProfileMapViewBinding
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.profile.ProfileWidgetLocation
import de.elletec.wetter.presentation.shared.views.StyleBuilder
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.util.extensions.updateMargins
import implementation.mappedEnums.MapLegendNegativeHours
import implementation.mappedEnums.MapLegendPositiveHours
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import javax.inject.Inject
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.plugins.annotation.SymbolManager
import org.maplibre.android.plugins.annotation.SymbolOptions
import org.maplibre.android.style.layers.RasterLayer
import org.maplibre.android.style.sources.RasterSource
import org.maplibre.android.style.sources.TileSet

class ProfileMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), LifecycleEventObserver {
    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    private val binding = ProfileMapViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var type: ProfileType = ProfileType.HIKING_REGION
    private var timeZone: ZoneId = ZoneId.systemDefault()
    private var center: LatLng = LatLng()

    /**
     * mapboxMap and style are set together in the style callback; both being non-null means the
     * map is ready for direct layer changes.
     */
    private var mapboxMap: MapLibreMap? = null
    private var style: Style? = null
    private var symbolManager: SymbolManager? = null
    /**
     * Non-null while a style load is running; holds the URL of the latest snapshot requested
     * during that load.
     */
    private var pendingUrl: String? = null

    private val buttonBarClickListener = { button: AppCompatButton ->
        if (!button.isSelected) {
            binding.buttonBar.children.toList().forEach {
                it.isSelected = false
            }
            button.isSelected = true
            // The button tag holds the tile URL of its frame
            createSnapshot(button.tag.toString())
        }
    }

    init {
        // When getAppComponent returns null, injection is skipped and analyticsReporting stays
        // uninitialised.
        context.getAppComponent()?.inject(this)
        // A failed style load never calls back, so the next snapshot starts a new load.
        binding.mapView.addOnDidFailLoadingMapListener { pendingUrl = null }
    }

    /**
     * Order matters: center, type and timeZone must be stored before buildButtonBar, because it
     * calls createSnapshot at once, which reads center and, for pollen URLs, the type field.
     */
    fun setProfileViewDetailData(model: ProfileWidgetLocation, profileType: ProfileType) {
        center = LatLng(model.lat, model.lon)
        type = profileType
        timeZone = model.timeZone
        buildButtonBar(type, model.timeZone)
        // The pollen-type dropdown is shown only for POLLEN_MAP.
        showDropDownMenu(type == ProfileType.POLLEN_MAP)
        initDropDownMenu()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the SymbolManager here makes the next ready-state snapshot create a fresh one
        // before it draws the marker.
        symbolManager?.onDestroy()
        symbolManager = null
    }

    private fun showDropDownMenu(show: Boolean) {
        binding.dropdownMenu.visibility = if (show) VISIBLE else GONE
    }

    private fun initDropDownMenu() {
        binding.dropdownMenu.apply {
            // Dropdown positions follow the order of pollenTypes, so a position indexes that list
            // directly.
            adapter = PollenTypesAdapter(context, pollenTypes.map { it.title.let { res -> context.getString(res) } })
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Choosing a pollen type rebuilds the buttons with that type's URL segment,
                    // which also resets the selection to the first button.
                    buildButtonBar(type, timeZone, pollenTypes[position].segment)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
            setSelection(0, false)
        }
    }

    private fun createSnapshot(
        url: String,
    ) {
        val style = style
        val mapBox = mapboxMap

        // Ready path: swap the raster layer, recentre at zoom 7 and replace the single marker;
        // deleteAll keeps repeated snapshots from stacking markers.
        if (mapBox != null && style != null) {
            setLayer(mapBox, url)
            mapBox.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder().target(center).zoom(7.0).build()
                )
            )
            // The manager is re-created here when onDetachedFromWindow has cleared it.
            if (symbolManager == null) symbolManager = SymbolManager(binding.mapView, mapBox, style)
            symbolManager?.iconAllowOverlap = true
            symbolManager?.iconIgnorePlacement = true
            symbolManager?.deleteAll()
            symbolManager?.create(SymbolOptions()
                .withLatLng(center)
                .withIconImage(markerIconID)
                .withIconOffset(arrayOf(0f, -8f))
            )
            return
        }

        // Until the style callback runs, mapboxMap and style stay null, so a call before then
        // only records its URL for the load already in progress.
        val loading = pendingUrl != null
        // Example: calls for URL A and then B before the style has loaded start a single load; its
        // callback shows B and clears pendingUrl.
        pendingUrl = url
        if (loading) return
        binding.mapView.getMapAsync { mapBox ->
            mapBox.setStyle(
                StyleBuilder.getStyleBuilder(context, false)
            ) { style ->
                mapboxMap = mapBox
                // From here on both fields are set, so later createSnapshot calls take the ready
                // path.
                this@ProfileMap.style = style
                setupMapSettings(mapBox)
                // The marker is created directly without deleteAll, since this manager is new and
                // empty.
                symbolManager = SymbolManager(binding.mapView, mapBox, style).apply {
                    iconAllowOverlap = true
                    iconIgnorePlacement = true
                    create(
                        SymbolOptions()
                            .withLatLng(center)
                            .withIconImage(markerIconID)
                            .withIconOffset(arrayOf(0f, -8f))
                    )
                }
                mapBox.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder().target(center).zoom(7.0).build()
                    )
                )
                // pendingUrl is preferred so the most recent button choice is shown; url is the
                // fallback when pendingUrl is null.
                setLayer(mapBox, pendingUrl ?: url)
                pendingUrl = null
                // The legend is added once per style load, not on each snapshot.
                showLegend(binding)
            }
        }
    }

    private fun setLayer(
        mapBox: MapLibreMap,
        url: String,
    ) {
        // The old layer goes before its source, since MapLibre does not remove a source that a
        // layer still uses; both share RASTER_LAYER_ID, so clearing them frees that id for the new
        // pair.
        style?.removeLayer(RASTER_LAYER_ID)
        style?.removeSource(RASTER_LAYER_ID)
        mapBox.style?.let {
            // MapLibre fills the {z}/{x}/{y} placeholders in url for each tile; tiles are
            // requested up to zoom 8, while the layer stays visible up to zoom 12.
            val tile = TileSet("", url).apply {
                maxZoom = 8f
            }
            val source = RasterSource(RASTER_LAYER_ID, tile)
            val layer = RasterLayer(RASTER_LAYER_ID, RASTER_LAYER_ID).apply {
                minZoom = 0f
                maxZoom = 12f
            }

            it.addSource(source)
            it.addLayerAt(layer, 12)
        }
    }

    /**
     * pollenArt only reaches the URL for POLLEN_MAP; provideTileUrl ignores it.
     */
    private fun buildButtonBar(type: ProfileType, timeZone: ZoneId, pollenArt: String = "") {
        binding.buttonBar.removeAllViews()
        binding.buttonBar.isVisible = true

        frameGenerator(type, timeZone, pollenArt).forEach { map ->
            binding.buttonBar.addView(createButton(map.key, map.value))
        }

        // Every branch of frameGenerator puts at least two entries, so first() finds a button, and
        // selecting it loads its frame straight away.
        binding.buttonBar.children.first().run {
            isSelected = true
            createSnapshot(this.tag.toString())
        }
    }

    private fun setupMapSettings(mapboxMap: MapLibreMap) {
        // All gestures are disabled and attribution, logo and compass are hidden, so the map acts
        // as a fixed picture.
        with(mapboxMap) {
            uiSettings.isAttributionEnabled = false
            uiSettings.isLogoEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.setAllGesturesEnabled(false)
        }
    }

    private fun showLegend(binding: ProfileMapViewBinding) {
        binding.infoLegend.isVisible = true

        // POLLEN_MAP uses the MapLegendNegativeHours entries; every other type uses the
        // MapLegendPositiveHours entries.
        val legend = when (type) {
            ProfileType.POLLEN_MAP -> MapLegendNegativeHours.entries.map { Legend(it.value, null, it.color, true) }
            else -> MapLegendPositiveHours.entries.map { Legend(it.value, null, it.color, true) }
        }
        binding.infoLegend.addLegends(legend)
    }

    // Maps button labels to tile URLs: today, tomorrow and the coming weekend (pollen: today and tomorrow only)
    private fun frameGenerator(
        type: ProfileType,
        timeZone: ZoneId,
        pollenSegment: String = "",
    ): Map<String, String> {
        val now = ZonedDateTime.now(timeZone)
        // Despite its name, startOfDay is moved by withHour(12) into the 12 o'clock hour of the
        // current day in timeZone; every frame is that time shifted by whole days.
        val startOfDay = now.toStartOfHour().withHour(12)
        // linkedMapOf keeps insertion order, which becomes the button order, so the today entry is
        // always the first button.
        return when {
            type == ProfileType.POLLEN_MAP -> {
                linkedMapOf<String, String>().apply {
                    put(context.getString(R.string.global_today), providePollenTile(startOfDay.toInstant(), pollenSegment))
                    put(context.getString(R.string.global_tomorrow), providePollenTile(startOfDay.plusDays(1).toInstant(), pollenSegment))
                }
            }
            // On a Friday the weekend is tomorrow and the day after, giving three buttons: today,
            // tomorrow (Saturday) and Sunday at +2 days.
            startOfDay.dayOfWeek == DayOfWeek.FRIDAY -> {
                linkedMapOf<String, String>().apply {
                    put(context.getString(R.string.global_today), provideTileUrl(startOfDay.toInstant(), type))
                    put(context.getString(R.string.global_tomorrow), provideTileUrl(startOfDay.plusDays(1).toInstant(), type))
                    put(context.getString(R.string.global_sunday), provideTileUrl(startOfDay.plusDays(2).toInstant(), type))
                }
            }
            // On a Saturday tomorrow is already Sunday, leaving two buttons.
            startOfDay.dayOfWeek == DayOfWeek.SATURDAY -> {
                linkedMapOf<String, String>().apply {
                    put(context.getString(R.string.global_today), provideTileUrl(startOfDay.toInstant(), type))
                    put(context.getString(R.string.global_tomorrow), provideTileUrl(startOfDay.plusDays(1).toInstant(), type))
                }
            }
            // On a Sunday the weekend shown is the following one: Saturday at +6 days and Sunday
            // at +7 days.
            startOfDay.dayOfWeek == DayOfWeek.SUNDAY -> {
                linkedMapOf<String, String>().apply {
                    put(context.getString(R.string.global_today), provideTileUrl(startOfDay.toInstant(), type))
                    put(context.getString(R.string.global_tomorrow), provideTileUrl(startOfDay.plusDays(1).toInstant(), type))
                    put(context.getString(R.string.global_saturday), provideTileUrl(startOfDay.plusDays(6).toInstant(), type))
                    put(context.getString(R.string.global_sunday), provideTileUrl(startOfDay.plusDays(7).toInstant(), type))
                }
            }
            else -> {
                // Monday to Thursday: TemporalAdjusters.next finds the coming Saturday and Sunday;
                // on a Monday they are +5 and +6 days, on a Thursday +2 and +3.
                linkedMapOf<String, String>().apply {
                    put(context.getString(R.string.global_today), provideTileUrl(startOfDay.toInstant(), type))
                    put(context.getString(R.string.global_tomorrow), provideTileUrl(startOfDay.plusDays(1).toInstant(), type))
                    put(context.getString(R.string.global_saturday), provideTileUrl(startOfDay.with(TemporalAdjusters.next(DayOfWeek.SATURDAY)).toInstant(), type))
                    put(context.getString(R.string.global_sunday), provideTileUrl(startOfDay.with(TemporalAdjusters.next(DayOfWeek.SUNDAY)).toInstant(), type))
                }
            }
        }
    }

    private fun provideTileUrl(
        timestamp: Instant,
        type: ProfileType,
    ): String {
        // The instant is formatted in UTC, not in timeZone: 12:00 in a zone at UTC+2 appears in
        // the URL as 10:00.
        val dateTime = ZonedDateTime.ofInstant(timestamp, ZoneOffset.UTC)
        return when (type) {
            // Only HIKING_REGION has a tile URL; every other type throws IllegalStateException
            // through error, so the non-pollen frames work only for HIKING_REGION.
            ProfileType.HIKING_REGION -> "${FlavorConstant.WETTER_API_ENDPOINT}/t/hikingWeather/${dateTime.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"
            ProfileType.MOON_PHASE,
            ProfileType.HIKING,
            ProfileType.BBQ,
            ProfileType.POLLEN_ALL,
            ProfileType.POLLEN_MAP,
            ProfileType.SWIMMING,
            ProfileType.HEALTH,
            ProfileType.GARDEN,
            ProfileType.SNOW,
            ProfileType.POLLEN_RAGWEED,
            ProfileType.POLLEN_MUGWORT,
            ProfileType.POLLEN_BIRCH,
            ProfileType.POLLEN_ALDER,
            ProfileType.POLLEN_ASH,
            ProfileType.POLLEN_GRASS,
            ProfileType.POLLEN_HAZEL,
            ProfileType.POLLEN_RYE,
            ProfileType.AIR_QUALITY -> error("only HIKING_REGION is allowed")
        }
    }

    private fun providePollenTile(
        timestamp: Instant,
        pollenSegment: String,
    ): String {
        val dateTime = ZonedDateTime.ofInstant(timestamp, ZoneOffset.UTC)
        // This reads the type field rather than a parameter, so it requires the stored type to be
        // POLLEN_MAP; the pollen segment becomes the path part after /t/.
        return when (type) {
            ProfileType.POLLEN_MAP -> "${FlavorConstant.WETTER_API_ENDPOINT}/t/$pollenSegment/${dateTime.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"
            ProfileType.HIKING_REGION,
            ProfileType.MOON_PHASE,
            ProfileType.HIKING,
            ProfileType.BBQ,
            ProfileType.POLLEN_ALL,
            ProfileType.SWIMMING,
            ProfileType.HEALTH,
            ProfileType.GARDEN,
            ProfileType.SNOW,
            ProfileType.POLLEN_RAGWEED,
            ProfileType.POLLEN_MUGWORT,
            ProfileType.POLLEN_BIRCH,
            ProfileType.POLLEN_ALDER,
            ProfileType.POLLEN_ASH,
            ProfileType.POLLEN_GRASS,
            ProfileType.POLLEN_HAZEL,
            ProfileType.POLLEN_RYE,
            ProfileType.AIR_QUALITY -> error("only POLLEN_MAP is allowed")
        }
    }

    private fun createButton(text: String, tag: String): AppCompatButton {
        return AppCompatButton(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.radar_layer_button_background_single_selector)
            this.text = text
            this.setTextAppearance(R.style.TextRegular_Label)
            this.isAllCaps = false
            // TextView's minWidth and minHeight and View's minimumWidth and minimumHeight are all
            // zeroed so the button can shrink to its text plus padding.
            this.minWidth = 0
            this.minHeight = 0
            this.minimumWidth = 0
            this.minimumHeight = 0
            // The tag carries the tile URL that both the click listener and buildButtonBar pass to
            // createSnapshot.
            this.tag = tag
            this.setTextColor(ContextCompat.getColorStateList(context, R.color.legend_button_text_color))
            this.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            this.setPadding(8.px, 3.px, 8.px, 4.px)
            this.updateMargins(right = 8.px)
            this.setOnClickListener { buttonBarClickListener.invoke(this) }
        }
    }

    /**
     * Forwards the host lifecycle to the MapView, which needs these calls to start, pause, stop
     * and release its rendering; ON_CREATE and ON_ANY need no action.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> binding.mapView.onStart()
            Lifecycle.Event.ON_RESUME -> binding.mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> binding.mapView.onPause()
            Lifecycle.Event.ON_STOP -> binding.mapView.onStop()
            Lifecycle.Event.ON_DESTROY -> binding.mapView.onDestroy()
            Lifecycle.Event.ON_CREATE -> Unit
            Lifecycle.Event.ON_ANY -> Unit
        }
    }

    companion object {
        /**
         * The same id names both the raster source and the layer that draws it.
         */
        private const val RASTER_LAYER_ID = "layer-id"
        private const val markerIconID = "saved_location"
    }
}

/**
 * Each entry pairs a dropdown label resource with the path segment placed into the pollen tile
 * URL; list order is the dropdown order, and entry 0 is the one selected initially.
 */
internal val pollenTypes = listOf(
    PollenType(
        title = R.string.profile_text_all_types_pollen,
        segment = "pollenMax"
    ),
    PollenType(
        title = R.string.profile_text_pollen_hazelnut,
        segment = "pollenHazel"
    ),
    PollenType(
        title = R.string.profile_text_pollen_alder,
        segment = "pollenAlder"
    ),
    PollenType(
        title = R.string.profile_text_pollen_ash,
        segment = "pollenAsh"
    ),
    PollenType(
        title = R.string.profile_text_pollen_birch,
        segment = "pollenBirch"
    ),
    PollenType(
        title = R.string.profile_text_pollen_grass,
        segment = "pollenGrass"
    ),
    PollenType(
        title = R.string.profile_text_pollen_rye,
        segment = "pollenRye"
    ),
    PollenType(
        title = R.string.profile_text_pollen_mugwort,
        segment = "pollenMugwort"
    ),
    PollenType(
        title = R.string.profile_text_pollen_ragweed,
        segment = "pollenRagweed"
    )
)
