/*
 * Emits a copy of the module list without the first element equal to moduleItem; a null list emits
 * null.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.modules.ModuleItem

private suspend fun LocationFragmentViewModel.removeModuleFromList(
    moduleItem: ModuleItem,
    modules: List<ModuleItem>?
) {
    val updatedList = modules?.toMutableList()
    updatedList?.remove(moduleItem)
    _modulesFlow.emit(updatedList)
}
