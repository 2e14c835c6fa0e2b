/*
 * Payload lookups beyond booleans; FeatureFlagUtil reaches remoteMessage through this interface
 * and the other getters through concrete provider classes.
 */
package de.elletec.wetter.presentation.utils.featureFlag

import de.elletec.wetter.data.model.entities.FeedbackInfo
import de.elletec.wetter.data.model.entities.FirebaseDynamicErrorMessage
import de.elletec.wetter.data.model.entities.ModuleInfo

interface RemoteConfigProvider {
    fun remoteMessage(): FirebaseDynamicErrorMessage?
    fun getFeedbackInfo(): FeedbackInfo?
    fun getGenericModuleInfo(): ModuleInfo?
    fun getOutbrainEnabled(): Boolean
}
