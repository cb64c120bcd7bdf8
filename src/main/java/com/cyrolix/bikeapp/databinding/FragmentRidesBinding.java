/*
 * Gives access to the views of several different layouts through one class, where an int tag set
 * by whichever constructor ran decides what each shared View field actually holds. inflate creates
 * the rides layout, optionally attaches it, and passes it to bind$0, which returns a tag-0
 * binding. bind instead expects a tree with competition views and returns a tag-4 binding. Tags 1,
 * 2, 3 and 5 come only from direct constructor calls. Before casting any field, callers must know
 * the tag, and getRoot uses the same tag to choose which field holds the root.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.cyrolix.ucdublin.R;

public final class FragmentRidesBinding {
    // Tells which of the merged layouts this binding holds; set by each constructor.
    public final int classId;
    /**
     * The fields are typed by the view class their constructors share because one field holds
     * different view types depending on classId. For example, ridesList is a RecyclerView for 0 and
     * 3, a View for 1, a ContentLoadingProgressBar for 4, a Flow for 2 and a TextView for 5. Cast
     * each field according to the constructor that built the binding.
     */
    public final View progressLayout;
    /**
     * Holds the layout root for tags 0, 2 and 5. For tag 1 it holds a Group, for 3 an
     * AppCompatImageButton and for 4 a TextView.
     */
    public final View rootView;
    public final View ivGpxImport;
    /**
     * A CoordinatorLayout only for tag 0. It is a Group for 1, a CheckBox for 2, a LinearLayout
     * for 3, the competition title TextView for 4 and a Guideline for 5.
     */
    public final View coordinatorLayout;
    public final View buttonGpxImport;
    public final View progressStatus;
    /**
     * A TextView for every tag except 3, where it holds a ConstraintLayout.
     */
    public final View tvEmptyRides;
    /**
     * A TextView for every tag except 3, where it holds an ImageButton.
     */
    public final View tvGuestWarning;
    public final View buttonStats;
    public final View gpxImport;
    /**
     * The root for tags 1, 3 and 4, a ConstraintLayout in each. For tags 0 and 2 it is an inner
     * ConstraintLayout, and for 5 a TextView.
     */
    public final View mainLayout;
    public final View pbLogin;
    public final View ridesList;
    /**
     * A SwipeRefreshLayout only for tag 0. It is a plain View for 1, an EditText for 3, and a
     * TextView for 2, 4 and 5.
     */
    public final View swipeRefresh;

    /**
     * Tag-5 binding. After a LinearLayout, a LinearLayout root, an ImageView and two Guidelines,
     * all nine remaining slots take TextViews. Parameter names match field names, so each argument
     * goes to the field of the same name.
     */
    public FragmentRidesBinding(LinearLayout progressLayout, LinearLayout rootView, ImageView ivGpxImport, Guideline coordinatorLayout, Guideline buttonGpxImport, TextView progressStatus, TextView tvEmptyRides, TextView tvGuestWarning, TextView buttonStats, TextView gpxImport, TextView mainLayout, TextView pbLogin, TextView ridesList, TextView swipeRefresh) {
        this.classId = 5;
        this.progressLayout = progressLayout;
        this.rootView = rootView;
        this.ivGpxImport = ivGpxImport;
        this.coordinatorLayout = coordinatorLayout;
        this.buttonGpxImport = buttonGpxImport;
        this.progressStatus = progressStatus;
        this.tvEmptyRides = tvEmptyRides;
        this.tvGuestWarning = tvGuestWarning;
        this.buttonStats = buttonStats;
        this.gpxImport = gpxImport;
        this.mainLayout = mainLayout;
        this.pbLogin = pbLogin;
        this.ridesList = ridesList;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Names match fields here too, but the types differ from tag 0. coordinatorLayout is a
     * CheckBox, gpxImport a Group, progressLayout an ImageView, ridesList a Flow and swipeRefresh
     * a TextView. The root is a CoordinatorLayout, so getRoot_2 succeeds for this tag.
     */
    public FragmentRidesBinding(CoordinatorLayout rootView, ImageView ivGpxImport, CheckBox coordinatorLayout, TextView progressStatus, Group gpxImport, MaterialButton buttonGpxImport, ImageView progressLayout, MaterialButton buttonStats, Flow ridesList, ConstraintLayout mainLayout, ProgressBar pbLogin, TextView tvEmptyRides, TextView tvGuestWarning, TextView swipeRefresh) {
        this.classId = 2;
        this.rootView = rootView;
        this.ivGpxImport = ivGpxImport;
        this.coordinatorLayout = coordinatorLayout;
        this.progressStatus = progressStatus;
        this.gpxImport = gpxImport;
        this.buttonGpxImport = buttonGpxImport;
        this.progressLayout = progressLayout;
        this.buttonStats = buttonStats;
        this.ridesList = ridesList;
        this.mainLayout = mainLayout;
        this.pbLogin = pbLogin;
        this.tvEmptyRides = tvEmptyRides;
        this.tvGuestWarning = tvGuestWarning;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Tag-0 binding built by bind$0. Parameters after the root follow bind$0's lookup order, not
     * the field order, so the two must change together.
     */
    public FragmentRidesBinding(CoordinatorLayout rootView, MaterialButton buttonGpxImport, MaterialButton buttonStats, CoordinatorLayout coordinatorLayout, FrameLayout gpxImport, ImageView ivGpxImport, ConstraintLayout mainLayout, ProgressBar pbLogin, LinearLayout progressLayout, TextView progressStatus, RecyclerView ridesList, SwipeRefreshLayout swipeRefresh, TextView tvEmptyRides, TextView tvGuestWarning) {
        this.classId = 0;
        this.rootView = rootView;
        this.buttonGpxImport = buttonGpxImport;
        this.buttonStats = buttonStats;
        this.coordinatorLayout = coordinatorLayout;
        this.gpxImport = gpxImport;
        this.ivGpxImport = ivGpxImport;
        this.mainLayout = mainLayout;
        this.pbLogin = pbLogin;
        this.progressLayout = progressLayout;
        this.progressStatus = progressStatus;
        this.ridesList = ridesList;
        this.swipeRefresh = swipeRefresh;
        this.tvEmptyRides = tvEmptyRides;
        this.tvGuestWarning = tvGuestWarning;
    }

    /**
     * Parameter names differ from the fields they fill. For example, groupEmptyRides goes into
     * rootView, emptyTracksBackground into ridesList and tvLoginRegister into progressLayout. Read
     * this body, not the field names, to know where each view ends up.
     */
    public FragmentRidesBinding(ConstraintLayout rootView, Group groupEmptyRides, Group groupRides, Guideline guidelineEmptyRidesBottom, Guideline guidelineEmptyRidesTop, ImageView ivLookingForRides, ConstraintLayout layoutEmptyRides, TextView screenTitle, TextView tvEmptyRides, TextView tvGuestWarning, TextView tvGuestWarningDescription, TextView tvLoginRegister, View emptyTracksBackground, View guestWarningBackground) {
        this.classId = 1;
        this.mainLayout = rootView;
        this.rootView = groupEmptyRides;
        this.coordinatorLayout = groupRides;
        this.buttonGpxImport = guidelineEmptyRidesBottom;
        this.buttonStats = guidelineEmptyRidesTop;
        this.ivGpxImport = ivLookingForRides;
        this.gpxImport = layoutEmptyRides;
        this.progressStatus = screenTitle;
        this.tvEmptyRides = tvEmptyRides;
        this.tvGuestWarning = tvGuestWarning;
        this.pbLogin = tvGuestWarningDescription;
        this.progressLayout = tvLoginRegister;
        this.ridesList = emptyTracksBackground;
        this.swipeRefresh = guestWarningBackground;
    }

    /**
     * Names match fields, but the root ConstraintLayout arrives as mainLayout while rootView gets
     * an AppCompatImageButton. Also, ivGpxImport and progressStatus are RecyclerViews and
     * swipeRefresh is an EditText.
     */
    public FragmentRidesBinding(ConstraintLayout mainLayout, AppCompatImageButton rootView, LinearLayout progressLayout, LinearLayout coordinatorLayout, LinearLayout buttonGpxImport, LinearLayout buttonStats, LinearLayout gpxImport, ProgressBar pbLogin, RecyclerView ridesList, RecyclerView ivGpxImport, RecyclerView progressStatus, ConstraintLayout tvEmptyRides, ImageButton tvGuestWarning, EditText swipeRefresh) {
        this.classId = 3;
        this.mainLayout = mainLayout;
        this.rootView = rootView;
        this.progressLayout = progressLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.buttonGpxImport = buttonGpxImport;
        this.buttonStats = buttonStats;
        this.gpxImport = gpxImport;
        this.pbLogin = pbLogin;
        this.ridesList = ridesList;
        this.ivGpxImport = ivGpxImport;
        this.progressStatus = progressStatus;
        this.tvEmptyRides = tvEmptyRides;
        this.tvGuestWarning = tvGuestWarning;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Fed by bind, which passes the same root ConstraintLayout as both the first and the
     * progressLayout argument, so mainLayout and progressLayout refer to one view. The competition
     * views land in unrelated fields: competitionTitle goes into coordinatorLayout, signupButton
     * into buttonGpxImport and pbLoading into ridesList.
     */
    public FragmentRidesBinding(ConstraintLayout rootView, TextView competitionInfo, TextView competitionSignedupInfo, TextView competitionSignout, TextView competitionStartEnd, TextView competitionTitle, TextView competitionWeb, Guideline guidelineEnd, Guideline guidelineStart, AppCompatImageView ivCompetitionLogo, ConstraintLayout progressLayout, ContentLoadingProgressBar pbLoading, MaterialButton signupButton, TextView tvDot) {
        this.classId = 4;
        this.mainLayout = rootView;
        this.progressStatus = competitionInfo;
        this.tvEmptyRides = competitionSignedupInfo;
        this.tvGuestWarning = competitionSignout;
        this.rootView = competitionStartEnd;
        this.coordinatorLayout = competitionTitle;
        this.buttonStats = competitionWeb;
        this.gpxImport = guidelineEnd;
        this.ivGpxImport = guidelineStart;
        this.pbLogin = ivCompetitionLogo;
        this.progressLayout = progressLayout;
        this.ridesList = pbLoading;
        this.buttonGpxImport = signupButton;
        this.swipeRefresh = tvDot;
    }

    /**
     * Builds a tag-4 binding from a tree holding the competition views, checking each ID in turn.
     * The first lookup that returns null leaves the nested ifs and falls through to the throw at
     * the end.
     */
    public static FragmentRidesBinding bind(View rootView) {
        // id is updated before each lookup so that, after control drops out of the nesting, it
        // still names the view that was missing.
        int id = R.id.competition_info;
        TextView competitionInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.competition_info);
        if (competitionInfo != null) {
            id = R.id.competition_signedup_info;
            TextView competitionSignedupInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.competition_signedup_info);
            if (competitionSignedupInfo != null) {
                id = R.id.competition_signout;
                TextView competitionSignout = (TextView) ViewBindings.findChildViewById(rootView, R.id.competition_signout);
                if (competitionSignout != null) {
                    id = R.id.competition_start_end;
                    TextView competitionStartEnd = (TextView) ViewBindings.findChildViewById(rootView, R.id.competition_start_end);
                    if (competitionStartEnd != null) {
                        id = R.id.competition_title;
                        TextView competitionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.competition_title);
                        if (competitionTitle != null) {
                            id = R.id.competition_web;
                            TextView competitionWeb = (TextView) ViewBindings.findChildViewById(rootView, R.id.competition_web);
                            if (competitionWeb != null) {
                                id = R.id.guideline_end;
                                Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_end);
                                if (guidelineEnd != null) {
                                    id = R.id.guideline_start;
                                    Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_start);
                                    if (guidelineStart != null) {
                                        id = R.id.iv_competitionLogo;
                                        AppCompatImageView ivCompetitionLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_competitionLogo);
                                        if (ivCompetitionLogo != null) {
                                            // The root is cast only after the first nine lookups
                                            // succeed. A root that is not a ConstraintLayout
                                            // therefore still reports a missing earlier view by
                                            // its ID rather than failing with ClassCastException.
                                            ConstraintLayout layout = (ConstraintLayout) rootView;
                                            id = R.id.pb_loading;
                                            ContentLoadingProgressBar pbLoading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, R.id.pb_loading);
                                            if (pbLoading != null) {
                                                id = R.id.signup_button;
                                                MaterialButton signupButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.signup_button);
                                                if (signupButton != null) {
                                                    id = R.id.tv_dot;
                                                    TextView tvDot = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_dot);
                                                    if (tvDot != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // views.
                                                        return new FragmentRidesBinding(layout, competitionInfo, competitionSignedupInfo, competitionSignout, competitionStartEnd, competitionTitle, competitionWeb, guidelineEnd, guidelineStart, ivCompetitionLogo, layout, pbLoading, signupButton, tvDot);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. id holds the last ID tried, which is the one that
        // returned null, and getResourceName gives its readable package:type/entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns a plain View because the root sits in a different field, with a different class,
     * depending on the tag. For a binding from bind this is the ConstraintLayout bind received,
     * and for one from inflate it is the inflated CoordinatorLayout.
     */
    public View getRoot() {
        // Layouts 1, 3 and 4 hold their root in mainLayout, the others in rootView.
        return classId == 1 || classId == 3 || classId == 4 ? this.mainLayout : this.rootView;
    }

    /**
     * Both branches cast rootView to CoordinatorLayout, which matches tags 0 and 2. For tags 1, 3,
     * 4 and 5, rootView holds another class and the cast throws ClassCastException, so call this
     * only on tag-0 or tag-2 bindings.
     */
    public CoordinatorLayout getRoot_2() {
        switch (this.classId) {
            case 0:
                return (CoordinatorLayout) this.rootView;
            default:
                return (CoordinatorLayout) this.rootView;
        }
    }

    /**
     * Inflates fragment_rides with attachment forced off and adds the root to parent afterward
     * when asked. This way bind$0 always receives the inflated root itself rather than the parent.
     * parent may be null only when attachToParent is false, since addView would otherwise be
     * called on null.
     */
    public static FragmentRidesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_rides, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated trees go through bind$0, so this factory always yields a tag-0 binding.
        return bind$0(root);
    }

    /**
     * Uses the same labeled-block lookup and throw as the detail binding, over the thirteen views
     * of the rides layout. The root must be a CoordinatorLayout, because it is cast when the
     * binding is constructed.
     */
    public static FragmentRidesBinding bind$0(View rootView) {
        int id;
        missingId: {
            // IDs are checked in this fixed, alphabetical-by-name order, and the exception reports
            // the first missing one in that order.
            id = R.id.button_gpx_import;
            MaterialButton buttonGpxImport = ViewBindings.findChildViewById(rootView, id);
            if (buttonGpxImport == null) {
                break missingId;
            }
            id = R.id.button_stats;
            MaterialButton buttonStats = ViewBindings.findChildViewById(rootView, id);
            if (buttonStats == null) {
                break missingId;
            }
            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }
            id = R.id.gpx_import;
            FrameLayout gpxImport = ViewBindings.findChildViewById(rootView, id);
            if (gpxImport == null) {
                break missingId;
            }
            id = R.id.iv_gpx_import;
            ImageView ivGpxImport = ViewBindings.findChildViewById(rootView, id);
            if (ivGpxImport == null) {
                break missingId;
            }
            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.pb_login;
            ProgressBar pbLogin = ViewBindings.findChildViewById(rootView, id);
            if (pbLogin == null) {
                break missingId;
            }
            id = R.id.progress_layout;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.progress_status;
            TextView progressStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressStatus == null) {
                break missingId;
            }
            id = R.id.rides_list;
            RecyclerView ridesList = ViewBindings.findChildViewById(rootView, id);
            if (ridesList == null) {
                break missingId;
            }
            // The declared type is applied on assignment, so a view of another class under this ID
            // fails with ClassCastException instead of reaching the NullPointerException below.
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.tv_empty_rides;
            TextView tvEmptyRides = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyRides == null) {
                break missingId;
            }
            id = R.id.tv_guest_warning;
            TextView tvGuestWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvGuestWarning == null) {
                break missingId;
            }
            // All thirteen lookups succeeded. The cast of the root to CoordinatorLayout happens
            // only now, and the arguments match the tag-0 constructor's parameter order.
            return new FragmentRidesBinding((CoordinatorLayout) rootView, buttonGpxImport, buttonStats, coordinatorLayout, gpxImport, ivGpxImport, mainLayout, pbLogin, progressLayout, progressStatus, ridesList, swipeRefresh, tvEmptyRides, tvGuestWarning);
        }
        // Only reached through break. id still holds the ID that was not found, and
        // getResourceName turns it into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
