/*
 * Card view that reads its name, optional hint and icon from styled attributes and applies them
 * once, in the constructor, to children of the inflated view_games_card layout.
 */
package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyrolix.ucdublin.R;

public class GamesCardView extends LinearLayout {
    public GamesCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attribute indices: 2 is the name, 0 the hint, and 1 the icon, which falls back to
        // ic_games_badges_56. They are read before inflation because they do not depend on child
        // views.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GamesCardView, 0, 0);
        String string = obtainStyledAttributes.getString(2);
        String hint = obtainStyledAttributes.getString(0);
        int resourceId = obtainStyledAttributes.getResourceId(1, R.drawable.ic_games_badges_56);
        obtainStyledAttributes.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_games_card, this, true);
        ((TextView) findViewById(R.id.card_name)).setText(string);
        TextView textView = (TextView) findViewById(R.id.card_hint);
        // A null or empty hint gets visibility 8 and no text; a non-empty hint is set and given
        // visibility 0.
        if (hint == null || hint.length() <= 0) {
            textView.setVisibility(8);
        } else {
            textView.setText(hint);
            textView.setVisibility(0);
        }
        ((AppCompatImageView) findViewById(R.id.card_icon)).setImageResource(resourceId);
    }
}
