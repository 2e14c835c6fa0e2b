/*
 * Reduces a category's article list to its first entry by asking for page 1 with page size 1, and
 * wraps the outcome in a Result. A success that holds articles yields the first one mapped to
 * domain. A success with no articles becomes an EMPTY_ARTICLE_LIST error, and a repository error
 * is passed on with its error value.
 */
package de.elletec.wetter.domain.usecase.news

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.NewsRepository
import de.elletec.wetter.domain.model.error.DomainError
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.news.NewsCategoriesEntity
import de.elletec.wetter.domain.model.news.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetMostRecentArticleUseCase @Inject constructor(
    private val newsRepository: NewsRepository,
) {

    operator fun invoke(category: NewsCategoriesEntity): Flow<Result<ArticleEntity>> {
        return newsRepository
            .getArticleList(
                category = category.value,
                page = 1,
                pageSize = 1,
            )
            .map { result ->
                when (result) {
                    is Result.Success -> {
                        // This check guards first() below, which would throw
                        // NoSuchElementException on an empty list.
                        if (result.data.articleList.isEmpty()) {
                            Result.Error(DomainError.EMPTY_ARTICLE_LIST)
                        } else {
                            Result.Success(result.data.articleList.first().mapToDomain())
                        }
                    }

                    is Result.Error -> {
                        Result.Error(result.error)
                    }
                }
            }
    }
}
