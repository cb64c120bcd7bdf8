package com.cyrolix.bikeapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrolix.ucdublin.R;

/**
 * One row of the profile menu: an icon, a label and a progress wheel shown while its action runs.
 */
public class ProfileMenuView extends LinearLayout {
    public ImageView icon;
    public TextView textView;
    public ProgressBar progressBar;

    public ProfileMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_profile_menu, this, true);
        // 0 is HORIZONTAL: icon, label and progress wheel in one row.
        setOrientation(0);
        this.icon = (ImageView) findViewById(R.id.icon);
        this.textView = (TextView) findViewById(R.id.text_label);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Indexes follow the ProfileMenuView styleable: 0 icon, 1 label.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ProfileMenuView, 0, 0);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        String string = obtainStyledAttributes.getString(1);
        obtainStyledAttributes.recycle();
        if (resourceId != 0) {
            this.icon.setImageResource(resourceId);
        }
        this.textView.setText(string);
    }

    public CharSequence getText() {
        return this.textView.getText();
    }

    public void setText(CharSequence text) {
        this.textView.setText(text);
    }

    /**
     * While in progress the wheel replaces the icon and the row takes no clicks.
     */
    public void setProgress(boolean inProgress) {
        this.progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        this.icon.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        setEnabled(!inProgress);
    }
}
