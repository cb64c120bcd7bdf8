/*
 * Builds a user's nickname as styled text from HTML. The name can carry a localized "you" suffix
 * and can be bold, and it always ends with one space.
 */
package com.cyrolix.bikeapp.ui.user;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.cyrolix.bikeapp.FlavorApi;
import com.cyrolix.bikeapp.core.utils.HtmlCompat;
import com.cyrolix.ucdublin.R;

import java.util.Locale;
import java.util.Objects;

public final class FeedUtils {
    public static SpannableStringBuilder getFormattedNickname(Context ctx, String nickname, boolean isBold,
                                                              boolean isYou, boolean isHero) {
        if (isHero) {
            Objects.requireNonNull(FlavorApi.Companion);
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The trailing space lets callers append text right after the name.
        String fmt = isBold ? "<b>%s</b> " : "%s ";
        fmt += "";
        if (isYou) {
            // The suffix is added before formatting, so it falls inside the bold tag as well.
            nickname = String.format(Locale.getDefault(), "%s (%s)", nickname, ctx.getString(R.string.you));
        }
        sb.append(HtmlCompat.fromHtml(String.format(Locale.getDefault(), fmt, nickname)));
        return sb;
    }
}
