// Stand-in for androidx.compose.ui:ui-viewbinding (AndroidViewBinding), which Maven Central does not serve.
// Inflates a view binding inside an AndroidView and runs `update` on it; fragments hosted in
// FragmentContainerViews of the layout are removed when the view leaves the composition.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    // One binding per composition node: the factory below runs once for it.
    val holder = remember { BindingHolder<T>() }
    AndroidView(
        factory = { context ->
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            holder.binding = binding
            binding.root
        },
        modifier = modifier,
        onRelease = { root -> removeHostedFragments(root) },
        update = { holder.binding?.update() },
    )
}

private class BindingHolder<T : ViewBinding> {
    var binding: T? = null
}

private fun removeHostedFragments(view: View) {
    if (view is FragmentContainerView) {
        val activity = view.context.findFragmentActivity() ?: return
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentById(view.id)
        if (fragment != null && !fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction().remove(fragment).commitNow()
        }
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            removeHostedFragments(view.getChildAt(i))
        }
    }
}

private tailrec fun Context.findFragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findFragmentActivity()
    else -> null
}
