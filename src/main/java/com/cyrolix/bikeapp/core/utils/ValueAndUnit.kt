package com.cyrolix.bikeapp.core.utils

data class ValueAndUnit(val value: String, val unit: String)
