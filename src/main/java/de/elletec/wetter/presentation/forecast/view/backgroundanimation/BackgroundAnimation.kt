/*
 * Draws a layered, animated weather background and keeps it in step with a list of layer names and
 * with the host lifecycle. Callers pass string keys to mapStringListToTypeList, which turns them
 * into LayerTypes and hands them to manageBackgroundLayers. That method compares the new list with
 * activeLayers and removes or adds only the views that differ, each built from a
 * BackgroundLayerInfo whose sizes are scaled to the screen. The sky layer is separate: it is shown
 * through setSunElevation and hidden through removeAnimationLayer. Lifecycle events and window
 * detachment pause, resume or tear down the child views, and once binding is null every later call
 * does nothing.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.elletec.wetter.R
import de.elletec.wetter.databinding.BackgroundAnimationBinding
import de.elletec.wetter.presentation.util.ScreenSizeUtils
import kotlin.math.roundToInt

/**
 * The constructor inflates the layout straight into this FrameLayout, so the view works as soon as
 * it is created. The host must register it as a lifecycle observer for pause, resume and destroy
 * handling to happen.
 */
class BackgroundAnimation @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), LifecycleEventObserver {

    /**
     * Each constant is one animated layer. manageBackgroundLayers puts it into one of six
     * containers by group: DIM in 0, storms in 1, sun in 2, fog and sandstorm in 3, rain and snow
     * in 4, clouds in 5.
     */
    enum class LayerTypes {
        DIM,

        SUN_A,
        SUN_B,

        RAIN_1_A,
        RAIN_2_A,
        RAIN_3_A,
        RAIN_4_A,


        SNOW_1_A,
        SNOW_2_A,


        CLOUD_1_A,
        CLOUD_1_B,
        CLOUD_1_C,
        CLOUD_2_A,
        CLOUD_2_B,
        CLOUD_3_A,

        FOG_1,
        FOG_2,

        SANDSTORM,

        THUNDERSTORM_1,
        THUNDERSTORM_2
    }

    /**
     * Read once at construction. Every scaled size and position in getBackgroundInfoForView and
     * its helpers is a fraction of these two values.
     */
    private val screenHeight: Int = ScreenSizeUtils.getScreenHeight(context)
    private val screenWidth: Int = ScreenSizeUtils.getForecastScreenWidth(context)

    /**
     * Holds the last list applied, in caller order and with any duplicates. manageBackgroundLayers
     * uses it to tell which layers to remove and which to add.
     */
    private var activeLayers: List<LayerTypes> = emptyList()

    /**
     * Nullable so that teardown can drop it. Every use goes through ?. and does nothing after
     * ON_DESTROY or detachment.
     */
    private var binding: BackgroundAnimationBinding? =
        BackgroundAnimationBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * The child list is built before the event is checked, so it is built for every event. Only
     * BackgroundBaseView children of containers 0 to 5 are paused or resumed; the sky layer is
     * not.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val allViews = (binding?.backgroundLayer0?.children.orEmpty() +
                binding?.backgroundLayer1?.children.orEmpty() +
                binding?.backgroundLayer2?.children.orEmpty() +
                binding?.backgroundLayer3?.children.orEmpty() +
                binding?.backgroundLayer4?.children.orEmpty() +
                binding?.backgroundLayer5?.children.orEmpty()).filterIsInstance<BackgroundBaseView>()

        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                allViews.forEach { it.pause() }
            }

            Lifecycle.Event.ON_RESUME -> {
                allViews.forEach { it.resume() }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Drops the binding but does not remove children. Any later call on this view then
                // finds no containers.
                binding = null
            }

            else -> {
            }
        }
    }


    /**
     * The order matters: pausing needs the children still attached, and clearing needs binding
     * still set. Nulling binding last makes later updates no-ops.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pauseAllLayers()
        clearAllViews()
        binding = null
    }

    /**
     * Unlike clearLayers, this also empties the sky container.
     */
    private fun clearAllViews() {
        binding?.apply {
            backgroundLayer0.removeAllViews()
            backgroundLayer1.removeAllViews()
            backgroundLayer2.removeAllViews()
            backgroundLayer3.removeAllViews()
            backgroundLayer4.removeAllViews()
            backgroundLayer5.removeAllViews()
            backgroundLayerSky.removeAllViews()
        }
    }

    /**
     * Public so a host can stop the animations without a lifecycle event. It uses the same
     * collection as onStateChanged.
     */
    fun pauseAllLayers() {
        val allViews = (binding?.backgroundLayer0?.children.orEmpty() +
                binding?.backgroundLayer1?.children.orEmpty() +
                binding?.backgroundLayer2?.children.orEmpty() +
                binding?.backgroundLayer3?.children.orEmpty() +
                binding?.backgroundLayer4?.children.orEmpty() +
                binding?.backgroundLayer5?.children.orEmpty()).filterIsInstance<BackgroundBaseView>()

        allViews.forEach { it.pause() }
    }

    /**
     * Applies an empty list, so every currently active layer is deleted. If nothing was active,
     * the lists are equal and nothing happens.
     */
    fun removeAnimationLayer() {
        hideSkyLayer()
        mapStringListToTypeList(emptyList())
    }

    /**
     * Shows the sky layer again after hideSkyLayer and passes the elevation as a Float. It is
     * suspend because it runs the sky layer's updateBackground call from within the suspend
     * function.
     */
    suspend fun setSunElevation(sunElevation: Double) {
        binding?.backgroundLayerSky?.isVisible = true
        binding?.backgroundLayerSky?.updateBackground(sunElevation.toFloat())
    }

    private fun hideSkyLayer() {
        binding?.backgroundLayerSky?.isVisible = false
    }

    /**
     * A null list counts as empty. Unknown keys are skipped, and duplicates and order are kept.
     * For example, ["sunA", "x", "fog1"] gives [SUN_A, FOG_1].
     */
    fun mapStringListToTypeList(stringTypes: List<String>?) {
        val types = mutableListOf<LayerTypes>()
        stringTypes.orEmpty().map {
            when (it) {
                "rain1A" -> types.add(LayerTypes.RAIN_1_A)
                "rain2A" -> types.add(LayerTypes.RAIN_2_A)
                "rain3A" -> types.add(LayerTypes.RAIN_3_A)
                "rain4A" -> types.add(LayerTypes.RAIN_4_A)
                "snow1A" -> types.add(LayerTypes.SNOW_1_A)
                "snow2A" -> types.add(LayerTypes.SNOW_2_A)
                "darkerBackground" -> types.add(LayerTypes.DIM)
                "fog1" -> types.add(LayerTypes.FOG_1)
                "fog2" -> types.add(LayerTypes.FOG_2)
                "sunA" -> types.add(LayerTypes.SUN_A)
                "sunB" -> types.add(LayerTypes.SUN_B)
                "clouds1A" -> types.add(LayerTypes.CLOUD_1_A)
                "clouds1B" -> types.add(LayerTypes.CLOUD_1_B)
                "clouds1C" -> types.add(LayerTypes.CLOUD_1_C)
                "clouds2A" -> types.add(LayerTypes.CLOUD_2_A)
                "clouds2B" -> types.add(LayerTypes.CLOUD_2_B)
                "clouds3A" -> types.add(LayerTypes.CLOUD_3_A)
                "thunder1" -> types.add(LayerTypes.THUNDERSTORM_1)
                "thunder2" -> types.add(LayerTypes.THUNDERSTORM_2)
                "sandstorm" -> types.add(LayerTypes.SANDSTORM)
                else -> {}
            }
        }
        // Always forwards the result, even when it is empty. That empty case is how
        // removeAnimationLayer clears the view.
        manageBackgroundLayers(types)
    }

    // Only layers that are no longer active are removed and only newly active ones are added.
    private fun manageBackgroundLayers(activeLayers: List<LayerTypes>) {
        // The comparison depends on order, so the same types in a new order get past this check.
        // They then give an empty intersection difference: nothing is removed or added, and only
        // activeLayers is updated.
        if (this.activeLayers != activeLayers) {

            // Example: old [SUN_A, CLOUD_1_A] and new [CLOUD_1_A, RAIN_1_A] give intersection
            // {CLOUD_1_A}, delete [SUN_A] and add [RAIN_1_A]. The cloud view is left running.
            val intersection = activeLayers.intersect(this.activeLayers.toSet())

            val toDeleteLayers = this.activeLayers.filter { it !in intersection }
            // A type that appears twice in the new list but not in the old one stays twice here,
            // so two views of it are added.
            val toAddLayers = activeLayers.filter { it !in intersection }

            this.activeLayers = activeLayers

            // Removal runs before adding. A type is never in both lists, so the order only affects
            // when views enter and leave the containers.
            clearLayers(toDeleteLayers)

            // Each view gets a fresh BackgroundLayerInfo, so a change in screen size between calls
            // only affects newly added layers.
            toAddLayers.forEach {
                when (it) {
                    LayerTypes.DIM -> {
                        binding?.backgroundLayer0?.addView(BackgroundDimLayer(context, null, getBackgroundInfoForView(it)))
                    }
                    LayerTypes.THUNDERSTORM_1, LayerTypes.THUNDERSTORM_2 -> {
                        binding?.backgroundLayer1?.addView(BackgroundStormLayer(context, null, getBackgroundInfoForView(it)))
                    }
                    LayerTypes.SUN_A, LayerTypes.SUN_B -> {
                        binding?.backgroundLayer2?.addView(BackgroundSunLayer(context, null, getBackgroundInfoForView(it)))
                    }
                    LayerTypes.FOG_1, LayerTypes.FOG_2, LayerTypes.SANDSTORM -> {
                        binding?.backgroundLayer3?.addView(BackgroundFogLayer(context, null, getBackgroundInfoForView(it)))
                    }
                    LayerTypes.RAIN_1_A, LayerTypes.RAIN_2_A, LayerTypes.RAIN_3_A,
                    LayerTypes.RAIN_4_A, LayerTypes.SNOW_1_A, LayerTypes.SNOW_2_A -> {
                        binding?.backgroundLayer4?.addView(BackgroundRainLayer(context, null, getBackgroundInfoForView(it)))
                    }
                    LayerTypes.CLOUD_1_A, LayerTypes.CLOUD_1_B, LayerTypes.CLOUD_1_C,
                    LayerTypes.CLOUD_2_A, LayerTypes.CLOUD_2_B, LayerTypes.CLOUD_3_A -> {
                        binding?.backgroundLayer5?.addView(BackgroundCloudLayer(context, null, getBackgroundInfoForView(it)))
                    }
                }
            }
        }
    }

    // Sizes and positions are scaled from a 390 x 884 reference screen.
    private fun getBackgroundInfoForView(type: LayerTypes) = when (type) {
        LayerTypes.DIM -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(),
                drawable = R.drawable.background_dim
            )
        }
        // 3 s start delay, then a 100 ms flash and a 100 ms fade, with a 1000 ms post delay.
        LayerTypes.THUNDERSTORM_1 -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    startDelay = (3f * 1000).toLong(),
                    duration = (0.1f * 1000).toLong(),
                    fadeDuration = (0.1f * 1000).toLong(),
                    postDelay = (1.0f * 1000).toLong()
                ),
                drawable = R.drawable.background_blitz
            )
        }

        // Starts 100 ms after THUNDERSTORM_1 (3100 ms), with a 1000 ms fade and no post delay, so
        // Physics keeps its default there.
        LayerTypes.THUNDERSTORM_2 -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    startDelay = (3.1f * 1000).toLong(),
                    duration = (0.1f * 1000).toLong(),
                    fadeDuration = (1.0f * 1000).toLong(),
                ),
                drawable = R.drawable.background_blitz2
            )
        }

        // Example with a 390 px wide screen: x = round(-130/390 × 390) + 390 = 260. With 1080 px:
        // round(-360) + 1080 = 720.
        LayerTypes.SUN_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = getPhysicsSun(
                    0.8f,
                    262f / 884f,
                    -130f / 390,
                    95f / 884f,
                ),
                drawable = R.drawable.background_sun
            )
        }
        // Same as SUN_A except for a lower alpha (0.65) and a y of 33/884 of the screen height
        // instead of 95/884.
        LayerTypes.SUN_B -> {
            BackgroundLayerInfo(
                type = type,
                physics = getPhysicsSun(
                    0.65f,
                    262f / 884f,
                    -130f / 390,
                    33f / 884f
                ),
                drawable = R.drawable.background_sun
            )
        }


        // Example with screenHeight 1768: height = round(300/884 × 1768) = 600 and y =
        // round(440/884 × 1768) = 880. x starts at 0, not at screenWidth like the clouds.
        LayerTypes.FOG_1 -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    alpha = 1f,
                    height = (300f / 884f * screenHeight ).roundToInt(),
                    speed = 25,
                    x = 0,
                    y = (440f / 884f * screenHeight ).roundToInt()
                ),
                drawable = R.drawable.background_fog_1
            )
        }
        LayerTypes.FOG_2 -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    alpha = 1f,
                    height = (490f / 884f * screenHeight ).roundToInt(),
                    speed = 16,
                    x = 0,
                    y = (190f / 884f * screenHeight ).roundToInt()
                ),
                drawable = R.drawable.background_fog_2
            )
        }
        // Uses FOG_2's height and y with a much lower speed of 3 and its own drawable.
        LayerTypes.SANDSTORM -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    alpha = 1f,
                    height = (490f / 884f * screenHeight ).roundToInt(),
                    speed = 3,
                    x = 0,
                    y = (190f / 884f * screenHeight ).roundToInt()
                ),
                drawable = R.drawable.background_sandstorm
            )
        }

        // Rain y values are fixed numbers, not scaled by screen size like fog, sun and clouds.
        LayerTypes.RAIN_1_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    speed = 3,
                    y = 295,
                ),
                drawable = R.drawable.background_rain_1
            )
        }
        LayerTypes.RAIN_2_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    speed = 4,
                    y = 220,
                ),
                drawable = R.drawable.background_rain_2
            )
        }
        // Uses the same drawable and y as RAIN_2_A, with speed 5 instead of 4.
        LayerTypes.RAIN_3_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    speed = 5,
                    y = 220,
                ),
                drawable = R.drawable.background_rain_2
            )
        }
        // The only layer here that sets a second drawable.
        LayerTypes.RAIN_4_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    speed = 4,
                    y = 220,
                ),
                drawable = R.drawable.background_rain_4,
                drawable2 = R.drawable.background_rain_3
            )
        }


        // Speed comes from getSpeed (16 here) instead of a literal, unlike the rain entries.
        LayerTypes.SNOW_1_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    alpha = 0.6f,
                    speed = getSpeed(type),
                    y = 250,
                ),
                drawable = R.drawable.background_snow_1
            )
        }
        LayerTypes.SNOW_2_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = Physics(
                    alpha = 0.9f,
                    speed = getSpeed(type),
                    y = 250,
                ),
                drawable = R.drawable.background_snow_2
            )
        }


        // Example with screenHeight 884: height = round(402/884 × 884) = 402 and y = 92. x is the
        // full screen width.
        LayerTypes.CLOUD_1_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = getPhysicsCloud(
                    elevation = 1f,
                    size = 402f / 884,
                    speed = 34,
                    topPosition = 92f / 884
                ),
                drawable = R.drawable.background_cloud_1
            )
        }
        LayerTypes.CLOUD_1_B -> {
            BackgroundLayerInfo(
                type = type,
                physics = getPhysicsCloud(
                    elevation = 0.95f,
                    size = 402f / 884,
                    speed = 34,
                    topPosition = 72f / 884
                ),
                drawable = R.drawable.background_cloud_1
            )
        }
        LayerTypes.CLOUD_1_C -> {
            BackgroundLayerInfo(
                type = type,
                physics = getPhysicsCloud(
                    elevation = 0.95f,
                    size = 402f / 884,
                    speed = 34,
                    topPosition = 152f / 884
                ),
                drawable = R.drawable.background_cloud_1
            )
        }
        LayerTypes.CLOUD_2_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = getPhysicsCloud(
                    elevation = 0.5f,
                    size = 200f / 884,
                    speed = 38,
                    topPosition = 111f / 884
                ),
                drawable = R.drawable.background_cloud_2_old
            )
        }
        LayerTypes.CLOUD_2_B -> {
            BackgroundLayerInfo(
                type = type,
                physics = getPhysicsCloud(
                    elevation = 0.75f,
                    size = 200f / 884,
                    speed = 41,
                    topPosition = 209f / 884
                ),
                drawable = R.drawable.background_cloud_2_old
            )
        }
        LayerTypes.CLOUD_3_A -> {
            BackgroundLayerInfo(
                type = type,
                physics = getPhysicsCloud(
                    elevation = 0.7f,
                    size = 430f / 884,
                    speed = 38,
                    topPosition = 38f / 884
                ),
                drawable = R.drawable.background_cloud_3
            )
        }
    }

    /**
     * Elevation becomes the alpha. Size and topPosition are fractions of screenHeight, turned into
     * rounded pixels. x is set to screenWidth for every cloud.
     */
    private fun getPhysicsCloud(
        elevation: Float,
        size: Float,
        speed: Int,
        topPosition: Float
    ) = Physics(
        alpha = elevation,
        height = (size * screenHeight).roundToInt(),
        speed = speed,
        x = screenWidth,
        y = (topPosition * screenHeight).roundToInt()
    )

    /**
     * The arguments do not map to fields of the same name. topPosition scales into the height,
     * initialPosition times screenWidth plus screenWidth becomes x, and height scales into y.
     * Speed is always 0.
     */
    private fun getPhysicsSun(
        elevation: Float,
        topPosition: Float,
        initialPosition: Float,
        height: Float
    ) = Physics(
        alpha = elevation,
        height = (topPosition * screenHeight).roundToInt(),
        speed = 0,
        x = (initialPosition * screenWidth).roundToInt() + screenWidth,
        y = (height * screenHeight).roundToInt()
    )

    /**
     * Only the two snow entries in getBackgroundInfoForView call this. Every other type returns 4.
     */
    private fun getSpeed(type:LayerTypes) = when (type) {
        LayerTypes.DIM -> 4
        LayerTypes.THUNDERSTORM_1 -> 4
        LayerTypes.THUNDERSTORM_2 -> 4
        LayerTypes.SUN_A -> 4
        LayerTypes.SUN_B -> 4
        LayerTypes.FOG_1 -> 4
        LayerTypes.FOG_2 -> 4
        LayerTypes.SANDSTORM -> 4
        LayerTypes.RAIN_1_A -> 4
        LayerTypes.RAIN_2_A -> 4
        LayerTypes.RAIN_3_A -> 4
        LayerTypes.RAIN_4_A -> 4
        LayerTypes.CLOUD_1_A -> 4
        LayerTypes.CLOUD_1_B -> 4
        LayerTypes.CLOUD_1_C -> 4
        LayerTypes.CLOUD_2_A -> 4
        LayerTypes.CLOUD_2_B -> 4
        LayerTypes.CLOUD_3_A -> 4
        LayerTypes.SNOW_1_A -> 16
        LayerTypes.SNOW_2_A -> 5
    }

    /**
     * The type is tried on all six containers, since the lookup does not know which group holds
     * it. The sky container is not included.
     */
    private fun clearLayers(toDeleteLayers: List<LayerTypes>) {
        toDeleteLayers.forEach {
            binding?.backgroundLayer0?.removeLayerByType(it)
            binding?.backgroundLayer1?.removeLayerByType(it)
            binding?.backgroundLayer2?.removeLayerByType(it)
            binding?.backgroundLayer3?.removeLayerByType(it)
            binding?.backgroundLayer4?.removeLayerByType(it)
            binding?.backgroundLayer5?.removeLayerByType(it)
        }
    }
}
