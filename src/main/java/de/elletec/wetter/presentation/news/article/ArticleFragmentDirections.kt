/*
 * Builds the navigation directions that lead out of the article screen. One action returns to the
 * same destination carrying the three article strings, and the other goes to the radar screen
 * without arguments. The private constructor leaves the companion factories as the only entry
 * points, and both return plain NavDirections.
 */
package de.elletec.wetter.presentation.news.article

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class ArticleFragmentDirections private constructor() {
    private data class ActionArticleFragmentSelf(
        val articleId: String = "",
        val applinkArticleId: String = "",
        val pushDeeplink: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_articleFragment_self

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("articleId", this.articleId)
                result.putString("applinkArticleId", this.applinkArticleId)
                result.putString("pushDeeplink", this.pushDeeplink)
                return result
            }
    }

    companion object {
        fun actionArticleFragmentSelf(
            articleId: String = "",
            applinkArticleId: String = "",
            pushDeeplink: String = ""
        ): NavDirections = ActionArticleFragmentSelf(articleId, applinkArticleId, pushDeeplink)

        /**
         * ActionOnlyNavDirections carries only the action id and an empty arguments bundle.
         */
        fun actionArticleFragmentToRadarFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_articleFragment_to_radarFragment)
    }
}
