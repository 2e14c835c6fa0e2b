/*
 * Singleton built on the injected application context. It resolves string resources, with optional
 * format arguments, and drawable identifiers by name. with(MappingUtils) brings that object's
 * Context extension into scope, which supplies the fallback drawable.
 */
package de.elletec.wetter.presentation.util

import android.content.Context
import androidx.annotation.StringRes
import de.elletec.wetter.di.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ResourceProvider @Inject constructor(
    @ApplicationContext val context: Context
) {
    fun getString(@StringRes resId: Int): String = context.getString(resId)
    fun getString(@StringRes resId: Int, vararg arg: Any): String = context.getString(resId, *arg)
    fun getDrawableResource(iconName: String?) = with(MappingUtils) {
        context.getDrawableResource(iconName)
    }
}
