/*
 * Feeds the intro pager: each position in slideIds maps to one slide fragment, in the order given
 * by introSlides. Item ids come from each slide's hash code, so the pager can tell which fragments
 * still belong to the list if slideIds is edited. hasIndicator decides, per page, whether a page
 * indicator applies.
 */
package com.cyrolix.bikeapp.ui.intro

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyrolix.bikeapp.ui.intro.slides.CommunitySlide
import com.cyrolix.bikeapp.ui.intro.slides.GamesSlide
import com.cyrolix.bikeapp.ui.intro.slides.InvitedSlide
import com.cyrolix.bikeapp.ui.intro.slides.LocationSlide
import com.cyrolix.bikeapp.ui.intro.slides.LoginSlide
import com.cyrolix.bikeapp.ui.intro.slides.ProfileSlide
import com.cyrolix.bikeapp.ui.intro.slides.RoutesSlide
import com.cyrolix.bikeapp.ui.intro.slides.VehicleSlide
import com.cyrolix.bikeapp.ui.intro.slides.WelcomeSlide

class IntroAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    val slideIds = introSlides.toMutableList() // Mutable copy of the intro slides

    override fun getItemCount(): Int = slideIds.size

    fun hasIndicator(position: Int): Boolean {
        val current = slideIds.getOrNull(position)
        // True only for indicator slides when at least two such slides remain; with the default
        // list, WELCOME sees four and passes, LOGIN fails, and an out-of-range position yields
        // null and false.
        return current in slidesWithIndicator && slideIds.filter { it in slidesWithIndicator }.size > 1
    }

    override fun createFragment(position: Int): Fragment = when (slideIds[position]) {
        Slide.INVITED -> InvitedSlide()
        Slide.WELCOME -> WelcomeSlide()
        Slide.ROUTES -> RoutesSlide()
        Slide.COMMUNITY -> CommunitySlide()
        Slide.GAMES -> GamesSlide()
        Slide.LOGIN -> LoginSlide()
        Slide.PROFILE -> ProfileSlide()
        Slide.VEHICLE -> VehicleSlide()
        Slide.LOCATION -> LocationSlide()
        Slide.SUPPORT -> Fragment() // no dedicated page for this slide, show an empty fragment
    }

    override fun getItemId(position: Int): Long = slideIds[position].hashCode().toLong()

    /**
     * Must agree with getItemId, or fragments for slides still in the list would be treated as
     * removed.
     */
    override fun containsItem(itemId: Long): Boolean = slideIds.any { it.hashCode().toLong() == itemId }

    companion object {
        val slidesWithIndicator = listOf(Slide.WELCOME, Slide.COMMUNITY, Slide.ROUTES, Slide.GAMES)

        // List of slides presented to the user
        val introSlides = listOf(
            Slide.WELCOME,
            Slide.ROUTES,
            Slide.COMMUNITY,
            Slide.GAMES,
            Slide.LOGIN,
            Slide.LOCATION
        )
    }
}
