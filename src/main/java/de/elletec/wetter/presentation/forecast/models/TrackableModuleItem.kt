/*
 * Empty marker interface; the meteogram, news and rain radar modules implement it.
 */
package de.elletec.wetter.presentation.forecast.models

interface TrackableModuleItem
