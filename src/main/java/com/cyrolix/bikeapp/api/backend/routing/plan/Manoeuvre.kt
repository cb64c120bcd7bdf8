package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

/**
 * Decoded through ManoeuvreSerializer instead of the default enum serializer, which takes NONE as
 * its default.
 */
@Serializable(with = ManoeuvreSerializer::class)
@NetworkModel
enum class Manoeuvre {

    // Turn by turn
    LEFT,
    RIGHT,
    SLIGHTLY_LEFT,
    SLIGHTLY_RIGHT,
    HARD_LEFT,
    HARD_RIGHT,
    CONTINUE, // Continue
    U_TURN, // u-turn

    // Start/end
    ORIGIN, // Start
    DESTINATION, // End
    WAYPOINT, // Via

    // Public Transport
    BOARD_PT, // Public transport, get on board
    LEAVE_PT, // Public transport, leave

    // Outdoor
    USE_ELEVATOR, // getting on or off elevator
    MOUNT_BIKE, // get on the bike
    DISMOUNT_BIKE, // get off the bike and walk

    // Bike Sharing
    TAKE_SHARED_BIKE, // Use the shared bike
    RETURN_SHARED_BIKE, // Add the bike back to station

    TAKE_SHARED_SCOOTER, // Use the shared scooter
    RETURN_SHARED_SCOOTER, // Add the scooter back to station

    // Taxi
    TAKE_TAXI, // Take the taxi
    LEAVE_TAXI, // Leave the taxi

    PARK_A_CAR, // Park the car

    STAY_LEFT, // Keep left
    STAY_RIGHT, // Keep right

    // You have to leave the street
    EXIT_LEFT, EXIT_RIGHT,

    // Take the xyth exit
    TAKE_THE_FIRST_EXIT, TAKE_THE_SECOND_EXIT,
    TAKE_THE_THIRD_EXIT, TAKE_THE_FOURTH_EXIT,
    TAKE_THE_FITH_EXIT, TAKE_THE_SIXTH_EXIT,
    TAKE_THE_SEVENTH_EXIT, TAKE_THE_EIGHTH_EXIT,
    TAKE_THE_NINTH_EXIT, TAKE_THE_TENTH_EXIT,

    /**
     * Compass directions, the four diagonal ones first, then the four main points.
     */
    NORTHEAST,
    NORTHWEST,
    SOUTHEAST,
    SOUTHWEST,

    NORTH,
    WEST,
    SOUTH,
    EAST,

    /**
     * Named as the default in ManoeuvreSerializer, so removing or renaming it breaks that object.
     */
    NONE,

    RETURN_TO_PLAN,
}
