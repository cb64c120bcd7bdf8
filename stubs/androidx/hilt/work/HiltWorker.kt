// Stand-in for androidx.hilt:hilt-work's annotation, which no registry here serves. The app
// builds its workers through its own factories, so the annotation only marks them.
package androidx.hilt.work

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class HiltWorker
