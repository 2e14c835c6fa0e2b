// Stands in for MapLibre's native renderer (libmaplibre.so and its OpenGL surface), which can't load on
// the JVM. Registered for every Robolectric run in robolectric.properties (org.maplibre.android is
// instrumented, so its other native methods do nothing): the map view gets a plain view instead of a
// GL surface and reports itself ready, a style "loads" as soon as it is set, the camera keeps the
// last position it was moved to, and sources and layers keep their ids, tile sets and properties so
// the screens' own code (layers per time step, camera moves, markers) runs and can be inspected.
package maplibre.standin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import org.maplibre.android.LibraryLoader
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMapOptions
import org.maplibre.android.maps.Style
import org.maplibre.android.maps.renderer.MapRenderer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.RasterLayer
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.style.sources.RasterSource
import org.maplibre.android.style.sources.Source
import org.maplibre.geojson.FeatureCollection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** A renderer without a GL surface: a plain view, and the surface counts as created at once. */
class StandInMapRenderer(context: Context, onSurfaceCreated: Runnable) : MapRenderer(context, null) {
    private val view = View(context)
    private var refreshMode = RenderingRefreshMode.WHEN_DIRTY

    init {
        Handler(Looper.getMainLooper()).post(onSurfaceCreated)
    }

    override fun getView(): View = view
    override fun setRenderingRefreshMode(mode: RenderingRefreshMode) {
        refreshMode = mode
    }
    override fun getRenderingRefreshMode(): RenderingRefreshMode = refreshMode
    override fun requestRender() = Unit
    override fun queueEvent(runnable: Runnable) = runnable.run()
    override fun waitForEmpty() = Unit
}

@Implements(value = MapRenderer::class, isInAndroidSdk = false)
class ShadowMapRenderer {
    companion object {
        @JvmStatic
        @Implementation
        fun create(options: MapLibreMapOptions, context: Context, onSurfaceCreated: Runnable): MapRenderer =
            StandInMapRenderer(context, onSurfaceCreated)
    }
}

@Implements(value = LibraryLoader::class, isInAndroidSdk = false)
class ShadowLibraryLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun load() = Unit
    }
}

/** The native map: a set style finishes loading on the next main-loop turn; the camera is kept. */
@Implements(className = "org.maplibre.android.maps.NativeMapView", isInAndroidSdk = false)
class ShadowNativeMapView {
    @RealObject
    private lateinit var realMap: Any
    private var styleUrl: String? = null
    private var camera: CameraPosition? = null

    @Implementation
    protected fun nativeSetStyleUrl(url: String) {
        styleUrl = url
        finishLoading()
    }

    @Implementation
    protected fun nativeGetStyleUrl(): String? = styleUrl

    @Implementation
    protected fun nativeSetStyleJson(json: String) = finishLoading()

    @Implementation
    protected fun nativeJumpTo(bearing: Double, lat: Double, lng: Double, pitch: Double, zoom: Double, padding: DoubleArray?) {
        camera = CameraPosition.Builder().target(LatLng(lat, lng)).zoom(zoom).tilt(pitch).bearing(bearing).build()
    }

    @Implementation
    protected fun nativeGetCameraPosition(): CameraPosition =
        camera ?: CameraPosition.Builder().target(LatLng(0.0, 0.0)).zoom(0.0).build()

    @Implementation
    protected fun nativeGetZoom(): Double = camera?.zoom ?: 0.0

    // Sources and layers are looked up by id through the Style, which keeps them; the lists of the
    // native map are empty.
    @Implementation
    protected fun nativeGetLayers(): Array<Layer> = emptyArray()

    @Implementation
    protected fun nativeGetSources(): Array<Source> = emptyArray()

    private fun finishLoading() {
        Handler(Looper.getMainLooper()).post {
            listOf("onDidFinishLoadingStyle", "onDidFinishLoadingMap").forEach { call(it) }
            realMap.javaClass.getDeclaredMethod("onDidFinishRenderingMap", Boolean::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(realMap, true)
        }
    }

    private fun call(name: String) =
        realMap.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(realMap)
}

@Implements(value = Source::class, isInAndroidSdk = false)
open class ShadowSource {
    var id: String? = null

    @Implementation
    protected fun nativeGetId(): String? = id
}

/** A raster source keeps its tile set, so the tile URLs it would load can be read. */
@Implements(value = RasterSource::class, isInAndroidSdk = false)
class ShadowRasterSource : ShadowSource() {
    var tileSet: Any? = null

    @Implementation
    protected fun initialize(id: String, tileSet: Any?, tileSize: Int) {
        this.id = id
        this.tileSet = tileSet
    }
}

/** A GeoJSON source keeps the features last handed to it (the markers of an annotation manager). */
@Implements(value = GeoJsonSource::class, isInAndroidSdk = false)
class ShadowGeoJsonSource : ShadowSource() {
    var features: FeatureCollection? = null

    @Implementation
    protected fun initialize(id: String, options: Any?) {
        this.id = id
    }

    @Implementation
    protected fun nativeSetFeatureCollection(features: FeatureCollection?) {
        this.features = features
    }
}

/** The sources a style keeps by id (the native map's list is empty here). */
@Suppress("UNCHECKED_CAST")
fun Style.keptSources(): Map<String, Source> =
    Style::class.java.getDeclaredField("sources").apply { isAccessible = true }.get(this) as Map<String, Source>

@Implements(value = Layer::class, isInAndroidSdk = false)
open class ShadowLayer {
    var id: String? = null
    var sourceId: String? = null
    val properties = mutableMapOf<String, Any?>()

    @Implementation
    protected fun nativeGetId(): String? = id

    @Implementation
    protected fun nativeGetSourceId(): String? = sourceId

    @Implementation
    protected fun nativeSetPaintProperty(name: String, value: Any?) {
        properties[name] = value
    }

    @Implementation
    protected fun nativeSetLayoutProperty(name: String, value: Any?) {
        properties[name] = value
    }
}

@Implements(value = RasterLayer::class, isInAndroidSdk = false)
class ShadowRasterLayer : ShadowLayer() {
    @Implementation
    protected fun initialize(id: String, sourceId: String) {
        this.id = id
        this.sourceId = sourceId
    }
}

@Implements(value = SymbolLayer::class, isInAndroidSdk = false)
class ShadowSymbolLayer : ShadowLayer() {
    @Implementation
    protected fun initialize(id: String, sourceId: String) {
        this.id = id
        this.sourceId = sourceId
    }
}
