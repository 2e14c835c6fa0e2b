// Part of the weather API stand-in (stubs/weatherapi): writes the MP4 files it serves for the videos'
// media URLs. A file holds one timed-text track (3GPP tx3g subtitles, language given) that lasts the
// video's duration; the player extracts and plays it like any MP4, with no picture or sound to decode.
package weatherapi

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object Mp4 {

    /** One subtitle shown from [startMs] to [endMs]. */
    data class Cue(val startMs: Long, val endMs: Long, val text: String)

    /** The MP4 of [durationMs] with [cues] as its subtitle track in [language] (ISO 639-2, e.g. "deu"). */
    fun subtitled(durationMs: Long, language: String, cues: List<Cue>): ByteArray {
        // The samples cover the whole duration: each cue, and an empty sample for each gap.
        val samples = mutableListOf<Pair<Long, String>>()
        var at = 0L
        cues.sortedBy { it.startMs }.forEach { cue ->
            if (cue.startMs > at) samples += (cue.startMs - at) to ""
            samples += (cue.endMs - cue.startMs) to cue.text
            at = cue.endMs
        }
        if (durationMs > at) samples += (durationMs - at) to ""
        val data = samples.map { (_, text) ->
            val bytes = text.toByteArray(Charsets.UTF_8)
            bytes(2 + bytes.size) { writeShort(bytes.size); write(bytes) }
        }

        val ftyp = box("ftyp") { writeAscii("isom"); writeInt(512); writeAscii("isom"); writeAscii("mp41") }
        fun moov(mdatPayloadOffset: Int) = box("moov") {
            write(fullBox("mvhd") {
                writeInt(0); writeInt(0); writeInt(TIMESCALE); writeInt(durationMs.toInt())
                writeInt(0x00010000); writeShort(0x0100); write(ByteArray(10)); writeMatrix(); write(ByteArray(24)); writeInt(2)
            })
            write(box("trak") {
                write(fullBox("tkhd", flags = 3) {
                    writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(durationMs.toInt())
                    write(ByteArray(8)); writeShort(0); writeShort(0); writeShort(0); writeShort(0); writeMatrix(); writeInt(0); writeInt(0)
                })
                write(box("mdia") {
                    write(fullBox("mdhd") {
                        writeInt(0); writeInt(0); writeInt(TIMESCALE); writeInt(durationMs.toInt())
                        writeShort(language.fold(0) { acc, c -> (acc shl 5) or (c.code - 0x60) }); writeShort(0)
                    })
                    write(fullBox("hdlr") { writeInt(0); writeAscii("text"); write(ByteArray(12)); write("Subtitles\u0000".toByteArray()) })
                    write(box("minf") {
                        write(fullBox("nmhd") {})
                        write(box("dinf") { write(fullBox("dref") { writeInt(1); write(fullBox("url ", flags = 1) {}) }) })
                        write(box("stbl") {
                            // tx3g entry: reserved, data reference index; the decoder's defaults style the text
                            write(fullBox("stsd") { writeInt(1); write(box("tx3g") { write(ByteArray(6)); writeShort(1) }) })
                            write(fullBox("stts") { writeInt(samples.size); samples.forEach { (ms, _) -> writeInt(1); writeInt(ms.toInt()) } })
                            write(fullBox("stsc") { writeInt(1); writeInt(1); writeInt(samples.size); writeInt(1) })
                            write(fullBox("stsz") { writeInt(0); writeInt(data.size); data.forEach { writeInt(it.size) } })
                            write(fullBox("stco") { writeInt(1); writeInt(mdatPayloadOffset) })
                        })
                    })
                })
            })
        }
        // moov's size does not depend on the offset it names, so measure it once, then write it for real
        val offset = ftyp.size + moov(0).size + 8
        val mdat = box("mdat") { data.forEach { write(it) } }
        return ftyp + moov(offset) + mdat
    }

    private const val TIMESCALE = 1000

    private fun bytes(size: Int = 32, block: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream(size).also { DataOutputStream(it).apply(block).flush() }.toByteArray()

    private fun box(type: String, block: DataOutputStream.() -> Unit): ByteArray {
        val payload = bytes(block = block)
        return bytes { writeInt(8 + payload.size); writeAscii(type); write(payload) }
    }

    private fun fullBox(type: String, version: Int = 0, flags: Int = 0, block: DataOutputStream.() -> Unit) =
        box(type) { writeInt((version shl 24) or flags); block() }

    private fun DataOutputStream.writeAscii(s: String) = write(s.toByteArray(Charsets.US_ASCII))

    private fun DataOutputStream.writeMatrix() =
        intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).forEach { writeInt(it) }
}
