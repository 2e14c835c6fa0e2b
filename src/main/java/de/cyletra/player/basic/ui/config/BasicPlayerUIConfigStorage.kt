/*
 * Keeps an in-memory list of UI config lists keyed by UUID. set replaces a matching entry in place
 * or appends a new one, and get returns the first match. getOrNull picks one config of a given
 * subtype from that entry, and remove drops every entry with the id.
 */
package de.cyletra.player.basic.ui.config

import java.util.UUID

import timber.log.Timber

class BasicPlayerUIConfigStorage {

    val savedConfigs: MutableList<Pair<UUID, List<PlayerBasicUIConfig>>> = mutableListOf()

    operator fun get(instanceId: UUID): Pair<UUID, List<PlayerBasicUIConfig>>? {
        return savedConfigs.firstOrNull { it.first == instanceId }
    }

    operator fun set(instanceId: UUID, configs: List<PlayerBasicUIConfig>) {
        val existingIndex = savedConfigs.indexOfFirst { it.first == instanceId }
        if (existingIndex == -1) {
            savedConfigs.add(instanceId to configs)
        } else {
            savedConfigs[existingIndex] = instanceId to configs
        }
        Timber.d("Stored Basic Player UI configs $configs with instanceId = $instanceId")
    }

    /**
     * Only the first config of type T in the list is returned, so a later config of the same
     * subtype is never seen; a missing id or no match gives null.
     */
    inline fun <reified T : PlayerBasicUIConfig> getOrNull(instanceId: UUID): T? {
        return get(instanceId)?.second?.firstNotNullOfOrNull {
            if (it is T) it else null
        }
    }

    fun remove(instanceId: UUID) {
        savedConfigs.removeAll { it.first == instanceId }
        Timber.d("Removed Basic Player UI configs with instanceId = $instanceId")
    }
}
