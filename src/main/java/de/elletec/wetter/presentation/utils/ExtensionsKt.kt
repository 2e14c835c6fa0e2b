/*
 * Collects top-level extension helpers for the presentation layer. They cover correcting forecast
 * day-box data, formatting temperatures and numbers, adjusting view margins, insets and
 * MotionLayout constraint sets, slide animations, Glide and navigation wrappers that log failures
 * instead of throwing, lifecycle-bound coroutine helpers, a retry loop and map style setup. The
 * functions share no state beyond the receivers passed in and the system display metrics. The
 * MotionLayout helpers cast the view's direct parent to MotionLayout and throw when it is anything
 * else.
 */
@file:JvmName("ExtensionsKt")

package de.elletec.wetter.presentation.utils

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.annotation.IdRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.mapbox.mapboxsdk.maps.Style

import de.elletec.wetter.R
import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.util.checkCancellation

import java.text.NumberFormat
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Returns a copy with one output entry per input entry. A null timeZone on an entry is filled from
 * the box by mutating that same Data object, so the original box sees the change too. An entry
 * whose first hourly time falls on now's day of month is replaced by
 * KotlinUtils.updateFirstDayboxData(entry, nextEntry, now).
 */
fun DayBox.extendAndModifyFirstDayBoxData(now: ZonedDateTime): DayBox {
  val mutableData = mutableListOf<Data>()
  this.data.forEachIndexed { index, data ->
    var updatedData = data
    //  set timeZone from the dayBoxList if timeZone is null
    if (updatedData.timeZone == null) updatedData.timeZone = this.timeZone
    // Only the day of month is compared, not month or year, and hourly[0] throws when the hourly
    // list is empty.
    val isFirstHourlyDataToday =
      zonedDateTimeFromApi(data.attributes.hourly[0].dateTime, this.timeZone).dayOfMonth == now.dayOfMonth
    if (isFirstHourlyDataToday) {
      // The last entry has no successor, so getOrNull yields null and that entry is kept
      // unchanged.
      val secondData = this.data.getOrNull(index + 1)
      secondData?.let {
        updatedData = KotlinUtils.updateFirstDayboxData(data, it, now)
      }
    }
    mutableData.add(updatedData)
  }
  return this.copy(data = mutableData)
}

@SuppressLint("DefaultLocale")
fun Double?.roundToIntDegreeString(): String {
  // Examples: 21.6 becomes "22°", and null becomes "-°".
  return "${this?.let { it.roundToInt().toString() } ?: "-"}°"
}

@SuppressLint("DefaultLocale")
fun String?.formatToDegreeString(): String {
  return "${this ?: "-"}°"
}

fun Double?.roundToHalf(): String {
  // Doubling, rounding and halving snaps to the nearest half. For example, 3.3 becomes 6.6, then
  // 7, then 3.5, shown as "3,5", while 3.2 becomes 3.0, shown as "3". Null becomes 0.0, giving
  // "0". abs is needed because -2.5 % 1 is -0.5.
  val temp = this?.let { ((it * 2).roundToInt() / 2.0) } ?: 0.0
  return if (abs(temp % 1) == 0.5) NumberFormat.getInstance(Locale.GERMANY)
    .format(temp) else temp.roundToInt().toString()
}

fun Double?.toNumberFormat(): String {
  // Uses German separators, so 1234.5 becomes "1.234,5"; null gives "0".
  return this?.let { NumberFormat.getInstance(Locale.GERMANY).format(it) } ?: "0"
}

/**
 * Example: 3.14159 with 2 digits gives 314.159, rounded to 314, then 3.14. roundToInt clamps to
 * the Int range, so very large products saturate.
 */
fun Double.roundTo(numFractionDigits: Int): Double {
  val factor = 10.0.pow(numFractionDigits)
  return (this * factor).roundToInt() / factor
}

fun ImageView.setTint(colorRes: Int) {
  ImageViewCompat.setImageTintList(
    this, ColorStateList.valueOf(ContextCompat.getColor(this.context, colorRes))
  )
}

inline fun <R> Any.readInstanceProperty(propertyName: String): R {
  // find the property with name propertyName
  val property = this::class.memberProperties.first { it.name == propertyName }
  @Suppress("UNCHECKED_CAST")
  // cast the property to a KProperty1 with the receiver Type as the first type argument
  // and R as the second type argument
  // a KProperty1 is a property that has a getter function
  return (property as KProperty1<Any, R>).get(this)
}

@SuppressLint("DiscouragedApi")
fun Context.getDrawableResource(iconName: String?) = when {
  // Null, blank or unknown names (getIdentifier returns 0) all fall back to the placeholder
  // drawable.
  iconName.isNullOrBlank() -> R.drawable.nicht_gemeldet
  resources.getIdentifier(iconName, "drawable", packageName) != 0 -> resources.getIdentifier(
    iconName, "drawable", packageName
  )
  else -> R.drawable.nicht_gemeldet
}

/**
 * dp divides a pixel count by the system density and px multiplies, both truncating. At density
 * 2.75, 10.px gives 27. System resources ignore any per-context configuration.
 */
val Int.dp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.updateMargins(
  left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1
) {
  // A negative argument keeps the current margin for that side. Reassigning layoutParams makes the
  // view lay out again with the new margins.
  layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
    setMargins(
      if (left < 0) leftMargin else left,
      if (top < 0) topMargin else top,
      if (right < 0) rightMargin else right,
      if (bottom < 0) bottomMargin else bottom
    )
  }
}

/**
 * Padding and margins are captured once, before any insets arrive, so the callback can add insets
 * to the original values instead of compounding them on each dispatch.
 */
fun View.doOnApplyWindowInsets(f: (View, WindowInsetsCompat, Inset, Inset) -> Unit) {
  val initialPadding = recordInitialPaddingForView(this)
  val initialMargins = recordInitialMarginsForView(this)
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    f(view, insets, initialPadding, initialMargins)
    // Insets are returned unconsumed so child views still receive them.
    insets
  }
  // Triggers the first dispatch so the callback runs without waiting for a system change.
  requestApplyInsets()
}

private fun View.setVisibilityInMotionLayout(visibility: Int) {
  val motionLayout = parent as MotionLayout

  // The visibility is written into every constraint set and applied, so each MotionLayout state
  // carries the same value instead of restoring the old one.
  motionLayout.constraintSetIds.forEach {
    val constraintSet = motionLayout.getConstraintSet(it)
    if (constraintSet != null) {
      constraintSet.setVisibility(id, visibility)
      constraintSet.applyTo(motionLayout as ConstraintLayout)
    }
  }
}

var View.isVisibleInMotionLayout
  get() = visibility == View.VISIBLE
  set(value) {
    // False maps to GONE, not INVISIBLE. The getter reads the view's own visibility.
    setVisibilityInMotionLayout(if (value) View.VISIBLE else View.GONE)
  }

fun View.updateConstraintHeight(
  percent: Float, constraintSetId: Int
) {
  val motionLayout = parent as MotionLayout

  motionLayout.constraintSetIds.forEach {
    // Only the set whose id matches is changed; percent is a fraction of the parent height, so 0.5
    // means half.
    if (it == constraintSetId) {
      val constraintSet = motionLayout.getConstraintSet(it)
      constraintSet.constrainPercentHeight(id, percent)
      constraintSet.applyTo(motionLayout as ConstraintLayout)
    }
  }
}

fun View.updateMarginsForMotionLayout(
  left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1
) {
  val motionLayout = parent as MotionLayout

  motionLayout.constraintSetIds.forEach {
    val constraintSet = motionLayout.getConstraintSet(it)
    if (constraintSet != null) {
      // Values are pixels. A negative value, the default -1, leaves that side untouched in every
      // constraint set. LEFT and RIGHT are absolute sides, not start and end.
      if (left >= 0) constraintSet.setMargin(id, ConstraintSet.LEFT, left)
      if (top >= 0) constraintSet.setMargin(id, ConstraintSet.TOP, top)
      if (right >= 0) constraintSet.setMargin(id, ConstraintSet.RIGHT, right)
      if (bottom >= 0) constraintSet.setMargin(id, ConstraintSet.BOTTOM, bottom)


      constraintSet.applyTo(motionLayout as ConstraintLayout)
    }
  }
}

fun View.animIn(onEnd: (Animator) -> Unit) {
  // Slides the view up from 800 px below its position over 300 ms.
  val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 800f, 0f)
  animator.duration = 300
  animator.interpolator = AccelerateDecelerateInterpolator()
  animator.start()

  // Android animators report onAnimationEnd after a cancel as well, so onEnd also runs when the
  // slide is cancelled.
  animator.addListener(object : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
      /** NO NEED TO OVERRIDE */
    }

    override fun onAnimationEnd(animation: Animator) {
      onEnd(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
      /** NO NEED TO OVERRIDE */
    }

    override fun onAnimationRepeat(animation: Animator) {
      /** NO NEED TO OVERRIDE */
    }

  })
}

fun View.animOut() {
  // Mirror of animIn without a callback; the view stays translated 800 px down afterwards.
  val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, 800f)
  animator.duration = 300
  animator.interpolator = AccelerateDecelerateInterpolator()
  animator.start()
}

val WindowInsetsCompat.statusBarHeight
  get() = this.getInsets(WindowInsetsCompat.Type.statusBars()).top

private fun recordInitialPaddingForView(view: View) =
  Inset(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

/**
 * Views whose params are not MarginLayoutParams record zero margins.
 */
private fun recordInitialMarginsForView(view: View): Inset = Inset(
  (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
  (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
  (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
  (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
)

/**
 * this determines the range within this [List] to which this value is closest in.
 * e.g. if [0, 2, 4].closest(1) -> result is 0
 *      if [0, 2, 4].closest(3) -> result is 2
 *      if [0, 2, 4].closest(4) -> result is 4
 *      if [0, 2, 4].closest(5) -> result is 4
 */
fun List<Int>.closest(value: Int): Int {
  // Expects a non-empty list sorted ascending; this[0] throws on an empty list.
  if (value < this[0]) return this[0]
  for (i in 1 until this.size) {
    if (value > this[i]) continue
    // On an exact tie the lower neighbour wins, because the comparison is strict.
    return if (abs(value - this[i]) < abs(value - this[i - 1])) this[i] else this[i - 1]
  }
  // Reached when value is above every element.
  return this[this.size - 1]
}

val ViewPager2.recyclerView: RecyclerView
  get() {
    // Relies on the RecyclerView being ViewPager2's first child; indexing throws when there is no
    // child.
    return this[0] as RecyclerView
  }

fun LifecycleOwner.doAfter(
  millis: Long,
  block: () -> Unit
) {
  // launchWhenResumed suspends the coroutine whenever the owner drops below RESUMED, so the delay
  // and block make progress only while resumed. The coroutine is cancelled on destroy.
  this.lifecycleScope.launchWhenResumed {
    delay(millis)
    block()
  }
}

/**
 * Any Throwable is logged and turned into null, so callers must handle a missing request.
 */
fun RequestManager.loadSafely(resourceId: Int): RequestBuilder<Drawable>? = try {
  this@loadSafely.load(resourceId)
} catch (t: Throwable) {
  Timber.e(t, "Failed to load drawable resource safely.")
  null
}

fun RequestManager.loadSafely(url: String): RequestBuilder<Drawable>? = try {
  this@loadSafely.load(url)
} catch (t: Throwable) {
  Timber.e(t, "Failed to load url safely.")
  null
}

fun Fragment.repeatOnResumedState(block: suspend CoroutineScope.() -> Unit) {
  // Bound to the view lifecycle. The block restarts each time the view reaches RESUMED and is
  // cancelled when it drops below, so it must be called after the view exists.
  viewLifecycleOwner.lifecycleScope.launch {
    repeatOnLifecycle(Lifecycle.State.RESUMED, block)
  }
}

fun getStyleBuilder(context: Context, isRainRadar: Boolean): Style.Builder {
  // Registers four marker drawables under these names so style layers can reference them as icon
  // images.
  val fr = arrayOf(
    Pair("saved_location", ContextCompat.getDrawable(context, R.drawable.ic_saved_location_map)),
    Pair("current_location", ContextCompat.getDrawable(context, R.drawable.ic_current_location_map)),
    Pair("home_location", ContextCompat.getDrawable(context, R.drawable.ic_home_location_map)),
    Pair("work_location", ContextCompat.getDrawable(context, R.drawable.ic_work_location_map)),
  )

  // Only the style URI differs between the radar and the regular map; both get the same images.
  return if (isRainRadar)
    Style.Builder().fromUri("https://tiles.map-service.example/styles/klokantech-green/style.json")
      .withDrawableImages(*fr)
  else Style.Builder().fromUri("https://tiles.map-service.example/styles/klokantech-basic/style.json")
    .withDrawableImages(*fr)
}

/**
 * True if the system advises a rationale for either fine or coarse location.
 */
fun Fragment.shouldShowLocationPermissionRationaleDialog() =
  this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
    this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)

fun Activity.shouldShowLocationPermissionRationaleDialog() =
  this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
    this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * Runs block up to maxRetries + 1 times with no pause between attempts. With maxRetries 2, the
 * first two failures continue (0 < 2, then 1 < 2) and the third rethrows (2 < 2 is false).
 */
suspend inline fun <T> retry(maxRetries: Int, crossinline block: suspend () -> T): T {
  var times = 0

  while (true) {
    try {
      return block.invoke()
    } catch (t: Throwable) {
      // checkCancellation runs on every failure before it is counted.
      t.checkCancellation()
      if (times++ < maxRetries) continue
      throw t
    }
  }
}

fun List<SourcePointVendorGrantsRoom>.isGranted(vendor: String): Boolean {
  // An unknown vendor counts as not granted.
  return this.find { it.id == vendor }?.granted ?: false
}

@Stable
fun Boolean?.mapBooleanToYesNo(): String {
  // Both null and false map to "no".
  return if (this == true) "yes" else "no"
}

/**
 * Divides by the user's font scale so the text does not grow with accessibility font size. For
 * example, 16 at scale 1.25 gives 12.8.sp. It can only be read during composition.
 */
val Int.nonScaledSp
  @Composable
  get() = (this.toFloat() / LocalDensity.current.fontScale).sp

/**
 * navigates to [directions] and catches any exception thrown by the navigation
 * @return when true, it means the navigation failed and you must handle it
 */
fun NavController.navigateSafely(directions: NavDirections): Boolean {
  return try {
    this.navigate(directions)
    false
  } catch (e: Exception) {
    Timber.e(e, "Prevent Navigation when it causes a crash.")
    true
  }
}

/**
 * navigates to [resId] with [args] and catches any exception thrown by the navigation
 * @return when true, it means the navigation failed and you must handle it
 */
fun NavController.navigateSafely(@IdRes resId: Int, args: Bundle? = null): Boolean {
  // Same pattern with a destination id; null args navigates without arguments.
  return try {
    this.navigate(resId, args)
    false
  } catch (e: Exception) {
    Timber.e(e, "Prevent Navigation when it causes a crash.")
    true
  }
}
