/*
 * Keeps typed references to the children of one inflated layout so calling code can reach them
 * without repeated id lookups. Seven constructors each accept a different set of widget classes
 * and stamp a distinct classId from 0 to 6, and the fields are declared broadly enough to hold
 * every set. bind is the only factory present: it resolves eight required children of a
 * ConstraintLayout root by id and builds the classId 0 arrangement, throwing when any child is
 * absent. getRoot returns the root as a plain ViewGroup.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

public final class FragmentSavedPlansBinding {
    // Identifies which layout variant this shared binding was built for.
    public final int classId;
    /**
     * These fields are typed by the view class their constructors share because the stored type
     * depends on classId. For example, recyclerPlans is a RecyclerView for 0 and 5, a RadioButton
     * for 2 and a Toolbar for 4, so check classId before casting.
     */
    public final View emptyView;
    public final View ivHint;
    public final View mainLayout;
    public final View recyclerPlans;
    /**
     * Declared as ViewGroup because the root is a ConstraintLayout, LinearLayout,
     * CoordinatorLayout or RelativeLayout depending on which constructor ran; cast it by classId,
     * for example to ConstraintLayout for a binding from bind.
     */
    public final ViewGroup rootView;
    /**
     * The only child field that every constructor fills with a TextView, so it is the one that can
     * be used as is without checking classId.
     */
    public final TextView tvEmptyView;
    public final View tvHintFirstLine;
    /**
     * Object rather than View because the classId 5 constructor stores a TripItemBinding here and
     * a PublicTrackUpvotesBinding in tvHintSecondLineTail; under the other classIds these hold
     * widgets such as TextView, RadioButton, ImageButton, ViewPager or ProgressBar, so cast to
     * exactly what the matching constructor took.
     */
    public final Object tvHintSecondLineHead;
    public final Object tvHintSecondLineTail;

    /**
     * classId 0, the arrangement bind builds: every argument here has the class bind looked it up
     * as, so a binding from bind can cast recyclerPlans to RecyclerView and emptyView to Group.
     */
    public FragmentSavedPlansBinding(ConstraintLayout rootView, Group emptyView, ImageView ivHint, ConstraintLayout mainLayout, RecyclerView recyclerPlans, TextView tvEmptyView, TextView tvHintFirstLine, TextView tvHintSecondLineHead, TextView tvHintSecondLineTail) {
        this.classId = 0;
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.ivHint = ivHint;
        this.mainLayout = mainLayout;
        this.recyclerPlans = recyclerPlans;
        this.tvEmptyView = tvEmptyView;
        this.tvHintFirstLine = tvHintFirstLine;
        this.tvHintSecondLineHead = tvHintSecondLineHead;
        this.tvHintSecondLineTail = tvHintSecondLineTail;
    }

    public FragmentSavedPlansBinding(LinearLayout rootView, LinearLayout mainLayout, LinearLayout emptyView, LinearLayout ivHint, RadioButton recyclerPlans, RadioButton tvHintSecondLineHead, RadioButton tvHintSecondLineTail, TextView tvEmptyView, TextView tvHintFirstLine) {
        // classId values do not follow declaration order; in this file they run 0, 2, 4, 5, 3, 1,
        // 6, so find the value by reading the constructor, not by counting.
        this.classId = 2;
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.emptyView = emptyView;
        this.ivHint = ivHint;
        this.recyclerPlans = recyclerPlans;
        this.tvHintSecondLineHead = tvHintSecondLineHead;
        this.tvHintSecondLineTail = tvHintSecondLineTail;
        this.tvEmptyView = tvEmptyView;
        this.tvHintFirstLine = tvHintFirstLine;
    }

    /**
     * classId 4: recyclerPlans holds a Toolbar and tvHintSecondLineTail a ViewPager, so the field
     * names say nothing about content here; emptyView takes a LoadingErrorView and ivHint a
     * TabLayout.
     */
    public FragmentSavedPlansBinding(CoordinatorLayout rootView, CoordinatorLayout mainLayout, TextView tvEmptyView, LoadingErrorView emptyView, TabLayout ivHint, TextView tvHintFirstLine, TextView tvHintSecondLineHead, Toolbar recyclerPlans, ViewPager tvHintSecondLineTail) {
        this.classId = 4;
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.tvEmptyView = tvEmptyView;
        this.emptyView = emptyView;
        this.ivHint = ivHint;
        this.tvHintFirstLine = tvHintFirstLine;
        this.tvHintSecondLineHead = tvHintSecondLineHead;
        this.recyclerPlans = recyclerPlans;
        this.tvHintSecondLineTail = tvHintSecondLineTail;
    }

    /**
     * classId 5 takes emptyView before rootView, so positional calls must follow this list rather
     * than the order of the other constructors.
     */
    public FragmentSavedPlansBinding(FrameLayout emptyView, ConstraintLayout rootView, View ivHint, RecyclerView recyclerPlans, ConstraintLayout mainLayout, LoadingErrorView tvHintFirstLine, TripItemBinding tvHintSecondLineHead, TextView tvEmptyView, PublicTrackUpvotesBinding tvHintSecondLineTail) {
        this.classId = 5;
        this.emptyView = emptyView;
        this.rootView = rootView;
        this.ivHint = ivHint;
        this.recyclerPlans = recyclerPlans;
        this.mainLayout = mainLayout;
        this.tvHintFirstLine = tvHintFirstLine;
        this.tvHintSecondLineHead = tvHintSecondLineHead;
        this.tvEmptyView = tvEmptyView;
        this.tvHintSecondLineTail = tvHintSecondLineTail;
    }

    /**
     * classId 3: emptyView and recyclerPlans both receive Guidelines, and tvHintSecondLineTail
     * accepts any View, so its concrete class is known only to the code that built the binding.
     */
    public FragmentSavedPlansBinding(ConstraintLayout rootView, MaterialButton mainLayout, Guideline emptyView, Guideline recyclerPlans, ImageButton tvHintSecondLineHead, ImageView ivHint, TextView tvEmptyView, TextView tvHintFirstLine, View tvHintSecondLineTail) {
        this.classId = 3;
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.emptyView = emptyView;
        this.recyclerPlans = recyclerPlans;
        this.tvHintSecondLineHead = tvHintSecondLineHead;
        this.ivHint = ivHint;
        this.tvEmptyView = tvEmptyView;
        this.tvHintFirstLine = tvHintFirstLine;
        this.tvHintSecondLineTail = tvHintSecondLineTail;
    }

    /**
     * classId 1 is the only arrangement with a RelativeLayout root; recyclerPlans holds an
     * EditText here.
     */
    public FragmentSavedPlansBinding(RelativeLayout rootView, MaterialButton mainLayout, MaterialButton ivHint, EditText recyclerPlans, Group emptyView, ProgressBar tvHintSecondLineTail, TextView tvEmptyView, TextView tvHintFirstLine, TextView tvHintSecondLineHead) {
        this.classId = 1;
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.ivHint = ivHint;
        this.recyclerPlans = recyclerPlans;
        this.emptyView = emptyView;
        this.tvHintSecondLineTail = tvHintSecondLineTail;
        this.tvEmptyView = tvEmptyView;
        this.tvHintFirstLine = tvHintFirstLine;
        this.tvHintSecondLineHead = tvHintSecondLineHead;
    }

    /**
     * classId 6: recyclerPlans holds an ImageButton and emptyView a Barrier.
     */
    public FragmentSavedPlansBinding(ConstraintLayout rootView, ImageView ivHint, FrameLayout mainLayout, Barrier emptyView, TextView tvEmptyView, TextView tvHintFirstLine, ImageButton recyclerPlans, TextView tvHintSecondLineHead, TextView tvHintSecondLineTail) {
        this.classId = 6;
        this.rootView = rootView;
        this.ivHint = ivHint;
        this.mainLayout = mainLayout;
        this.emptyView = emptyView;
        this.tvEmptyView = tvEmptyView;
        this.tvHintFirstLine = tvHintFirstLine;
        this.recyclerPlans = recyclerPlans;
        this.tvHintSecondLineHead = tvHintSecondLineHead;
        this.tvHintSecondLineTail = tvHintSecondLineTail;
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * id is assigned before each lookup, so when a lookup returns null the break leaves id naming
     * that view and the exception after the block reports it. Lookups run in a fixed order and
     * only the first missing view is reported: if both iv_hint and recycler_plans are absent,
     * iv_hint is checked first and the message names it.
     */
    public static FragmentSavedPlansBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.empty_view;
            // findChildViewById is generic, so the assignment casts the result to the declared
            // type; a view of another class under this id throws ClassCastException instead of
            // reaching the null check.
            Group emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.iv_hint;
            ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
            if (ivHint == null) {
                break missingId;
            }
            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.recycler_plans;
            RecyclerView recyclerPlans = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPlans == null) {
                break missingId;
            }
            id = R.id.tv_emptyView;
            TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyView == null) {
                break missingId;
            }
            id = R.id.tv_hint_first_line;
            TextView tvHintFirstLine = ViewBindings.findChildViewById(rootView, id);
            if (tvHintFirstLine == null) {
                break missingId;
            }
            id = R.id.tv_hint_second_line_head;
            TextView tvHintSecondLineHead = ViewBindings.findChildViewById(rootView, id);
            if (tvHintSecondLineHead == null) {
                break missingId;
            }
            id = R.id.tv_hint_second_line_tail;
            TextView tvHintSecondLineTail = ViewBindings.findChildViewById(rootView, id);
            if (tvHintSecondLineTail == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after all children are found, so a root of
            // another class throws ClassCastException even when every lookup succeeded.
            return new FragmentSavedPlansBinding((ConstraintLayout) rootView, emptyView, ivHint, mainLayout, recyclerPlans, tvEmptyView, tvHintFirstLine, tvHintSecondLineHead, tvHintSecondLineTail);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
