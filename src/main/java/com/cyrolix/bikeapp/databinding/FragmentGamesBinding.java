/*
 * Gives typed access to the child views of the layout inflated from R.layout.fragment_games.
 * inflate inflates the layout without attaching it, optionally adds it to a parent, and hands the
 * root to bind. bind looks up a fixed list of ids in order and throws on the first one absent;
 * otherwise it calls the constructor that takes a CoordinatorLayout root. Because bind only ever
 * uses that constructor, instances from bind or inflate always hold that constructor's view
 * classes, never those of the FrameLayout constructor. All fields are final and set once.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import com.cyrolix.bikeapp.ui.games.streak.StreakView;
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;
import com.cyrolix.ucdublin.R;

/**
 * Two constructors fill the same fields with views of different types, so most fields are declared
 * by the view class both share. Nothing in an instance records which constructor ran. A caller must
 * know that before casting, because casting to the other constructor's type throws
 * ClassCastException.
 */
public final class FragmentGamesBinding {
    /**
     * The root passed to whichever constructor ran: a FrameLayout from the first, a
     * CoordinatorLayout from the second, and therefore from bind and inflate.
     */
    public final ViewGroup rootView;
    /**
     * From bind, this is the CoordinatorLayout found under coordinator_layout, looked up under
     * rootView. The first constructor stores a PlanMetricView here instead.
     */
    public final ViewGroup coordinatorLayout;
    /**
     * Typed LinearLayout, which both the AppBarLayout passed by bind and the first constructor's
     * LinearLayout satisfy. Cast to AppBarLayout only on instances that came from bind.
     */
    public final LinearLayout appbar;
    public final ViewGroup challengesEmptyView;
    public final ViewGroup competitionsEmptyView;
    public final TextView tvChallengesEmpty;
    /**
     * A ConstraintLayout from bind, but a MaterialButton from the first constructor.
     */
    public final View mainLayout;
    /**
     * groupCompetitions, groupStreak and the two guidelines hold ConstraintLayout Group and
     * Guideline views from bind. The first constructor stores a MaterialButton, a LineChart, a
     * LinearLayout and a PlanMetricView in them, so they are typed View.
     */
    public final View groupCompetitions;
    public final View groupStreak;
    public final View guidelineEnd;
    public final View guidelineStart;
    public final View ivAvatar;
    public final View ivChallengesEmpty;
    public final View ivCompetitionsEmpty;
    public final TextView tvChallengesEmptyDescription;
    /**
     * A MaterialProgressBar from bind and a LinearLayout from the first constructor.
     * Progress-specific calls therefore need a cast chosen by how the instance was built.
     */
    public final View pbLoading;
    public final TextView tvChallengesLabel;
    public final ViewGroup recyclerCompetitions;
    /**
     * Typed RecyclerView because both constructors pass one here. recyclerCompetitions and
     * recyclerDisciplines are typed ViewGroup, because the first constructor stores PlanMetricView
     * in them; they need a cast to RecyclerView on bound instances.
     */
    public final RecyclerView recyclerChallenges;
    public final TextView tvChallengesShowAll;
    public final ViewGroup recyclerDisciplines;
    public final View scrollView;
    public final TextView tvCompetitionsEmpty;
    /**
     * bind passes a StreakView into this LinearLayout field, so StreakView must extend
     * LinearLayout for that call to compile.
     */
    public final LinearLayout streakView;
    /**
     * A SwipeRefreshLayout from bind and a HorizontalBarChart from the first constructor. Cast to
     * SwipeRefreshLayout only when the instance came from bind.
     */
    public final View swipeRefresh;
    public final ViewGroup toolbar;
    public final View tvDisciplinesLabel;
    public final View tvStreak;
    public final TextView tvStreakLabel;
    public final View tvTitle;
    public final TextView tvCompetitionsLabel;
    public final TextView tvCompetitionsShowAll;
    public final TextView tvDetailedRanking;
    public final TextView tvDisciplinesFilter;
    /**
     * A TextView from bind but a LinearLayout from the first constructor, hence the View type.
     */
    public final View tvUserLevel;

    /**
     * Builds an instance whose root is a FrameLayout and whose fields hold other view classes,
     * such as PlanMetricView, MaterialButton and the charts. bind never calls it, so casts that
     * suit a bound instance fail here. For example, swipeRefresh holds a HorizontalBarChart, and
     * casting it to SwipeRefreshLayout throws ClassCastException.
     */
    public FragmentGamesBinding(FrameLayout rootView, PlanMetricView coordinatorLayout, LinearLayout appbar, LinearLayout challengesEmptyView, LinearLayout competitionsEmptyView, TextView tvChallengesEmpty, MaterialButton mainLayout, MaterialButton groupCompetitions, LineChart groupStreak, LinearLayout guidelineEnd, PlanMetricView guidelineStart, PlanMetricView ivAvatar, PlanMetricView ivChallengesEmpty, LinearLayout ivCompetitionsEmpty, TextView tvChallengesEmptyDescription, LinearLayout pbLoading, TextView tvChallengesLabel, PlanMetricView recyclerCompetitions, RecyclerView recyclerChallenges, TextView tvChallengesShowAll, PlanMetricView recyclerDisciplines, View scrollView, TextView tvCompetitionsEmpty, LinearLayout streakView, HorizontalBarChart swipeRefresh, LinearLayout toolbar, HorizontalBarChart tvDisciplinesLabel, LinearLayout tvStreak, SwitchMaterial tvStreakLabel, PlanMetricView tvTitle, TextView view, TextView tvCompetitionsLabel, TextView tvCompetitionsShowAll, TextView tvDetailedRanking, TextView tvDisciplinesFilter, LinearLayout tvUserLevel) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.appbar = appbar;
        this.challengesEmptyView = challengesEmptyView;
        this.competitionsEmptyView = competitionsEmptyView;
        this.tvChallengesEmpty = tvChallengesEmpty;
        this.mainLayout = mainLayout;
        this.groupCompetitions = groupCompetitions;
        this.groupStreak = groupStreak;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivAvatar = ivAvatar;
        this.ivChallengesEmpty = ivChallengesEmpty;
        this.ivCompetitionsEmpty = ivCompetitionsEmpty;
        this.tvChallengesEmptyDescription = tvChallengesEmptyDescription;
        this.pbLoading = pbLoading;
        this.tvChallengesLabel = tvChallengesLabel;
        this.recyclerCompetitions = recyclerCompetitions;
        this.recyclerChallenges = recyclerChallenges;
        this.tvChallengesShowAll = tvChallengesShowAll;
        this.recyclerDisciplines = recyclerDisciplines;
        this.scrollView = scrollView;
        this.tvCompetitionsEmpty = tvCompetitionsEmpty;
        this.streakView = streakView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.tvDisciplinesLabel = tvDisciplinesLabel;
        this.tvStreak = tvStreak;
        this.tvStreakLabel = tvStreakLabel;
        this.tvTitle = tvTitle;
        this.tvCompetitionsLabel = tvCompetitionsLabel;
        this.tvCompetitionsShowAll = tvCompetitionsShowAll;
        this.tvDetailedRanking = tvDetailedRanking;
        this.tvDisciplinesFilter = tvDisciplinesFilter;
        this.tvUserLevel = tvUserLevel;
    }

    /**
     * The constructor bind uses. Parameters follow bind's lookup order, with view placed between
     * tvCompetitionsEmpty and tvCompetitionsLabel. Many neighbouring parameters share a type, such
     * as the long run of TextViews, so a swapped argument in a direct call would still compile and
     * silently bind the wrong view.
     */
    public FragmentGamesBinding(CoordinatorLayout rootView, AppBarLayout appbar, ConstraintLayout challengesEmptyView, ConstraintLayout competitionsEmptyView, CoordinatorLayout coordinatorLayout, Group groupCompetitions, Group groupStreak, Guideline guidelineEnd, Guideline guidelineStart, ImageView ivAvatar, ImageView ivChallengesEmpty, ImageView ivCompetitionsEmpty, ConstraintLayout mainLayout, MaterialProgressBar pbLoading, RecyclerView recyclerChallenges, RecyclerView recyclerCompetitions, RecyclerView recyclerDisciplines, NestedScrollView scrollView, StreakView streakView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView tvChallengesEmpty, TextView tvChallengesEmptyDescription, TextView tvChallengesLabel, TextView tvChallengesShowAll, TextView tvCompetitionsEmpty, TextView view, TextView tvCompetitionsLabel, TextView tvCompetitionsShowAll, TextView tvDetailedRanking, TextView tvDisciplinesFilter, TextView tvDisciplinesLabel, TextView tvStreak, TextView tvStreakLabel, TextView tvTitle, TextView tvUserLevel) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.challengesEmptyView = challengesEmptyView;
        this.competitionsEmptyView = competitionsEmptyView;
        this.coordinatorLayout = coordinatorLayout;
        this.groupCompetitions = groupCompetitions;
        this.groupStreak = groupStreak;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivAvatar = ivAvatar;
        this.ivChallengesEmpty = ivChallengesEmpty;
        this.ivCompetitionsEmpty = ivCompetitionsEmpty;
        this.mainLayout = mainLayout;
        this.pbLoading = pbLoading;
        this.recyclerChallenges = recyclerChallenges;
        this.recyclerCompetitions = recyclerCompetitions;
        this.recyclerDisciplines = recyclerDisciplines;
        this.scrollView = scrollView;
        this.streakView = streakView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.tvChallengesEmpty = tvChallengesEmpty;
        this.tvChallengesEmptyDescription = tvChallengesEmptyDescription;
        this.tvChallengesLabel = tvChallengesLabel;
        this.tvChallengesShowAll = tvChallengesShowAll;
        this.tvCompetitionsEmpty = tvCompetitionsEmpty;
        this.tvCompetitionsLabel = tvCompetitionsLabel;
        this.tvCompetitionsShowAll = tvCompetitionsShowAll;
        this.tvDetailedRanking = tvDetailedRanking;
        this.tvDisciplinesFilter = tvDisciplinesFilter;
        this.tvDisciplinesLabel = tvDisciplinesLabel;
        this.tvStreak = tvStreak;
        this.tvStreakLabel = tvStreakLabel;
        this.tvTitle = tvTitle;
        this.tvUserLevel = tvUserLevel;
    }

    /**
     * Returns the root as a ViewGroup. For an instance from inflate, this is the same view that
     * inflate added to the parent when attachToParent was true.
     */
    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Passes parent to the inflater with attachToParent false, so the inflater can build layout
     * params from the parent without adding the view; the add is done here only if requested.
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise. The add happens before bind, so if bind throws, the root is already in the
     * parent.
     */
    public static FragmentGamesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_games, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each id under rootView in the order below and calls the CoordinatorLayout
     * constructor once all are found. The first absent id stops the chain and is the one named in
     * the exception. rootView must be a CoordinatorLayout, or the final cast throws
     * ClassCastException after every lookup has succeeded.
     */
    public static FragmentGamesBinding bind(View rootView) {
        // Kept outside the labeled block so the throw can read it. It always holds the id of the
        // lookup that ran last.
        int id;
        // A break leaves this block for the throw below it. Falling through every check reaches
        // the return.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            id = R.id.challenges_empty_view;
            ConstraintLayout challengesEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (challengesEmptyView == null) {
                break missingId;
            }
            id = R.id.competitions_empty_view;
            ConstraintLayout competitionsEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (competitionsEmptyView == null) {
                break missingId;
            }
            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }
            id = R.id.group_competitions;
            // Group and Guideline are found like any other view, so the layout must contain them
            // under these ids or bind throws.
            Group groupCompetitions = ViewBindings.findChildViewById(rootView, id);
            if (groupCompetitions == null) {
                break missingId;
            }
            id = R.id.group_streak;
            Group groupStreak = ViewBindings.findChildViewById(rootView, id);
            if (groupStreak == null) {
                break missingId;
            }
            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }
            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.iv_challenges_empty;
            ImageView ivChallengesEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivChallengesEmpty == null) {
                break missingId;
            }
            id = R.id.iv_competitions_empty;
            ImageView ivCompetitionsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivCompetitionsEmpty == null) {
                break missingId;
            }
            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            MaterialProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.recycler_challenges;
            RecyclerView recyclerChallenges = ViewBindings.findChildViewById(rootView, id);
            if (recyclerChallenges == null) {
                break missingId;
            }
            id = R.id.recycler_competitions;
            RecyclerView recyclerCompetitions = ViewBindings.findChildViewById(rootView, id);
            if (recyclerCompetitions == null) {
                break missingId;
            }
            id = R.id.recycler_disciplines;
            RecyclerView recyclerDisciplines = ViewBindings.findChildViewById(rootView, id);
            if (recyclerDisciplines == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.streak_view;
            // The generic result is cast at this assignment. A view under streak_view that is not
            // a StreakView throws ClassCastException here, rather than producing the missing-view
            // message.
            StreakView streakView = ViewBindings.findChildViewById(rootView, id);
            if (streakView == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_challenges_empty;
            TextView tvChallengesEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvChallengesEmpty == null) {
                break missingId;
            }
            id = R.id.tv_challenges_empty_description;
            TextView tvChallengesEmptyDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvChallengesEmptyDescription == null) {
                break missingId;
            }
            id = R.id.tv_challenges_label;
            TextView tvChallengesLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvChallengesLabel == null) {
                break missingId;
            }
            id = R.id.tv_challenges_show_all;
            TextView tvChallengesShowAll = ViewBindings.findChildViewById(rootView, id);
            if (tvChallengesShowAll == null) {
                break missingId;
            }
            id = R.id.tv_competitions_empty;
            TextView tvCompetitionsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvCompetitionsEmpty == null) {
                break missingId;
            }
            // The id is named view and the lookup expects a TextView. Like every other step, a
            // layout without it makes bind throw.
            id = R.id.view;
            TextView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            id = R.id.tv_competitions_label;
            TextView tvCompetitionsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCompetitionsLabel == null) {
                break missingId;
            }
            id = R.id.tv_competitions_show_all;
            TextView tvCompetitionsShowAll = ViewBindings.findChildViewById(rootView, id);
            if (tvCompetitionsShowAll == null) {
                break missingId;
            }
            id = R.id.tv_detailed_ranking;
            TextView tvDetailedRanking = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailedRanking == null) {
                break missingId;
            }
            id = R.id.tv_disciplines_filter;
            TextView tvDisciplinesFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvDisciplinesFilter == null) {
                break missingId;
            }
            id = R.id.tv_disciplines_label;
            TextView tvDisciplinesLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDisciplinesLabel == null) {
                break missingId;
            }
            id = R.id.tv_streak;
            TextView tvStreak = ViewBindings.findChildViewById(rootView, id);
            if (tvStreak == null) {
                break missingId;
            }
            id = R.id.tv_streak_label;
            TextView tvStreakLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStreakLabel == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Worked case: if tv_userLevel is the only missing id, every earlier lookup succeeds.
            // id then holds R.id.tv_userLevel at the break, and the exception names that id.
            id = R.id.tv_userLevel;
            TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvUserLevel == null) {
                break missingId;
            }
            // Casting rootView ties the result to the CoordinatorLayout constructor. Bound
            // instances therefore always carry that constructor's field classes.
            return new FragmentGamesBinding((CoordinatorLayout) rootView, appbar, challengesEmptyView, competitionsEmptyView, coordinatorLayout, groupCompetitions, groupStreak, guidelineEnd, guidelineStart, ivAvatar, ivChallengesEmpty, ivCompetitionsEmpty, mainLayout, pbLoading, recyclerChallenges, recyclerCompetitions, recyclerDisciplines, scrollView, streakView, swipeRefresh, toolbar, tvChallengesEmpty, tvChallengesEmptyDescription, tvChallengesLabel, tvChallengesShowAll, tvCompetitionsEmpty, view, tvCompetitionsLabel, tvCompetitionsShowAll, tvDetailedRanking, tvDisciplinesFilter, tvDisciplinesLabel, tvStreak, tvStreakLabel, tvTitle, tvUserLevel);
        }
        // getResourceName gives the id's full package:type/entry name for the message. It throws
        // Resources.NotFoundException instead if the id has no name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
