/*
 * Turns the repository's article-list flow into a flow of domain articles for one category,
 * defaulting to WETTER_APP and always asking for page 1 with ten items. Each repository emission
 * is mapped on its own, so the flow emits again whenever the repository does.
 */
package de.elletec.wetter.domain.usecase.news

import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.data.repository.NewsRepository
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.news.NewsCategoriesEntity
import de.elletec.wetter.domain.model.news.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetArticleListUseCase @Inject constructor(
    private val newsRepository: NewsRepository,
) {

    operator fun invoke(category: NewsCategoriesEntity = NewsCategoriesEntity.WETTER_APP): Flow<List<ArticleEntity>?> {
        return newsRepository.getArticleList(
            category = category.value,
            page = 1,
            pageSize = 10,
        ).map { result ->
            result.dataOrNull()?.articleList
                ?.map { article ->
                    article.mapToDomain()
                }
                ?.takeIf {
                    // An empty list becomes null, the same value that is emitted when dataOrNull
                    // or articleList yields null.
                    it.isNotEmpty()
                }
        }
    }
}
