/*
 * Exposes one article, looked up by id, as a flow of domain objects by mapping each repository
 * emission in turn.
 */
package de.elletec.wetter.domain.usecase.news

import de.elletec.wetter.data.repository.NewsRepository
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.news.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetArticleUseCase @Inject constructor(
    private val newsRepository: NewsRepository,
) {

    operator fun invoke(id: String): Flow<ArticleEntity?> {
        // A null result or null data emits null instead of failing, so collectors must handle a
        // missing article.
        return newsRepository.getArticle(id = id)
            .map { result ->
                result?.data?.mapToDomain()
            }
    }
}
