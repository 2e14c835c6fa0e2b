/*
 * Pairs an item's value and name as plain strings, without Gson annotations.
 */
package de.elletec.wetter.data.model.entities.dto

data class DetailGridItemDTO(
  val itemValue: String,
  val itemName: String
)
