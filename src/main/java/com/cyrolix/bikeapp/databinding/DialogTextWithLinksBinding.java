/*
 * Binds a single TextView, dialog_text, under a LinearLayout root. bind is the only factory. It
 * throws NullPointerException naming the id when the text view is absent; otherwise it casts the
 * root and returns the binding.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class DialogTextWithLinksBinding {
    public final LinearLayout rootView;
    public final TextView dialogText;

    public DialogTextWithLinksBinding(LinearLayout rootView, TextView dialogText) {
        this.rootView = rootView;
        this.dialogText = dialogText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static DialogTextWithLinksBinding bind(View rootView) {
        // Keeps the id last looked up, so the exception below can name it.
        int id;
        missingId: {
            id = R.id.dialog_text;
            TextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialogText == null) {
                break missingId;
            }
            // Reached only when the text view was found; the root cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new DialogTextWithLinksBinding((LinearLayout) rootView, dialogText);
        }
        // The break above is the only way to get here, so id is always R.id.dialog_text at this
        // point.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
