package de.cyletra.vp2gen.model.source

import de.cyletra.vp2gen.config.model.ManifestType

enum class StreamType { VOD, LIVE_STREAM, LIVE_EVENT, FAST, AD_ONLY, AUDIO, PODCAST, AUDIOBOOK, TTS, RADIO }

data class Manifest(val type: ManifestType, val sources: List<Source>)

data class Source(val url: String)

/** Start and end of a live event, in epoch seconds, where known. */
data class Timestamps(val start: Long? = null, val end: Long? = null)
