/*
 * Keeps the List<String> element type at runtime for Gson deserialization.
 */
package com.cyrolix.bikeapp.data.local

import com.google.gson.reflect.TypeToken

class StringsListTypeToken : TypeToken<List<String>>()
