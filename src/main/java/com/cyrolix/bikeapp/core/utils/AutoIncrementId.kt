/*
 * Holds one mutable process-wide Int counter starting at 1, exposed to Java as a static field.
 */
package com.cyrolix.bikeapp.core.utils

object AutoIncrementId {
    @JvmField
    var idValue: Int = 1
}
