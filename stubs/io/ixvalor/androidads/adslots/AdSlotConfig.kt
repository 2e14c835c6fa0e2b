// Stand-in for the Ad Alliance ads SDK: the settings of one banner slot.
package io.ixvalor.androidads.adslots

class AdSlotConfig(val position: Int, val isLazyLoading: Boolean, val isSticky: Boolean) {
    var adUnit: String = ""
    var load: Boolean = true
    val excludedAdSizes = mutableSetOf<AdSizeGroup>()
    val keywords = mutableListOf<String>()

    fun excludeAdSizes(groups: Array<AdSizeGroup>) {
        excludedAdSizes.addAll(groups)
    }

    fun addKeywords(keyword: String) {
        keywords.add(keyword)
    }
}
