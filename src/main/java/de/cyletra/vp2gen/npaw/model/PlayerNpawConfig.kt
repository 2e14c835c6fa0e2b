package de.cyletra.vp2gen.npaw.model

/** Settings of the NPAW video analytics: the app name it reports. */
data class PlayerNpawConfig(val appName: String, val accountCode: String? = null)
