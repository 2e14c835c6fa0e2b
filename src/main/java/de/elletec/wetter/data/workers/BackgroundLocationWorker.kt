/*
 * Runs as a WorkManager coroutine job that first injects its fields from the app component and
 * then calls the repository's updateCurrentLocationNoPower. It returns success if that call
 * completes and failure if anything throws.
 */
package de.elletec.wetter.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.repository.CurrentLocationRepository
import de.elletec.wetter.presentation.injection.getAppComponent
import de.elletec.wetter.util.checkCancellation
import javax.inject.Inject

class BackgroundLocationWorker(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    lateinit var currentLocationRepository: CurrentLocationRepository
    @Inject
    lateinit var dbRoomHelper: DBRoomHelper


    override suspend fun doWork(): Result {
        return try {
            inject(context)
            currentLocationRepository.updateCurrentLocationNoPower()
            Result.success()
        } catch (e: Throwable) {
            checkCancellation(e)
            Result.failure()
        }
    }

    fun inject(context: Context) {
        // With no component nothing is injected, so reading currentLocationRepository throws
        // UninitializedPropertyAccessException, which doWork's catch handles.
        context.getAppComponent()?.inject(this)
    }

}
