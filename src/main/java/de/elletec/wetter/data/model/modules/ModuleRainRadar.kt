/*
 * Rain radar module as one shared object, so its type and isEmpty are shared by every use.
 */
package de.elletec.wetter.data.model.modules

object ModuleRainRadar: ModuleItem(Type.RAINRADAR), TrackableModuleItem
