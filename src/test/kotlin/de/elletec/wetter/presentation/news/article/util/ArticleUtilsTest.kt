/*
 * Checks the three ArticleUtils id extractors against sample links, each with a matching case and
 * cases that give null.
 */
package de.elletec.wetter.presentation.news.article.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Article ids out of the links an article or a push carries. */
class ArticleUtilsTest {

    @Test
    fun cmsUrlGivesLastNumberAfterHyphen() {
        // Of several numbers in the name, only the last one after the final hyphen is returned. A
        // /cms/ link without .html, an .html link outside /cms/, and null input all give null.
        assertEquals("345", ArticleUtils.filterIdInCmsUrl("https://www.forecast.example/cms/sturm-2-am-12-345.html"))
        assertNull(ArticleUtils.filterIdInCmsUrl("https://www.forecast.example/cms/sturm-345"))
        assertNull(ArticleUtils.filterIdInCmsUrl("https://www.forecast.example/news/sturm-345.html"))
        assertNull(ArticleUtils.filterIdInCmsUrl(null))
    }

    @Test
    fun pushDeeplinkAndCueUrlGiveTheirIds() {
        // The id is taken from the id query parameter; a number under another parameter gives
        // null.
        assertEquals("4711", ArticleUtils.filterIdInPushDeeplink("https://cms.example/asset?id=4711&x=1"))
        assertNull(ArticleUtils.filterIdInPushDeeplink("https://cms.example/asset?ref=4711"))
        // The digits after "id" before .html are returned; a name without them gives null.
        assertEquals("987", ArticleUtils.filterIdInCUEUrl("https://www.forecast.example/wetter/hitze-id987.html"))
        assertNull(ArticleUtils.filterIdInCUEUrl("https://www.forecast.example/wetter/hitze.html"))
    }
}
