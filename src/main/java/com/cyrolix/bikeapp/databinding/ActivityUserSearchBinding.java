/*
 * Holds view references for two user-search layouts in one class, built directly from constructor
 * arguments with no inflate or bind method of its own. What a field really contains depends on
 * classId and on which argument fed it, not on its name.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.bikeapp.views.StackedItemsView;

/**
 * One class serves two layouts, and classId records which constructor ran: 0 or 1. Most fields are
 * typed by their shared view class because the two layouts put different view types in them, so
 * check classId before casting.
 */
public final class ActivityUserSearchBinding {
    public final int classId;
    public final View back;
    public final ConstraintLayout contactsSearch;
    /**
     * Declared as ViewGroup: a ConstraintLayout under classId 0 and a StackedItemsView under
     * classId 1.
     */
    public final ViewGroup inviteButton;
    public final View inviteIcon;
    public final View inviteUser;
    /**
     * A MaterialButton under classId 0; under classId 1 it holds the TextView passed as
     * searchText.
     */
    public final TextView inviteUserButton;
    public final TextView inviteUserText;
    public final View searchBarLayout;
    public final ImageButton searchClear;
    public final View searchText;
    public final View suggestedList;
    public final View userSearchError;
    /**
     * Under classId 1 this TextView field holds the argument named inviteUserButton.
     */
    public final TextView whoIsHeroLink;
    public final ConstraintLayout rootView;

    /**
     * Here fields take the parameters of the same name. searchText arrives as an EditText,
     * suggestedList as a RecyclerView and back as an AppCompatImageButton, all widened to View.
     */
    public ActivityUserSearchBinding(ConstraintLayout rootView, AppCompatImageButton back, ImageView contactIcon, ConstraintLayout contactsSearch, ConstraintLayout inviteButton, ImageView inviteIcon, LinearLayout inviteUser, MaterialButton inviteUserButton, TextView inviteUserText, ConstraintLayout searchBarLayout, ImageButton searchClear, EditText searchText, RecyclerView suggestedList, LinearLayout userSearchError, TextView whoIsHeroLink) {
        this.classId = 0;
        this.rootView = rootView;
        this.back = back;
        this.contactsSearch = contactsSearch;
        this.inviteButton = inviteButton;
        this.inviteIcon = inviteIcon;
        this.inviteUser = inviteUser;
        this.inviteUserButton = inviteUserButton;
        this.inviteUserText = inviteUserText;
        this.searchBarLayout = searchBarLayout;
        this.searchClear = searchClear;
        this.searchText = searchText;
        this.suggestedList = suggestedList;
        this.userSearchError = userSearchError;
        this.whoIsHeroLink = whoIsHeroLink;
    }

    /**
     * Only rootView and the first five fields assigned take the same-named argument. From
     * inviteIcon on, each field takes a differently named one, so read the assignments below
     * before casting.
     */
    public ActivityUserSearchBinding(ConstraintLayout rootView, StackedItemsView inviteButton, TextView inviteUserText, ImageView inviteIcon, Group searchBarLayout, Guideline back, ImageButton searchClear, LoadingErrorView inviteUser, View contactsSearch, ConstraintLayout userSearchError, TextView inviteUserButton, CheckableImageButton whoIsHeroLink, TextView searchText, StackedItemsView suggestedList, View contactsTab) {
        this.classId = 1;
        this.rootView = rootView;
        this.inviteButton = inviteButton;
        this.inviteUserText = inviteUserText;
        this.searchBarLayout = searchBarLayout;
        // back holds a Guideline here, not a button.
        this.back = back;
        this.searchClear = searchClear;
        // inviteIcon holds the LoadingErrorView passed as inviteUser.
        this.inviteIcon = inviteUser;
        this.inviteUser = contactsSearch;
        // The ConstraintLayout field contactsSearch takes the ConstraintLayout argument named
        // userSearchError.
        this.contactsSearch = userSearchError;
        this.whoIsHeroLink = inviteUserButton;
        // userSearchError holds the CheckableImageButton passed as whoIsHeroLink.
        this.userSearchError = whoIsHeroLink;
        this.inviteUserButton = searchText;
        // searchText holds the StackedItemsView passed as suggestedList, and suggestedList itself
        // gets the View passed as contactsTab.
        this.searchText = suggestedList;
        this.suggestedList = contactsTab;
    }
}
