/*
 * Background WorkManager job that injects its dependencies from the app component, then refreshes
 * the current location passively and reports success or failure.
 */
package de.elletec.wetter.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.domain.usecase.locations.RefreshCurrentLocationUseCase
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import javax.inject.Inject

class BackgroundLocationWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    @Inject
    lateinit var refreshCurrentLocationUseCase: RefreshCurrentLocationUseCase

    override suspend fun doWork(): Result {
        try {
            // Injection must come first: if no app component is found, the lateinit use case stays
            // unset, accessing it throws, and the catch turns that into a failure.
            inject(context)

            refreshCurrentLocationUseCase.invoke(isPassive = true)

            return Result.success()
        } catch (t: Throwable) {
            t.checkCancellation()
            return Result.failure()
        }
    }

    fun inject(context: Context) {
        val appComponent = context.getAppComponent()
        appComponent?.inject(this)
    }
}
