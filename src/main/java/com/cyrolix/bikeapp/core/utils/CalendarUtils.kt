@file:JvmName("CalendarUtils")

package com.cyrolix.bikeapp.core.utils

import java.util.Calendar

/**
 * The locale's first day of the week as an android.text.format.Time weekday (0 Sunday to 6
 * Saturday): Sunday in the US, Monday in most of Europe.
 */
fun getFirstDayOfWeek(): Int = Calendar.getInstance().firstDayOfWeek - Calendar.SUNDAY
