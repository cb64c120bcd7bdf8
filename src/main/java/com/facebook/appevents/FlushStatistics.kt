/*
 * Holds two loosely typed fields whose meaning depends on the constructor: a flush result with a
 * count, a bitmap with a rotation, a byte array of flags, or a fixed-size stack pool. Each method
 * casts `result` to the type its constructor stored, so it works only on matching instances.
 */
package com.facebook.appevents

import android.graphics.Bitmap
import com.google.android.gms.internal.firebase_messaging.zzu
import com.google.android.gms.internal.firebase_messaging.zzy

class FlushStatistics {
    @JvmField
    var result: Any? = null
    @JvmField
    var numEvents: Int = 0

    /**
     * An argument of 2 stores `zzy.DEFAULT`, which `zzb` needs; any other value stores
     * `FlushResult.SUCCESS`.
     */
    constructor(numEntries: Int) {
        when (numEntries) {
            2 -> result = zzy.DEFAULT
            else -> result = FlushResult.SUCCESS
        }
    }

    constructor(numEvents: Int, result: String?) {
        this.numEvents = numEvents
        this.result = result
    }

    /**
     * The rotation is reduced modulo 360 and keeps its sign, so 450 becomes 90 and -90 stays -90.
     */
    constructor(result: Bitmap?, rotation: Int) {
        this.result = result
        this.numEvents = rotation % 360
    }

    /**
     * A size of 4 creates a zeroed flag array. Any other size creates an empty pool, whose
     * `maxPoolSize` must be positive.
     */
    constructor(maxPoolSize: Int, size: Int) {
        when (size) {
            4 -> {
                result = ByteArray(maxPoolSize)
                numEvents = 0
            }
            else -> {
                require(maxPoolSize > 0) { "The max pool size must be > 0" }
                result = arrayOfNulls<Any>(maxPoolSize)
            }
        }
    }

    fun set(i: Int, bool: Boolean) {
        (result as ByteArray)[i] = if (bool) 1 else 0
    }

    fun zzb(): zzu {
        return zzu(numEvents, result as zzy)
    }

    /**
     * Pushes onto the top of the pool. It returns false without storing when the pool is full.
     */
    fun release(instance: Any?): Boolean {
        val currentSize = numEvents
        val data = result as Array<Any?>
        if (currentSize < data.size) {
            data[currentSize] = instance
            numEvents = currentSize + 1
            return true
        }
        return false
    }

    /**
     * Pops the most recently released instance and clears its slot, returning null when the pool
     * is empty.
     */
    fun acquire(): Any? {
        return if (numEvents > 0) {
            val lastPooledIndex = numEvents - 1
            val data = result as Array<Any?>
            val instance = data[lastPooledIndex]
            data[lastPooledIndex] = null
            numEvents = numEvents - 1
            instance
        } else {
            null
        }
    }

    /**
     * An odd number of quarter turns swaps the sides: 270/90 = 3 is odd, so the width is the
     * bitmap's height.
     */
    fun getWidth(): Int {
        val bitmap = result as Bitmap?
        return if (bitmap == null) 0 else if (numEvents / 90 % 2 != 0) bitmap.height else bitmap.width
    }

    fun getHeight(): Int {
        val bitmap = result as Bitmap?
        return if (bitmap == null) 0 else if (numEvents / 90 % 2 != 0) bitmap.width else bitmap.height
    }
}
