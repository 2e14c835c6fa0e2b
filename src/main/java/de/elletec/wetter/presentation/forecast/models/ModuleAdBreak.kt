/*
 * Single shared module item of ad-break type that is also trackable.
 */
package de.elletec.wetter.presentation.forecast.models

object ModuleAdBreak : ModuleItem(Type.AD_BREAK), TrackableModuleItem
