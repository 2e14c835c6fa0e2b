/*
 * Property delegate that fetches an AdHelper from the application's component on first access and
 * caches it. It drops the cache when the fragment's lifecycle reaches onDestroy, so a later access
 * fetches a fresh one.
 */
package de.elletec.wetter.presentation.ads

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import de.elletec.wetter.WeatherApplication
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class AdHelperDelegate(val fragment: Fragment) : ReadOnlyProperty<Fragment, AdHelper> {

    init {
        // drop the cached helper together with the fragment
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                adHelper = null
            }
        })
    }

    private var adHelper : AdHelper? = null

    /**
     * Call only while the fragment is attached, because requireContext throws otherwise.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): AdHelper {
        if (adHelper == null) {
            adHelper = (fragment.requireContext().applicationContext as WeatherApplication).appComponent.adHelper()
        }
        return adHelper!!
    }
}
