// Stand-in for the Ad Alliance ads SDK: the callbacks of an ad slot.
package io.ixvalor.androidads.adslots

interface AdSlotListener {
    fun onAdLoaded()
    fun onAdEmpty()
    fun onAdFailedToLoad(error: String)
    fun onAdClicked()
    fun onAdOpened()
    fun onAdClosed()
}
