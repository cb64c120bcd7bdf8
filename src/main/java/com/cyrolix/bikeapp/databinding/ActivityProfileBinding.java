/*
 * Binds the profile screen layout to typed view references. inflate creates the view tree with no
 * parent and hands it to bind. bind resolves each required child by ID in a fixed sequence under a
 * CoordinatorLayout root, wraps the avatar container in its own nested binding, and only then
 * calls the constructor. When a lookup returns null, bind stops at that view and throws, so an
 * instance exists only after every required view was found. Most menu entries are ProfileMenuView
 * instances, while items such as about_app, email and build_version are plain TextViews.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolix.bikeapp.views.ProfileMenuView;
import com.cyrolix.ucdublin.R;

public final class ActivityProfileBinding {
    public final TextView aboutApp;
    public final ProfileMenuView activityFeed;
    public final ProfileMenuView appFeedback;
    public final ProfileMenuView beAHero;
    public final TextView buildVersion;
    public final ProfileMenuView clearData;
    public final LinearLayout contentLayout;
    public final ProfileMenuView deleteProfile;
    public final TextView email;
    public final ProfileMenuView guide;
    /**
     * Declared as AppCompatImageView, so the view under hero_ribbon must be that class or a
     * subclass at runtime.
     */
    public final AppCompatImageView heroRibbon;
    public final ProfileMenuView howToCancelSubscription;
    public final ProfileMenuView itemFaq;
    public final ProfileMenuView itemTos;
    public final LinearLayout loggedInfoLayout;
    public final ProfileMenuView logout;
    public final ProfileMenuView messages;
    public final MaterialButton myPublicProfile;
    /**
     * Filled from the view with ID nickname, which the constructor receives as tvUserName.
     */
    public final TextView nickname;
    public final TextView openSource;
    public final TextView privacyPolicy;
    /**
     * The exact view handed to bind. When it came from inflate, it has no parent until the caller
     * attaches it.
     */
    public final CoordinatorLayout rootView;
    public final View separatorInfo;
    public final View separatorList;
    /**
     * Holds the view with ID separator_bottom. Unlike the other separators, its name does not
     * follow its ID.
     */
    public final View separatorProfileActions;
    public final View separatorSettings;
    public final View separatorSettingsBottom;
    public final ProfileMenuView settings;
    public final ProfileMenuView signIn;
    /**
     * Found below the root by ID swipe_refresh, so it is a descendant of the CoordinatorLayout and
     * not the root.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView termsOfUse;
    public final ProfileMenuView vehicles;
    /**
     * A nested binding for the avatar_container subtree rather than a view, so the avatar's own
     * children are reached through this object.
     */
    public final ItemAddImageBinding viewAvatar;

    /**
     * Argument order must match the single call at the end of bind. Many parameters share a type
     * such as ProfileMenuView, TextView or View, so swapping two of them still compiles and
     * silently stores the wrong view.
     */
    public ActivityProfileBinding(CoordinatorLayout cl, TextView tvAboutApp, ProfileMenuView btnActivityFeed, ProfileMenuView btnAppFeedback, ProfileMenuView btnBeHero, TextView buildVersion, ProfileMenuView btnClearData, LinearLayout contentLayout, ProfileMenuView btnDeleteProfile, TextView tvEmail, ProfileMenuView btnGuide, AppCompatImageView btnHeroRibbon, ProfileMenuView btnHowToCancel, ProfileMenuView btnFAQ, ProfileMenuView btnTos, LinearLayout loggedInfoLayout, ProfileMenuView btnLogout, ProfileMenuView btnMessages, MaterialButton btnMyPublicProfile, TextView tvUserName, TextView openSource, TextView privacyPolicy, ProgressBar profilePB, LinearLayout profileRow1Layout, LinearLayout profileRow2Layout, View separatorInfo, View separatorList, View separatorBottom, View separatorSettings, View separatorSettingsBottom, ProfileMenuView btnSettings, ProfileMenuView btnSignIn, SwipeRefreshLayout swipeRefreshProfile, TextView termsOfUse, ProfileMenuView btnVehicles, ItemAddImageBinding avatarContainer, ImageView tvBulletCadence, ImageView viewBullet2) {
        this.rootView = cl;
        this.aboutApp = tvAboutApp;
        this.activityFeed = btnActivityFeed;
        this.appFeedback = btnAppFeedback;
        this.beAHero = btnBeHero;
        this.buildVersion = buildVersion;
        this.clearData = btnClearData;
        this.contentLayout = contentLayout;
        this.deleteProfile = btnDeleteProfile;
        this.email = tvEmail;
        this.guide = btnGuide;
        this.heroRibbon = btnHeroRibbon;
        this.howToCancelSubscription = btnHowToCancel;
        this.itemFaq = btnFAQ;
        this.itemTos = btnTos;
        this.loggedInfoLayout = loggedInfoLayout;
        this.logout = btnLogout;
        this.messages = btnMessages;
        this.myPublicProfile = btnMyPublicProfile;
        this.nickname = tvUserName;
        this.openSource = openSource;
        this.privacyPolicy = privacyPolicy;
        this.separatorInfo = separatorInfo;
        this.separatorList = separatorList;
        this.separatorProfileActions = separatorBottom;
        this.separatorSettings = separatorSettings;
        this.separatorSettingsBottom = separatorSettingsBottom;
        this.settings = btnSettings;
        this.signIn = btnSignIn;
        this.swipeRefresh = swipeRefreshProfile;
        this.termsOfUse = termsOfUse;
        this.vehicles = btnVehicles;
        this.viewAvatar = avatarContainer;
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no container layout params and is not attached, so the
        // caller must attach rootView itself.
        return bind(inflater.inflate(R.layout.activity_profile, null, false));
    }

    public static ActivityProfileBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress. When break leaves the labeled block,
        // the thrown message names exactly the view that was not found, and no later lookups run.
        int id;
        missingId: {
            id = R.id.about_app;
            // findChildViewById is generic and starts at rootView's children, so the root's own ID
            // never matches. A view with the right ID but an incompatible class fails with
            // ClassCastException instead of reaching the break.
            TextView tvAboutApp = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutApp == null) {
                break missingId;
            }
            // Lookups follow the constructor's parameter order rather than the view tree, so a new
            // view needs its lookup and its parameter added at matching positions.
            id = R.id.activity_feed;
            ProfileMenuView btnActivityFeed = ViewBindings.findChildViewById(rootView, id);
            if (btnActivityFeed == null) {
                break missingId;
            }
            id = R.id.app_feedback;
            ProfileMenuView btnAppFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnAppFeedback == null) {
                break missingId;
            }
            id = R.id.be_a_hero;
            ProfileMenuView btnBeHero = ViewBindings.findChildViewById(rootView, id);
            if (btnBeHero == null) {
                break missingId;
            }
            id = R.id.build_version;
            TextView buildVersion = ViewBindings.findChildViewById(rootView, id);
            if (buildVersion == null) {
                break missingId;
            }
            id = R.id.clear_data;
            ProfileMenuView btnClearData = ViewBindings.findChildViewById(rootView, id);
            if (btnClearData == null) {
                break missingId;
            }
            id = R.id.content_layout;
            // content_layout must resolve to a LinearLayout; any other class under that ID fails
            // the cast here.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.delete_profile;
            ProfileMenuView btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteProfile == null) {
                break missingId;
            }
            id = R.id.email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.guide;
            ProfileMenuView btnGuide = ViewBindings.findChildViewById(rootView, id);
            if (btnGuide == null) {
                break missingId;
            }
            id = R.id.hero_ribbon;
            AppCompatImageView btnHeroRibbon = ViewBindings.findChildViewById(rootView, id);
            if (btnHeroRibbon == null) {
                break missingId;
            }
            id = R.id.how_to_cancel_subscription;
            ProfileMenuView btnHowToCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnHowToCancel == null) {
                break missingId;
            }
            id = R.id.item_faq;
            ProfileMenuView btnFAQ = ViewBindings.findChildViewById(rootView, id);
            if (btnFAQ == null) {
                break missingId;
            }
            id = R.id.item_tos;
            ProfileMenuView btnTos = ViewBindings.findChildViewById(rootView, id);
            if (btnTos == null) {
                break missingId;
            }
            id = R.id.logged_info_layout;
            // logged_info_layout is matched by ID alone, so its place in the tree does not matter
            // as long as it lies below the root.
            LinearLayout loggedInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (loggedInfoLayout == null) {
                break missingId;
            }
            id = R.id.logout;
            ProfileMenuView btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }
            id = R.id.messages;
            ProfileMenuView btnMessages = ViewBindings.findChildViewById(rootView, id);
            if (btnMessages == null) {
                break missingId;
            }
            id = R.id.my_public_profile;
            // A MaterialButton is required here; it is the one Material component among these
            // lookups.
            MaterialButton btnMyPublicProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnMyPublicProfile == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }
            id = R.id.open_source;
            TextView openSource = ViewBindings.findChildViewById(rootView, id);
            if (openSource == null) {
                break missingId;
            }
            id = R.id.privacy_policy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }
            id = R.id.profile_pb;
            // Every ID in this method is mandatory, including this ProgressBar and the two row
            // layouts that follow; none of them is treated as optional.
            ProgressBar profilePB = ViewBindings.findChildViewById(rootView, id);
            if (profilePB == null) {
                break missingId;
            }
            id = R.id.profile_row1_layout;
            LinearLayout profileRow1Layout = ViewBindings.findChildViewById(rootView, id);
            if (profileRow1Layout == null) {
                break missingId;
            }
            id = R.id.profile_row2_layout;
            LinearLayout profileRow2Layout = ViewBindings.findChildViewById(rootView, id);
            if (profileRow2Layout == null) {
                break missingId;
            }
            id = R.id.separator_info;
            // The five separators are looked up as plain View, so any view class under these IDs
            // satisfies them.
            View separatorInfo = ViewBindings.findChildViewById(rootView, id);
            if (separatorInfo == null) {
                break missingId;
            }
            id = R.id.separator_list;
            View separatorList = ViewBindings.findChildViewById(rootView, id);
            if (separatorList == null) {
                break missingId;
            }
            id = R.id.separator_bottom;
            // If absent, this view is reported as separator_bottom, though the field it fills is
            // separatorProfileActions.
            View separatorBottom = ViewBindings.findChildViewById(rootView, id);
            if (separatorBottom == null) {
                break missingId;
            }
            id = R.id.separator_settings;
            View separatorSettings = ViewBindings.findChildViewById(rootView, id);
            if (separatorSettings == null) {
                break missingId;
            }
            id = R.id.separator_settings_bottom;
            View separatorSettingsBottom = ViewBindings.findChildViewById(rootView, id);
            if (separatorSettingsBottom == null) {
                break missingId;
            }
            id = R.id.settings;
            ProfileMenuView btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }
            id = R.id.sign_in;
            ProfileMenuView btnSignIn = ViewBindings.findChildViewById(rootView, id);
            if (btnSignIn == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            // Must be a SwipeRefreshLayout; it is matched by ID alone, whatever views it wraps.
            SwipeRefreshLayout swipeRefreshProfile = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshProfile == null) {
                break missingId;
            }
            id = R.id.terms_of_use;
            TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUse == null) {
                break missingId;
            }
            id = R.id.vehicles;
            ProfileMenuView btnVehicles = ViewBindings.findChildViewById(rootView, id);
            if (btnVehicles == null) {
                break missingId;
            }
            id = R.id.avatar_container;
            // Looked up as a plain View because the nested binding, not this method, checks what
            // the container holds.
            View avatarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainerView == null) {
                break missingId;
            }
            // ItemAddImageBinding.bind runs before the two bullet lookups. Anything it throws
            // leaves this method before those lookups happen, and the caller sees that exception
            // instead of this method's message.
            ItemAddImageBinding avatarContainer = ItemAddImageBinding.bind(avatarContainerView);
            id = R.id.tv_bullet_cadence;
            // The two bullet images are ImageView lookups and the last checks before the
            // constructor call.
            ImageView tvBulletCadence = ViewBindings.findChildViewById(rootView, id);
            if (tvBulletCadence == null) {
                break missingId;
            }
            id = R.id.view_bullet2;
            ImageView viewBullet2 = ViewBindings.findChildViewById(rootView, id);
            if (viewBullet2 == null) {
                break missingId;
            }
            // rootView is cast to CoordinatorLayout only after all lookups succeed, so a root of
            // another type passes every check and then throws ClassCastException here.
            return new ActivityProfileBinding((CoordinatorLayout) rootView, tvAboutApp, btnActivityFeed, btnAppFeedback, btnBeHero, buildVersion, btnClearData, contentLayout, btnDeleteProfile, tvEmail, btnGuide, btnHeroRibbon, btnHowToCancel, btnFAQ, btnTos, loggedInfoLayout, btnLogout, btnMessages, btnMyPublicProfile, tvUserName, openSource, privacyPolicy, profilePB, profileRow1Layout, profileRow2Layout, separatorInfo, separatorList, separatorBottom, separatorSettings, separatorSettingsBottom, btnSettings, btnSignIn, swipeRefreshProfile, termsOfUse, btnVehicles, avatarContainer, tvBulletCadence, viewBullet2);
        }
        // Reached only through break; getResourceName turns the numeric ID into a
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
