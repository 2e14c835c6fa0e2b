/*
 * Loads news article lists, single articles and article videos through the remote data source,
 * with each request running on the injected IO dispatcher. Failures are logged and turned into a
 * value rather than an exception. The list getter emits a Result.Error, and the single-item
 * getters emit null.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.remote.datasource.NewsRemoteDataSource
import de.elletec.wetter.data.remote.model.getRemoteDataError
import de.elletec.wetter.data.remote.model.news.ArticleApiModel
import de.elletec.wetter.data.remote.model.news.ArticleVideoApiModel
import de.elletec.wetter.data.remote.model.news.NewsArticlesApiModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Each getter returns a cold flow that makes one remote request per collection.
 */
@Singleton
class NewsRepository @Inject constructor(
    private val newsRemoteDataSource: NewsRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * A failed request emits one Error carrying the mapped remote error.
     */
    fun getArticleList(category: String, page: Int, pageSize: Int): Flow<Result<NewsArticlesApiModel>> =
        flow<Result<NewsArticlesApiModel>> {
            // flowOn sits before catch, so the request runs on the IO dispatcher while the catch
            // and its error emission run in the collector's context. catch handles only upstream
            // failures, not exceptions thrown by the collector.
            emit(Result.Success(newsRemoteDataSource.getArticleList(category, page, pageSize)))
        }.flowOn(ioDispatcher).catch { e ->
            Timber.e(e, "Failed to get articles for category $category, page $page.")
            emit(Result.Error(e.getRemoteDataError()))
        }

    /**
     * Emits null when the request fails.
     */
    fun getArticle(id: String): Flow<ArticleApiModel?> =
        flow<ArticleApiModel?> { emit(newsRemoteDataSource.getArticle(id)) }
            .flowOn(ioDispatcher)
            .catch { e ->
                Timber.e(e, "Failed to get article $id.")
                // A collector gets one value per collection: the article on success, or this null
                // after a logged failure.
                emit(null)
            }

    /**
     * Emits null when the request fails.
     */
    fun getArticleVideo(id: String): Flow<ArticleVideoApiModel?> =
        flow<ArticleVideoApiModel?> { emit(newsRemoteDataSource.getArticleVideo(id)) }
            .flowOn(ioDispatcher)
            .catch { e ->
                Timber.e(e, "Failed to get article video $id.")
                emit(null)
            }
}
