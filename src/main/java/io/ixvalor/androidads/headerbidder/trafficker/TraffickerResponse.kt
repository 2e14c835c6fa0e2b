/*
 * Gson fills both lists by reflection from the snake_case JSON keys named in the annotations.
 */
package io.ixvalor.androidads.headerbidder.trafficker

import com.google.gson.annotations.SerializedName

class TraffickerResponse {

    @SerializedName("allowed_placements")
    lateinit var allowedPlacements: List<String>

    @SerializedName("allowed_separated_campaigns")
    lateinit var allowedSeparatedCampaigns: List<String>
}
