/*
 * Keeps the List<AreaWire> element type at runtime for Gson deserialization.
 */
package com.cyrolix.bikeapp.data.local

import com.google.gson.reflect.TypeToken
import com.cyrolix.bikeapp.api.backend.AreaWire

class AreaListTypeToken : TypeToken<List<AreaWire>>()
