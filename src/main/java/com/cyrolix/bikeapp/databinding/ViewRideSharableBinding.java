/*
 * Binds the ride-sharing layout. inflate creates it with no parent and passes it to bind, which
 * requires ten children but keeps only the image view, the sponsor popup and the ConstraintLayout
 * root. A missing child is reported by resource name through the exception after the labeled
 * block.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ViewRideSharableBinding {
    public final ImageView ivImage;
    public final ConstraintLayout sponsorPopup;
    public final ConstraintLayout rootView;

    /**
     * Takes all eleven views but stores three. The guideline, the gradient and logo images, the
     * sponsor logo and the distance and duration texts are only checked for presence; to use them,
     * look them up again from rootView.
     */
    public ViewRideSharableBinding(ConstraintLayout rootView, Guideline guidelineCenter, ImageView ivGradientBottom, ImageView ivGradientLogo, ImageView ivImage, ImageView ivLogo, ImageView sponsorLogo, ConstraintLayout sponsorPopup, TextView tvDistanceUnit, TextView tvDistanceValue, TextView tvDurationValue) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.sponsorPopup = sponsorPopup;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and never attaches the result, so layout_ attributes on the root
     * element are not turned into LayoutParams. The view stays detached until the caller adds or
     * measures it.
     */
    public static ViewRideSharableBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.view_ride_sharable, null, false));
    }

    /**
     * id is set before each lookup, and a null result breaks to the throw naming that ID. Example:
     * if iv_logo is missing, id is R.id.iv_logo and the sponsor and text lookups never run.
     */
    public static ViewRideSharableBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.guideline_center;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }
            id = R.id.iv_gradientBottom;
            ImageView ivGradientBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivGradientBottom == null) {
                break missingId;
            }
            id = R.id.iv_gradientLogo;
            ImageView ivGradientLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivGradientLogo == null) {
                break missingId;
            }
            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }
            id = R.id.sponsor_logo;
            ImageView sponsorLogo = ViewBindings.findChildViewById(rootView, id);
            if (sponsorLogo == null) {
                break missingId;
            }
            id = R.id.sponsor_popup;
            ConstraintLayout sponsorPopup = ViewBindings.findChildViewById(rootView, id);
            if (sponsorPopup == null) {
                break missingId;
            }
            id = R.id.tv_distance_unit;
            TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceUnit == null) {
                break missingId;
            }
            id = R.id.tv_distance_value;
            TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceValue == null) {
                break missingId;
            }
            id = R.id.tv_duration_value;
            TextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationValue == null) {
                break missingId;
            }
            // The root cast requires a ConstraintLayout; another root type throws
            // ClassCastException after all ten children were found.
            return new ViewRideSharableBinding((ConstraintLayout) rootView, guidelineCenter, ivGradientBottom, ivGradientLogo, ivImage, ivLogo, sponsorLogo, sponsorPopup, tvDistanceUnit, tvDistanceValue, tvDurationValue);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
