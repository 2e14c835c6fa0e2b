/*
 * Singleton that resolves resources through the injected application context, so its users need no
 * Context of their own.
 */
package de.elletec.wetter.presentation.utils

import android.content.Context
import androidx.annotation.StringRes
import de.elletec.wetter.di.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ResourceProvider @Inject constructor(
    @ApplicationContext val context: Context
) {
    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg arg: Any?): String {
        // The spread operator passes the varargs on as separate format arguments.
        return context.getString(resId, *arg)
    }

    fun getDrawableResource(iconName: String): Int {
        return context.getDrawableResource(iconName)
    }
}
