/*
 * Pairs a long and a short text for one wind direction.
 */
package de.elletec.wetter.data.model.entities

class WindDirection(var longDescription: String, var shortDescription: String)
