package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.bikeapp.views.StackedItemsView;

/**
 * Holds the views of the map object dialog so callers skip repeated lookups. Every field is final
 * and set once in the constructor.
 */
public final class DialogMapObjectBinding {
   /**
    * rootView and mainLayout are separate arguments and may be different ConstraintLayouts.
    * Nothing here requires them to be the same view, so changes to one are not assumed to reach
    * the other.
    */
   public final ConstraintLayout rootView;

   public final MaterialButton buttonAsDestination;

   public final RecyclerView commentsView;

   /**
    * Each vote side is a triple of CheckableImageButton, count TextView and StackedItemsView. The
    * upvote and downvote fields have identical types, so mixing the two sides up compiles without
    * error.
    */
   public final CheckableImageButton downvoteButton;

   public final TextView downvoteCount;

   public final StackedItemsView downvotesView;

   public final ImageView feedbackTypeIcon;

   public final ShapeableImageView ivPhoto;

   public final ConstraintLayout mainLayout;

   public final ImageView newCommentAvatar;

   public final ImageButton newCommentSend;

   public final EditText newCommentText;

   public final ContentLoadingProgressBar pbLoading;

   public final ImageButton reportMenu;

   public final TextView reportedTime;

   public final ImageView reporterAvatar;

   public final View separatorAdBanner;

   public final View separatorComments;

   public final View separatorInput;

   public final View separatorUserSection;

   public final SponsorButton sponsorButtonAsDestination;

   public final TextView tvCardPayment;

   public final TextView tvDescription;

   public final TextView tvPhoneContact;

   public final TextView tvTitle;

   public final TextView tvWebContact;

   public final CheckableImageButton upvoteButton;

   public final TextView upvoteCount;

   public final StackedItemsView upvotesView;

   public final ConstraintLayout userBox;

   public final TextView userNick;

   /**
    * Arguments are positional, and many neighbours share a type, such as the TextView and
    * ImageButton runs. Swapping two of the same type still compiles but wires the wrong view. Only
    * arguments with a matching field are kept. closeButton, downvoteBox, groupAdBanner,
    * ivAdBanner, scrollView and the other extra arguments can't be reached through the binding
    * afterwards.
    */
   public DialogMapObjectBinding(
         final ConstraintLayout rootView,
         final MaterialButton buttonAsDestination,
         final ImageButton closeButton,
         final RecyclerView commentsView,
         final LinearLayout downvoteBox,
         final CheckableImageButton downvoteButton,
         final TextView downvoteCount,
         final StackedItemsView downvotesView,
         final ImageView feedbackTypeIcon,
         final Group groupAdBanner,
         final Guideline halfWidthGuideline,
         final ShapeableImageView ivAdBanner,
         final ShapeableImageView ivPhoto,
         final ConstraintLayout mainLayout,
         final ImageView newCommentAvatar,
         final FrameLayout newCommentAvatarLayout,
         final ImageButton newCommentSend,
         final EditText newCommentText,
         final TextView nickTimeSeparator,
         final ContentLoadingProgressBar pbLoading,
         final ImageButton reportMenu,
         final TextView reportedTime,
         final ImageView reporterAvatar,
         final FrameLayout reporterAvatarLayout,
         final NestedScrollView scrollView,
         final View separatorAdBanner,
         final View separatorComments,
         final View separatorInput,
         final View separatorUserSection,
         final SponsorButton sponsorButtonAsDestination,
         final TextView tvCardPayment,
         final TextView tvDescription,
         final TextView tvPhoneContact,
         final TextView tvTitle,
         final TextView tvWebContact,
         final LinearLayout upvoteBox,
         final CheckableImageButton upvoteButton,
         final TextView upvoteCount,
         final StackedItemsView upvotesView,
         final ConstraintLayout userBox,
         final TextView userNick) {
      this.rootView = rootView;
      this.buttonAsDestination = buttonAsDestination;
      this.commentsView = commentsView;
      this.downvoteButton = downvoteButton;
      this.downvoteCount = downvoteCount;
      this.downvotesView = downvotesView;
      this.feedbackTypeIcon = feedbackTypeIcon;
      this.ivPhoto = ivPhoto;
      this.mainLayout = mainLayout;
      this.newCommentAvatar = newCommentAvatar;
      this.newCommentSend = newCommentSend;
      this.newCommentText = newCommentText;
      this.pbLoading = pbLoading;
      this.reportMenu = reportMenu;
      this.reportedTime = reportedTime;
      this.reporterAvatar = reporterAvatar;
      this.separatorAdBanner = separatorAdBanner;
      this.separatorComments = separatorComments;
      this.separatorInput = separatorInput;
      this.separatorUserSection = separatorUserSection;
      this.sponsorButtonAsDestination = sponsorButtonAsDestination;
      this.tvCardPayment = tvCardPayment;
      this.tvDescription = tvDescription;
      this.tvPhoneContact = tvPhoneContact;
      this.tvTitle = tvTitle;
      this.tvWebContact = tvWebContact;
      this.upvoteButton = upvoteButton;
      this.upvoteCount = upvoteCount;
      this.upvotesView = upvotesView;
      this.userBox = userBox;
      this.userNick = userNick;
   }
}
