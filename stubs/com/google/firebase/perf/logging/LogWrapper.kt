// Stand-in for firebase-perf's LogWrapper (see FirebasePerformance in stubs/); the app's Dagger
// component keeps one as its worker module.
package com.google.firebase.perf.logging

class LogWrapper
