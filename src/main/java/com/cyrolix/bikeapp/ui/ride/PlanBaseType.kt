package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.api.backend.routing.plan.Plan

/** How the route details show a plan: a direct ride, or a trip with public transport. */
enum class PlanBaseType { DIRECT, PT }

val Plan.planType: PlanBaseType
    get() = if (type.containsPt()) PlanBaseType.PT else PlanBaseType.DIRECT
