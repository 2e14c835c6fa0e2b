/*
 * Bundles display texts, icons, flags and detail grid items for one Hourly value, the only field
 * that constructors must supply.
 */
package de.elletec.wetter.data.model.entities.dto

import de.elletec.wetter.data.model.entities.Hourly

data class ForecastHourlyItemDTO(
  var isHighlighted: Boolean = false,
  val textTop: String = "_:_",
  val textBottom: String = "_°",
  val icon: String = "",
  val iconApi3: String = "",
  val hourlyTiles: Hourly,
  val shouldDrawRainAmount: Boolean = true,
  val detailGridItemDTO: List<DetailGridItemDTO> = arrayListOf()
)
