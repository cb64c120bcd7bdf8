/*
 * Holds a list of weekly streak records, starting empty, on a LinearLayout whose getOrientation
 * always reports VERTICAL, whatever orientation was set.
 */
package com.cyrolix.bikeapp.ui.games.streak

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.cyrolix.bikeapp.data.remote.response.StreakModel

class StreakView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0, 0) {

    override fun getOrientation(): Int {
        return VERTICAL
    }

    var list: List<StreakModel.WeekRecord> = listOf()
}
