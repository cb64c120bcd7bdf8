/*
 * Turns navigation progress into spoken prompts. onMovement compares each new instruction with the
 * previous one, manoeuvreText builds the sentence from the manoeuvre and the street, and
 * speechManager speaks it, with its errors exposed through speechErrors.
 */
package com.cyrolix.bikeapp.location

import android.content.Context
import com.cyrolix.bikeapp.api.backend.routing.plan.Manoeuvre
import com.cyrolix.bikeapp.api.backend.routing.plan.PlanType
import com.cyrolix.bikeapp.location.model.InstructionData
import com.cyrolix.bikeapp.location.notification.NotificationSpeechManager
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R

/**
 * Tells the rider what the navigation needs them to know: spoken turn prompts, and through the
 * service that holds it, the auto-stop notification.
 */
class NavigationNotifier(
    val context: Context,
    val ridePreferences: RidePreferences,
    private val distanceFormatter: DistanceFormatter,
) {
    val speechManager = NotificationSpeechManager(context, ridePreferences)

    val speechErrors = speechManager.errorEvents

    /**
     * A manoeuvre is announced with its distance when it comes up, and again once the rider gets
     * within the announcement distance of it (shorter when walking).
     */
    fun onMovement(instruction: InstructionData, lastInfo: InstructionData?, planType: PlanType) {
        // Near is 20 when walking and 50 otherwise. Riding with lastInfo null and 300 to go,
        // speech_in_distance is spoken with 300 passed through the rounding formatter. Later calls
        // for the same landmark at 120 and 60 stay silent, and the call at 45 after 60 speaks the
        // bare text.
        val near = if (planType == PlanType.WALK) 20.0 else 50.0
        val distance = instruction.distanceToLandmark
        // Manoeuvres without a prompt return null, so nothing is spoken and no distance check
        // runs.
        val text = manoeuvreText(instruction) ?: return
        if (lastInfo == null || lastInfo.nextLandmarkId != instruction.nextLandmarkId ||
            lastInfo.manoeuvre != instruction.manoeuvre
        ) {
            if (distance > near) {
                val (value, unit) = distanceFormatter.distanceAndUnitRounded(distance.toInt())
                speechManager.speak(context.getString(R.string.speech_in_distance, value, unit, text))
            } else {
                speechManager.speak(text)
            }
        } else if (distance <= near && lastInfo.distanceToLandmark > near) {
            speechManager.speak(text)
        }
    }

    private fun manoeuvreText(instruction: InstructionData): String? {
        val res = when (instruction.manoeuvre) {
            Manoeuvre.LEFT, Manoeuvre.HARD_LEFT -> R.string.speech_turn_left
            Manoeuvre.RIGHT, Manoeuvre.HARD_RIGHT -> R.string.speech_turn_right
            Manoeuvre.SLIGHTLY_LEFT, Manoeuvre.STAY_LEFT, Manoeuvre.EXIT_LEFT -> R.string.speech_keep_left
            Manoeuvre.SLIGHTLY_RIGHT, Manoeuvre.STAY_RIGHT, Manoeuvre.EXIT_RIGHT -> R.string.speech_keep_right
            Manoeuvre.U_TURN -> R.string.speech_u_turn
            Manoeuvre.DESTINATION -> R.string.speech_destination
            Manoeuvre.WAYPOINT -> R.string.speech_waypoint
            Manoeuvre.RETURN_TO_PLAN -> R.string.return_to_route
            else -> return null
        }
        val street = instruction.streetAfterManoeuvre
        // Return-to-plan never names a street, and a null or blank street falls back to the bare
        // prompt.
        return if (street.isNullOrBlank() || instruction.manoeuvre == Manoeuvre.RETURN_TO_PLAN) {
            context.getString(res)
        } else {
            context.getString(R.string.speech_onto_street, context.getString(res), street)
        }
    }
}
