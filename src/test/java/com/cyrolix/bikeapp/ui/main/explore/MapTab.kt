package com.cyrolix.bikeapp.ui.main.explore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Every fragment shown in the activity, nested ones included. */
fun FragmentActivity.allFragments(): List<Fragment> {
    fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
    return supportFragmentManager.fragments.flatMap(::all)
}
