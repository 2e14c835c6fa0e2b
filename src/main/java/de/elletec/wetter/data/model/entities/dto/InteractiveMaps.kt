/*
 * Wraps an @Expose-marked InteractiveMapsData, which defaults to a new instance when no argument
 * is passed.
 */
package de.elletec.wetter.data.model.entities.dto

import com.google.gson.annotations.Expose

data class InteractiveMaps(
    @Expose
    val data: InteractiveMapsData = InteractiveMapsData()
)
