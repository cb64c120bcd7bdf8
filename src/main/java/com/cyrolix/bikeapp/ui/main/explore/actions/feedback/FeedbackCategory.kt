/*
 * Describes a top-level feedback choice by id, icon resources and name resource, plus the
 * subcategories offered under it.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.feedback

data class FeedbackCategory(
    override val id: String,
    override val icon: Int,
    override val selectedIcon: Int,
    override val name: Int,
    val subcategories: List<FeedbackSubcategory>
) : FeedbackItem()
