/*
 * Base serializer that stores an enum as a plain string: encoding writes the value's toString()
 * and decoding passes the string and the default to EnumParser.parse. Subclasses supply the serial
 * name and the default.
 */
package com.cyrolix.bikeapp.core.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class EnumKSerializer<E : Enum<E>>(serialName: String, private val default: E) :
    KSerializer<E> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): E {
        return EnumParser.parse(decoder.decodeString(), default)
    }

    override fun serialize(encoder: Encoder, value: E) {
        // toString is used rather than name, so an enum that overrides toString is written in that
        // form and round-trips only if EnumParser.parse accepts it.
        encoder.encodeString(value.toString())
    }
}
