/*
 * Wraps a ModuleInfo as a generic special-occasion module item that has its own layout.
 */
package de.elletec.wetter.data.model.modules

import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.ModuleInfo

data class GenericModule(val moduleInfo: ModuleInfo) : ModuleItem(Type.GENERIC_SPECIAL_OCCASION) {
    override val layout: Int = R.layout.generic_module
}
