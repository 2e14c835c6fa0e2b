// Stand-in for Sourcepoint's cmplibrary (CampaignsEnv), which Maven Central does not serve.
package com.sourcepoint.cmplibrary.model

enum class CampaignsEnv {
    STAGE,
    PUBLIC,
}
