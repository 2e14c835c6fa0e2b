/*
 * Paging metadata of a Gson-parsed news list, mapping hyphenated JSON keys such as current-page
 * onto camel-case properties.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The defaults describe items 1 to 5 of 10, on page 1 of 2.
 */
data class Meta(
    @Expose
    @SerializedName("current-page")
    val currentPage: Int = 1,
    @Expose
    @SerializedName("per-page")
    val perPage: Int = 5,
    @Expose
    val from: Int = 1,
    @Expose
    val to: Int = 5,
    @Expose
    val total: Int = 10,
    @Expose
    @SerializedName("last-page")
    val lastPage: Int = 2
)
