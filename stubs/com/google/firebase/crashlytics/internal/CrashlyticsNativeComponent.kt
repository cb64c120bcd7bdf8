// Stand-in for internals of firebase-crashlytics (see FirebaseCrashlytics in stubs/) that the
// app's code names: the native crash component, which this stand-in doesn't have.
package com.google.firebase.crashlytics.internal

import java.util.concurrent.atomic.AtomicReference

interface CrashlyticsNativeComponent

class CrashlyticsNativeComponentDeferredProxy {
    val availableNativeComponent = AtomicReference<CrashlyticsNativeComponent?>()
}
