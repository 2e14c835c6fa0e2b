/*
 * Pairs an item value with its name as two plain strings.
 */
package de.elletec.wetter.data.model.entities.dto

data class HourlyDetailGridItemDTO (val itemValue: String, val itemName: String)
