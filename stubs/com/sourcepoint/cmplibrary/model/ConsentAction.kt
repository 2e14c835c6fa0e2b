// Stand-in for Sourcepoint's cmplibrary (ConsentAction), which Maven Central does not serve.
// A user's choice in a consent message; the local stand-in shows no message, so none is made.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.data.network.util.CampaignType

interface ConsentAction {
    val campaignType: CampaignType
}
