/*
 * Gives typed access to the tree built from the fragment_edit_profile layout. Most entries come in
 * sets of a LinearLayout, a TextView and an AppCompatImageView that share an id prefix such as
 * age_ or weight_. inflate builds the tree and calls bind. bind looks up 32 ids alphabetically,
 * stops and throws at the first absent one, and otherwise passes all of them to the constructor,
 * which keeps 29 of them in public fields alongside the root.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolix.ucdublin.R;

/**
 * Holds only references set once by the constructor, so reading a field never triggers a lookup.
 */
public final class FragmentEditProfileBinding {
   public final CoordinatorLayout rootView;

   public final LinearLayout ageChooser;

   public final TextView ageChosen;

   public final LinearLayout cyclingLevelChooser;

   public final TextView cyclingLevelChosen;

   /**
    * Kept as a field, like the gender, notification level and privacy level icons, while the age,
    * height and weight icons are only checked by bind.
    */
   public final AppCompatImageView cyclingLevelIcon;

   public final LinearLayout genderChooser;

   public final TextView genderChosen;

   public final AppCompatImageView genderIcon;

   public final LinearLayout heightChooser;

   public final TextView heightChosen;

   /**
    * Declared as TextInputEditText, so a plain EditText at R.id.motto_edit_text would make bind
    * fail with ClassCastException.
    */
   public final TextInputEditText mottoEditText;

   public final TextInputLayout mottoInputBox;

   public final ImageView newAvatar;

   /**
    * The FrameLayout at new_avatar_layout, kept alongside the ImageView at new_avatar; bind checks
    * the ImageView first.
    */
   public final FrameLayout newAvatarLayout;

   public final TextInputEditText nicknameEditText;

   public final TextInputLayout nicknameInputBox;

   public final LinearLayout notificationLevelChooser;

   public final TextView notificationLevelChosen;

   public final AppCompatImageView notificationLevelIcon;

   public final LinearLayout privacyLevelChooser;

   public final TextView privacyLevelChosen;

   public final AppCompatImageView privacyLevelIcon;

   /**
    * reasons_chosen is looked up before reasons_picker because ids are searched alphabetically, so
    * if both are absent the exception names reasons_chosen.
    */
   public final TextView reasonsChosen;

   public final LinearLayout reasonsPicker;

   public final LinearLayout regionChooser;

   /**
    * The region set has no icon id, so bind checks it with two lookups rather than three.
    */
   public final TextView regionChosenName;

   public final Toolbar toolbar;

   public final LinearLayout weightChooser;

   public final TextView weightChosen;

   /**
    * Takes the root and all 32 found views by position. Neighbouring arguments often share a type,
    * such as the LinearLayout and TextView of each set, so the call in bind must match this order
    * exactly. The ageIcon, heightIcon and weightIcon arguments are not stored.
    */
   public FragmentEditProfileBinding(final CoordinatorLayout rootView,
         final LinearLayout ageChooser, final TextView ageChosen,
         final AppCompatImageView ageIcon,
         final LinearLayout cyclingLevelChooser,
         final TextView cyclingLevelChosen,
         final AppCompatImageView cyclingLevelIcon, final LinearLayout genderChooser,
         final TextView genderChosen, final AppCompatImageView genderIcon,
         final LinearLayout heightChooser, final TextView heightChosen,
         final AppCompatImageView heightIcon,
         final TextInputEditText mottoEditText, final TextInputLayout mottoInputBox,
         final ImageView newAvatar, final FrameLayout newAvatarLayout,
         final TextInputEditText nicknameEditText,
         final TextInputLayout nicknameInputBox,
         final LinearLayout notificationLevelChooser,
         final TextView notificationLevelChosen,
         final AppCompatImageView notificationLevelIcon,
         final LinearLayout privacyLevelChooser,
         final TextView privacyLevelChosen,
         final AppCompatImageView privacyLevelIcon, final TextView reasonsChosen,
         final LinearLayout reasonsPicker, final LinearLayout regionChooser,
         final TextView regionChosenName, final Toolbar toolbar,
         final LinearLayout weightChooser, final TextView weightChosen,
         final AppCompatImageView weightIcon) {
      this.rootView = rootView;
      this.ageChooser = ageChooser;
      this.ageChosen = ageChosen;
      this.cyclingLevelChooser = cyclingLevelChooser;
      this.cyclingLevelChosen = cyclingLevelChosen;
      this.cyclingLevelIcon = cyclingLevelIcon;
      this.genderChooser = genderChooser;
      this.genderChosen = genderChosen;
      this.genderIcon = genderIcon;
      this.heightChooser = heightChooser;
      this.heightChosen = heightChosen;
      this.mottoEditText = mottoEditText;
      this.mottoInputBox = mottoInputBox;
      this.newAvatar = newAvatar;
      this.newAvatarLayout = newAvatarLayout;
      this.nicknameEditText = nicknameEditText;
      this.nicknameInputBox = nicknameInputBox;
      this.notificationLevelChooser = notificationLevelChooser;
      this.notificationLevelChosen = notificationLevelChosen;
      this.notificationLevelIcon = notificationLevelIcon;
      this.privacyLevelChooser = privacyLevelChooser;
      this.privacyLevelChosen = privacyLevelChosen;
      this.privacyLevelIcon = privacyLevelIcon;
      this.reasonsChosen = reasonsChosen;
      this.reasonsPicker = reasonsPicker;
      this.regionChooser = regionChooser;
      this.regionChosenName = regionChosenName;
      this.toolbar = toolbar;
      this.weightChooser = weightChooser;
      this.weightChosen = weightChosen;
   }

    /**
     * Returns the CoordinatorLayout root bind received; the toolbar and every chooser are found
     * beneath it.
     */
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching, so parent only supplies layout params, then adds the root when
     * asked; with attachToParent true, parent must be non-null. bind runs after the add, so a
     * failed lookup throws with the root already attached.
     */
    public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches 32 ids in alphabetical order; the first absent id ends the search and is named by
     * the exception. Example: with both height_icon and weight_icon absent, the message names
     * height_icon.
     */
    public static FragmentEditProfileBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.age_chooser;
            LinearLayout ageChooser = ViewBindings.findChildViewById(rootView, id);
            if (ageChooser == null) {
                break missingId;
            }
            id = R.id.age_chosen;
            TextView ageChosen = ViewBindings.findChildViewById(rootView, id);
            if (ageChosen == null) {
                break missingId;
            }
            // Required by bind although the constructor keeps no field for it, so a tree without
            // age_icon cannot be bound.
            id = R.id.age_icon;
            AppCompatImageView ageIcon = ViewBindings.findChildViewById(rootView, id);
            if (ageIcon == null) {
                break missingId;
            }
            id = R.id.cycling_level_chooser;
            LinearLayout cyclingLevelChooser = ViewBindings.findChildViewById(rootView, id);
            if (cyclingLevelChooser == null) {
                break missingId;
            }
            id = R.id.cycling_level_chosen;
            TextView cyclingLevelChosen = ViewBindings.findChildViewById(rootView, id);
            if (cyclingLevelChosen == null) {
                break missingId;
            }
            id = R.id.cycling_level_icon;
            AppCompatImageView cyclingLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (cyclingLevelIcon == null) {
                break missingId;
            }
            id = R.id.gender_chooser;
            LinearLayout genderChooser = ViewBindings.findChildViewById(rootView, id);
            if (genderChooser == null) {
                break missingId;
            }
            id = R.id.gender_chosen;
            TextView genderChosen = ViewBindings.findChildViewById(rootView, id);
            if (genderChosen == null) {
                break missingId;
            }
            id = R.id.gender_icon;
            AppCompatImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
            if (genderIcon == null) {
                break missingId;
            }
            id = R.id.height_chooser;
            LinearLayout heightChooser = ViewBindings.findChildViewById(rootView, id);
            if (heightChooser == null) {
                break missingId;
            }
            id = R.id.height_chosen;
            TextView heightChosen = ViewBindings.findChildViewById(rootView, id);
            if (heightChosen == null) {
                break missingId;
            }
            id = R.id.height_icon;
            AppCompatImageView heightIcon = ViewBindings.findChildViewById(rootView, id);
            if (heightIcon == null) {
                break missingId;
            }
            id = R.id.motto_edit_text;
            TextInputEditText mottoEditText = ViewBindings.findChildViewById(rootView, id);
            if (mottoEditText == null) {
                break missingId;
            }
            id = R.id.motto_input_box;
            TextInputLayout mottoInputBox = ViewBindings.findChildViewById(rootView, id);
            if (mottoInputBox == null) {
                break missingId;
            }
            id = R.id.new_avatar;
            ImageView newAvatar = ViewBindings.findChildViewById(rootView, id);
            if (newAvatar == null) {
                break missingId;
            }
            id = R.id.new_avatar_layout;
            FrameLayout newAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (newAvatarLayout == null) {
                break missingId;
            }
            id = R.id.nickname_edit_text;
            TextInputEditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameEditText == null) {
                break missingId;
            }
            id = R.id.nickname_input_box;
            TextInputLayout nicknameInputBox = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInputBox == null) {
                break missingId;
            }
            id = R.id.notification_level_chooser;
            LinearLayout notificationLevelChooser = ViewBindings.findChildViewById(rootView, id);
            if (notificationLevelChooser == null) {
                break missingId;
            }
            id = R.id.notification_level_chosen;
            TextView notificationLevelChosen = ViewBindings.findChildViewById(rootView, id);
            if (notificationLevelChosen == null) {
                break missingId;
            }
            id = R.id.notification_level_icon;
            AppCompatImageView notificationLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (notificationLevelIcon == null) {
                break missingId;
            }
            id = R.id.privacy_level_chooser;
            LinearLayout privacyLevelChooser = ViewBindings.findChildViewById(rootView, id);
            if (privacyLevelChooser == null) {
                break missingId;
            }
            id = R.id.privacy_level_chosen;
            TextView privacyLevelChosen = ViewBindings.findChildViewById(rootView, id);
            if (privacyLevelChosen == null) {
                break missingId;
            }
            id = R.id.privacy_level_icon;
            AppCompatImageView privacyLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (privacyLevelIcon == null) {
                break missingId;
            }
            id = R.id.reasons_chosen;
            TextView reasonsChosen = ViewBindings.findChildViewById(rootView, id);
            if (reasonsChosen == null) {
                break missingId;
            }
            id = R.id.reasons_picker;
            LinearLayout reasonsPicker = ViewBindings.findChildViewById(rootView, id);
            if (reasonsPicker == null) {
                break missingId;
            }
            id = R.id.region_chooser;
            LinearLayout regionChooser = ViewBindings.findChildViewById(rootView, id);
            if (regionChooser == null) {
                break missingId;
            }
            id = R.id.region_chosen_name;
            TextView regionChosenName = ViewBindings.findChildViewById(rootView, id);
            if (regionChosenName == null) {
                break missingId;
            }
            // Declared as the androidx Toolbar, so a platform android.widget.Toolbar at this id
            // fails the assignment with ClassCastException.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.weight_chooser;
            LinearLayout weightChooser = ViewBindings.findChildViewById(rootView, id);
            if (weightChooser == null) {
                break missingId;
            }
            id = R.id.weight_chosen;
            TextView weightChosen = ViewBindings.findChildViewById(rootView, id);
            if (weightChosen == null) {
                break missingId;
            }
            id = R.id.weight_icon;
            AppCompatImageView weightIcon = ViewBindings.findChildViewById(rootView, id);
            if (weightIcon == null) {
                break missingId;
            }
            // The root cast runs only after all 32 lookups succeed, so a root that is not a
            // CoordinatorLayout throws ClassCastException here rather than naming an absent view.
            return new FragmentEditProfileBinding((CoordinatorLayout) rootView, ageChooser, ageChosen, ageIcon, cyclingLevelChooser, cyclingLevelChosen, cyclingLevelIcon, genderChooser, genderChosen, genderIcon, heightChooser, heightChosen, heightIcon, mottoEditText, mottoInputBox, newAvatar, newAvatarLayout, nicknameEditText, nicknameInputBox, notificationLevelChooser, notificationLevelChosen, notificationLevelIcon, privacyLevelChooser, privacyLevelChosen, privacyLevelIcon, reasonsChosen, reasonsPicker, regionChooser, regionChosenName, toolbar, weightChooser, weightChosen, weightIcon);
        }
        // id still holds the lookup that failed, and getResourceName turns it into the full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
