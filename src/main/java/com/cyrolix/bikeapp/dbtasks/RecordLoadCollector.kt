/*
 * Turns each nullable record from a source flow into a Resource and forwards it to the wrapped
 * collector, so a null never reaches downstream.
 */
package com.cyrolix.bikeapp.dbtasks

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.pojos.FullRecord
import kotlinx.coroutines.flow.FlowCollector

internal class RecordLoadCollector(
    private val downstream: FlowCollector<Resource<FullRecord>>,
    private val headerId: Long
) : FlowCollector<FullRecord?> {
    override suspend fun emit(value: FullRecord?) {
        val result: Resource<FullRecord> = when (value) {
            // For header 7, a null record becomes an error reading "Error loading record 7".
            null -> Resource.error<FullRecord>("Error loading record $headerId")
            else -> Success(value)
        }
        downstream.emit(result)
    }
}
