// Stand-in for an internal of firebase-crashlytics (see FirebaseCrashlytics in stubs/): the
// directories that hold the reports.
package com.google.firebase.crashlytics.internal.persistence

import java.io.File
import java.io.FilenameFilter

class CrashlyticsReportPersistence(root: File) {
    val priorityReportsDirectory = File(root, "priority-reports")
    val nativeReportsDirectory = File(root, "native-reports")
    val reportsDirectory = File(root, "reports")

    companion object {
        @JvmStatic
        fun getFilesInDirectory(directory: File, filter: FilenameFilter): List<File> =
            directory.listFiles(filter)?.toList() ?: emptyList()

        @JvmStatic
        fun combineReportFiles(vararg lists: List<File>): List<File> = lists.flatMap { it }
    }
}
