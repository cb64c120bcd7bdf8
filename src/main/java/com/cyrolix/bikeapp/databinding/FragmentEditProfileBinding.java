package com.cyrolix.bikeapp.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each profile setting is a chooser row plus a TextView showing the chosen value, and some
 * settings also have an icon. Age, height and weight have no icon field. Region shows its choice
 * in regionChosenName, and reasons uses reasonsPicker instead of a chooser.
 */
public final class FragmentEditProfileBinding {
   public final CoordinatorLayout rootView;

   public final LinearLayout ageChooser;

   public final TextView ageChosen;

   public final LinearLayout cyclingLevelChooser;

   public final TextView cyclingLevelChosen;

   public final AppCompatImageView cyclingLevelIcon;

   public final LinearLayout genderChooser;

   public final TextView genderChosen;

   public final AppCompatImageView genderIcon;

   public final LinearLayout heightChooser;

   public final TextView heightChosen;

   /**
    * Text is read from and written to the TextInputEditText, while errors and hints go on the
    * enclosing TextInputLayout, mottoInputBox. The nickname pair follows the same split.
    */
   public final TextInputEditText mottoEditText;

   public final TextInputLayout mottoInputBox;

   public final ImageView newAvatar;

   public final FrameLayout newAvatarLayout;

   public final TextInputEditText nicknameEditText;

   public final TextInputLayout nicknameInputBox;

   public final LinearLayout notificationLevelChooser;

   public final TextView notificationLevelChosen;

   public final AppCompatImageView notificationLevelIcon;

   public final LinearLayout privacyLevelChooser;

   public final TextView privacyLevelChosen;

   public final AppCompatImageView privacyLevelIcon;

   public final TextView reasonsChosen;

   public final LinearLayout reasonsPicker;

   public final LinearLayout regionChooser;

   public final TextView regionChosenName;

   public final Toolbar toolbar;

   public final LinearLayout weightChooser;

   public final TextView weightChosen;

   /**
    * Thirty-two positional arguments in alphabetical order, with long runs of LinearLayout,
    * TextView and AppCompatImageView, so a swapped pair still compiles. ageIcon, heightIcon and
    * weightIcon are accepted but not stored.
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
}
