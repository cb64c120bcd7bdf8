/*
 * A leaf feedback choice with the same fields as a category but no subcategories.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

data class FeedbackSubcategory(
    override val id: String,
    override val icon: Int,
    override val selectedIcon: Int,
    override val name: Int
) : FeedbackItem()
