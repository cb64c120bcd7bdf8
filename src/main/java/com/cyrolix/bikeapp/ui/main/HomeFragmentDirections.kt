package com.cyrolix.bikeapp.ui.main

class HomeFragmentDirections {
    /**
     * The empty companion lets extensions be called as HomeFragmentDirections.name().
     */
    companion object
}
