/*
 * Click callback that receives both the clicked view and its item.
 */
package com.cyrolix.bikeapp.ui.common

import android.view.View

interface ItemClickListener<T> {
    fun onItemClick(viewHolderView: View, item: T)
}
