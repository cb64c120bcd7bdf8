/*
 * Lists three line styles: solid, dashed and dotted.
 */
package com.cyrolix.bikeapp.ui.map.feature;

public enum LayerType {
  SOLID,
  DASHED,
  DOTTED,
}
