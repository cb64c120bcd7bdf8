/*
 * Lets kotlinx.serialization store a ZonedDateTime as a single string, using CYCLE_NOW_FORMATTER
 * in both directions so that what serialize writes, deserialize reads back.
 */
package com.cyrolix.bikeapp.core.utils

import java.time.ZonedDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes a ZonedDateTime as a string in the backend's date format, e.g.
 * 2021-05-04T10:15:30.000+0200.
 */
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {

    /**
     * Declared as a STRING primitive, so formats write the value as a plain string rather than as
     * an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    /**
     * A string the formatter cannot parse throws DateTimeParseException, which fails the decoding.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime =
        ZonedDateTime.parse(decoder.decodeString(), LocalDateTimeUtils.CYCLE_NOW_FORMATTER)

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        encoder.encodeString(LocalDateTimeUtils.CYCLE_NOW_FORMATTER.format(value))
    }
}
