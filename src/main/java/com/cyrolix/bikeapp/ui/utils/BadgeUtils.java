/*
 * Small static helpers for game-point badges: building the "+N" point view with its discipline
 * icon, deciding whether a track label or track length qualifies for points, and clamping a
 * progress ratio.
 */
package com.cyrolix.bikeapp.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;
import com.cyrolix.bikeapp.api.backend.GamePoint;
import com.cyrolix.bikeapp.core.data.enums.TrackLabel;
import com.cyrolix.ucdublin.R;

import java.util.Locale;

public class BadgeUtils {
    public static View createGamePointsView(Context context, ViewGroup root, GamePoint point) {
        // Inflated with attachToRoot false, so root only supplies layout parameters and the caller
        // must add the returned view itself. The value text uses Locale.ROOT, so the digits do not
        // vary with the device locale.
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_game_point, root, false);
        ((TextView) constraintLayout.findViewById(R.id.game_points_value)).setText(String.format(Locale.ROOT, "+%d", Integer.valueOf(point.getValue())));
        // The icon is loaded asynchronously with no callback, so the view is returned before the
        // image appears.
        Picasso.with(context).load(getDisciplineImgUrl(point.getDisciplineId())).into((ImageView) constraintLayout.findViewById(R.id.discipline_icon), null);
        return constraintLayout;
    }

    public static String getDisciplineImgUrl(String disciplineId) {
        return "https://images.example/img/disciplines/" + disciplineId + ".png";
    }

    public static boolean trackLabelWithoutGamepoints(TrackLabel label) {
        // Returns true for every label except WALK, BIKE and SHARED_BIKE, including a null label,
        // since equals on an enum constant is false for null.
        return (TrackLabel.WALK.equals(label) || TrackLabel.BIKE.equals(label) || TrackLabel.SHARED_BIKE.equals(label)) ? false : true;
    }

    public static float calculateProgress(int yourValue, int maxValue) {
        // Float division. Example: 3 of 4 gives 0.75. With maxValue 0, a positive value gives
        // infinity (clamped to 1), a negative one gives 0, and 0/0 gives NaN, which passes both
        // checks unchanged.
        float f = (float) yourValue / maxValue;
        if (f > 1.0f) {
            return 1.0f;
        }
        return f < 0.0f ? 0.0f : f;
    }

    public static boolean trackTooShortForGamepoints(double distance) {
        return distance < 1000.0d;
    }
}
