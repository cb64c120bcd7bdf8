package com.cyrolix.bikeapp.databinding;

import android.view.View;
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

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cyrolix.bikeapp.ui.games.streak.StreakView;
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Two constructors fill the same fields with views of different types, so most fields are declared
 * Object. Nothing in an instance records which constructor ran. A caller must know that before
 * casting, because casting to the other constructor's type throws ClassCastException.
 */
public final class FragmentGamesBinding {
    /**
     * This holds a FrameLayout from the first constructor and a CoordinatorLayout from the second.
     * Both are ViewGroups, so a cast to ViewGroup or View works either way.
     */
    public final Object rootView;
    public final Object coordinatorLayout;
    public final Object appbar;
    public final Object challengesEmptyView;
    public final Object competitionsEmptyView;
    /**
     * Both constructors pass a TextView here, so this field is typed and needs no cast.
     */
    public final TextView tvChallengesEmpty;
    public final Object mainLayout;
    public final Object groupCompetitions;
    public final Object groupStreak;
    public final Object guidelineEnd;
    public final Object guidelineStart;
    public final Object ivAvatar;
    public final Object ivChallengesEmpty;
    public final Object ivCompetitionsEmpty;
    public final TextView tvChallengesEmptyDescription;
    public final Object pbLoading;
    public final TextView tvChallengesLabel;
    public final Object recyclerCompetitions;
    /**
     * Both constructors pass a RecyclerView here, so this is the only list field that is typed.
     */
    public final RecyclerView recyclerChallenges;
    public final TextView tvChallengesShowAll;
    public final Object recyclerDisciplines;
    public final Object scrollView;
    public final TextView tvCompetitionsEmpty;
    public final Object streakView;
    public final Object swipeRefresh;
    public final Object toolbar;
    public final Object tvDisciplinesLabel;
    public final Object tvStreak;
    public final Object tvStreakLabel;
    public final Object tvTitle;
    public final TextView tvCompetitionsLabel;
    public final TextView tvCompetitionsShowAll;
    public final TextView tvDetailedRanking;
    public final TextView tvDisciplinesFilter;
    public final Object tvUserLevel;

    /**
     * Field names here do not describe the stored types. coordinatorLayout, guidelineStart,
     * ivAvatar and tvTitle hold PlanMetricView. mainLayout and groupCompetitions hold
     * MaterialButton, and groupStreak holds a LineChart. swipeRefresh and tvDisciplinesLabel hold
     * HorizontalBarChart. Cast by these types, not by the names.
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
     * Here every field holds the type its name suggests. For example, swipeRefresh is a
     * SwipeRefreshLayout, streakView a StreakView, and pbLoading a MaterialProgressBar.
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
}
