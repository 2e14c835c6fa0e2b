package de.elletec.wetter.data.repository

import de.elletec.wetter.data.remote.datasource.PushRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

@Singleton
class PushRepository @Inject constructor(
    private val pushRemoteDataSource: PushRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Registers the place of [geoHash], cut to [geoHashLength] characters, for pushes of
     * [pushType] (the API purpose). Error statuses come back in the Response.
     */
    suspend fun subscribePush(geoHash: String?, pushType: String, geoHashLength: Int): Response<Any> =
        withContext(ioDispatcher) {
            pushRemoteDataSource.subscribePush(
                geoHash = geoHash.orEmpty().take(geoHashLength),
                purpose = pushType
            )
        }
}
