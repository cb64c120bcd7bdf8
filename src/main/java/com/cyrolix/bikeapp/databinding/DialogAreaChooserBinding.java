/*
 * Holds typed references to the area chooser dialog's LinearLayout root and six children: a scroll
 * view and item container each for countries and for areas, a back button and a title. inflate
 * builds the layout and hands its root to bind. bind looks up each child by id, so a caller gets
 * either a complete binding or an exception.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class DialogAreaChooserBinding {
    public final LinearLayout rootView;
    public final LinearLayout areasItems;
    public final ScrollView areasScroll;
    public final ImageButton back;
    public final LinearLayout countriesItems;
    public final ScrollView countriesScroll;
    public final TextView title;

    public DialogAreaChooserBinding(LinearLayout rootView, LinearLayout areasItems, ScrollView areasScroll, ImageButton back, LinearLayout countriesItems, ScrollView countriesScroll, TextView title) {
        this.rootView = rootView;
        this.areasItems = areasItems;
        this.areasScroll = areasScroll;
        this.back = back;
        this.countriesItems = countriesItems;
        this.countriesScroll = countriesScroll;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is always inflated unattached, with the parent used only for layout parameters,
     * then added by hand when attachToParent is true; a null parent with attachToParent true fails
     * at addView.
     */
    public static DialogAreaChooserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_area_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static DialogAreaChooserBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // The first lookup that returns null breaks out of this labeled block; success returns
        // from inside it. For example, if back is absent, areas_items and areas_scroll are found,
        // id becomes R.id.back, and the later lookups never run.
        missingId: {
            id = R.id.areas_items;
            LinearLayout areasItems = ViewBindings.findChildViewById(rootView, id);
            if (areasItems == null) {
                break missingId;
            }
            id = R.id.areas_scroll;
            ScrollView areasScroll = ViewBindings.findChildViewById(rootView, id);
            if (areasScroll == null) {
                break missingId;
            }
            id = R.id.back;
            ImageButton back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.countries_items;
            LinearLayout countriesItems = ViewBindings.findChildViewById(rootView, id);
            if (countriesItems == null) {
                break missingId;
            }
            id = R.id.countries_scroll;
            ScrollView countriesScroll = ViewBindings.findChildViewById(rootView, id);
            if (countriesScroll == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root is cast to LinearLayout here, so a root of another type throws
            // ClassCastException even when all six children are present.
            return new DialogAreaChooserBinding((LinearLayout) rootView, areasItems, areasScroll, back, countriesItems, countriesScroll, title);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
