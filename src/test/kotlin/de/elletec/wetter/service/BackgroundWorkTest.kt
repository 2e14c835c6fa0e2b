/*
 * Runs the app's background workers through WorkManager under Robolectric against a local weather
 * API, with a device location set and Google Play services' Wearable API replaced by
 * ShadowWearable. setUp clears WorkManager's cached instances and the shadow's node and item
 * lists, so each test starts with a fresh app and no watch. run enqueues one request and polls
 * until it finishes. The tests cover the wear sync without and with a connected node, reading the
 * data item it puts, and the location worker saving the current location.
 */
package de.elletec.wetter.service

import android.content.Context
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import de.elletec.wetter.DeviceLocation
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import weatherapi.WeatherApiServer

/** The background workers as WorkManager runs them; the watch side of the Wearable Data Layer is [ShadowWearable]. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWearable::class])
class BackgroundWorkTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startApi() {
            // Started once for the class; the property passes the server's endpoint to the app.
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
        }
    }

    /**
     * A getter, so each access returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Robolectric leaves the process name unset, so it is set to the package name for
        // WorkManager.
        app.applicationInfo.processName = app.packageName
        // WorkManager keeps the instance of an earlier test's app in both statics.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            // Both fields are private statics, so they are cleared through reflection.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The shadow's lists live in its companion, shared across tests, and are emptied so no
        // watch or item carries over.
        ShadowWearable.nodes.clear()
        ShadowWearable.items.clear()
    }

    /**
     * Polls for up to 60 seconds, idling the main looper each pass, and returns the first finished
     * WorkInfo; after the deadline it returns the info in whatever state it is, and the !! fails
     * if WorkManager knows no work with that id.
     */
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
        // With the node list empty, the worker ends as failed.
        assertEquals(WorkInfo.State.FAILED, info.state)
    }

    @Test
    fun `with a watch connected the wear sync puts the day boxes of the leading place on daybox`() {
        // The checks below expect this position to be named Mitte.
        DeviceLocation.set(app, 52.52, 13.39)
        // One nearby node is enough for the worker to find a watch.
        ShadowWearable.nodes += object : Node {
            override fun getId() = "watch"
            override fun getDisplayName() = "Watch"
            override fun isNearby() = true
        }
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.from(WearSyncWorker::class.java)).state)
        // single fails unless exactly one data item was put.
        val item = ShadowWearable.items.single()
        assertEquals("/daybox", item.uri.path)
        // The data map's one asset (DAYBOX_KEY); its bytes have no public getter in play-services-wearable 19.0.0: zza().
        val json = String(item.assets.values.single().zza()!!)
        // The JSON must hold the place's display name and a data array that is not empty; the
        // whole JSON is the failure message.
        assertTrue(json, "\"displayName\":\"Mitte\"" in json && Regex("\"data\":\\[\\{").containsMatchIn(json))
    }

    @Test
    fun `the background location worker stores the device location as the current location`() {
        DeviceLocation.set(app, 52.52, 13.39)
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.from(BackgroundLocationWorker::class.java)).state)
        val saved = runBlocking { app.getAppComponent()!!.locationRepository().getSavedLocation(LocationKey.Special.Current) }
        // Latitude is compared within 1e-6 degrees.
        assertEquals(52.52, saved.dataOrNull()!!.latLng.latitude, 1e-6)
        assertEquals("Mitte", saved.dataOrNull()!!.displayName)
    }
}

/** Google Play services' Wearable Data Layer as a paired watch would answer: [nodes] connected, [items] put. */
@Implements(Wearable::class)
class ShadowWearable {
    companion object {
        /**
         * Nodes the shadow reports as connected; tests add to it and setUp clears it.
         */
        val nodes = mutableListOf<Node>()
        /**
         * Every request passed to putDataItem, in call order.
         */
        val items = mutableListOf<PutDataRequest>()

        @JvmStatic @Implementation
        fun getNodeClient(context: Context): NodeClient = object : NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            override fun getConnectedNodes(): Task<List<Node>> = Tasks.forResult(nodes.toList())
            override fun getCompanionPackageForNode(nodeId: String): Task<String> = error("unused")
            override fun getLocalNode(): Task<Node> = error("unused")
            override fun getNodeId(packageName: String): Task<String> = error("unused")
        }

        @JvmStatic @Implementation
        fun getDataClient(context: Context): DataClient = object : DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            // Records the request and reports success with a null DataItem.
            override fun putDataItem(request: PutDataRequest): Task<DataItem> = items.add(request).let { Tasks.forResult(null) }
            // Any other call throws, so a worker using an unexpected method fails the test.
            override fun addListener(l: OnDataChangedListener): Task<Void> = error("unused")
            override fun addListener(l: OnDataChangedListener, uri: android.net.Uri, filter: Int): Task<Void> = error("unused")
            override fun deleteDataItems(uri: android.net.Uri): Task<Int> = error("unused")
            override fun deleteDataItems(uri: android.net.Uri, filter: Int): Task<Int> = error("unused")
            override fun getDataItem(uri: android.net.Uri): Task<DataItem> = error("unused")
            override fun getDataItems(): Task<com.google.android.gms.wearable.DataItemBuffer> = error("unused")
            override fun getDataItems(uri: android.net.Uri): Task<com.google.android.gms.wearable.DataItemBuffer> = error("unused")
            override fun getDataItems(uri: android.net.Uri, filter: Int): Task<com.google.android.gms.wearable.DataItemBuffer> = error("unused")
            override fun getFdForAsset(asset: com.google.android.gms.wearable.Asset): Task<GetFdForAssetResponse> = error("unused")
            override fun getFdForAsset(asset: com.google.android.gms.wearable.DataItemAsset): Task<GetFdForAssetResponse> = error("unused")
            override fun removeListener(l: OnDataChangedListener): Task<Boolean> = error("unused")
        }
    }
}
