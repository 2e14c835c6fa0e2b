/*
 * Singleton feedback module item that is also marked as trackable.
 */
package de.elletec.wetter.data.model.modules

object ModuleFeedback : ModuleItem(Type.FEEDBACK),TrackableModuleItem
