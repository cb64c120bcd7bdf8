package com.cyrolix.bikeapp

/**
 * BikeApp stores its built DaggerBikeAppComponent under this type.
 */
interface BikeAppComponent
