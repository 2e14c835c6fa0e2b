/*
 * Shows a map that cannot be moved, centred on one location, with a raster tile overlay, a row of
 * day buttons and a colour legend. setProfileViewDetailData must be called first. It stores the
 * centre, profile type and zone, builds the buttons, and sets the dropdown's visibility and
 * adapter. Each button carries a tile URL in its tag, and every selection path passes that URL to
 * createSnapshot: building the bar, clicking a button, or picking a dropdown entry. The first call
 * loads the map and style asynchronously; later calls only swap the overlay and redraw the marker.
 * The host must register this view as a lifecycle observer so that the embedded MapView receives
 * its lifecycle calls.
 */
package de.elletec.wetter.presentation.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.TileSet
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.dto.LegendDTO
import de.elletec.wetter.data.model.entities.dto.ProfileType
import de.elletec.wetter.databinding.ProfileMapViewBinding
import de.elletec.wetter.presentation.injection.getAppComponent
import de.elletec.wetter.presentation.ui.profile.getProfileNameByType
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileWidgetLocation
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.getPx
import de.elletec.wetter.presentation.utils.getStyleBuilder
import de.elletec.wetter.presentation.utils.toStartOfHour
import de.elletec.wetter.presentation.utils.updateMargins
import implementation.mappedEnums.MapLegendNegativeHours
import implementation.mappedEnums.MapLegendPositiveHours
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import javax.inject.Inject

/**
 * Observes the host lifecycle only to forward its events to the MapView; the FrameLayout just
 * hosts the inflated layout.
 */
class ProfileMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs),
    LifecycleEventObserver {
    /**
     * Inflated with attachToParent set, so the layout's views become children of this FrameLayout
     * straight away.
     */
    private val binding = ProfileMapViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until the first style load finishes; createSnapshot checks this and style to
     * choose between updating the map and loading it.
     */
    private var mapboxMap: MapboxMap? = null
    /**
     * Used both as the camera target and as the marker position. It keeps its default LatLng until
     * setProfileViewDetailData assigns it.
     */
    private var center = LatLng()
    private var style: Style? = null
    /**
     * Created once and then reused, so later snapshots clear and redraw one marker instead of
     * stacking managers.
     */
    private var symbolManager: SymbolManager? = null
    /**
     * Read by providePollenTile, showLegend and the analytics calls, so it must hold the real type
     * before any bar is built.
     */
    private var type: ProfileType = ProfileType.HIKING_REGION
    /**
     * Kept so the dropdown listener can rebuild the bar in the location's zone after
     * setProfileViewDetailData has returned.
     */
    private var timeZone: ZoneId = ZoneId.systemDefault()

    init {
        // If no component is found, analyticsReportUtil stays uninitialised, and the first button
        // or dropdown report would throw.
        getAppComponent(context)?.inject(this)
    }

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    /**
     * The fields are assigned before buildButtonBar because that call loads the first frame at
     * once, and the tile builders read type and center.
     */
    fun setProfileViewDetailData(model: ProfileWidgetLocation, profileType: ProfileType) {
        center = LatLng(model.lat, model.lon)
        type = profileType
        timeZone = model.timeZone

        buildButtonBar(type, model.timeZone)

        // Only the pollen profile shows the dropdown. The adapter and listener are still installed
        // for every type.
        showDropDownMenu(type == ProfileType.POLLEN_MAP)

        initDropDownMenu()
    }

    private fun showDropDownMenu(show: Boolean) {
        binding.dropdownMenu.isVisible = show
    }

    private fun initDropDownMenu() {
        // The entries follow pollenArts order, so a spinner position indexes pollenArts directly.
        binding.dropdownMenu.adapter = ArrayAdapter(
            context,
            R.layout.spinner_item,
            pollenArts.map { it.title }
        )

        binding.dropdownMenu.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val pollenArt = pollenArts[position]

                    // Passes the selected entry's segment into the URLs. Rebuilding the bar
                    // reselects "Heute" and reloads the map with the new pollen layer.
                    buildButtonBar(type, timeZone, pollenArt.segment)
                    // The label prefers the text shown in the selected row and falls back to the
                    // entry title when the view is not a text view.
                    analyticsReportUtil.profileMapButtonClicked(
                        getProfileNameByType(type),
                        "Dropdown - ${(selectedItemView as? AppCompatTextView)?.text ?: pollenArt.title}"
                    )
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                    // Do nothing
                }
            }

        binding.dropdownMenu.setSelection(0, false)
    }

    /**
     * Centres the map on center at zoom 7, shows url as the overlay and keeps exactly one marker.
     * The map is loaded only when no map and style are stored yet.
     */
    private fun createSnapshot(url: String) {
        val map = mapboxMap
        // Fast path once a style has loaded: replace the overlay, recentre, and redraw the marker
        // on the existing map.
        if (map != null && style != null) {
            setLayer(map, url)
            map.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(center)
                        .zoom(7.0)
                        .build()
                )
            )

            (symbolManager ?: SymbolManager(binding.mapView, map, style!!).also { symbolManager = it }).run {
                // Allowing overlap and ignoring placement keep the marker drawn even where it
                // would collide with other symbols.
                iconAllowOverlap = true
                iconIgnorePlacement = true
                // Clears the previous marker first, so a changed centre does not leave two symbols
                // behind.
                deleteAll()
                create(
                    SymbolOptions()
                        .withLatLng(center)
                        .withIconImage("saved_location")
                        .withIconOffset(arrayOf(0f, -8f))
                )
            }
            // Returns so the asynchronous load below runs only while no map is stored yet.
            return
        }

        // First load: map and style are stored inside the style callback, so calls made before it
        // completes also take this path.
        binding.mapView.getMapAsync { mapBox: MapboxMap ->
            mapBox.setStyle(
                getStyleBuilder(context, false)
            ) { loadedStyle: Style ->
                mapboxMap = mapBox
                style = loadedStyle

                // Turns off attribution, logo, compass and all gestures, which makes the map a
                // static picture.
                mapUISettings(mapBox)

                // Symbols
                SymbolManager(binding.mapView, mapBox, loadedStyle).also { symbolManager = it }.run {
                    iconAllowOverlap = true
                    iconIgnorePlacement = true
                    create(
                        SymbolOptions()
                            .withLatLng(center)
                            .withIconImage("saved_location")
                            .withIconOffset(arrayOf(0f, -8f))
                    )
                }

                mapBox.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder()
                            .target(center)
                            .zoom(7.0)
                            .build()
                    )
                )

                // The overlay is added only after the style exists, because setLayer reads
                // mapBox.style.
                setLayer(mapBox, url)
                // The legend is shown only here, so later frame switches leave it untouched.
                showLegend()
            }
        }
    }

    /**
     * Swaps the single overlay, which always uses the id "layer-id". The layer is removed before
     * its source because a source that a layer still uses cannot be removed.
     */
    private fun setLayer(mapBox: MapboxMap, url: String) {
        style?.removeLayer("layer-id")
        style?.removeSource("layer-id")

        mapBox.style?.run {
            // Tiles are requested up to zoom 8, while the layer draws up to zoom 12, so deeper
            // views scale up the level-8 tiles.
            val tileSet = TileSet("", url).apply {
                maxZoom = 8.0f
            }

            RasterSource("layer-id", tileSet).also {
                val rasterLayer = RasterLayer("layer-id", "layer-id").apply {
                    setMinZoom(0f)
                    setMaxZoom(12f)
                }

                addSource(it)
                // Inserted at style layer index 12 rather than on top of all layers.
                addLayerAt(rasterLayer, 12)
            }
        }
    }

    /**
     * Replaces every button with one per frame, in map order, then selects the first one and loads
     * its URL. s is the pollen path segment.
     */
    private fun buildButtonBar(type: ProfileType, id: ZoneId, s: String = "") {
        binding.buttonBar.removeAllViews()
        binding.buttonBar.isVisible = true

        frameGenerator(type, id, s).forEach {
            binding.buttonBar.addView(createButton(it.key, it.value))
        }

        // Index 0 always exists because frameGenerator returns between two and four entries.
        binding.buttonBar.children.toList()[0].let { button ->
            button as AppCompatButton
            button.isSelected = true
            createSnapshot(button.tag.toString())
        }
    }

    private fun mapUISettings(mapboxMap: MapboxMap) {
        mapboxMap.uiSettings.run {
            isAttributionEnabled = false
            isLogoEnabled = false
            isCompassEnabled = false
            setAllGesturesEnabled(false)
        }
    }

    private fun showLegend() {
        binding.infoLegend.isVisible = true
        binding.infoLegend.addLegends(
            if (type == ProfileType.POLLEN_MAP) {
                MapLegendNegativeHours.values().map { legend ->
                    LegendDTO(
                        legend.value,
                        null,
                        legend.color,
                        true
                    )
                }
            } else {
                MapLegendPositiveHours.values().map { legend ->
                    LegendDTO(
                        legend.value,
                        null,
                        legend.color,
                        true
                    )
                }
            }
        )
    }

    /**
     * Maps button labels to tile URLs. mapOf keeps insertion order, so "Heute" is always first.
     * For example, a Wednesday yields Heute, Morgen (Thursday), Samstag (+3 days) and Sonntag (+4
     * days).
     */
    private fun frameGenerator(type: ProfileType, id: ZoneId, s: String = ""): Map<String, String> {
        val present: ZonedDateTime = ZonedDateTime.now(id)
        // Every frame is pinned to noon local time of the given day, and then converted to UTC
        // when the URL is built.
        val firstFrame: ZonedDateTime = present.toStartOfHour().withHour(12)
        val dayOfWeek = firstFrame.dayOfWeek

        // Pollen always gets today and tomorrow, whatever the weekday.
        return if (type == ProfileType.POLLEN_MAP) {
            mapOf(
                "Heute" to providePollenTile(
                    firstFrame.toInstant(),
                    s
                ),
                "Morgen" to providePollenTile(
                    firstFrame
                        .plusDays(1)
                        .toInstant(),
                    s
                )
            )
        } else {
            when (dayOfWeek) {
                // Friday: tomorrow is already Saturday, so only Sonntag (+2) is added as a
                // separate button.
                DayOfWeek.FRIDAY -> {
                    mapOf(
                        "Heute" to provideTileUrl(
                            firstFrame.toInstant(),
                            type
                        ),
                        "Morgen" to provideTileUrl(
                            firstFrame
                                .plusDays(1)
                                .toInstant(),
                            type
                        ),
                        "Sonntag" to provideTileUrl(
                            firstFrame
                                .plusDays(2)
                                .toInstant(),
                            type
                        )
                    )
                }
                // Saturday: "Morgen" is Sunday, so the two weekend days are covered by two
                // buttons.
                DayOfWeek.SATURDAY -> {
                    mapOf(
                        "Heute" to provideTileUrl(
                            firstFrame.toInstant(),
                            type
                        ),
                        "Morgen" to provideTileUrl(
                            firstFrame
                                .plusDays(1)
                                .toInstant(),
                            type
                        )
                    )
                }
                // Sunday: Morgen is Monday, and Samstag and Sonntag point to the following weekend
                // (+6 and +7 days).
                DayOfWeek.SUNDAY -> {
                    mapOf(
                        "Heute" to provideTileUrl(
                            firstFrame.toInstant(),
                            type
                        ),
                        "Morgen" to provideTileUrl(
                            firstFrame
                                .plusDays(1)
                                .toInstant(),
                            type
                        ),
                        "Samstag" to provideTileUrl(
                            firstFrame
                                .plusDays(6)
                                .toInstant(),
                            type
                        ),
                        "Sonntag" to provideTileUrl(
                            firstFrame
                                .plusDays(7)
                                .toInstant(),
                            type
                        )
                    )
                }
                else -> {
                    // next() moves strictly forward. On a Thursday this gives Saturday +2 and
                    // Sunday +3 days.
                    val saturday = firstFrame.with(TemporalAdjusters.next(DayOfWeek.SATURDAY)).toInstant()
                    val sunday = firstFrame.with(TemporalAdjusters.next(DayOfWeek.SUNDAY)).toInstant()
                    mapOf(
                        "Heute" to provideTileUrl(
                            firstFrame.toInstant(),
                            type
                        ),
                        "Morgen" to provideTileUrl(
                            firstFrame
                                .plusDays(1)
                                .toInstant(),
                            type
                        ),
                        "Samstag" to provideTileUrl(
                            saturday,
                            type
                        ),
                        "Sonntag" to provideTileUrl(
                            sunday,
                            type
                        )
                    )
                }
            }
        }
    }

    /**
     * Formats the UTC time with formatterTileUrls and leaves {z}/{x}/{y} for Mapbox to fill in.
     * Any type other than HIKING_REGION throws, so a non-pollen bar works only for hiking.
     */
    private fun provideTileUrl(instant: Instant, type: ProfileType): String {
        val dateTime = instant.atZone(ZoneOffset.UTC)
        return when (type) {
            ProfileType.HIKING_REGION -> "${FlavorConstant.WETTER_API_ENDPOINT}/t/hikingWeather/${dateTime.format(
                formatterTileUrls
            )}/{z}/{x}/{y}/256.png"
            else -> throw IllegalStateException("only HIKING_REGION is allowed")
        }
    }

    /**
     * Checks the field type, not a parameter, so setProfileViewDetailData must have stored
     * POLLEN_MAP before this runs, or it throws.
     */
    private fun providePollenTile(instant: Instant, s: String): String {
        val dateTime = instant.atZone(ZoneOffset.UTC)
        return when (type) {
            ProfileType.POLLEN_MAP -> "${FlavorConstant.WETTER_API_ENDPOINT}/t/$s/${dateTime.format(
                formatterTileUrls
            )}/{z}/{x}/{y}/256.png"
            else -> throw IllegalStateException("only POLLEN_MAP is allowed")
        }
    }

    /**
     * The button's tag stores the tile URL that selection later passes to createSnapshot.
     */
    private fun createButton(text: String, tag: String): AppCompatButton {
        return AppCompatButton(context).apply {
            background = ContextCompat.getDrawable(
                context,
                R.drawable.radar_layer_button_background_single_selector
            )
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            isAllCaps = false
            // Zeroing every minimum size lets wrap_content shrink the button to its text instead
            // of the default button minimum.
            minWidth = 0
            minHeight = 0
            minimumWidth = 0
            minimumHeight = 0
            this.tag = tag
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.legend_button_text_color
                )
            )
            // Full bar height, with the width following the label.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Horizontal padding comes from getPx(), while the vertical 2 is passed straight to
            // setPadding, which takes pixels.
            setPadding(
                10.getPx(),
                2,
                10.getPx(),
                2
            )
            updateMargins(
                left = 10,
                right = 10
            )
            setOnClickListener { buttonBarClickListener(this) }
        }
    }

    /**
     * Clicks on the button that is already selected are ignored, so the same frame is never
     * reloaded or reported twice.
     */
    private val buttonBarClickListener: (AppCompatButton) -> Unit = { button ->
        if (!button.isSelected) {
            // Clears the selection on every sibling, so exactly one button looks active.
            binding.buttonBar.children.forEach { it.isSelected = false }
            button.isSelected = true
            createSnapshot(button.tag.toString())
            analyticsReportUtil.profileMapButtonClicked(getProfileNameByType(type), button.text.toString())
        }
    }

    /**
     * Forwards start, resume, pause, stop and destroy to the MapView; ON_CREATE and ON_ANY are
     * ignored here.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> binding.mapView.onStart()
            Lifecycle.Event.ON_RESUME -> binding.mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> binding.mapView.onPause()
            Lifecycle.Event.ON_STOP -> binding.mapView.onStop()
            Lifecycle.Event.ON_DESTROY -> binding.mapView.onDestroy()
            else -> { // Nothing
            }
        }
    }
}
