package de.elletec.wetter.presentation.shared.featureflag

import de.elletec.wetter.data.model.entities.FeedbackInfo
import de.elletec.wetter.data.model.entities.FirebaseDynamicErrorMessage
import de.elletec.wetter.data.model.entities.ModuleInfo

/**
 * FeatureFlagUtil casts to this type only for remoteMessage. It reads the other members through
 * concrete provider classes.
 */
interface RemoteConfigProvider {
    /**
     * returns a dynamic error message that was set from a remote config provider
     */
    fun remoteMessage(): FirebaseDynamicErrorMessage
    val feedbackInfo: FeedbackInfo?
    val genericModuleInfo: ModuleInfo?
    val outbrainEnabled: Boolean
}
