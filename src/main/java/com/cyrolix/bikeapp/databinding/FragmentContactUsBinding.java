/*
 * Binds the contact layout, a LinearLayout with two TextInputEditText fields, a toolbar and a
 * TextView, to typed fields. inflate builds the tree and calls bind, which looks each view up by
 * id and either returns a filled instance or throws naming the first id it could not find.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import com.cyrolix.ucdublin.R;

public final class FragmentContactUsBinding {
    public final LinearLayout rootView;
    public final TextInputEditText email;
    public final TextInputEditText messageInput;
    public final Toolbar toolbar;
    public final TextView tvFaqInfo;

    public FragmentContactUsBinding(LinearLayout rootView, TextInputEditText email, TextInputEditText messageInput, Toolbar toolbar, TextView tvFaqInfo) {
        this.rootView = rootView;
        this.email = email;
        this.messageInput = messageInput;
        this.toolbar = toolbar;
        this.tvFaqInfo = tvFaqInfo;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentContactUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        // parent must be non-null here; with attachToParent false, parent may be null and only
        // supplies layout parameters during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static FragmentContactUsBinding bind(View rootView) {
        int id;
        // The lookups run email, message_input, toolbar, tv_faq_info; the first null one ends the
        // block and the throw reports that id.
        missingId: {
            id = R.id.email;
            TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }
            id = R.id.message_input;
            TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }
            // The toolbar id is also used by other layouts in this package, but findChildViewById
            // searches only below rootView, so it resolves to this layout's toolbar.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_faq_info;
            TextView tvFaqInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvFaqInfo == null) {
                break missingId;
            }
            // Casts rootView to LinearLayout only after the four lookups pass.
            return new FragmentContactUsBinding((LinearLayout) rootView, email, messageInput, toolbar, tvFaqInfo);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
