/*
 * Names each intro page; the adapter's slideIds list sets their order.
 */
package com.cyrolix.bikeapp.ui.intro

enum class Slide {
    INVITED,
    WELCOME,
    COMMUNITY,
    ROUTES,
    GAMES,
    LOGIN,
    PROFILE,
    VEHICLE,
    LOCATION,
    SUPPORT,
}
