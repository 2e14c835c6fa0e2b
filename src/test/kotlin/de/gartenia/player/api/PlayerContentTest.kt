/*
 * Decodes a sample player-content JSON with the serialization library's default Json. It checks
 * that enum fields map from their string names, and that fields missing from the input take their
 * defaults.
 */
package de.gartenia.player.api

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class PlayerContentTest {
    @Test
    fun playerContentDecodesWithDefaults() {
        val json = """
            {"id": "c1", "type": "VOD",
             "manifests": [{"name": "dash", "sources": [{"priority": "PRIMARY", "url": "https://h/m.mpd"}],
                            "licenses": [{"address": "https://h/lic", "type": "WIDEVINE"}]}],
             "modules": {"heartbeat": {"payStatus": "FREE", "startType": "AUTO"},
                         "zenvotor": {"slots": [{"adCall": "https://h/ad", "offset": 0, "type": "PREROLL",
                                                 "clips": [{"type": "BUMPER", "url": "https://h/b.mp4"}]}]}}}
        """
        // The default Json rejects unknown keys, so every key in the sample must exist in the
        // model.
        val content = Json.decodeFromString(PlayerContent.serializer(), json)
        assertEquals(Type.VOD, content.type)
        assertEquals(Priority.PRIMARY, content.manifests[0].sources[0].priority)
        // isYospace does not appear in the JSON, so false is its declared default.
        assertFalse(content.manifests[0].sources[0].isYospace)
        assertEquals(LicenseType.WIDEVINE, content.manifests[0].licenses[0].type)
        assertEquals(HeartbeatStartType.AUTO, content.modules?.heartbeat?.startType)
        val slot = content.modules!!.zenvotor!!.slots[0]
        assertEquals(SlotType.PREROLL, slot.type)
        // forcePlay is likewise absent from the clip and falls back to false.
        assertFalse(slot.clips[0].forcePlay)
        // flags is absent and decodes to null, while the modules present beside it decode fully.
        assertEquals(null, content.flags)
    }
}
