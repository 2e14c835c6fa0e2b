// Stand-in for the Ad Alliance ads SDK: the settings of an interstitial.
package io.ixvalor.androidads.adslots.interstitial

class InterstitialConfig(val isTestMode: Boolean) {
    var adUnit: String = ""
}
