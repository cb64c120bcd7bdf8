/*
 * Bundles a full-record resource with the view type it is shown in.
 */
package com.cyrolix.bikeapp.ui.history.details

import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.pojos.FullRecord

data class RecordView(
    val record: Resource<FullRecord>,
    val viewType: ViewType,
)
