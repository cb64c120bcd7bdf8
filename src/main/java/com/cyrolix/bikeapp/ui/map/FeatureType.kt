package com.cyrolix.bikeapp.ui.map

/**
 * Kinds of the app's own map features, stored by ordinal under FEATURE_TYPE_KEY: route lines 1,
 * route pins 2, public transport line labels 3, route warnings 4.
 */
enum class FeatureType { OTHER, PLAN_LINE, PLAN_PIN, PT_LABEL, WARNING }
