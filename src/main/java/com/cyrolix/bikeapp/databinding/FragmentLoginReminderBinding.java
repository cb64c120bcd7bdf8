/*
 * Binds the login reminder layout, a LinearLayout root with a CheckBox, two MaterialButtons, an
 * ImageView, an inner LinearLayout and a ProgressBar, to typed fields. The class offers bind as
 * its only factory, so the caller inflates the layout itself and passes the root in. bind looks up
 * each child by id and throws naming the first one it cannot find.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.cyrolix.ucdublin.R;

public final class FragmentLoginReminderBinding {
    public final LinearLayout rootView;
    public final CheckBox checkboxConsents;
    public final MaterialButton guest;
    public final ImageView ivClose;
    public final MaterialButton login;
    public final LinearLayout loginFlow;
    public final ProgressBar pbLogin;

    public FragmentLoginReminderBinding(LinearLayout rootView, CheckBox checkboxConsents, MaterialButton guest, ImageView ivClose, MaterialButton login, LinearLayout loginFlow, ProgressBar pbLogin) {
        this.rootView = rootView;
        this.checkboxConsents = checkboxConsents;
        this.guest = guest;
        this.ivClose = ivClose;
        this.login = login;
        this.loginFlow = loginFlow;
        this.pbLogin = pbLogin;
    }

    /**
     * Returns the view passed to bind, which is the same tree the caller inflated.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static FragmentLoginReminderBinding bind(View rootView) {
        int id;
        // The lookup order is checkbox_consents, guest, iv_close, login, login_flow, pb_login; if
        // several are absent, the earliest in this list is the one reported.
        missingId: {
            id = R.id.checkbox_consents;
            CheckBox checkboxConsents = ViewBindings.findChildViewById(rootView, id);
            if (checkboxConsents == null) {
                break missingId;
            }
            id = R.id.guest;
            MaterialButton guest = ViewBindings.findChildViewById(rootView, id);
            if (guest == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.login;
            MaterialButton login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }
            id = R.id.login_flow;
            LinearLayout loginFlow = ViewBindings.findChildViewById(rootView, id);
            if (loginFlow == null) {
                break missingId;
            }
            id = R.id.pb_login;
            // Unlike in the dark screen binding, pb_login must be a ProgressBar here; another view
            // type under this id throws ClassCastException at this assignment.
            ProgressBar pbLogin = ViewBindings.findChildViewById(rootView, id);
            if (pbLogin == null) {
                break missingId;
            }
            // The root must be a LinearLayout; the cast is checked only once all six views are
            // found.
            return new FragmentLoginReminderBinding((LinearLayout) rootView, checkboxConsents, guest, ivClose, login, loginFlow, pbLogin);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
