/*
 * Holds the views of three layouts in one class, and classId says which layout filled the fields.
 * inflate inflates slide_profile and hands the root to bind, which builds the classId 0 profile
 * form. bind$1 builds the classId 1 form from an existing tree whose root must be a
 * CoordinatorLayout. It wraps the views at guideline_start and profile_views in
 * PowerSavingInfoBinding and WeakGpsBinding. Each factory walks a fixed list of ids, records the
 * id before each lookup, and on the first missing view throws a NullPointerException naming it.
 * The classId 1 and 2 constructors also copy some views into extra fields named for their real
 * role.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.mapboxsdk.maps.MapView;

import com.cyrolix.bikeapp.ui.map.view.FeedbackHeadsUpView;
import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

/**
 * rootView is always a CoordinatorLayout and advanced and beginner are always LinearLayouts, so
 * those keep concrete types. Every other field is typed by the view class it shares because its
 * type varies with classId. For example, finish is a MaterialButton for classId 0, a
 * ConstraintLayout for 1 and a LinearLayout for 2.
 */
public final class SlideProfileBinding {
   // Tells which of the layouts sharing this binding class was bound.
   public final int classId;
   public final CoordinatorLayout rootView;
   public final LinearLayout advanced;
   /**
    * An Object rather than a View because classId 2 stores an AppbarBinding here. It is an
    * AppCompatImageView for classId 0 and a CoordinatorLayout for 1.
    */
   public final Object advancedIcon;
   /**
    * TextView fits all three forms because the Button passed for classId 2 is a TextView subclass.
    */
   public final TextView advancedLabel;
   public final LinearLayout beginner;
   /**
    * An AppCompatImageView for classId 0, a NestedScrollView for 1 and a Button for 2.
    */
   public final View beginnerIcon;
   public final TextView beginnerLabel;
   /**
    * A LinearLayout for classIds 0 and 2, but classId 1 passes a Barrier, which is not a
    * ViewGroup, so the field can only be a View.
    */
   public final View both;
   public final View bothIcon;
   public final TextView bothLabel;
   public final View commute;
   public final View commuteIcon;
   public final TextView commuteLabel;
   /**
    * A View because classId 2 passes a CoordinatorLayout here; for classIds 0 and 1 it is a
    * TextView.
    */
   public final View description;
   public final View finish;
   /**
    * A Guideline for classId 0, a Button for 1 and a LinearLayout for 2.
    */
   public final View guidelineEnd;
   /**
    * An Object because classId 1 stores a PowerSavingInfoBinding here. It is a Guideline for
    * classId 0 and a LinearLayout for 2.
    */
   public final Object guidelineStart;
   public final View intermediate;
   public final View intermediateIcon;
   /**
    * A TextView for classId 0, an ImageView for 1 and a Button for 2.
    */
   public final View intermediateLabel;
   /**
    * A ViewGroup because it is a LinearLayout for classIds 0 and 2 and a ConstraintLayout for 1.
    */
   public final ViewGroup leisure;
   public final View leisureIcon;
   public final View leisureLabel;
   /**
    * A LoadingErrorView for classId 0, a Space for 1 and a LinearLayout for 2.
    */
   public final View loadingErrorView;
   /**
    * A TextInputEditText for classId 0, a PreviewRecyclerView for 1 and a LinearLayout for 2.
    */
   public final View nicknameInput;
   /**
    * A ViewGroup holding a TextInputLayout for classId 0, a FeedbackHeadsUpView for 1 and a
    * LinearLayout for 2.
    */
   public final ViewGroup nicknameInputBox;
   /**
    * An Object because classId 1 stores a WeakGpsBinding here. It is a Group for classId 0 and a
    * Button for 2.
    */
   public final Object profileViews;
   /**
    * A TextView for classId 0, a MapView for 1 and a LinearLayout for 2.
    */
   public final View skillLabel;
   public final View title;
   /**
    * A TextView for classId 0, a FragmentContainerView for 1 and a LinearLayout for 2.
    */
   public final View typeLabel;
   // The guide tips views under their own names, set by the classId 2 constructor only.
   public Button keepDistance;
   public LinearLayout mapLink;
   public Button smartphoneMount;
   public LinearLayout tipsListAdvanced;
   public LinearLayout tipsListBeginner;
   public LinearLayout tipsListExpert;
   public LinearLayout tipsUcappHowSafe;
   public LinearLayout tipsUcappWhichBike;
   public LinearLayout tipsUcprahaHowSafe1;
   public LinearLayout tipsUcprahaHowSafe2;
   public LinearLayout tipsUcprahaWhichBike;
   public LinearLayout tipsUcprahaWhichRoute;
   // The navigation screen views under their own names, set by the classId 1 constructor only.
   public NestedScrollView detailSheet;
   public ImageView instructionIcon;
   public TextView instructionView;
   public TextView landmarkDistance;
   public ConstraintLayout layoutWholeWindow;
   public TextView tvNextStreet;

   /**
    * The classId 0 form. Its parameters follow the alphabetical order of their ids, which is the
    * same order bind looks the views up in.
    */
   public SlideProfileBinding(CoordinatorLayout rootView, LinearLayout advanced,
         AppCompatImageView advancedIcon, TextView advancedLabel, LinearLayout beginner,
         AppCompatImageView beginnerIcon, TextView beginnerLabel, LinearLayout both,
         AppCompatImageView bothIcon, TextView bothLabel, LinearLayout commute,
         AppCompatImageView commuteIcon, TextView commuteLabel, TextView description,
         MaterialButton finish, Guideline guideline, Guideline guidelineEnd, Guideline guidelineStart,
         LinearLayout intermediate, AppCompatImageView intermediateIcon,
         TextView intermediateLabel, LinearLayout leisure, AppCompatImageView leisureIcon,
         TextView leisureLabel, LoadingErrorView loadingErrorView, TextInputEditText nicknameInput,
         TextInputLayout nicknameInputBox, Group profileViews, TextView skillLabel, TextView title,
         TextView typeLabel) {
      classId = 0;
      this.rootView = rootView;
      this.advanced = advanced;
      this.advancedIcon = advancedIcon;
      this.advancedLabel = advancedLabel;
      this.beginner = beginner;
      this.beginnerIcon = beginnerIcon;
      this.beginnerLabel = beginnerLabel;
      this.both = both;
      this.bothIcon = bothIcon;
      this.bothLabel = bothLabel;
      this.commute = commute;
      this.commuteIcon = commuteIcon;
      this.commuteLabel = commuteLabel;
      this.description = description;
      this.finish = finish;
      this.guidelineEnd = guidelineEnd;
      this.guidelineStart = guidelineStart;
      this.intermediate = intermediate;
      this.intermediateIcon = intermediateIcon;
      this.intermediateLabel = intermediateLabel;
      this.leisure = leisure;
      this.leisureIcon = leisureIcon;
      this.leisureLabel = leisureLabel;
      this.loadingErrorView = loadingErrorView;
      this.nicknameInput = nicknameInput;
      this.nicknameInputBox = nicknameInputBox;
      this.profileViews = profileViews;
      this.skillLabel = skillLabel;
      this.title = title;
      this.typeLabel = typeLabel;
   }

   /**
    * The classId 1 form reuses the profile ids for the navigation screen's widgets; for example,
    * leisure receives a ConstraintLayout and skillLabel a MapView. Its parameter order follows the
    * lookup order of bind$1.
    */
   public SlideProfileBinding(CoordinatorLayout rootView, Barrier both, Barrier commute, Barrier intermediate,
         ConstraintLayout leisure, CoordinatorLayout advancedIcon, NestedScrollView beginnerIcon,
         FragmentContainerView bothIcon, FloatingActionButton commuteIcon, FloatingActionButton intermediateIcon,
         FloatingActionButton leisureIcon, LinearLayout advanced, Guideline guideline, ImageView intermediateLabel,
         TextView advancedLabel, TextView beginnerLabel, ConstraintLayout leisureLabel, MapView skillLabel,
         ConstraintLayout title, FragmentContainerView typeLabel, ConstraintLayout finish, TextView bothLabel,
         Button guidelineEnd, TextView commuteLabel, PowerSavingInfoBinding guidelineStart, Space loadingErrorView,
         LinearLayout beginner, PreviewRecyclerView nicknameInput, TextView description,
         FeedbackHeadsUpView nicknameInputBox, WeakGpsBinding profileViews) {
      classId = 1;
      this.rootView = rootView;
      this.both = both;
      this.commute = commute;
      this.intermediate = intermediate;
      this.leisure = leisure;
      this.advancedIcon = advancedIcon;
      this.beginnerIcon = beginnerIcon;
      this.bothIcon = bothIcon;
      this.commuteIcon = commuteIcon;
      this.intermediateIcon = intermediateIcon;
      this.leisureIcon = leisureIcon;
      this.advanced = advanced;
      this.intermediateLabel = intermediateLabel;
      this.advancedLabel = advancedLabel;
      this.beginnerLabel = beginnerLabel;
      this.leisureLabel = leisureLabel;
      this.skillLabel = skillLabel;
      this.title = title;
      this.typeLabel = typeLabel;
      this.finish = finish;
      this.bothLabel = bothLabel;
      this.guidelineEnd = guidelineEnd;
      this.commuteLabel = commuteLabel;
      this.guidelineStart = guidelineStart;
      this.loadingErrorView = loadingErrorView;
      this.beginner = beginner;
      this.nicknameInput = nicknameInput;
      this.description = description;
      this.nicknameInputBox = nicknameInputBox;
      this.profileViews = profileViews;
      // These aliases share objects with the fields set above: detailSheet is beginnerIcon,
      // instructionIcon is intermediateLabel, instructionView is advancedLabel and tvNextStreet is
      // description.
      this.detailSheet = beginnerIcon;
      this.instructionIcon = intermediateLabel;
      this.instructionView = advancedLabel;
      this.landmarkDistance = beginnerLabel;
      this.layoutWholeWindow = leisureLabel;
      this.tvNextStreet = description;
   }

   /**
    * The classId 2 form puts Buttons in the label and icon slots and LinearLayouts in most others.
    * advancedIcon receives an AppbarBinding object rather than a view, and description receives a
    * CoordinatorLayout.
    */
   public SlideProfileBinding(CoordinatorLayout rootView, LinearLayout advanced, AppbarBinding advancedIcon,
         Button beginnerIcon, Button bothIcon, Button commuteIcon, Button intermediateIcon, Button leisureIcon,
         LinearLayout beginner, LinearLayout both, LinearLayout commute, LinearLayout intermediate,
         Button advancedLabel, Button beginnerLabel, Button bothLabel, Button commuteLabel,
         CoordinatorLayout description, LinearLayout leisure, Button intermediateLabel, Button leisureLabel,
         LinearLayout skillLabel, LinearLayout title, LinearLayout typeLabel, LinearLayout finish,
         LinearLayout layout, LinearLayout guidelineEnd, LinearLayout guidelineStart, LinearLayout loadingErrorView,
         LinearLayout nicknameInput, LinearLayout nicknameInputBox, Button profileViews) {
      classId = 2;
      this.rootView = rootView;
      this.advanced = advanced;
      this.advancedIcon = advancedIcon;
      this.beginnerIcon = beginnerIcon;
      this.bothIcon = bothIcon;
      this.commuteIcon = commuteIcon;
      this.intermediateIcon = intermediateIcon;
      this.leisureIcon = leisureIcon;
      this.beginner = beginner;
      this.both = both;
      this.commute = commute;
      this.intermediate = intermediate;
      this.advancedLabel = advancedLabel;
      this.beginnerLabel = beginnerLabel;
      this.bothLabel = bothLabel;
      this.commuteLabel = commuteLabel;
      this.description = description;
      this.leisure = leisure;
      this.intermediateLabel = intermediateLabel;
      this.leisureLabel = leisureLabel;
      this.skillLabel = skillLabel;
      this.title = title;
      this.typeLabel = typeLabel;
      this.finish = finish;
      this.guidelineEnd = guidelineEnd;
      this.guidelineStart = guidelineStart;
      this.loadingErrorView = loadingErrorView;
      this.nicknameInput = nicknameInput;
      this.nicknameInputBox = nicknameInputBox;
      this.profileViews = profileViews;
      // Each tip field aliases a parameter that is also stored above, except tipsUcappWhichBike,
      // whose layout parameter has no other field. For example, keepDistance and beginnerLabel are
      // the same Button.
      this.keepDistance = beginnerLabel;
      this.mapLink = leisure;
      this.smartphoneMount = leisureLabel;
      this.tipsListAdvanced = skillLabel;
      this.tipsListBeginner = title;
      this.tipsListExpert = typeLabel;
      this.tipsUcappHowSafe = finish;
      this.tipsUcappWhichBike = layout;
      this.tipsUcprahaHowSafe1 = guidelineEnd;
      this.tipsUcprahaHowSafe2 = guidelineStart;
      this.tipsUcprahaWhichBike = loadingErrorView;
      this.tipsUcprahaWhichRoute = nicknameInput;
   }

   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

    /**
     * Inflates slide_profile without attaching it, adds it to parent on request, then leaves every
     * lookup to bind, so the result is always the classId 0 form. If attachToParent is true with a
     * null parent, addView throws.
     */
    public static SlideProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.slide_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All thirty ids must resolve; any missing one ends the block and leads to the throw.
     */
    public static SlideProfileBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before every lookup, so when a check breaks out, id names that view. For
            // example, if advanced and advanced_icon resolve but advanced_label is absent, the
            // message names advanced_label.
            id = R.id.advanced;
            LinearLayout advanced = ViewBindings.findChildViewById(rootView, id);
            if (advanced == null) {
                break missingId;
            }
            id = R.id.advanced_icon;
            AppCompatImageView advancedIcon = ViewBindings.findChildViewById(rootView, id);
            if (advancedIcon == null) {
                break missingId;
            }
            id = R.id.advanced_label;
            TextView advancedLabel = ViewBindings.findChildViewById(rootView, id);
            if (advancedLabel == null) {
                break missingId;
            }
            id = R.id.beginner;
            LinearLayout beginner = ViewBindings.findChildViewById(rootView, id);
            if (beginner == null) {
                break missingId;
            }
            id = R.id.beginner_icon;
            AppCompatImageView beginnerIcon = ViewBindings.findChildViewById(rootView, id);
            if (beginnerIcon == null) {
                break missingId;
            }
            id = R.id.beginner_label;
            TextView beginnerLabel = ViewBindings.findChildViewById(rootView, id);
            if (beginnerLabel == null) {
                break missingId;
            }
            id = R.id.both;
            LinearLayout both = ViewBindings.findChildViewById(rootView, id);
            if (both == null) {
                break missingId;
            }
            id = R.id.both_icon;
            AppCompatImageView bothIcon = ViewBindings.findChildViewById(rootView, id);
            if (bothIcon == null) {
                break missingId;
            }
            id = R.id.both_label;
            TextView bothLabel = ViewBindings.findChildViewById(rootView, id);
            if (bothLabel == null) {
                break missingId;
            }
            id = R.id.commute;
            LinearLayout commute = ViewBindings.findChildViewById(rootView, id);
            if (commute == null) {
                break missingId;
            }
            id = R.id.commute_icon;
            AppCompatImageView commuteIcon = ViewBindings.findChildViewById(rootView, id);
            if (commuteIcon == null) {
                break missingId;
            }
            id = R.id.commute_label;
            TextView commuteLabel = ViewBindings.findChildViewById(rootView, id);
            if (commuteLabel == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.finish;
            // If the view under this id is not a MaterialButton, the lookup's inferred cast throws
            // ClassCastException instead of breaking out to the NullPointerException.
            MaterialButton finish = ViewBindings.findChildViewById(rootView, id);
            if (finish == null) {
                break missingId;
            }
            id = R.id.guideline;
            // guideline has to be present for bind to succeed; if it is missing, the throw names
            // its own id.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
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
            id = R.id.intermediate;
            LinearLayout intermediate = ViewBindings.findChildViewById(rootView, id);
            if (intermediate == null) {
                break missingId;
            }
            id = R.id.intermediate_icon;
            AppCompatImageView intermediateIcon = ViewBindings.findChildViewById(rootView, id);
            if (intermediateIcon == null) {
                break missingId;
            }
            id = R.id.intermediate_label;
            TextView intermediateLabel = ViewBindings.findChildViewById(rootView, id);
            if (intermediateLabel == null) {
                break missingId;
            }
            id = R.id.leisure;
            LinearLayout leisure = ViewBindings.findChildViewById(rootView, id);
            if (leisure == null) {
                break missingId;
            }
            id = R.id.leisure_icon;
            AppCompatImageView leisureIcon = ViewBindings.findChildViewById(rootView, id);
            if (leisureIcon == null) {
                break missingId;
            }
            id = R.id.leisure_label;
            TextView leisureLabel = ViewBindings.findChildViewById(rootView, id);
            if (leisureLabel == null) {
                break missingId;
            }
            id = R.id.loading_error_view;
            LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
            if (loadingErrorView == null) {
                break missingId;
            }
            id = R.id.nickname_input;
            TextInputEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInput == null) {
                break missingId;
            }
            id = R.id.nickname_input_box;
            TextInputLayout nicknameInputBox = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInputBox == null) {
                break missingId;
            }
            id = R.id.profile_views;
            // Read here as a ConstraintLayout Group, while bind$1 reads the same id as a plain
            // View and wraps it in WeakGpsBinding.
            Group profileViews = ViewBindings.findChildViewById(rootView, id);
            if (profileViews == null) {
                break missingId;
            }
            id = R.id.skill_label;
            TextView skillLabel = ViewBindings.findChildViewById(rootView, id);
            if (skillLabel == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.type_label;
            TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
            if (typeLabel == null) {
                break missingId;
            }
            // Every lookup has passed. The cast assumes slide_profile's root is a
            // CoordinatorLayout and throws ClassCastException otherwise.
            return new SlideProfileBinding((CoordinatorLayout) rootView, advanced, advancedIcon, advancedLabel, beginner, beginnerIcon, beginnerLabel, both, bothIcon, bothLabel, commute, commuteIcon, commuteLabel, description, finish, guideline, guidelineEnd, guidelineStart, intermediate, intermediateIcon, intermediateLabel, leisure, leisureIcon, leisureLabel, loadingErrorView, nicknameInput, nicknameInputBox, profileViews, skillLabel, title, typeLabel);
        }
        // Reached only through break, so getResourceName reports the id whose lookup came back
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Builds the classId 1 form from an already inflated tree; nothing here inflates or attaches
     * it. Its lookup order differs from bind and starts with both, commute and intermediate, read
     * as Barriers.
     */
    public static SlideProfileBinding bind$1(View rootView) {
        int id;
        missingId: {
            // A tree that passes bind holds a LinearLayout under both. Handing such a tree here
            // throws ClassCastException at this first lookup, so each factory needs the layout
            // whose types it reads.
            id = R.id.both;
            Barrier both = ViewBindings.findChildViewById(rootView, id);
            if (both == null) {
                break missingId;
            }
            id = R.id.commute;
            Barrier commute = ViewBindings.findChildViewById(rootView, id);
            if (commute == null) {
                break missingId;
            }
            id = R.id.intermediate;
            Barrier intermediate = ViewBindings.findChildViewById(rootView, id);
            if (intermediate == null) {
                break missingId;
            }
            id = R.id.leisure;
            ConstraintLayout leisure = ViewBindings.findChildViewById(rootView, id);
            if (leisure == null) {
                break missingId;
            }
            id = R.id.advanced_icon;
            CoordinatorLayout advancedIcon = ViewBindings.findChildViewById(rootView, id);
            if (advancedIcon == null) {
                break missingId;
            }
            id = R.id.beginner_icon;
            NestedScrollView beginnerIcon = ViewBindings.findChildViewById(rootView, id);
            if (beginnerIcon == null) {
                break missingId;
            }
            id = R.id.both_icon;
            FragmentContainerView bothIcon = ViewBindings.findChildViewById(rootView, id);
            if (bothIcon == null) {
                break missingId;
            }
            id = R.id.commute_icon;
            FloatingActionButton commuteIcon = ViewBindings.findChildViewById(rootView, id);
            if (commuteIcon == null) {
                break missingId;
            }
            id = R.id.intermediate_icon;
            FloatingActionButton intermediateIcon = ViewBindings.findChildViewById(rootView, id);
            if (intermediateIcon == null) {
                break missingId;
            }
            id = R.id.leisure_icon;
            FloatingActionButton leisureIcon = ViewBindings.findChildViewById(rootView, id);
            if (leisureIcon == null) {
                break missingId;
            }
            id = R.id.advanced;
            LinearLayout advanced = ViewBindings.findChildViewById(rootView, id);
            if (advanced == null) {
                break missingId;
            }
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.intermediate_label;
            ImageView intermediateLabel = ViewBindings.findChildViewById(rootView, id);
            if (intermediateLabel == null) {
                break missingId;
            }
            id = R.id.advanced_label;
            TextView advancedLabel = ViewBindings.findChildViewById(rootView, id);
            if (advancedLabel == null) {
                break missingId;
            }
            id = R.id.beginner_label;
            TextView beginnerLabel = ViewBindings.findChildViewById(rootView, id);
            if (beginnerLabel == null) {
                break missingId;
            }
            id = R.id.leisure_label;
            ConstraintLayout leisureLabel = ViewBindings.findChildViewById(rootView, id);
            if (leisureLabel == null) {
                break missingId;
            }
            id = R.id.skill_label;
            MapView skillLabel = ViewBindings.findChildViewById(rootView, id);
            if (skillLabel == null) {
                break missingId;
            }
            id = R.id.title;
            ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.type_label;
            FragmentContainerView typeLabel = ViewBindings.findChildViewById(rootView, id);
            if (typeLabel == null) {
                break missingId;
            }
            id = R.id.finish;
            ConstraintLayout finish = ViewBindings.findChildViewById(rootView, id);
            if (finish == null) {
                break missingId;
            }
            id = R.id.both_label;
            TextView bothLabel = ViewBindings.findChildViewById(rootView, id);
            if (bothLabel == null) {
                break missingId;
            }
            id = R.id.guideline_end;
            Button guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }
            id = R.id.commute_label;
            TextView commuteLabel = ViewBindings.findChildViewById(rootView, id);
            if (commuteLabel == null) {
                break missingId;
            }
            id = R.id.guideline_start;
            // guideline_start is fetched as a plain View and wrapped only after the null check, so
            // PowerSavingInfoBinding.bind never receives null.
            View guidelineStartView = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStartView == null) {
                break missingId;
            }
            // id is not moved on before this call, and any exception thrown by
            // PowerSavingInfoBinding.bind propagates directly instead of reaching this method's
            // own throw.
            PowerSavingInfoBinding guidelineStart = PowerSavingInfoBinding.bind(guidelineStartView);
            id = R.id.loading_error_view;
            Space loadingErrorView = ViewBindings.findChildViewById(rootView, id);
            if (loadingErrorView == null) {
                break missingId;
            }
            id = R.id.beginner;
            LinearLayout beginner = ViewBindings.findChildViewById(rootView, id);
            if (beginner == null) {
                break missingId;
            }
            id = R.id.nickname_input;
            PreviewRecyclerView nicknameInput = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInput == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.nickname_input_box;
            FeedbackHeadsUpView nicknameInputBox = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInputBox == null) {
                break missingId;
            }
            id = R.id.profile_views;
            // profile_views, like guideline_start, is fetched as a View and wrapped in
            // WeakGpsBinding only once it is known to be non-null.
            View profileViewsView = ViewBindings.findChildViewById(rootView, id);
            if (profileViewsView == null) {
                break missingId;
            }
            WeakGpsBinding profileViews = WeakGpsBinding.bind(profileViewsView);
            // The arguments follow the lookup order above and the classId 1 constructor's
            // parameters. The CoordinatorLayout cast throws if rootView has any other type.
            return new SlideProfileBinding((CoordinatorLayout) rootView, both, commute, intermediate, leisure, advancedIcon, beginnerIcon, bothIcon, commuteIcon, intermediateIcon, leisureIcon, advanced, guideline, intermediateLabel, advancedLabel, beginnerLabel, leisureLabel, skillLabel, title, typeLabel, finish, bothLabel, guidelineEnd, commuteLabel, guidelineStart, loadingErrorView, beginner, nicknameInput, description, nicknameInputBox, profileViews);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
