// Stand-in for Sourcepoint's cmplibrary (CampaignsEnv in its older package), which Maven Central
// does not serve. Same type as com.sourcepoint.cmplibrary.model.CampaignsEnv.
package com.sourcepoint.cmplibrary.data.network.util

typealias CampaignsEnv = com.sourcepoint.cmplibrary.model.CampaignsEnv
