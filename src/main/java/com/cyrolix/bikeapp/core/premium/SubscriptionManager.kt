/*
 * Holds only an enum of three subscription types: MONTHLY, YEARLY and NONE.
 */
package com.cyrolix.bikeapp.core.premium

interface SubscriptionManager {

    enum class SubscriptionType {
        MONTHLY, YEARLY, NONE
    }
}
