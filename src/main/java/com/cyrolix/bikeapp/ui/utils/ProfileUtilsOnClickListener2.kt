/*
 * A shared DialogInterface.OnClickListener whose constructor picks the action. One action deletes
 * a comment on a feed map object in the fragment's lifecycle scope. The other stores the height
 * chosen in a NumberPicker on the profile being edited and shows it. Arguments are kept untyped in
 * first and second and cast back in onClick by classId.
 */
package com.cyrolix.bikeapp.ui.utils

import android.content.DialogInterface
import android.widget.NumberPicker
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.ui.main.feed.mapobject.FeedMapObjectDetailFragment
import com.cyrolix.bikeapp.ui.user.profile.EditProfileFragment
import kotlinx.coroutines.launch

class ProfileUtilsOnClickListener2 : DialogInterface.OnClickListener {
    private val classId: Int
    private val first: Any
    private val second: Any

    constructor(fragment: FeedMapObjectDetailFragment, commentId: String) {
        classId = 1
        first = fragment
        second = commentId
    }

    constructor(fragment: EditProfileFragment, picker: NumberPicker) {
        classId = 2
        first = fragment
        second = picker
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            1 -> {
                val fragment = first as FeedMapObjectDetailFragment
                val commentId = second as String
                fragment.lifecycleScope.launch {
                    fragment.mapObjectViewModel.deleteComment(commentId)
                }
            }

            else -> {
                val fragment = first as EditProfileFragment
                val picker = second as NumberPicker
                // The picker value is stored first and then read back from profileData, so the
                // label shows what the profile holds; a null height clears the label.
                fragment.profileData.heightCm = picker.value
                val binding = fragment.binding
                val heightCm = fragment.profileData.heightCm
                binding.heightChosen.text = if (heightCm != null) heightCm.toString() else null
            }
        }
    }
}
