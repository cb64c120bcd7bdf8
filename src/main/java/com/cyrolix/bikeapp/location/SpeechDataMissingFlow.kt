/*
 * Adapts a flow of error messages into a flow of the single SpeechDataMissing event.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.location.model.NavigationEvent
import com.cyrolix.bikeapp.location.notification.NotificationSpeechManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeechDataMissingFlow(
    private val source: Flow<NotificationSpeechManager.ErrorMessage>
) : Flow<NavigationEvent.SpeechDataMissing> {
    override suspend fun collect(collector: FlowCollector<NavigationEvent.SpeechDataMissing>) {
        // The message is discarded, and each upstream emission yields one SpeechDataMissing.
        source.collect { collector.emit(NavigationEvent.SpeechDataMissing) }
    }
}
