/*
 * Fields shared by feedback categories and subcategories; the icons and the name are resource ids.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

sealed class FeedbackItem {

    abstract val id: String

    abstract val icon: Int

    abstract val selectedIcon: Int

    abstract val name: Int
}
