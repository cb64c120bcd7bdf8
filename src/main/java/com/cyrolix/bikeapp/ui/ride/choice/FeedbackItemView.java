package com.cyrolix.bikeapp.ui.ride.choice;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewDebug;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrolix.ucdublin.R;

/**
 * Item view with a check box, title and subtitle.
 */
public class FeedbackItemView extends RelativeLayout implements Checkable {
    public CheckBox mCheckBox;

    public FeedbackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        String title;
        String subtitle;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FeedbackItemView, 0, 0);

        // Attributes are read by position in R.styleable.FeedbackItemView: index 1 is the title
        // and index 0 the subtitle. An attribute that is not set yields null text.
        title = a.getString(1);
        subtitle = a.getString(0);

        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_feedback_item, this, true);

        // Children are taken by position, so the layout must put the check box first, then the
        // title and subtitle text views, or these casts fail.
        mCheckBox = ((CheckBox) getChildAt(0));
        // Taps go to the whole row, which toggles the box, so there is only one click path.
        mCheckBox.setClickable(false);
        setOnClickListener(view -> toggle());

        ((TextView) getChildAt(1)).setText(title);
        ((TextView) getChildAt(2)).setText(subtitle);
    }

    /**
     * The checked state lives only in the check box.
     */
    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void setChecked(boolean b) {
        mCheckBox.setChecked(b);
    }

    @Override
    public void toggle() {
        mCheckBox.toggle();
    }
}
