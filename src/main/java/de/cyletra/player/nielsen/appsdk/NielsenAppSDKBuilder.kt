/*
 * Creates NielsenAppSDKFacade instances, each wrapping a Nielsen AppSdk built from the application
 * context, a config object and a notifier.
 */
package de.cyletra.player.nielsen.appsdk

import android.content.Context
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import de.cyletra.player.nielsen.model.NielsenConfigJSONObject

/**
 * The one injected context is passed to every AppSdk it builds.
 */
class NielsenAppSDKBuilder(
    private val applicationContext: Context
) {
    /**
     * Each call creates a new AppSdk.
     */
    fun newInstance(
        nielsenConfigJSONObject: NielsenConfigJSONObject,
        iAppNotifier: IAppNotifier
    ): NielsenAppSDKFacade {
        return NielsenAppSDKFacade(
            AppSdk(
                applicationContext,
                nielsenConfigJSONObject,
                iAppNotifier
            )
        )
    }
}
