/*
 * Holds typed references to the child views of a ranked-user row, so callers skip repeated
 * lookups. bind searches below the given root for eleven required children by id, in a fixed
 * order, and builds a classId 0 instance. bind$3 does the same for the classId 3 layout with
 * twelve children. Both factories stop at the first missing child and throw a NullPointerException
 * carrying that child's resource name, so neither ever returns a partly filled holder. Neither
 * factory calls the classId 1 or classId 2 constructors.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cyrolix.bikeapp.views.CheckableBigButton;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

/**
 * One holder type shared by four layouts. classId records which constructor built it (0 to 3), and
 * so which view types the shared fields hold.
 */
public final class ItemRankedUserBinding {
    /**
     * Each constructor sets this once and it is final, so a check made on it holds for the life of
     * the instance. bind yields 0 and bind$3 yields 3.
     */
    public final int classId;
    /**
     * Callers must cast a shared field to the type passed by the constructor that built the
     * instance. For example, avatar is an ImageView under classId 0 but a CheckableBigButton under
     * classId 1.
     */
    public final View leaderboardRowContent;
    public final View avatar;
    public final View heroRibbon;
    public final View ivAvatarPlaceholder;
    public final View groupPlaceholder;
    public final View groupUser;
    /**
     * Declared as TextView rather than View because each of the four constructors passes a
     * TextView here, so it needs no cast whatever classId is.
     */
    public final TextView leaderboardNickname;
    public final View leaderboardUnit;
    public final View leaderboardValue;
    public final View tvUserLevel;
    /**
     * Under classId 0 this holds whatever view carries the placeholderText id, because bind looks
     * it up without a cast.
     */
    public final View placeholderText;
    /**
     * Typed TextView for the same reason as leaderboardNickname: all four constructors pass one.
     */
    public final TextView leaderboardPosition;
    /**
     * Under classId 0 this is the same object as leaderboardRowContent, since bind passes the
     * inflated root for both.
     */
    public final ConstraintLayout rootView;

    /**
     * Builds the classId 0 holder. i is moved to each id just before its lookup, so when a lookup
     * returns null the throw below reports exactly that id. For example, if avatar is present but
     * group_placeholder is missing, the message names group_placeholder and later ids are never
     * searched.
     */
    public static ItemRankedUserBinding bind(View view) {
        int i = R.id.avatar;
        // findChildViewById searches only below the given view, so the root itself never matches.
        // The cast requires the avatar id to be on an ImageView in this layout.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.avatar);
        if (imageView != null) {
            i = R.id.group_placeholder;
            Group group = (Group) ViewBindings.findChildViewById(view, R.id.group_placeholder);
            if (group != null) {
                i = R.id.group_user;
                Group group2 = (Group) ViewBindings.findChildViewById(view, R.id.group_user);
                if (group2 != null) {
                    i = R.id.hero_ribbon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.hero_ribbon);
                    if (imageView2 != null) {
                        i = R.id.iv_avatarPlaceholder;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_avatarPlaceholder);
                        if (imageView3 != null) {
                            i = R.id.leaderboard_nickname;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.leaderboard_nickname);
                            if (textView != null) {
                                i = R.id.leaderboard_position;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.leaderboard_position);
                                if (textView2 != null) {
                                    // The root is cast only once the first seven children are
                                    // found. A root that is not a ConstraintLayout then fails here
                                    // with ClassCastException, not with the missing-view message.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    i = R.id.leaderboard_unit;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.leaderboard_unit);
                                    if (textView3 != null) {
                                        i = R.id.leaderboard_value;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.leaderboard_value);
                                        if (textView4 != null) {
                                            i = R.id.placeholderText;
                                            // Kept as an uncast View, so any view type with this
                                            // id passes.
                                            View findChildViewById = ViewBindings.findChildViewById(view, R.id.placeholderText);
                                            if (findChildViewById != null) {
                                                i = R.id.tv_userLevel;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_userLevel);
                                                if (textView5 != null) {
                                                    // The root goes in twice, as rootView (first
                                                    // argument) and as leaderboardRowContent (ninth),
                                                    // matching the classId 0 constructor's parameter
                                                    // order.
                                                    return new ItemRankedUserBinding(constraintLayout, imageView, group, group2, imageView2, imageView3, textView, textView2, constraintLayout, textView3, textView4, findChildViewById, textView5);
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
        // Reached only when a lookup returned null. getResourceName turns the numeric id still
        // held in i into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the root that was passed to whichever constructor built the instance, whatever its
     * classId.
     */
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * classId 1 layout: avatar and most other shared fields hold CheckableBigButton,
     * ivAvatarPlaceholder holds a Barrier, and leaderboardUnit and placeholderText hold plain
     * Button. rootView comes last here, unlike in the other constructors.
     */
    public ItemRankedUserBinding(LinearLayout leaderboardRowContent, CheckableBigButton avatar, CheckableBigButton heroRibbon, Barrier ivAvatarPlaceholder, CheckableBigButton groupPlaceholder, CheckableBigButton groupUser, TextView leaderboardNickname, Button leaderboardUnit, CheckableBigButton leaderboardValue, CheckableBigButton tvUserLevel, Button placeholderText, TextView leaderboardPosition, ConstraintLayout rootView) {
        this.classId = 1;
        this.leaderboardRowContent = leaderboardRowContent;
        this.avatar = avatar;
        this.heroRibbon = heroRibbon;
        this.ivAvatarPlaceholder = ivAvatarPlaceholder;
        this.groupPlaceholder = groupPlaceholder;
        this.groupUser = groupUser;
        this.leaderboardNickname = leaderboardNickname;
        this.leaderboardUnit = leaderboardUnit;
        this.leaderboardValue = leaderboardValue;
        this.tvUserLevel = tvUserLevel;
        this.placeholderText = placeholderText;
        this.leaderboardPosition = leaderboardPosition;
        this.rootView = rootView;
    }

    /**
     * classId 0, built by bind. After rootView, the parameters follow the alphabetical order of
     * the ids rather than the field order.
     */
    public ItemRankedUserBinding(ConstraintLayout rootView, ImageView avatar, Group groupPlaceholder, Group groupUser, ImageView heroRibbon, ImageView ivAvatarPlaceholder, TextView leaderboardNickname, TextView leaderboardPosition, ConstraintLayout leaderboardRowContent, TextView leaderboardUnit, TextView leaderboardValue, View placeholderText, TextView tvUserLevel) {
        this.classId = 0;
        this.rootView = rootView;
        this.avatar = avatar;
        this.groupPlaceholder = groupPlaceholder;
        this.groupUser = groupUser;
        this.heroRibbon = heroRibbon;
        this.ivAvatarPlaceholder = ivAvatarPlaceholder;
        this.leaderboardNickname = leaderboardNickname;
        this.leaderboardPosition = leaderboardPosition;
        this.leaderboardRowContent = leaderboardRowContent;
        this.leaderboardUnit = leaderboardUnit;
        this.leaderboardValue = leaderboardValue;
        this.placeholderText = placeholderText;
        this.tvUserLevel = tvUserLevel;
    }

    /**
     * classId 2: several shared fields hold MaterialButton, leaderboardUnit and leaderboardValue
     * hold RecyclerView, tvUserLevel holds a SwitchMaterial and placeholderText holds a
     * MaterialButtonToggleGroup. Casting them as for classId 0 would throw ClassCastException.
     */
    public ItemRankedUserBinding(ConstraintLayout rootView, MaterialButton leaderboardRowContent, MaterialButton heroRibbon, MaterialButton ivAvatarPlaceholder, MaterialButton groupUser, Group groupPlaceholder, ImageView avatar, RecyclerView leaderboardUnit, RecyclerView leaderboardValue, SwitchMaterial tvUserLevel, MaterialButtonToggleGroup placeholderText, TextView leaderboardNickname, TextView leaderboardPosition) {
        this.classId = 2;
        this.rootView = rootView;
        this.leaderboardRowContent = leaderboardRowContent;
        this.heroRibbon = heroRibbon;
        this.ivAvatarPlaceholder = ivAvatarPlaceholder;
        this.groupUser = groupUser;
        this.groupPlaceholder = groupPlaceholder;
        this.avatar = avatar;
        this.leaderboardUnit = leaderboardUnit;
        this.leaderboardValue = leaderboardValue;
        this.tvUserLevel = tvUserLevel;
        this.placeholderText = placeholderText;
        this.leaderboardNickname = leaderboardNickname;
        this.leaderboardPosition = leaderboardPosition;
    }

    /**
     * classId 3, built by bind$3: groupPlaceholder holds a Guideline, and groupUser and
     * ivAvatarPlaceholder hold LinearLayout.
     */
    public ItemRankedUserBinding(ConstraintLayout rootView, LinearLayout leaderboardRowContent, ImageView avatar, TextView leaderboardNickname, TextView leaderboardPosition, TextView leaderboardUnit, LinearLayout ivAvatarPlaceholder, ImageView heroRibbon, TextView leaderboardValue, TextView tvUserLevel, Guideline groupPlaceholder, LinearLayout groupUser, TextView placeholderText) {
        this.classId = 3;
        this.rootView = rootView;
        this.leaderboardRowContent = leaderboardRowContent;
        this.avatar = avatar;
        this.leaderboardNickname = leaderboardNickname;
        this.leaderboardPosition = leaderboardPosition;
        this.leaderboardUnit = leaderboardUnit;
        this.ivAvatarPlaceholder = ivAvatarPlaceholder;
        this.heroRibbon = heroRibbon;
        this.leaderboardValue = leaderboardValue;
        this.tvUserLevel = tvUserLevel;
        this.groupPlaceholder = groupPlaceholder;
        this.groupUser = groupUser;
        this.placeholderText = placeholderText;
    }

    /**
     * Builds the classId 3 holder. Each lookup sets id first, and any null breaks out of the
     * labelled block to the single throw, so the message names the first missing id in the order
     * below. The generic findChildViewById infers each local's type, so its casts are implied at
     * the call rather than written.
     */
    public static ItemRankedUserBinding bind$3(View rootView) {
        int id;
        missingId: {
            id = R.id.leaderboard_row_content;
            LinearLayout leaderboardRowContent = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardRowContent == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.leaderboard_nickname;
            TextView leaderboardNickname = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardNickname == null) {
                break missingId;
            }
            id = R.id.leaderboard_position;
            TextView leaderboardPosition = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardPosition == null) {
                break missingId;
            }
            id = R.id.leaderboard_unit;
            TextView leaderboardUnit = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardUnit == null) {
                break missingId;
            }
            id = R.id.iv_avatarPlaceholder;
            LinearLayout ivAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarPlaceholder == null) {
                break missingId;
            }
            id = R.id.hero_ribbon;
            ImageView heroRibbon = ViewBindings.findChildViewById(rootView, id);
            if (heroRibbon == null) {
                break missingId;
            }
            id = R.id.leaderboard_value;
            TextView leaderboardValue = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardValue == null) {
                break missingId;
            }
            id = R.id.tv_userLevel;
            TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvUserLevel == null) {
                break missingId;
            }
            id = R.id.group_placeholder;
            Guideline groupPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (groupPlaceholder == null) {
                break missingId;
            }
            id = R.id.group_user;
            LinearLayout groupUser = ViewBindings.findChildViewById(rootView, id);
            if (groupUser == null) {
                break missingId;
            }
            id = R.id.placeholderText;
            TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
            if (placeholderText == null) {
                break missingId;
            }
            // This is the only place the root is cast, so a root of another type fails with
            // ClassCastException only after all twelve lookups succeed.
            return new ItemRankedUserBinding((ConstraintLayout) rootView, leaderboardRowContent, avatar, leaderboardNickname, leaderboardPosition, leaderboardUnit, ivAvatarPlaceholder, heroRibbon, leaderboardValue, tvUserLevel, groupPlaceholder, groupUser, placeholderText);
        }
        // Reached only through a break, with id still holding the id whose lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
