// Stands in for the Zenvotor ad SDK's ad info (tv.zenvotor.smartclientandroid, not served).
package tv.zenvotor.smartclientandroid.lib.dto.core

/** The ad being shown; its variant (e.g. "linear"). */
data class SxAdInfo(val variant: String? = null)

/** What the ad core reports about an ad slot; NONE before its first report. */
enum class SxAdInfoEventType { NONE, ON_AD_TAG_PARSED, ON_AD_SLOT_COMPLETE, ON_AD_ERROR }
