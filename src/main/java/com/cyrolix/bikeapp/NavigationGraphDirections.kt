/*
 * Holds no navigation actions; the private constructor and empty companion expose nothing.
 */
package com.cyrolix.bikeapp

class NavigationGraphDirections private constructor() {
  public companion object
}
