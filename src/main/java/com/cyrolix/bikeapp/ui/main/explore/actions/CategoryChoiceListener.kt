/*
 * Mirrors a multi-choice dialog's checkboxes into a caller-owned set: checking row which adds that
 * choice's key, and unchecking removes it.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.content.DialogInterface

class CategoryChoiceListener(
	val categories: MutableSet<String>,
	private val choices: List<Pair<String, *>>,
) : DialogInterface.OnMultiChoiceClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
		val key = choices[which].first
		if (isChecked) categories.add(key)
		else categories.remove(key)
	}
}
