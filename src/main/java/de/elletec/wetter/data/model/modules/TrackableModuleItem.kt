/*
 * Sealed marker with no members; implementers must share this package and module.
 */
package de.elletec.wetter.data.model.modules

sealed interface TrackableModuleItem {
}
