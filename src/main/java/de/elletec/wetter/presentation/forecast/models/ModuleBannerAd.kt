/*
 * Module item for a banner ad that carries its ad unit, targeting keywords and list position.
 */
package de.elletec.wetter.presentation.forecast.models

import de.elletec.wetter.presentation.ads.AdHelperImpl

data class ModuleBannerAd(
    val adUnit: AdHelperImpl.AdUnitType,
    val keyWords: List<String>,
    val position: Int
) : ModuleItem(Type.AD_BANNER),
    TrackableModuleItem
