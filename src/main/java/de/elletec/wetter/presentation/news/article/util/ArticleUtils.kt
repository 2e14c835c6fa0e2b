/*
 * Extracts numeric article ids from link strings by regex, returning null for null input, missing
 * markers or no match.
 */
package de.elletec.wetter.presentation.news.article.util

object ArticleUtils {
    fun filterIdInCmsUrl(url: String?) =
        if (url?.contains("/cms/") == true
            && url.contains(".html")
        ) {
            val regex = Regex("-[0-9]+")
            // For "/cms/a-12-345.html" the last match "-345" yields "345".
            regex.findAll(url).lastOrNull()?.value?.substring(1)
        } else null

    fun filterIdInPushDeeplink(url: String?) = url
        ?.let {
            val regex = Regex("asset\\?id=[0-9]+")
            regex.find(url)?.value?.substring(9)
        }

    fun filterIdInCUEUrl(url: String?) = url
        ?.let {
            val regex = Regex("-id[0-9]+")
            regex.find(url)?.value?.substring(3)
        }
}
