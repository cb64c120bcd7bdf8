/*
 * Merges one layer's data stream and visibility stream into LayerData values for a fixed id. While
 * it has active observers it watches visibility, and each visibility emission republishes with the
 * latest data and starts watching the data stream as well. Going inactive stops both.
 */
package com.cyrolix.bikeapp.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class LayerDataSource(
    val id: String,
    geoJson: LiveData<out String?>,
    visible: LiveData<Boolean?>,
) : MutableLiveData<LayerData?>() {
    val source: LiveData<out String?> = geoJson

    val visibility: MutableLiveData<Boolean?> =
        MediatorLiveData<Boolean?>().apply { addSource(visible) { value = it } }

    /**
     * LiveData ignores a second observeForever call with the same observer, so repeated visibility
     * emissions register dataObserver only once.
     */
    val visibilityObserver =
        Observer<Boolean?> { isVisible ->
            update(isVisible)
            source.observeForever(dataObserver)
        }

    /**
     * A data emission keeps the current visibility.
     */
    val dataObserver = Observer<String?> { data -> update(visibility.value, data) }

    override fun onActive() {
        visibility.observeForever(visibilityObserver)
    }

    override fun onInactive() {
        visibility.removeObserver(visibilityObserver)
        source.removeObserver(dataObserver)
    }

    /**
     * A null visibility is published as hidden.
     */
    private fun update(isVisible: Boolean?, data: String? = source.value) {
        value = LayerData(id, data, isVisible ?: false)
    }
}
