/*
 * Lazily fetches the singleton EmsAdUtil from the application's component on first read and drops
 * its reference when the fragment's lifecycle is destroyed, so a later read fetches it again.
 */
package de.elletec.wetter.presentation.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import de.elletec.wetter.WeatherApplication
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class EmsAdUtilDelegate(val fragment: Fragment) : ReadOnlyProperty<Fragment, EmsAdUtil> {
    private var emsAdUtil: EmsAdUtil? = null
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                emsAdUtil = null
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): EmsAdUtil {
        if (emsAdUtil == null) {
            // requireContext throws if the fragment is not attached, so the property must be read
            // only while attached.
            val weatherApplication = fragment.requireContext().applicationContext as WeatherApplication
            emsAdUtil = weatherApplication.appComponent!!.emsAdUtil()
        }

        return emsAdUtil!!
    }
}
