/*
 * Defines a file-private distance threshold of 600.
 */
package de.elletec.wetter.data.repository

private const val DISTANCE_THRESHOLD = 600
