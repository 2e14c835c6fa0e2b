package de.elletec.wetter.presentation.forecast.models

/**
 * Describes the Rain radar element.
 */
class ModuleRainRadar(
    val radarTeaser: RadarTeaser,
) : ModuleItem(type = ModuleItem.Type.RAINRADAR),
    TrackableModuleItem
