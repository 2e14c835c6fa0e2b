/*
 * Streams the video that belongs to an article id, converting each repository emission into its
 * domain form.
 */
package de.elletec.wetter.domain.usecase.news

import de.elletec.wetter.data.repository.NewsRepository
import de.elletec.wetter.domain.model.news.ArticleVideoEntity
import de.elletec.wetter.domain.model.news.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetArticleVideoUseCase @Inject constructor(
    private val newsRepository: NewsRepository,
) {

    operator fun invoke(id: String): Flow<ArticleVideoEntity?> {
        // A null emission passes through as null, and mapToDomain runs only on non-null values.
        return newsRepository.getArticleVideo(id = id)
            .map { articleVideo ->
                articleVideo?.mapToDomain()
            }
    }
}
