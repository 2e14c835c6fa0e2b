// Stand-in for the Ad Alliance ads SDK: the settings the SDK is set up with.
package io.ixvalor.androidads.adslots

import android.content.Context

class AdSlotManagerConfig(val context: Context, val networkId: String) {
    private var testModeOn = false
    private var yieldlabIds: Map<String, String> = emptyMap()

    val adUnitId: String get() = networkId

    fun isTestMode(): Boolean = testModeOn

    fun getYieldlab(): Map<String, String> = yieldlabIds

    fun setTestMode(testMode: Boolean): AdSlotManagerConfig = apply { testModeOn = testMode }

    fun setYieldlab(ids: HashMap<String, String>): AdSlotManagerConfig = apply { yieldlabIds = ids }
}
