// Stand-in for an internal that Firebase Analytics' event-parameter builder became in the
// optimised build (see FirebaseAnalytics in stubs/); the app's code names it: it holds the
// parameters of one event in [zzcs], a Bundle.
package com.google.android.gms.iid

import android.os.Bundle

class zzae<T> {
    @JvmField
    val zzcs: Any = Bundle()
}
