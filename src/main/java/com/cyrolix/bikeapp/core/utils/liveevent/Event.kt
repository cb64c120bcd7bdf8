package com.cyrolix.bikeapp.core.utils.liveevent

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A value that is meant to be handled once, such as a navigation request or a message.
 */
class Event<out T>(private val content: T) {

    val hasBeenHandled = AtomicBoolean(false)

    /**
     * Returns the content the first time only; later calls return null.
     */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled.compareAndSet(false, true)) content else null

    fun peekContent(): T = content
}
