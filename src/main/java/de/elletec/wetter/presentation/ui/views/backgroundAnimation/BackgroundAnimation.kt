/*
 * Draws a layered, animated weather background: a sky view plus six container layers that hold
 * animated child views. Callers pass string keys to mapStringListToTypeList, which turns them into
 * LayerTypes and hands them to manageBackgroundLayers. That method diffs the new list against
 * activeLayers, removes views for dropped types through clearLayers, and adds one new view per
 * added type. Each new view gets a BackgroundLayerInfo that getBackgroundInfoForView scales to the
 * screen size read at construction. Lifecycle events and pauseAllLayers resume or pause every
 * BackgroundBaseView in the six containers, and all of this goes through the binding, so it must
 * run before ON_DESTROY clears it.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.elletec.wetter.R
import de.elletec.wetter.databinding.BackgroundAnimationBinding
import de.elletec.wetter.presentation.utils.ImageUtils
import kotlin.math.roundToInt

/**
 * The constructor casts context to Activity, so the view must be created with an Activity context
 * or construction throws ClassCastException.
 */
class BackgroundAnimation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
), LifecycleEventObserver {
    /**
     * Read only when a layer view is created (rain views and snow speed), so changing it does not
     * affect views that already exist.
     */
    var isFullscreen = true

    /**
     * Fixed at construction; every scaled position and size in getBackgroundInfoForView is derived
     * from this and screenWidth.
     */
    private val screenHeight: Int

    private val screenWidth: Int

    private var _binding: BackgroundAnimationBinding? = null
    /**
     * Throws NullPointerException once ON_DESTROY has set _binding to null, so every method below
     * that touches the layers must not be called after destruction.
     */
    private val binding get() = _binding!!

    /**
     * The list last applied by manageBackgroundLayers, used as the base of the next diff;
     * assigning it directly changes that base without adding or removing any view.
     */
    var activeLayers = listOf<LayerTypes>()

    /**
     * getBackgroundInfoForView returns the result of an exhaustive when, so a new constant needs a
     * branch there, a container in manageBackgroundLayers and a string key in
     * mapStringListToTypeList.
     */
    enum class LayerTypes {
        DIM, SUN_A, SUN_B, RAIN_1_A, RAIN_2_A, RAIN_3_A, RAIN_4_A, SNOW_1_A, SNOW_2_A, CLOUD_1_A, CLOUD_1_B, CLOUD_1_C, CLOUD_2_A, CLOUD_2_B, CLOUD_3_A,  FOG_1, FOG_2, SANDSTORM, THUNDERSTORM_1, THUNDERSTORM_2
    }

    init {
        // Screen Dimensions in Pixels needed to correctly apply on Physics constructor
        screenHeight = ImageUtils.getScreenHeight(context as Activity)
        screenWidth = ImageUtils.getScreenWidth(context as Activity)

        // init BackgroundAnimation ViewBinding
        _binding = BackgroundAnimationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * When there is a lifecycle update, modify the child views events
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // children yields a Sequence, so the six sequences are concatenated lazily and walked only
        // by the forEach below; the sky layer is not included, so it never receives resume or
        // pause.
        val viewsInBackgroundLayers =
            binding.backgroundLayer0.children +
                    binding.backgroundLayer1.children +
                    binding.backgroundLayer2.children +
                    binding.backgroundLayer3.children +
                    binding.backgroundLayer4.children +
                    binding.backgroundLayer5.children

        // Only resume, pause and destroy are handled; every other event returns without doing
        // anything.
        when (event) {
            // model events to child views
            Lifecycle.Event.ON_RESUME -> viewsInBackgroundLayers.filterIsInstance<BackgroundBaseView>().forEach {
                it.resume()
            }
            // model events to child views
            Lifecycle.Event.ON_PAUSE -> viewsInBackgroundLayers.filterIsInstance<BackgroundBaseView>().forEach {
                it.pause()
            }
            // release binding when view is destroyed
            Lifecycle.Event.ON_DESTROY -> _binding = null
            else -> return
        }
    }

    /**
     * STOP ALL LAYERS: PAUSES EVERY ANIMATED VIEW IN ALL BACKGROUND LAYERS
     * */
    fun pauseAllLayers() {
        // Collects the same six containers as onStateChanged, so the sky layer is left running
        // here too.
        val backgroundLayers =
            binding.backgroundLayer0.children +
                    binding.backgroundLayer1.children +
                    binding.backgroundLayer2.children +
                    binding.backgroundLayer3.children +
                    binding.backgroundLayer4.children +
                    binding.backgroundLayer5.children

        // Views that are not BackgroundBaseView, if any, are skipped by filterIsInstance.
        backgroundLayers.filterIsInstance<BackgroundBaseView>().forEach { it.pause() }
    }

    /**
     * SET SUN ELEVATION: PASSES THE SUN ELEVATION TO THE SKY LAYER
     * @param sunElevation: SUN ELEVATION
     * */
    fun setSunElevation(sunElevation: Double) {
        // The elevation is narrowed from Double to Float before it reaches the sky layer.
        binding.backgroundLayerSky.updateBackground(sunElevation.toFloat())
    }

    /**
     * HIDE SKY LAYER: CALL IF BACKGROUND ANIMATION IS NOT SUPPOSED TO BE FULL SCREEN
     * */
    fun hideSkyLayer(){
        // GONE removes the sky layer from layout, not just from drawing.
        binding.backgroundLayerSky.visibility = GONE
        // Only views created after this call see the non-fullscreen value, for example snow speeds
        // 9 and 4 instead of 16 and 5.
        isFullscreen = false
    }

    /**
     * Null is treated as an empty list, which makes manageBackgroundLayers remove every active
     * layer; unknown strings are skipped silently, and order and duplicates are kept.
     */
    fun mapStringListToTypeList(stringTypes: List<String>?) {
        val typeList = mutableListOf<LayerTypes>()

        (stringTypes ?: listOf()).forEach {
            // Example: ["sunA", "fog1", "xyz"] maps to [SUN_A, FOG_1], and "xyz" adds nothing.
            when (it) {
                "rain1A" -> {
                    typeList.add(LayerTypes.RAIN_1_A)
                }
                "rain2A" -> {
                    typeList.add(LayerTypes.RAIN_2_A)
                }
                "rain3A" -> {
                    typeList.add(LayerTypes.RAIN_3_A)
                }
                "rain4A" -> {
                    typeList.add(LayerTypes.RAIN_4_A)
                }
                "snow1A" -> {
                    typeList.add(LayerTypes.SNOW_1_A)
                }
                "snow2A" -> {
                    typeList.add(LayerTypes.SNOW_2_A)
                }
                "darkerBackground" -> {
                    typeList.add(LayerTypes.DIM)
                }
                "fog1" -> {
                    typeList.add(LayerTypes.FOG_1)
                }
                "fog2" -> {
                    typeList.add(LayerTypes.FOG_2)
                }
                "sunA" -> {
                    typeList.add(LayerTypes.SUN_A)
                }
                "sunB" -> {
                    typeList.add(LayerTypes.SUN_B)
                }
                "clouds1A" -> {
                    typeList.add(LayerTypes.CLOUD_1_A)
                }
                "clouds1B" -> {
                    typeList.add(LayerTypes.CLOUD_1_B)
                }
                "clouds1C" -> {
                    typeList.add(LayerTypes.CLOUD_1_C)
                }
                "clouds2A" -> {
                    typeList.add(LayerTypes.CLOUD_2_A)
                }
                "clouds2B" -> {
                    typeList.add(LayerTypes.CLOUD_2_B)
                }
                "clouds3A" -> {
                    typeList.add(LayerTypes.CLOUD_3_A)
                }
                "thunder1" -> {
                    typeList.add(LayerTypes.THUNDERSTORM_1)
                }
                "thunder2" -> {
                    typeList.add(LayerTypes.THUNDERSTORM_2)
                }
                "sandstorm" -> {
                    typeList.add(LayerTypes.SANDSTORM)
                }
            }
        }
        manageBackgroundLayers(typeList)
    }

    /**
     * Manage layers update
     */
    private fun manageBackgroundLayers(activeLayers: MutableList<LayerTypes>) {
        // The comparison is order-sensitive, so a reordered list passes this check, but the
        // intersect below then treats every entry as unchanged and nothing is added or removed.
        if (this.activeLayers == activeLayers) return

        // Example: old [SUN_A, CLOUD_1_A] and new [SUN_A, RAIN_1_A] give unchanged {SUN_A}, delete
        // [CLOUD_1_A] and add [RAIN_1_A], so the sun view keeps running untouched.
        val unchangedLayer = activeLayers.intersect(this.activeLayers.toSet())
        val toDeleteLayers = this.activeLayers.filterNot { unchangedLayer.contains(it) }
        // A type that appears twice in the new list and not in the old one survives this filter
        // twice, so two views are added for it.
        val toAddLayers = activeLayers.filterNot { unchangedLayer.contains(it) }

        // Stored before any view changes, so the next call diffs against this list even if the
        // view updates below throw.
        this.activeLayers = activeLayers

        clearLayers(toDeleteLayers)

        // Each type goes to a fixed container: DIM to layer 0, thunderstorms to 1, sun to 2, fog
        // and sandstorm to 3, rain and snow to 4, clouds to 5.
        toAddLayers.forEach {
            when (it) {
                LayerTypes.FOG_1, LayerTypes.FOG_2, LayerTypes.SANDSTORM -> {
                    with(binding.backgroundLayer3) {
                        addView(BackgroundFogLayer(context, null, getBackgroundInfoForView(it)))
                    }
                }
                LayerTypes.RAIN_1_A, LayerTypes.RAIN_2_A, LayerTypes.RAIN_3_A, LayerTypes.RAIN_4_A, LayerTypes.SNOW_1_A, LayerTypes.SNOW_2_A -> {
                    with(binding.backgroundLayer4) {
                        // isFullscreen is copied into the rain view at creation, so rain views
                        // created before hideSkyLayer keep the fullscreen value.
                        addView(BackgroundRainLayer(context, null, getBackgroundInfoForView(it), isFullscreen = isFullscreen))
                    }
                }
                LayerTypes.THUNDERSTORM_1, LayerTypes.THUNDERSTORM_2 -> {
                    with(binding.backgroundLayer1) {
                        addView(BackgroundStormLayer(context, null, getBackgroundInfoForView(it)))
                    }
                }
                LayerTypes.DIM -> {
                    with(binding.backgroundLayer0) {
                        addView(BackgroundDimLayer(context, null, getBackgroundInfoForView(it)))
                    }
                }
                LayerTypes.SUN_A, LayerTypes.SUN_B -> {
                    with(binding.backgroundLayer2) {
                        addView(BackgroundSunLayer(context, null, getBackgroundInfoForView(it)))
                    }
                }
                LayerTypes.CLOUD_1_A, LayerTypes.CLOUD_1_B, LayerTypes.CLOUD_1_C, LayerTypes.CLOUD_2_A, LayerTypes.CLOUD_2_B, LayerTypes.CLOUD_3_A -> {
                    with(binding.backgroundLayer5) {
                        addView(BackgroundCloudLayer(context, null, getBackgroundInfoForView(it)))
                    }
                }
            }
        }
    }

    // Positions and sizes are scaled from a reference screen height of 884 px
    private fun getBackgroundInfoForView(type: LayerTypes): BackgroundLayerInfo {
        // Example with screenHeight 1768 and screenWidth 1080: SUN_A gets sunHeight 262/884*1768 =
        // 524, sunWidth round(-130/390*1080) + 1080 = -360 + 1080 = 720, and sunX 95/884*1768 =
        // 190.
        return when (type) {
            LayerTypes.DIM -> {
                val physics = Physics()
                BackgroundLayerInfo(type, physics, R.drawable.background_dim)
            }
            LayerTypes.THUNDERSTORM_1 -> {
                // These timing values are fixed numbers and do not depend on the screen size.
                val physics = Physics(repeatInterval = 3000, flashDuration = 100, pauseDuration = 100, startDelay = 1000)
                BackgroundLayerInfo(type, physics, R.drawable.background_blitz)
            }
            LayerTypes.THUNDERSTORM_2 -> {
                val physics = Physics(repeatInterval = 3100, flashDuration = 100, pauseDuration = 1000)
                BackgroundLayerInfo(type, physics, R.drawable.background_blitz2)
            }
            LayerTypes.SUN_A -> {
                val sunHeight = (262f / 884f * screenHeight).roundToInt()
                // The second term cancels most of the first, so sunWidth is about two thirds of
                // screenWidth, as in the 1080 to 720 example above.
                val sunWidth = (-130f / 390f * screenWidth).roundToInt() + screenWidth
                val sunX = (95f / 884f * screenHeight).roundToInt()
                val physics = Physics(0.8f, sunHeight, 0, sunWidth, sunX)
                BackgroundLayerInfo(type, physics, R.drawable.background_sun)
            }
            LayerTypes.SUN_B -> {
                val sunHeight = (262f / 884f * screenHeight).roundToInt()
                val sunWidth = (-130f / 390f * screenWidth).roundToInt() + screenWidth
                val sunX = (33f / 884f * screenHeight).roundToInt()
                val physics = Physics(0.65f, sunHeight, 0, sunWidth, sunX)
                BackgroundLayerInfo(type, physics, R.drawable.background_sun)
            }
            LayerTypes.FOG_1 -> {
                val fogHeight = (300f / 884f * screenHeight).roundToInt()
                val fogX = (440f / 884f * screenHeight).roundToInt()
                val physics = Physics(1.0f, fogHeight, 25, 0, fogX)
                BackgroundLayerInfo(type, physics, R.drawable.background_fog_1)
            }
            LayerTypes.FOG_2 -> {
                val fogHeight = (490f / 884f * screenHeight).roundToInt()
                val fogX = (190f / 884f * screenHeight).roundToInt()
                val physics = Physics(1.0f, fogHeight, 16, 0, fogX)
                BackgroundLayerInfo(type, physics, R.drawable.background_fog_2)
            }
            LayerTypes.SANDSTORM -> {
                val fogHeight = (490f / 884f * screenHeight).roundToInt()
                val fogX = (190f / 884f * screenHeight).roundToInt()
                // Same height and position as FOG_2; only the third argument and the drawable
                // differ.
                val physics = Physics(1.0f, fogHeight, 3, 0, fogX)
                BackgroundLayerInfo(type, physics, R.drawable.background_sandstorm)
            }
            LayerTypes.RAIN_1_A -> {
                // Rain speeds and y offsets are fixed numbers, not scaled by screen size like the
                // sun, fog and cloud values.
                val physics = Physics(speed = 3, y = 295)
                BackgroundLayerInfo(type, physics, R.drawable.background_rain_1)
            }
            LayerTypes.RAIN_2_A -> {
                val physics = Physics(speed = 4, y = 220)
                BackgroundLayerInfo(type, physics, R.drawable.background_rain_2)
            }
            LayerTypes.RAIN_3_A -> {
                val physics = Physics(speed = 5, y = 220)
                BackgroundLayerInfo(type, physics, R.drawable.background_rain_2)
            }
            LayerTypes.RAIN_4_A -> {
                val physics = Physics(speed = 4, y = 220)
                // Same physics as RAIN_2_A, but it passes two drawables instead of one.
                BackgroundLayerInfo(type, physics, R.drawable.background_rain_4, R.drawable.background_rain_3)
            }
            LayerTypes.SNOW_1_A -> {
                // The speed depends on isFullscreen at the moment this view is built.
                val speed = getSpeed(type)
                val physics = Physics(0.6f, speed = speed, y = 250)
                BackgroundLayerInfo(type, physics, R.drawable.background_snow_1)
            }
            LayerTypes.SNOW_2_A -> {
                val speed = getSpeed(type)
                val physics = Physics(0.9f, speed = speed, y = 250)
                BackgroundLayerInfo(type, physics, R.drawable.background_snow_2)
            }
            LayerTypes.CLOUD_1_A -> {
                val cloudHeight = (402f / 884f * screenHeight).roundToInt()
                val cloudX = (92f / 884f * screenHeight).roundToInt()
                // Each cloud passes the full screenWidth as the fourth argument; only height,
                // offset, the first argument and the third argument vary between clouds.
                val physics = Physics(1.0f, cloudHeight, 34, screenWidth, cloudX)
                BackgroundLayerInfo(type, physics, R.drawable.background_cloud_1)
            }
            LayerTypes.CLOUD_1_B -> {
                val cloudHeight = (402f / 884f * screenHeight).roundToInt()
                val cloudX = (72f / 884f * screenHeight).roundToInt()
                val physics = Physics(0.95f, cloudHeight, 34, screenWidth, cloudX)
                BackgroundLayerInfo(type, physics, R.drawable.background_cloud_1)
            }
            LayerTypes.CLOUD_1_C -> {
                val cloudHeight = (402f / 884f * screenHeight).roundToInt()
                val cloudX = (152f / 884f * screenHeight).roundToInt()
                val physics = Physics(0.95f, cloudHeight, 34, screenWidth, cloudX)
                BackgroundLayerInfo(type, physics, R.drawable.background_cloud_1)
            }
            LayerTypes.CLOUD_2_A -> {
                val cloudHeight = (200f / 884f * screenHeight).roundToInt()
                val cloudX = (111f / 884f * screenHeight).roundToInt()
                val physics = Physics(0.5f, cloudHeight, 38, screenWidth, cloudX)
                BackgroundLayerInfo(type, physics, R.drawable.background_cloud_2_old)
            }

            LayerTypes.CLOUD_2_B -> {
                val cloudHeight = (200f / 884f * screenHeight).roundToInt()
                val cloudX = (209f / 884f * screenHeight).roundToInt()
                val physics = Physics(0.75f, cloudHeight, 41, screenWidth, cloudX)
                BackgroundLayerInfo(type, physics, R.drawable.background_cloud_2_old)
            }

            LayerTypes.CLOUD_3_A -> {
                val cloudHeight = (430f / 884f * screenHeight).roundToInt()
                val cloudX = (38f / 884f * screenHeight).roundToInt()
                val physics = Physics(0.7f, cloudHeight, 38, screenWidth, cloudX)
                BackgroundLayerInfo(type, physics, R.drawable.background_cloud_3)
            }
        }
    }

    /**
     * Only the two snow types reach this from getBackgroundInfoForView; any other type falls back
     * to 4.
     */
    private fun getSpeed(type: LayerTypes): Int {
        return when (type) {
            LayerTypes.SNOW_1_A ->
                if (isFullscreen){
                    16
                }  else{
                    9
                }
            LayerTypes.SNOW_2_A ->
                if (isFullscreen){
                    5
                } else{
                    4
                }
            else -> 4
        }
    }

    /**
     * Each deleted type is passed to all six containers, not only the one manageBackgroundLayers
     * put it in, so removal does not depend on knowing that mapping.
     */
    private fun clearLayers(toDeleteLayers: List<LayerTypes>) {
        toDeleteLayers.forEach {
            binding.backgroundLayer0.removeLayerByType(it)
            binding.backgroundLayer1.removeLayerByType(it)
            binding.backgroundLayer2.removeLayerByType(it)
            binding.backgroundLayer3.removeLayerByType(it)
            binding.backgroundLayer4.removeLayerByType(it)
            binding.backgroundLayer5.removeLayerByType(it)
        }
    }
}
