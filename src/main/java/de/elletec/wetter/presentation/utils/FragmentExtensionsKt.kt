/*
 * Starts coroutines that run a block while the owner is at least in the given state. Each block is
 * cancelled when the owner drops below that state and started again when the owner returns to it.
 */
package de.elletec.wetter.presentation.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun Fragment.launchWithLifecycle(state: Lifecycle.State = Lifecycle.State.STARTED, block: suspend () -> Unit) {
    // Ties the work to the fragment's view lifecycle, so viewLifecycleOwner must only be read
    // while a view exists.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(state = state) {
            block.invoke()
        }
    }
}

fun LifecycleOwner.addRepeatingJob(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Returns the outer Job, so callers can stop the repetition early.
    return lifecycleScope.launch {
        repeatOnLifecycle(state, block)
    }
}
