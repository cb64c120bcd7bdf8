/*
 * Has a private constructor and an empty companion, so it declares no navigation actions.
 */
package com.cyrolix.bikeapp.ui.history.details

class RideDetailsFragmentDirections private constructor() {
    companion object
}
