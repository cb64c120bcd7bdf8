/*
 * Gives typed access to the views of the dialog_map_object layout. inflate builds the view tree
 * from that layout and hands it to bind. bind looks up each required child id in turn, stops at
 * the first one that is absent and throws, and otherwise passes every view it found to the
 * constructor. The constructor keeps a subset of those views in public final fields, so a binding
 * holds nothing beyond references fixed when it is created. Callers reach the tree through getRoot
 * and the fields; nothing here sets listeners or content.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.bikeapp.views.StackedItemsView;
import com.cyrolix.ucdublin.R;

/**
 * Instances come from bind, either directly or through inflate, and each one refers to the views
 * of exactly one tree, so bindings made from two separate inflations never share views.
 */
public final class DialogMapObjectBinding {
   /**
    * The same object bind received, cast to ConstraintLayout; getRoot returns it.
    */
   public final ConstraintLayout rootView;

   public final MaterialButton buttonAsDestination;

   public final RecyclerView commentsView;

   public final CheckableImageButton downvoteButton;

   public final TextView downvoteCount;

   public final StackedItemsView downvotesView;

   public final ImageView feedbackTypeIcon;

   public final ShapeableImageView ivPhoto;

   /**
    * Found beneath rootView by R.id.main_layout, so it is a descendant and never the root itself,
    * even though both are ConstraintLayouts.
    */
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

   /**
    * Declared as SponsorButton, so the view at R.id.sponsor_button_as_destination must be that
    * class or a subclass. Any other class makes bind fail with ClassCastException at its
    * assignment, not with the missing-view exception.
    */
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
    * Declared last among the fields but looked up second in bind and passed third to the
    * constructor, so field order does not follow lookup or argument order.
    */
   public final ImageButton closeButton;

   /**
    * Takes the root plus the 40 views bind found, all by position. Many neighbours share a type
    * (several TextViews, four plain View separators), so swapping two in bind's call still
    * compiles but binds the wrong views. It stores 32 of the 41 arguments. downvoteBox,
    * groupAdBanner, halfWidthGuideline, ivAdBanner, newCommentAvatarLayout, nickTimeSeparator,
    * reporterAvatarLayout, scrollView and upvoteBox get no field, yet bind still requires each of
    * them to exist.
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
      // Each field is final and written only here, so the views a binding exposes cannot change
      // after construction.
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
      this.closeButton = closeButton;
   }

    /**
     * Returns the view bind was given, not mainLayout; this is the view a caller attaches or uses
     * as content.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false so the inflater still uses parent to build the root's
     * layout params, then adds the root itself only when attachToParent is true. parent may be
     * null only when attachToParent is false, because addView on a null parent throws
     * NullPointerException.
     */
    public static DialogMapObjectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_map_object, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the add, so if a required view is absent the exception is thrown while
        // the root is already attached to parent.
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, alphabetical by id name, and the first absent id ends the
     * search. Example: if close_button and tv_title are both absent, close_button is reported and
     * tv_title is never looked up.
     */
    public static DialogMapObjectBinding bind(View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id that
        // was being looked up when the search stopped.
        int id;
        // Breaking out of this label skips the constructor call and falls through to the throw;
        // the return inside is the only normal exit.
        missingId: {
            id = R.id.button_as_destination;
            // findChildViewById searches the children of rootView, so the root's own id never
            // matches here. The generic result is cast to the declared type at this assignment.
            MaterialButton buttonAsDestination = ViewBindings.findChildViewById(rootView, id);
            if (buttonAsDestination == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.comments_view;
            RecyclerView commentsView = ViewBindings.findChildViewById(rootView, id);
            if (commentsView == null) {
                break missingId;
            }
            id = R.id.downvote_box;
            LinearLayout downvoteBox = ViewBindings.findChildViewById(rootView, id);
            if (downvoteBox == null) {
                break missingId;
            }
            id = R.id.downvote_button;
            CheckableImageButton downvoteButton = ViewBindings.findChildViewById(rootView, id);
            if (downvoteButton == null) {
                break missingId;
            }
            id = R.id.downvote_count;
            TextView downvoteCount = ViewBindings.findChildViewById(rootView, id);
            if (downvoteCount == null) {
                break missingId;
            }
            id = R.id.downvotes_view;
            StackedItemsView downvotesView = ViewBindings.findChildViewById(rootView, id);
            if (downvotesView == null) {
                break missingId;
            }
            id = R.id.feedback_type_icon;
            ImageView feedbackTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTypeIcon == null) {
                break missingId;
            }
            id = R.id.group_ad_banner;
            Group groupAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (groupAdBanner == null) {
                break missingId;
            }
            id = R.id.half_width_guideline;
            Guideline halfWidthGuideline = ViewBindings.findChildViewById(rootView, id);
            if (halfWidthGuideline == null) {
                break missingId;
            }
            id = R.id.iv_ad_banner;
            ShapeableImageView ivAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivAdBanner == null) {
                break missingId;
            }
            id = R.id.iv_photo;
            ShapeableImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }
            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.new_comment_avatar;
            ImageView newCommentAvatar = ViewBindings.findChildViewById(rootView, id);
            if (newCommentAvatar == null) {
                break missingId;
            }
            id = R.id.new_comment_avatar_layout;
            FrameLayout newCommentAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (newCommentAvatarLayout == null) {
                break missingId;
            }
            id = R.id.new_comment_send;
            ImageButton newCommentSend = ViewBindings.findChildViewById(rootView, id);
            if (newCommentSend == null) {
                break missingId;
            }
            id = R.id.new_comment_text;
            EditText newCommentText = ViewBindings.findChildViewById(rootView, id);
            if (newCommentText == null) {
                break missingId;
            }
            id = R.id.nick_time_separator;
            TextView nickTimeSeparator = ViewBindings.findChildViewById(rootView, id);
            if (nickTimeSeparator == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ContentLoadingProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.report_menu;
            ImageButton reportMenu = ViewBindings.findChildViewById(rootView, id);
            if (reportMenu == null) {
                break missingId;
            }
            id = R.id.reported_time;
            TextView reportedTime = ViewBindings.findChildViewById(rootView, id);
            if (reportedTime == null) {
                break missingId;
            }
            id = R.id.reporter_avatar;
            ImageView reporterAvatar = ViewBindings.findChildViewById(rootView, id);
            if (reporterAvatar == null) {
                break missingId;
            }
            id = R.id.reporter_avatar_layout;
            FrameLayout reporterAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (reporterAvatarLayout == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.separator_ad_banner;
            View separatorAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (separatorAdBanner == null) {
                break missingId;
            }
            id = R.id.separator_comments;
            View separatorComments = ViewBindings.findChildViewById(rootView, id);
            if (separatorComments == null) {
                break missingId;
            }
            id = R.id.separator_input;
            View separatorInput = ViewBindings.findChildViewById(rootView, id);
            if (separatorInput == null) {
                break missingId;
            }
            id = R.id.separator_user_section;
            View separatorUserSection = ViewBindings.findChildViewById(rootView, id);
            if (separatorUserSection == null) {
                break missingId;
            }
            id = R.id.sponsor_button_as_destination;
            SponsorButton sponsorButtonAsDestination = ViewBindings.findChildViewById(rootView, id);
            if (sponsorButtonAsDestination == null) {
                break missingId;
            }
            id = R.id.tv_card_payment;
            TextView tvCardPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvCardPayment == null) {
                break missingId;
            }
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tv_phone_contact;
            TextView tvPhoneContact = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneContact == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_web_contact;
            TextView tvWebContact = ViewBindings.findChildViewById(rootView, id);
            if (tvWebContact == null) {
                break missingId;
            }
            id = R.id.upvote_box;
            LinearLayout upvoteBox = ViewBindings.findChildViewById(rootView, id);
            if (upvoteBox == null) {
                break missingId;
            }
            id = R.id.upvote_button;
            CheckableImageButton upvoteButton = ViewBindings.findChildViewById(rootView, id);
            if (upvoteButton == null) {
                break missingId;
            }
            id = R.id.upvote_count;
            TextView upvoteCount = ViewBindings.findChildViewById(rootView, id);
            if (upvoteCount == null) {
                break missingId;
            }
            id = R.id.upvotes_view;
            StackedItemsView upvotesView = ViewBindings.findChildViewById(rootView, id);
            if (upvotesView == null) {
                break missingId;
            }
            id = R.id.user_box;
            ConstraintLayout userBox = ViewBindings.findChildViewById(rootView, id);
            if (userBox == null) {
                break missingId;
            }
            id = R.id.user_nick;
            TextView userNick = ViewBindings.findChildViewById(rootView, id);
            if (userNick == null) {
                break missingId;
            }
            // Reached only when all 40 lookups succeeded. The cast requires the root to be a
            // ConstraintLayout; any other root type throws ClassCastException here, after every
            // child was already found.
            return new DialogMapObjectBinding((ConstraintLayout) rootView, buttonAsDestination, closeButton, commentsView, downvoteBox, downvoteButton, downvoteCount, downvotesView, feedbackTypeIcon, groupAdBanner, halfWidthGuideline, ivAdBanner, ivPhoto, mainLayout, newCommentAvatar, newCommentAvatarLayout, newCommentSend, newCommentText, nickTimeSeparator, pbLoading, reportMenu, reportedTime, reporterAvatar, reporterAvatarLayout, scrollView, separatorAdBanner, separatorComments, separatorInput, separatorUserSection, sponsorButtonAsDestination, tvCardPayment, tvDescription, tvPhoneContact, tvTitle, tvWebContact, upvoteBox, upvoteButton, upvoteCount, upvotesView, userBox, userNick);
        }
        // The message carries the full resource name of the last id tried, which is the first one
        // found absent. getResourceName itself throws if that id has no name in rootView's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
