// Stand-in for Sourcepoint's cmplibrary (creation.delegate.spConsentLibLazy), which Maven Central
// does not serve. Builds the (local) consent library on first use from activity, client and config.
package com.sourcepoint.cmplibrary.creation.delegate

import android.app.Activity
import com.sourcepoint.cmplibrary.LocalSpConsentLib
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.creation.SpConfig

class SpConsentLibBuilder {
    @set:JvmName("activityAssign") var activity: Activity? = null
    @set:JvmName("spClientAssign") var spClient: SpClient? = null
    @set:JvmName("spConfigAssign") var spConfig: SpConfig? = null

    fun setActivity(value: Activity?) { activity = value }
    fun setSpClient(value: SpClient) { spClient = value }
    fun setSpConfig(value: SpConfig) { spConfig = value }

    fun build(): SpConsentLib = LocalSpConsentLib(
        activity = checkNotNull(activity) { "activity is not set" },
        spClient = checkNotNull(spClient) { "spClient is not set" },
        spConfig = checkNotNull(spConfig) { "spConfig is not set" },
    )
}

fun spConsentLibLazy(block: SpConsentLibBuilder.() -> Unit): Lazy<SpConsentLib> =
    lazy { SpConsentLibBuilder().apply(block).build() }
