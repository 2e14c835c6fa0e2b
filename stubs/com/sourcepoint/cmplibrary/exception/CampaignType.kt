// Stand-in for Sourcepoint's cmplibrary (CampaignType in its newer package), which Maven Central
// does not serve. Same type as com.sourcepoint.cmplibrary.data.network.util.CampaignType.
package com.sourcepoint.cmplibrary.exception

typealias CampaignType = com.sourcepoint.cmplibrary.data.network.util.CampaignType
