/*
 * Offers no navigation actions, and the private constructor prevents any instance from being
 * created.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

class DisciplineFragmentDirections private constructor() {
    companion object {
    }
}
