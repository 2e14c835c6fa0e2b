// Stand-in for the Ad Alliance ads SDK: one size an ad call asks for.
package io.ixvalor.androidads.adslots

data class AdSizeConfig(val width: Int, val height: Int)
