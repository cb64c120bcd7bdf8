/*
 * Immutable snapshot of one map layer: its id, optional data and visibility.
 */
package com.cyrolix.bikeapp.ui.map

data class LayerData(val id: String, val data: String?, val isVisible: Boolean)
