/*
 * Date and time conversion helpers built on a few shared formatters: plain yyyy-MM-dd dates,
 * timestamps with millisecond precision and +hhmm offsets, and locale-styled display strings. Each
 * accessor hands out a clone of its static formatter, so callers never share one mutable instance.
 * Incoming ISO 8601 strings are first normalized by iso8601toRfc822 into the shape ISO_FORMAT
 * parses, and toISO8601 converts the offset style back on output. The parse helpers mostly log and
 * return null or false on bad input, while parseTimestampFromIso turns every failure into an
 * IOException.
 */
package com.cyrolix.bikeapp.ui.utils;

import android.content.Context;

import com.cyrolix.bikeapp.core.utils.DateTimeParseException;
import com.cyrolix.ucdublin.R;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DateTimeUtils {
    public static final SimpleDateFormat YYYYMMDD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * The Z pattern letter reads and writes offsets as +hhmm without a colon, which is why input
     * is rewritten by iso8601toRfc822 before parsing.
     */
    public static final SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
    /**
     * Styles 3 and 2 are DateFormat.SHORT and MEDIUM. These three formatters use the default
     * locale captured when the class loads.
     */
    public static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance(3);
    public static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(2);
    public static final DateFormat DATE_ONLY_FORMAT = DateFormat.getDateInstance(3);

    public static DateFormat dateOnlyFormat() {
        return (DateFormat) DATE_ONLY_FORMAT.clone();
    }

    public static SimpleDateFormat yyyymmddFormat() {
        return (SimpleDateFormat) YYYYMMDD_FORMAT.clone();
    }

    public static Date parseYYYYMMDD(String yyyymmdd) {
        if (yyyymmdd == null) {
            return null;
        }
        try {
            return yyyymmddFormat().parse(yyyymmdd);
        } catch (ParseException unused) {
            return null;
        }
    }

    public static String toYYYYMMDD(Date date) {
        return yyyymmddFormat().format(date);
    }

    public static String daysHoursMinutesDiff(String dateTime, Context context) {
        if (dateTime == null) {
            return null;
        }
        try {
            // The absolute difference is taken, so past and future times are treated alike; the
            // result is expressed in fractional days.
            double days = (double) Math.abs(System.currentTimeMillis() - isoFormat().parse(dateTime).getTime()) / TimeUnit.DAYS.toMillis(1L);
            double ceil = Math.ceil(days);
            double hours = 24.0d * days;
            double minutes = hours * 60.0d;
            Timber.Forest.d("CHALL %f days %d daysCeiled %f hours %f minutes", Double.valueOf(days), Integer.valueOf((int) ceil), Double.valueOf(hours), Double.valueOf(minutes));
            // Example: 1.5 days rounds up to "2" with the plural day label. 0.5 days has a ceiling
            // of 1, so it falls through to hours and gives "12 h". 0.02 days is 0.48 hours and
            // gives "28 min". Exactly one day shows as "24 h".
            if (ceil > 1.0d) {
                int daysCeiled = (int) ceil;
                return String.format(Locale.getDefault(), "%d %s", Integer.valueOf(daysCeiled), context.getResources().getQuantityString(R.plurals.number_of_days, daysCeiled));
            } else if (hours >= 1.0d) {
                return String.format(Locale.getDefault(), "%d h", Integer.valueOf((int) hours));
            } else {
                return String.format(Locale.getDefault(), "%d min", Integer.valueOf((int) minutes));
            }
        } catch (ParseException e) {
            Timber.Forest.d(e);
            return null;
        }
    }

    public static boolean inBetweenDateTimes(String dateTimeStart, String dateTimeEnd) {
        if (dateTimeStart != null && dateTimeEnd != null) {
            try {
                Date parse = isoFormat().parse(dateTimeStart);
                Date parse2 = isoFormat().parse(dateTimeEnd);
                Calendar instance = Calendar.getInstance();
                Calendar instance2 = Calendar.getInstance();
                Calendar instance3 = Calendar.getInstance();
                instance.setTime(parse);
                instance2.setTime(parse2);
                // Both bounds are inclusive, so a current time equal to the start or the end
                // counts as in between. Null or unparsable input yields false.
                if (!instance3.before(instance) && !instance3.after(instance2)) {
                    return true;
                }
            } catch (ParseException e) {
                Timber.Forest.d(e);
            }
        }
        return false;
    }

    public static boolean isFutureDateTime(String dateTime) {
        if (dateTime != null) {
            try {
                if (System.currentTimeMillis() < isoFormat().parse(dateTime).getTime()) {
                    return true;
                }
            } catch (ParseException e) {
                Timber.Forest.d(e);
            }
        }
        return false;
    }

    public static String iso8601toRfc822(String iso8601timestamp) {
        // Example: a time part "10:15Z" becomes "10:15+00:00", is padded to "10:15:00.000", and
        // the offset loses its colon, giving "10:15:00.000+0000" after the date and 'T'.
        String replace = iso8601timestamp.replace("Z", "+00:00");
        // 84 is 'T'. The date part before it is kept as is, so its hyphens are never mistaken for
        // an offset sign.
        int indexOf = replace.indexOf(84);
        String substring = replace.substring(0, indexOf);
        String substring2 = replace.substring(indexOf + 1);
        // 43 and 45 are '+' and '-', and they are searched for only after the 'T'. If neither is
        // present, "+00:00" is appended so there is always an offset to split off.
        int indexOf2 = substring2.indexOf(43);
        int indexOf3 = substring2.indexOf(45);
        if (indexOf2 == -1 && indexOf3 == -1) {
            substring2 = substring2 + "+00:00";
            indexOf2 = substring2.indexOf(43);
        }
        // Max picks whichever sign was found, since the other index is -1.
        int max = Math.max(indexOf2, indexOf3);
        String substring3 = substring2.substring(0, max);
        String substring4 = substring2.substring(max);
        // Length 5 is hh:mm and length 8 is hh:mm:ss. Any other length, such as a time that
        // already has fractions, is left unchanged.
        if (substring3.length() == 5) {
            substring3 = substring3 + ":00.000";
        } else if (substring3.length() == 8) {
            substring3 = substring3 + ".000";
        }
        return String.format("%sT%s%s", substring, substring3, substring4.replace(":", ""));
    }

    public static SimpleDateFormat isoFormat() {
        return (SimpleDateFormat) ISO_FORMAT.clone();
    }

    public static Date parseIso(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Any exception is logged and turned into null, including an index error from input
            // that lacks 'T'.
            return isoFormat().parse(iso8601toRfc822(date));
        } catch (Exception e) {
            Timber.Forest.w(new DateTimeParseException("exception in parseIso for " + date, e));
            return null;
        }
    }

    public static long parseTimestampFromIso(String date) throws IOException {
        try {
            // A null from parseIso fails here with an exception, which is logged and rethrown as
            // IOException, so callers never receive a sentinel value.
            return parseIso(date).getTime();
        } catch (Exception e) {
            Timber.Forest.w(new DateTimeParseException("exception in parseTimestampFromIso for " + date, e));
            throw new IOException("Error parsing timestamp: " + date, e);
        }
    }

    public static String toISO(Date date) {
        return isoFormat().format(date);
    }

    public static String toISO8601(Date date) {
        String format = isoFormat().format(date);
        try {
            // Splits the trailing +hhmm into +hh:mm, for example "+0100" becomes "+01:00".
            format = String.format("%s:%s", format.substring(0, format.length() - 2), format.substring(format.length() - 2));
        } catch (Exception e) {
            Timber.Forest.w(new DateTimeParseException("exception in rfc822toIso8601 for ".concat(format), e));
        }
        return format;
    }

    public static DateFormat timeFormat() {
        return (DateFormat) TIME_FORMAT.clone();
    }

    public static String toDate(long time) {
        return ((DateFormat) DATE_FORMAT.clone()).format(new Date(time));
    }

    public static String toTime(long time) {
        return timeFormat().format(new Date(time));
    }
}
