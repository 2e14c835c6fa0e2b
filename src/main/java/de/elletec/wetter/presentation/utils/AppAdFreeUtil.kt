package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppAdFreeUtil @Inject constructor(
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val preferencesHelper: PreferencesHelper,
    private val unsubscribePushesUseCase: UnsubscribePushesUseCase
) {

    /**
     * Holds the last value applied. It is null until the first call, so the first setIsAppAdFree
     * call always does its work.
     */
    private var tempValue: Boolean? = null

    fun setIsAppAdFree(isAppAdFree: Boolean) {
        // Repeating the same value skips the analytics report, the unsubscribing and the
        // preference write.
        if (tempValue == isAppAdFree) {
            return // already set to same value
        } else {
            tempValue = isAppAdFree

            if (!isAppAdFree) // user is not "appAdFree"
                if (preferencesHelper.getOverrideIsAppAdFree()) { // but we assume he is "appAdFree"
                    analyticsReportUtil.setCustomDimension(150, "premium") // so we report him as "appAdFree"
                } else { // user is not "appAdFree" and we also assume he is not "appAdFree"
                    // Only premium topics the user is still subscribed to get an unsubscribe call.
                    PushTopic.entries.filter { it.isPremium() }.forEach { pushTopic ->  // unsubscribe from all premium topics
                        if (preferencesHelper.isSubscribedToPushTopic(pushTopic)) {
                            unsubscribePushesUseCase(pushTopic)
                        }
                    }
                    analyticsReportUtil.setCustomDimension(150, "free") // therefor we also report him as free
                }
            else { // given value for isAppAdFree is "true"
                analyticsReportUtil.setCustomDimension(150, "premium") // so we report him as "appAdFree"
            }

            // Saved only after reporting and unsubscribing.
            preferencesHelper.setAppAdFree(isAppAdFree) // as last step, we save the given value in the preferences
        }
    }

    fun isAppAdFree(): Boolean {
        // Reading also refreshes the cache. A later setIsAppAdFree with the stored value then does
        // nothing.
        tempValue = preferencesHelper.isAppAdFree()
        return preferencesHelper.isAppAdFree()
    }
}
