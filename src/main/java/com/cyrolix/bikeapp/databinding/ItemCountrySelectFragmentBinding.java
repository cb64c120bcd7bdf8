/*
 * Wraps the inflated country-select item layout, holding its root LinearLayout and three TextViews
 * so callers reach them as fields instead of looking them up by id. inflate builds the view tree
 * and passes it to bind, which resolves each child and constructs the holder. The constructor
 * itself stores whatever it is given without checks.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ItemCountrySelectFragmentBinding {
    public final LinearLayout rootView;
    public final TextView cityLocation;
    public final TextView countryLocation;
    public final TextView textHeader;

    public ItemCountrySelectFragmentBinding(LinearLayout rootView, TextView cityLocation, TextView countryLocation, TextView textHeader) {
        this.rootView = rootView;
        this.cityLocation = cityLocation;
        this.countryLocation = countryLocation;
        this.textHeader = textHeader;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemCountrySelectFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached anywhere and the caller must add
        // getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.item_country_select_fragment, null, false));
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static ItemCountrySelectFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.city_location;
            TextView cityLocation = ViewBindings.findChildViewById(rootView, id);
            if (cityLocation == null) {
                break missingId;
            }
            id = R.id.country_location;
            TextView countryLocation = ViewBindings.findChildViewById(rootView, id);
            if (countryLocation == null) {
                break missingId;
            }
            id = R.id.text_header;
            TextView textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) {
                break missingId;
            }
            return new ItemCountrySelectFragmentBinding((LinearLayout) rootView, cityLocation, countryLocation, textHeader);
        }
        // Only a break reaches this line, and id still holds the lookup that failed, so the
        // message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
