/*
 * Coroutine helpers run suspend blocks in a lifecycle owner's lifecycleScope, mostly through
 * repeatOnLifecycle, which restarts the block each time the owner reaches a state and cancels it
 * when it falls below. Fragment versions use viewLifecycleOwner, so their work ends with the
 * fragment's view. Other helpers get the dependency component from a context, unwrap a context to
 * its activity and check for location features.
 */
package de.elletec.wetter.presentation.util.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.di.component.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Fragment.launchWithLifecycle(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend () -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(state) {
            block()
        }
    }
}

fun Fragment.repeatOnResumedState(block: suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED, block)
    }
}

fun LifecycleOwner.addRepeatingJob(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
): Job =
    lifecycleScope.launch {
        repeatOnLifecycle(state, block)
    }

fun LifecycleOwner.doAfter(millis: Long, block: () -> Unit) {
    // The block runs no sooner than millis, and only while resumed, because launchWhenResumed
    // pauses the coroutine at other times.
    lifecycleScope.launchWhenResumed {
        delay(millis)
        block()
    }
}

/**
 * Other contexts go through applicationContext, which must be a WeatherApplication for this lookup
 * to end.
 */
val Context.appComponent: AppComponent
    get() = if (this is WeatherApplication) this.appComponent
    else applicationContext.appComponent

fun Context.findActivity(): Activity? {
    var context = this
    // A context that isn't a wrapper ends the walk with null.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Context.hasLocationHardware(): Boolean {
    // A null feature list counts as no location hardware.
    val availableFeatures = packageManager.systemAvailableFeatures ?: return false
    return availableFeatures.any {
        it.name == PackageManager.FEATURE_LOCATION_GPS ||
            it.name == PackageManager.FEATURE_LOCATION_NETWORK ||
            it.name == PackageManager.FEATURE_LOCATION
    }
}
