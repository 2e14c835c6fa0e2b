// Stand-in for com.github.Zhuinden:fragmentviewbindingdelegate-kt (JitPack, not on Maven Central).
// Only viewBinding(...), used by the project's fragments as `by viewBinding(XBinding::bind)` or `by viewBinding<XBinding>()`.
package com.zhuinden.fragmentviewbindingdelegatekt

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds lazily from requireView() on first read after the view exists, and drops the binding when
 * the fragment's view lifecycle is destroyed, so the next view gets a fresh binding. Reading it
 * while the fragment has no view throws IllegalStateException, as requireView() does.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        // A binding kept from an earlier view (read again after its view was destroyed) is not reused.
        binding?.takeIf { it.root === view }?.let { return it }
        return viewBindingFactory(view).also { binding = it }
    }
}

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, viewBindingFactory)

/** The form without a factory (`by viewBinding<XBinding>()`): binds through the binding class's static `bind(View)`. */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): FragmentViewBindingDelegate<T> {
    val bind = T::class.java.getMethod("bind", View::class.java)
    return FragmentViewBindingDelegate(this) { view -> T::class.java.cast(bind.invoke(null, view))!! }
}
