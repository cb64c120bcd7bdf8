/*
 * Wraps the dialog_privacy_policy layout. inflate builds it without a parent, checks that its
 * single required child exists, and returns a binding holding the root and that text view.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPrivacyPolicyBinding {
   public final LinearLayout rootView;

   public final TextView privacyPolicyInfo;

   public DialogPrivacyPolicyBinding(final LinearLayout rootView,
         final TextView privacyPolicyInfo) {
      this.rootView = rootView;
      this.privacyPolicyInfo = privacyPolicyInfo;
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static DialogPrivacyPolicyBinding inflate(final LayoutInflater inflater) {
      // No parent is given, so the root comes back detached and the caller must place it
      // somewhere.
      final View root = inflater.inflate(R.layout.dialog_privacy_policy, null, false);
      final TextView privacyPolicyInfo =
            (TextView) ViewBindings.findChildViewById(root, R.id.privacy_policy_info);
      if (privacyPolicyInfo == null) {
         final String resourceName = root.getResources().getResourceName(R.id.privacy_policy_info);
         // Names the absent id by its full resource name; in this case the root cast below is
         // never reached.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      return new DialogPrivacyPolicyBinding((LinearLayout) root, privacyPolicyInfo);
   }
}
