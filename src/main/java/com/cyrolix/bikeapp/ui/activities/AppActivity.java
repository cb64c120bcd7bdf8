/*
 * Base activity that applies one of two theme styles, chosen by a remote config boolean, in both
 * onCreate overloads before the framework's onCreate runs, so the style is in place before any
 * view is inflated; the layout-id constructor passes straight through to AppCompatActivity.
 */
package com.cyrolix.bikeapp.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrolix.bikeapp.data.config.RemoteConfigManager;
import com.cyrolix.ucdublin.R;

public class AppActivity extends AppCompatActivity {
    public AppActivity() {}

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * When "decent_rounding" is true the DecentRounding style is applied, otherwise FullRounding;
     * passing true lets the style override attributes already set on the theme.
     */
    public final void initTheme() {
        if (RemoteConfigManager.INSTANCE.getRemoteConfig().getBoolean("decent_rounding")) {
            getTheme().applyStyle(R.style.DecentRoundingAppTheme, true);
        } else {
            getTheme().applyStyle(R.style.FullRoundingAppTheme, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        initTheme();
        super.onCreate(savedInstanceState, persistentState);
    }

    public AppActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }
}
