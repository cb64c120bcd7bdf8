/*
 * Shows a text label beside a highlighted chart value, picking the label from a list by the
 * highlight's stack index. The marker sits to the left of the point and is centred on it
 * vertically. The label list is kept as passed in and is read again on every refresh.
 */
package com.cyrolix.bikeapp.ui.ride;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.cyrolix.bikeapp.core.utils.ViewUtils;
import com.cyrolix.ucdublin.R;

import java.util.List;

/**
 * Simple marker view which displays a label for selected value
 */
@SuppressLint("ViewConstructor")
public class LabelMarkerView extends MarkerView {

    public final TextView labelTextView;
    public final List<String> labels;
    public final int padding;

    public LabelMarkerView(Context context, List<String> labels) {
        super(context, R.layout.view_chart_label);
        this.labels = labels;
        labelTextView = findViewById(R.id.label_text);
        // Gap between the marker's right edge and the highlighted point, computed once from the
        // context.
        padding = ViewUtils.toPx(context, 4);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by its full width plus the padding, and up by half its height;
        // e.g. width 100, height 40, padding 12 gives (-112, -20).
        return new MPPointF(-(getWidth()) - padding, -(getHeight() / 2f));
    }

    //callbacks every time the MarkerView is redrawn, can be used to update the
    //content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The list needs an entry for every stack index that can be highlighted, or List.get
        // throws IndexOutOfBoundsException.
        final String label = labels.get(highlight.getStackIndex());
        labelTextView.setText(label);

        // Runs after the text is set, so the base class measures and lays out the view with the
        // new label before getOffset reads its size.
        super.refreshContent(e, highlight);
    }
}
