/*
 * Builds the navigation directions that lead away from the article screen. The companion factory
 * returns one of two actions. The first reopens the article destination with three string
 * arguments. The second goes to the radar destination and carries no arguments. The caller hands
 * the returned NavDirections to navigation, which reads actionId and the arguments Bundle.
 */
package de.elletec.wetter.presentation.ui.news.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class ArticleFragmentDirections private constructor() {
    companion object {
        fun actionArticleFragmentSelf(
            articleId: String = "",
            applinkArticleId: String = "",
            pushDeeplink: String = ""
        ): NavDirections =
            ActionArticleFragmentSelf(articleId, applinkArticleId, pushDeeplink)

        fun actionArticleFragmentToRadarFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_articleFragment_to_radarFragment)
    }

    private data class ActionArticleFragmentSelf(
        val articleId: String = "",
        val applinkArticleId: String = "",
        val pushDeeplink: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_articleFragment_self

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // All three keys are written every time, so an argument the caller leaves out
                // arrives as an empty string rather than missing.
                result.putString("articleId", this.articleId)
                result.putString("applinkArticleId", this.applinkArticleId)
                result.putString("pushDeeplink", this.pushDeeplink)
                return result
            }
    }
}
