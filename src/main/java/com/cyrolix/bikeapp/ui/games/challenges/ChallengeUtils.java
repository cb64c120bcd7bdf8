/*
 * Text helpers for challenge screens: one turns a challenge's state and dates into a styled status
 * string, the other joins a number with its unit.
 */
package com.cyrolix.bikeapp.ui.games.challenges;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannedString;

import com.cyrolix.bikeapp.core.utils.HtmlCompat;
import com.cyrolix.bikeapp.data.model.Challenge;
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils;
import com.cyrolix.ucdublin.R;

import java.util.Locale;

public final class ChallengeUtils {
    /**
     * Checks run in order, so finished wins even inside the date window; between start and end
     * shows time left to the end, a future start shows time until start, and anything else reads
     * as ended. Countdowns are wrapped in b tags that fromHtml renders bold.
     */
    public static Spanned getDaysText(Context context, Challenge challenge) {
        String challengesStatus;
        if (challenge.isFinished()) {
            return SpannedString.valueOf(context.getText(R.string.challenges_finished));
        } else if (DateTimeUtils.inBetweenDateTimes(challenge.getChallengeStart(), challenge.getChallengeEnd())) {
            String msg = context.getString(R.string.challenges_until_end);
            challengesStatus = msg + ": <b>" + DateTimeUtils.daysHoursMinutesDiff(challenge.getChallengeEnd(), context) + "</b>";
        } else if (DateTimeUtils.isFutureDateTime(challenge.getChallengeStart())) {
            String format = context.getString(R.string.challenges_until_start);
            challengesStatus = format + ": <b>" + DateTimeUtils.daysHoursMinutesDiff(challenge.getChallengeStart(), context) + "</b>";
        } else {
            challengesStatus = context.getString(R.string.challenges_ended);
        }
        return HtmlCompat.fromHtml(challengesStatus);
    }

    /**
     * For example valueAndUnit(12, "km") gives "12 km"; the digits follow the device's default
     * locale.
     */
    public static String valueAndUnit(int value, String unit) {
        return String.format(Locale.getDefault(), "%d %s", Integer.valueOf(value), unit);
    }
}
