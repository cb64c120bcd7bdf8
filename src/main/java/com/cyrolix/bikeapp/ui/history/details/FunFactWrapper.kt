/*
 * Holds a nullable remote id together with a nullable fun fact.
 */
package com.cyrolix.bikeapp.ui.history.details

import com.cyrolix.bikeapp.api.backend.tracks.FunFact

class FunFactWrapper(val remoteId: String?, val funFact: FunFact?)
