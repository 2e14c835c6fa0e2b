/*
 * News teaser module carrying one Article, marked trackable.
 */
package de.elletec.wetter.data.model.modules

import de.elletec.wetter.domain.model.news.Article

class ModuleNews(val article: Article) : ModuleItem(ModuleItem.Type.NEWS_TEASER), TrackableModuleItem
