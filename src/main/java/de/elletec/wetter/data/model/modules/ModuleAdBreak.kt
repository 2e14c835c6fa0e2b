/*
 * Singleton ad-break module item that is also marked as trackable.
 */
package de.elletec.wetter.data.model.modules

object ModuleAdBreak : ModuleItem(Type.AD_BREAK),TrackableModuleItem
