/*
 * Formats an energy value by the ordinal of the energy unit preference: 0 gives kilojoules and 1
 * gives kilocalories, and other ordinals throw. Both use DirectionInstructionUtils.getCalories on
 * the input; the kilocalorie branch divides that by 4.186 and truncates.
 */
package com.cyrolix.bikeapp.ui.utils

import android.content.Context
import com.cyrolix.bikeapp.core.utils.ValueAndUnit
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.ucdublin.R

class EnergyFormatter(context: Context, val preferences: UiPreferences) {

    val context = context.applicationContext

    fun energyAndUnitRounded(caloriesKcal: Long): ValueAndUnit = when (preferences.energyUnit.ordinal) {
        // kilojoules
        0 -> ValueAndUnit(DirectionInstructionUtils.getCalories(caloriesKcal).toInt().toString(), context.getString(R.string.kj))
        // kilocalories
        1 -> ValueAndUnit(
            DirectionInstructionUtils.getCalories(caloriesKcal).div(4.186).toInt().toString(),
            context.getString(R.string.kcal)
        )
        else -> throw NoWhenBranchMatchedException()
    }
}
