/*
 * Provides the navigation action from the news screen to the article screen; the action takes no
 * arguments, and the class cannot be instantiated.
 */
package de.elletec.wetter.presentation.news

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class NewsFragmentDirections private constructor() {
    companion object {
        fun actionNewsToArticle(): NavDirections = ActionOnlyNavDirections(R.id.action_news_to_article)
    }
}
