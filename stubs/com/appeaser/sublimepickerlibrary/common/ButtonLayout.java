// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the picker's buttons: a switch
// between the date and the time picker (when both are on), Cancel and OK.
package com.appeaser.sublimepickerlibrary.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ButtonLayout extends LinearLayout {

    public interface Callback {
        void onOkay();

        void onCancel();

        void onSwitch();
    }

    public final Button switcher;
    public final Button cancel;
    public final Button okay;

    public ButtonLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        switcher = new Button(context);
        cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        okay = new Button(context);
        okay.setText(android.R.string.ok);
        addView(switcher);
        addView(cancel);
        addView(okay);
    }

    public void applyOptions(boolean switcherRequired, Callback callback) {
        switcher.setVisibility(switcherRequired ? View.VISIBLE : View.GONE);
        switcher.setOnClickListener(v -> callback.onSwitch());
        cancel.setOnClickListener(v -> callback.onCancel());
        okay.setOnClickListener(v -> callback.onOkay());
    }

    public void setOkayEnabled(boolean enabled) {
        okay.setEnabled(enabled);
    }

    /** The switch button names the picker it leads to. */
    public void updateSwitcherText(CharSequence text) {
        switcher.setText(text);
    }
}
