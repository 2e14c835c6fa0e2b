/*
 * Builds the navigation direction from the news screen to the article destination. The companion
 * factory wraps its three string arguments in a private NavDirections, whose arguments getter
 * packs them into a new Bundle on each read.
 */
package de.elletec.wetter.presentation.ui.news.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class NewsFragmentDirections private constructor() {
    companion object {
        fun actionNavigationNewsToArticleFragment(
            articleId: String = "",
            applinkArticleId: String = "",
            pushDeeplink: String = ""
        ): NavDirections =
            ActionNavigationNewsToArticleFragment(articleId, applinkArticleId, pushDeeplink)
    }

    private data class ActionNavigationNewsToArticleFragment(
        val articleId: String = "",
        val applinkArticleId: String = "",
        val pushDeeplink: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_navigation_news_to_articleFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each key is put on every read, so an argument left at its default reaches the
                // destination as an empty string, not absent.
                result.putString("articleId", this.articleId)
                result.putString("applinkArticleId", this.applinkArticleId)
                result.putString("pushDeeplink", this.pushDeeplink)
                return result
            }
    }
}
