/*
 * Activity base that, after each setContentView, finds the layout's toolbar, installs it as the
 * support action bar with a left-arrow up indicator, and sends both setTitle overloads to that
 * toolbar.
 */
package com.cyrolix.bikeapp.ui.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.cyrolix.ucdublin.R;

public abstract class BasicUpActivity extends AppActivity {
    public Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setUpUp();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Relies on setContentView having run first, because toolbar is only assigned inside
        // setUpUp.
        this.toolbar.setTitle(title);
    }

    /**
     * Requires the current layout to contain a view with id activity_main_toolbar; the title is
     * cleared so nothing shows until setTitle is called.
     */
    public final void setUpUp() {
        this.toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        this.toolbar.setTitle("");
        AppCompatDelegate delegate = getDelegate();
        Toolbar toolbar = this.toolbar;
        delegate.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
        }
    }

    @Override
    public void setTitle(int titleId) {
        this.toolbar.setTitle(titleId);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setUpUp();
    }
}
