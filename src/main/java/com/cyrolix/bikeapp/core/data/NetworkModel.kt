package com.cyrolix.bikeapp.core.data

/**
 * Marks that the class is being used in network communication.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class NetworkModel
