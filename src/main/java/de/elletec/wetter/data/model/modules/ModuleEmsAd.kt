/*
 * Ad banner module item that carries a position, an ad unit and a keyword list rebuilt from a day
 * box's first entry and a location name.
 */
package de.elletec.wetter.data.model.modules

import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.MappingUtils

class ModuleEmsAd : ModuleItem(Type.AD_BANNER) {
    var position = 0
    var adUnit = "orte"
    val keyWords = mutableListOf<String>()

    fun setKeyWords(dayBox: DayBox, locationDisplayName: String) {
        // With no data entries the method returns before clearing, so the old keywords stay.
        val data = dayBox.data.firstOrNull() ?: return
        // A missing symbol falls back to "1".
        val weatherType = data.attributes.symbol ?: "1"
        val icon = MappingUtils.iconMapping(weatherType)
        keyWords.clear()
        keyWords.add(icon.condition)
        keyWords.add(KotlinUtils.replaceMinMaxKeyword(data.attributes.tMin.toString(), true))
        keyWords.add(KotlinUtils.replaceMinMaxKeyword(data.attributes.tMax.toString(), false))
        keyWords.add("rain_chance" + data.attributes.precipitationChance)
        keyWords.add(locationDisplayName)
    }
}
