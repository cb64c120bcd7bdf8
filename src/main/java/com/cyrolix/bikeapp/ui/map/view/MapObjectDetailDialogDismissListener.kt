package com.cyrolix.bikeapp.ui.map.view

import android.content.DialogInterface

/**
 * A dual-purpose click listener that dismisses the dialog, for the map object detail and the competitions screens.
 */
class MapObjectDetailDialogDismissListener(
    fakeClassDistinction: Int
) : DialogInterface.OnClickListener {
    /**
     * Both ids dismiss the dialog. The two shared instances differ only in classId.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }

    private val classId: Int

    init {
        classId = fakeClassDistinction
    }

    companion object {
        @JvmField
        val INSTANCE = MapObjectDetailDialogDismissListener(0)
        @JvmField
        val competitionsInstance = MapObjectDetailDialogDismissListener(1)
    }
}
