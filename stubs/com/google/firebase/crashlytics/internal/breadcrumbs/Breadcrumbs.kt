// Stand-in for internals of firebase-crashlytics (see FirebaseCrashlytics in stubs/).
package com.google.firebase.crashlytics.internal.breadcrumbs

fun interface BreadcrumbHandler {
    fun handleBreadcrumb(breadcrumb: String)
}

fun interface BreadcrumbSource {
    fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler)
}
