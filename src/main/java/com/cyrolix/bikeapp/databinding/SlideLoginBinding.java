/*
 * Gives one holder class to four layouts that reuse the same view ids, and classId tells callers
 * which layout filled the fields. inflate inflates slide_login and builds the classId 0 form. bind
 * takes an already inflated tree with a CoordinatorLayout root and builds the classId 1 form, also
 * copying its views into the trips tab fields. Both factories look up ids one at a time in a fixed
 * order and set id before each lookup. On the first null they throw a NullPointerException naming
 * that id's resource. The classId 2 and 3 forms are filled by whoever passes the views into their
 * constructors.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import androidx.viewbinding.ViewBindings;

/**
 * Every view field is typed by the view class it shares because the four layouts put different
 * widget types under the same name. For example, art is an ImageView for classIds 0 and 2, an
 * AppBarLayout for 1 and a MaterialButton for 3. Check classId before casting any field.
 */
public final class SlideLoginBinding {
   // Tells which of the layouts sharing this binding class was bound.
   public final int classId;
   /**
    * This is a ViewGroup because the root is a ConstraintLayout for classIds 0, 2 and 3 and a
    * CoordinatorLayout for classId 1. getRoot returns it unchanged.
    */
   public final ViewGroup rootView;
   public final View art;
   public final View checkboxConsents;
   /**
    * Can stay a TextView because the Chip that classId 1 puts here is itself a TextView subclass.
    */
   public final TextView description;
   public final View groupConsentsCheckbox;
   public final View guest;
   public final View login;
   public final View loginFlow;
   /**
    * A ProgressBar for classId 0, a MaterialProgressBar for 1, a TextView for 2 and a plain View
    * for 3. classId 1 gives it no trips tab alias.
    */
   public final View pbLogin;
   public final View title;
   /**
    * Typed TextView since all four forms pass a TextView subclass here: a TextView, a Chip or a
    * MaterialButton.
    */
   public final TextView tvConsentsCheckbox;
   /**
    * Must be a View because classId 1 puts a LoadingErrorView here, while the other forms pass a
    * TextView or a MaterialButton.
    */
   public final View tvConsentsImplicit;
   // The trips tab views under their own names, set by the classId 1 constructor only.
   public Chip areaChip;
   public Chip bikeChip;
   public ChipGroup chipGroup;
   public Chip lengthChip;
   public LoadingErrorView loading;
   public Chip partnerChip;
   public RecyclerView recycler;
   public SwipeRefreshLayout swipeContainer;
   public Toolbar toolbar;

   /**
    * The classId 0 form, whose parameter order is the order in which inflate looks the views up.
    */
   public SlideLoginBinding(ConstraintLayout rootView, ImageView art, CheckBox checkboxConsents,
         TextView description, Group groupConsentsCheckbox, MaterialButton guest,
         MaterialButton login, Flow loginFlow, ProgressBar pbLogin, TextView title,
         TextView tvConsentsCheckbox, TextView tvConsentsImplicit) {
      classId = 0;
      this.rootView = rootView;
      this.art = art;
      this.checkboxConsents = checkboxConsents;
      this.description = description;
      this.groupConsentsCheckbox = groupConsentsCheckbox;
      this.guest = guest;
      this.login = login;
      this.loginFlow = loginFlow;
      this.pbLogin = pbLogin;
      this.title = title;
      this.tvConsentsCheckbox = tvConsentsCheckbox;
      this.tvConsentsImplicit = tvConsentsImplicit;
   }

   /**
    * This layout has a CoordinatorLayout root.
    */
   public SlideLoginBinding(CoordinatorLayout rootView, AppBarLayout art, Chip checkboxConsents, Chip description,
         ChipGroup title, Chip tvConsentsCheckbox, LoadingErrorView tvConsentsImplicit, Chip groupConsentsCheckbox,
         RecyclerView guest, SwipeRefreshLayout login, Toolbar loginFlow, MaterialProgressBar pbLogin) {
      // The parameters reuse login-layout names but carry trips tab widgets; for example, title
      // receives the ChipGroup. The aliases below expose each one under its real role.
      classId = 1;
      this.rootView = rootView;
      this.art = art;
      this.checkboxConsents = checkboxConsents;
      this.description = description;
      this.title = title;
      this.tvConsentsCheckbox = tvConsentsCheckbox;
      this.tvConsentsImplicit = tvConsentsImplicit;
      this.groupConsentsCheckbox = groupConsentsCheckbox;
      this.guest = guest;
      this.login = login;
      this.loginFlow = loginFlow;
      this.pbLogin = pbLogin;
      // Each alias points at the same object as a field set above, so areaChip and
      // checkboxConsents are one Chip, and a change made through either name shows on the same
      // view.
      this.areaChip = checkboxConsents;
      this.bikeChip = description;
      this.chipGroup = title;
      this.lengthChip = tvConsentsCheckbox;
      this.loading = tvConsentsImplicit;
      this.partnerChip = groupConsentsCheckbox;
      this.recycler = guest;
      this.swipeContainer = login;
      this.toolbar = loginFlow;
   }

   /**
    * The classId 2 form takes a Barrier as checkboxConsents and a RecyclerView as login. No
    * factory method in this class creates it, so a caller supplies every view directly.
    */
   public SlideLoginBinding(ConstraintLayout rootView, Barrier checkboxConsents, ImageView art,
         ImageView groupConsentsCheckbox, ImageView guest, RecyclerView login, Space loginFlow, TextView description,
         TextView title, TextView tvConsentsCheckbox, TextView tvConsentsImplicit, TextView pbLogin) {
      classId = 2;
      this.rootView = rootView;
      this.checkboxConsents = checkboxConsents;
      this.art = art;
      this.groupConsentsCheckbox = groupConsentsCheckbox;
      this.guest = guest;
      this.login = login;
      this.loginFlow = loginFlow;
      this.description = description;
      this.title = title;
      this.tvConsentsCheckbox = tvConsentsCheckbox;
      this.tvConsentsImplicit = tvConsentsImplicit;
      this.pbLogin = pbLogin;
   }

   /**
    * The classId 3 form passes a SwitchMaterial as groupConsentsCheckbox and pbLogin as a plain
    * View, so pbLogin offers no narrower type to cast to.
    */
   public SlideLoginBinding(ConstraintLayout rootView, MaterialButton guest, MaterialButton login, MaterialButton art,
         TextView description, RecyclerView checkboxConsents, MaterialButton tvConsentsCheckbox,
         MaterialButton tvConsentsImplicit, SwitchMaterial groupConsentsCheckbox, TextView title,
         MaterialButtonToggleGroup loginFlow, View pbLogin) {
      classId = 3;
      this.rootView = rootView;
      this.guest = guest;
      this.login = login;
      this.art = art;
      this.description = description;
      this.checkboxConsents = checkboxConsents;
      this.tvConsentsCheckbox = tvConsentsCheckbox;
      this.tvConsentsImplicit = tvConsentsImplicit;
      this.groupConsentsCheckbox = groupConsentsCheckbox;
      this.title = title;
      this.loginFlow = loginFlow;
      this.pbLogin = pbLogin;
   }

   /**
    * Inflates with attach set to false and adds the root manually when asked, so the lookups
    * search the inflated root itself rather than parent. If attachToParent is true with a null
    * parent, addView throws a NullPointerException.
    */
   public static SlideLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.slide_login, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // id is overwritten before each lookup, so when the nested checks fall through it holds the
      // first id whose view was null. For example, if art and checkbox_consents are found but
      // description is missing, id is left at R.id.description.
      int id = R.id.art;
      // findChildViewById searches beneath root. The cast throws ClassCastException if the view
      // under this id is not an ImageView, whereas a null result passes through to the check.
      ImageView art = (ImageView) ViewBindings.findChildViewById(root, R.id.art);
      if (art != null) {
         id = R.id.checkbox_consents;
         CheckBox checkboxConsents = (CheckBox) ViewBindings.findChildViewById(root, R.id.checkbox_consents);
         if (checkboxConsents != null) {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(root, R.id.description);
            if (description != null) {
               id = R.id.group_consentsCheckbox;
               Group groupConsentsCheckbox = (Group) ViewBindings.findChildViewById(root, R.id.group_consentsCheckbox);
               if (groupConsentsCheckbox != null) {
                  id = R.id.guest;
                  MaterialButton guest = (MaterialButton) ViewBindings.findChildViewById(root, R.id.guest);
                  if (guest != null) {
                     id = R.id.login;
                     MaterialButton login = (MaterialButton) ViewBindings.findChildViewById(root, R.id.login);
                     if (login != null) {
                        id = R.id.login_flow;
                        Flow loginFlow = (Flow) ViewBindings.findChildViewById(root, R.id.login_flow);
                        if (loginFlow != null) {
                           id = R.id.pb_login;
                           ProgressBar pbLogin = (ProgressBar) ViewBindings.findChildViewById(root, R.id.pb_login);
                           if (pbLogin != null) {
                              id = R.id.title;
                              TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
                              if (title != null) {
                                 id = R.id.tv_consentsCheckbox;
                                 TextView tvConsentsCheckbox = (TextView) ViewBindings.findChildViewById(root, R.id.tv_consentsCheckbox);
                                 if (tvConsentsCheckbox != null) {
                                    id = R.id.tv_consentsImplicit;
                                    TextView tvConsentsImplicit = (TextView) ViewBindings.findChildViewById(root, R.id.tv_consentsImplicit);
                                    if (tvConsentsImplicit != null) {
                                       // Reached only when all eleven lookups succeed. The root
                                       // cast assumes slide_login has a ConstraintLayout root.
                                       return new SlideLoginBinding((ConstraintLayout) root, art, checkboxConsents, description, groupConsentsCheckbox, guest, login, loginFlow, pbLogin, title, tvConsentsCheckbox, tvConsentsImplicit);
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
      // getResourceName turns the recorded id into its full resource name for the message. An id
      // that the resources do not know would throw Resources.NotFoundException instead.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public ViewGroup getRoot() {
      return this.rootView;
   }

    /**
     * Builds the classId 1 form from a view tree whose root must be a CoordinatorLayout. It does
     * not inflate anything, so attaching rootView is up to the caller.
     */
    public static SlideLoginBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the throw, with id still
        // naming the view that was missing.
        missingId: {
            id = R.id.art;
            // The generic lookup infers its target type from the variable. A view of another class
            // under this id therefore fails here with ClassCastException rather than giving null.
            AppBarLayout art = ViewBindings.findChildViewById(rootView, id);
            if (art == null) {
                break missingId;
            }
            id = R.id.checkbox_consents;
            Chip checkboxConsents = ViewBindings.findChildViewById(rootView, id);
            if (checkboxConsents == null) {
                break missingId;
            }
            id = R.id.description;
            Chip description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            // title is read before tv_consentsCheckbox, and group_consentsCheckbox comes later,
            // matching the classId 1 constructor's parameter order rather than the field order.
            id = R.id.title;
            ChipGroup title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tv_consentsCheckbox;
            Chip tvConsentsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (tvConsentsCheckbox == null) {
                break missingId;
            }
            id = R.id.tv_consentsImplicit;
            LoadingErrorView tvConsentsImplicit = ViewBindings.findChildViewById(rootView, id);
            if (tvConsentsImplicit == null) {
                break missingId;
            }
            id = R.id.group_consentsCheckbox;
            Chip groupConsentsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (groupConsentsCheckbox == null) {
                break missingId;
            }
            id = R.id.guest;
            RecyclerView guest = ViewBindings.findChildViewById(rootView, id);
            if (guest == null) {
                break missingId;
            }
            id = R.id.login;
            SwipeRefreshLayout login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }
            id = R.id.login_flow;
            Toolbar loginFlow = ViewBindings.findChildViewById(rootView, id);
            if (loginFlow == null) {
                break missingId;
            }
            id = R.id.pb_login;
            // pb_login is the last of the eleven required views; once it is found, the binding is
            // built.
            MaterialProgressBar pbLogin = ViewBindings.findChildViewById(rootView, id);
            if (pbLogin == null) {
                break missingId;
            }
            // The CoordinatorLayout cast throws ClassCastException for any other root type, and it
            // does so only after all the child lookups have already succeeded.
            return new SlideLoginBinding((CoordinatorLayout) rootView, art, checkboxConsents, description, title, tvConsentsCheckbox, tvConsentsImplicit, groupConsentsCheckbox, guest, login, loginFlow, pbLogin);
        }
        // Reached only through break, so id is the id of the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
