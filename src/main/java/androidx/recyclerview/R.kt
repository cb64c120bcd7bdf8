/*
 * Holds the styleable attribute id array for RecyclerView, exposed to Java as a static field
 * through @JvmField.
 */
package androidx.recyclerview

class R {
    object styleable {
        @JvmField
        val RecyclerView = intArrayOf(
            16842948, 16842987, 16842993, 2130969005, 2130969006, 2130969007,
            2130969008, 2130969009, 2130969144, 2130969593, 2130969731, 2130969743)
    }
}
