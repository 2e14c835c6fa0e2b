/*
 * Keeps the ad-free flag in preferences. When the flag is turned off and not marked as
 * overwritten, it first unsubscribes every premium push topic the user is subscribed to.
 */
package de.elletec.wetter.presentation.ads

import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class AdFreeUtilsImpl @Inject constructor(
    private val preferencesDataSource: PreferencesDataSource,
    private val unsubscribePushesUseCase: UnsubscribePushesUseCase
) : AdFreeUtils {

    /**
     * Last value read or written, so that setIsAppAdFree can skip repeats; it is null until
     * isAppAdFree or setIsAppAdFree runs once.
     */
    private var tempValue: Boolean? = null

    override fun isAppAdFree(): Boolean {
        tempValue = preferencesDataSource.isAppAdFree
        return preferencesDataSource.isAppAdFree
    }

    override val appAdFreeFlow: Flow<Boolean> = preferencesDataSource.getAppAdFreeFlow()

    override fun setIsAppAdFree(isAppAdFree: Boolean) {

        // For example, after isAppAdFree() returned true, setIsAppAdFree(true) returns here
        // without touching preferences or pushes.
        if (tempValue == isAppAdFree) {
            return
        }

        tempValue = isAppAdFree

        if (!isAppAdFree) {

            // With the overwritten flag set, unsubscribing is skipped, but the new value is still
            // stored below.
            if (!preferencesDataSource.isAppAdFreeOverwritten) {
                //unsubscribe all premium push-topics
                PushTopic.entries.filter {
                    it.isPremium
                }.forEach {
                    if (preferencesDataSource.isSubscribedToPushTopic(it)) {
                        unsubscribePushesUseCase(it)
                    }
                }
            }
        }
        preferencesDataSource.isAppAdFree = isAppAdFree
    }
}
