/*
 * Holds the saved state of a suspended requestReplanData call (an argument, the last result and a
 * step label) and re-enters that method when resumed. The file-level suppressions allow extending
 * ContinuationImpl, which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.cyrolix.bikeapp.location

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// State holder for resuming requestReplanData.
class ReplanDataContinuation(
    private val service: NavigationService,
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {

    var savedArg: Any? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets the sign bit and keeps the step bits, e.g. label 2 becomes
        // Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return service.requestReplanData(null, this)
    }
}
