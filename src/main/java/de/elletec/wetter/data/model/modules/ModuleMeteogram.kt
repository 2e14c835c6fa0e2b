/*
 * Meteogram module wrapping a DayBox. Equality and hash use only data, so modules with equal
 * DayBoxes compare equal whatever their isEmpty flag.
 */
package de.elletec.wetter.data.model.modules

import de.elletec.wetter.data.model.entities.DayBox

class ModuleMeteogram(val data: DayBox) : ModuleItem( Type.METEOGRAM), TrackableModuleItem {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ModuleMeteogram) return false

		if (data != other.data) return false

		return true
	}

	override fun hashCode(): Int {
		return data.hashCode()
	}
}
