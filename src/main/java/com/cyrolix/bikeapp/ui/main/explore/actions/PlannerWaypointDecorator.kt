/*
 * Draws a divider line under every visible row of a RecyclerView, on top of the items. The left
 * inset is leftMargin, except the second-to-last visible child may use leftMarginLastItem. The
 * right inset is rightMarginSwap when exactly two children are visible and adjustMargins holds
 * true, else rightMargin. Both special cases apply only while adjustMargins is true.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.ucdublin.R

class PlannerWaypointDecorator(
    context: Context,
    val leftMargin: Int,
    val leftMarginLastItem: Int,
    val rightMargin: Int,
    val rightMarginSwap: Int,
    val maxItems: Int,
    val adjustMargins: LiveData<Boolean>,
) : RecyclerView.ItemDecoration() {

    val divider = AppCompatResources.getDrawable(context, R.drawable.divider)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a divider drawable nothing is drawn, and the list still shows.
        if (divider == null) {
            return
        }
        // A null LiveData value counts as false.
        val needsCheckMargins = adjustMargins.value == true
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight -
            if (childCount == 2 && needsCheckMargins) rightMarginSwap else rightMargin
        var i = 0
        // for each item
        while (i < childCount) {
            // find the view that is below the item and align the top of the divider with bottom of the view
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider.intrinsicHeight
            // Here i is the index among currently attached children, not an adapter position. With
            // five children and maxItems 5, child 3 gets the wider leftMarginLastItem; with four
            // children and maxItems 3, child 2 keeps leftMargin.
            if (i == childCount - 2 && i != maxItems - 1 && needsCheckMargins) {
                divider.setBounds(left + leftMarginLastItem, top, right, bottom)
            } else {
                divider.setBounds(left + leftMargin, top, right, bottom)
            }
            divider.draw(c)
            i++
        }
    }
}
