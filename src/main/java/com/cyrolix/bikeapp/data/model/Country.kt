package com.cyrolix.bikeapp.data.model

/**
 * A country that areas belong to; uuid is the row's id.
 */
class Country(
    @JvmField val uuid: String,
    @JvmField val name: String
)
