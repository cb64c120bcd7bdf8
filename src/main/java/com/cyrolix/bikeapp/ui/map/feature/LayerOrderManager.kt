/*
 * Keeps a fixed bottom-to-top list of layer ids, each with a visible flag. A layer is inserted
 * directly above the nearest visible entry before it, or else below the nearest visible entry
 * after it, so the stack follows list order whatever order layers are added in. Removing a layer
 * clears its flag again.
 */
package com.cyrolix.bikeapp.ui.map.feature

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Layer

class LayerOrderManager {
    private val layers = mutableListOf<Entry>()

    constructor(vararg layerId: String) {
        layerId.forEach { layers.add(Entry(it, false)) }
    }
    constructor(vararg layerId: Array<String>) {
        layerId.forEach { strings ->
            strings.forEach {
                layers.add(Entry(it, false))
            }
        }
    }

    val topLayerId: String?
        get() = layers.lastOrNull { it.visible }?.id

    fun addLayer(style: Style, layer: Layer) {
        // Matching on visible=false means ids outside the list and layers already added are both
        // ignored.
        val index = layers.indexOf(Entry(layer.id, false))
        if (index == -1)
            return
        var layerBelowId: String? = null
        layers.subList(0, index).lastOrNull {
            it.visible
        }?.let { layerBelowId = it.id }
        if (layerBelowId != null) {
            style.addLayerAbove(layer, layerBelowId!!)
        } else {
            var layerAboveId: String? = null
            // For example, in [A, B, C] with only C visible, adding A finds nothing below it, so
            // it goes below C. The iterator starts at A itself, which is not visible.
            layers.listIterator(index).asSequence().firstOrNull() {
                it.visible
            }?.let { layerAboveId = it.id }
            if (layerAboveId != null) {
                style.addLayerBelow(layer, layerAboveId!!)
            } else {
                style.addLayer(layer)
            }
        }
        layers[index] = Entry(layer.id, true)
    }

    fun removeLayer(style: Style, vararg layerId: String) {
        layerId.forEach {
            // Only entries marked visible are removed, so unknown or already hidden ids are
            // skipped.
            val entry = Entry(it, true)
            val index = layers.indexOf(entry)
            if (index == -1)
                return@forEach
            style.removeLayer(it)
            layers[index] = Entry(it, false)
        }
    }

    data class Entry(
        val id: String,
        val visible: Boolean
    )

}
