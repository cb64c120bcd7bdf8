package com.cyrolix.bikeapp

/**
 * Has no members; its empty companion only allows FlavorApi.Companion references.
 */
class FlavorApi {
    companion object
}
