package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.cyrolix.bikeapp.views.ProfileMenuView;

/**
 * Holds the profile screen's views by role. Field names follow the role, not the constructor's
 * parameter names: btnBeHero becomes beAHero and tvUserName becomes nickname.
 */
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
    public final AppCompatImageView heroRibbon;
    public final ProfileMenuView howToCancelSubscription;
    public final ProfileMenuView itemFaq;
    public final ProfileMenuView itemTos;
    public final LinearLayout loggedInfoLayout;
    public final ProfileMenuView logout;
    public final ProfileMenuView messages;
    public final MaterialButton myPublicProfile;
    public final TextView nickname;
    public final TextView openSource;
    public final TextView privacyPolicy;
    public final CoordinatorLayout rootView;
    public final View separatorInfo;
    public final View separatorList;
    public final View separatorProfileActions;
    public final View separatorSettings;
    public final View separatorSettingsBottom;
    public final ProfileMenuView settings;
    public final ProfileMenuView signIn;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView termsOfUse;
    public final ProfileMenuView vehicles;
    public final ItemAddImageBinding viewAvatar;

    /**
     * Arguments are positional, and many share a type (ProfileMenuView, TextView, View). Swapping
     * two of them still compiles but wires the wrong view, so keep the call site in exactly this
     * order.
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
        // The separatorBottom argument lands in separatorProfileActions, so no field is named
        // separatorBottom.
        this.separatorProfileActions = separatorBottom;
        this.separatorSettings = separatorSettings;
        this.separatorSettingsBottom = separatorSettingsBottom;
        this.settings = btnSettings;
        this.signIn = btnSignIn;
        this.swipeRefresh = swipeRefreshProfile;
        this.termsOfUse = termsOfUse;
        this.vehicles = btnVehicles;
        // The avatar is a nested ItemAddImageBinding, so reach its views through it rather than
        // through this class.
        this.viewAvatar = avatarContainer;
    }
}
