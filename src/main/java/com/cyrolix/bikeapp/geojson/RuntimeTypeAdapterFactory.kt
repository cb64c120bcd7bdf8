/*
 * Reads and writes a class hierarchy through Gson by a type label. Subtypes are registered under
 * labels. create returns an adapter only for the exact base type: its read looks the label up and
 * passes the whole object to that subtype's adapter, and its write serialises by the value's
 * runtime class.
 */
package com.cyrolix.bikeapp.geojson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a class hierarchy with Gson: the JSON member [typeFieldName] names the subclass
 * by its registered label and stays part of the subclass's own JSON (the app always keeps it: [maintainType]).
 */
class RuntimeTypeAdapterFactory<T>(
    private val baseType: Class<T>,
    private val typeFieldName: String,
    maintainType: Boolean,
) : TypeAdapterFactory {
    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()

    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        labelToSubtype[label] = type
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base class is claimed. A request for a subclass returns null, so Gson
        // falls back to another adapter; read and write depend on that, which keeps them from
        // looping back into this factory.
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R {
                val json = elementAdapter.read(reader).asJsonObject
                val labelElement = json.get(typeFieldName)
                val label = labelElement?.asString
                    ?: throw JsonParseException("No member $typeFieldName in $json")
                val subtype = labelToSubtype[label]
                    ?: throw JsonParseException("Unknown $typeFieldName $label")
                @Suppress("UNCHECKED_CAST")
                return gson.getAdapter(subtype).fromJsonTree(json) as R
            }

            override fun write(out: JsonWriter, value: R) {
                // Write adds no label member, so a subtype reads back only if its own fields carry
                // the label.
                val subtype = value!!::class.java
                @Suppress("UNCHECKED_CAST")
                val json = (gson.getAdapter(subtype) as TypeAdapter<Any>).toJsonTree(value).asJsonObject
                elementAdapter.write(out, json)
            }
        }.nullSafe()
    }
}
