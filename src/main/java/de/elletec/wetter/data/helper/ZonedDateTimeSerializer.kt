/*
 * Converts ZonedDateTime to and from a single string for kotlinx.serialization. Both directions
 * use the ISO zoned date-time format, so the text written by serialize parses back with its offset
 * and zone.
 */
package de.elletec.wetter.data.helper

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {

    private val format: DateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ZonedDateTime {
        // Text that does not match the format makes parse throw a DateTimeParseException.
        return ZonedDateTime.parse(decoder.decodeString(), format)
    }

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        encoder.encodeString(format.format(value))
    }
}
