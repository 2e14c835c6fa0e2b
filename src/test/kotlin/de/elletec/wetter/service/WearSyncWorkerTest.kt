package de.elletec.wetter.service

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import de.elletec.wetter.FlavorConstant
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/** The wear sync worker as WorkManager runs it. */
@RunWith(RobolectricTestRunner::class)
class WearSyncWorkerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startApi() {
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun run(request: OneTimeWorkRequest): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()
            if (info != null && info.state.isFinished) return info
            Thread.sleep(20)
        }
        return workManager.getWorkInfoById(request.id).get()!!
    }

    @Test
    fun `with no watch connected the wear sync sends nothing and fails`() {
        val info = run(OneTimeWorkRequest.from(WearSyncWorker::class.java))
        assertEquals(WorkInfo.State.FAILED, info.state)
    }
}
