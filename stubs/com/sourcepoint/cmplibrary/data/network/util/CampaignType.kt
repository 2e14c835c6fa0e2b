// Stand-in for Sourcepoint's cmplibrary (CampaignType), which Maven Central does not serve.
// The project imports it from here and from ...exception (a type alias there).
package com.sourcepoint.cmplibrary.data.network.util

enum class CampaignType {
    GDPR,
    CCPA,
}
