// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): a repeat rule in the form of an
// RFC 5545 RRULE ("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE"), read by parse and written by toString.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

import java.util.Locale;

public class EventRecurrence {

    public static final int SECONDLY = 1;
    public static final int MINUTELY = 2;
    public static final int HOURLY = 3;
    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;

    public static final int SU = 0x10000;
    public static final int MO = 0x20000;
    public static final int TU = 0x40000;
    public static final int WE = 0x80000;
    public static final int TH = 0x100000;
    public static final int FR = 0x200000;
    public static final int SA = 0x400000;

    private static final String[] FREQS = {"SECONDLY", "MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    public int freq;
    public String until;
    public int count;
    public int interval;
    public int wkst;
    public int[] byday;
    public int[] bydayNum;
    public int bydayCount;
    public int[] bymonthday;
    public int bymonthdayCount;
    public int[] bymonth;
    public int bymonthCount;

    /** A weekday of android.text.format.Time (0 Sunday .. 6 Saturday) as one of SU .. SA. */
    public static int timeDay2Day(int day) {
        if (day < 0 || day > 6) {
            throw new RuntimeException("bad day of week: " + day);
        }
        return SU << day;
    }

    private static int parseDay(String text) {
        for (int i = 0; i < DAYS.length; i++) {
            if (DAYS[i].equals(text)) return SU << i;
        }
        throw new IllegalArgumentException("bad day of week: " + text);
    }

    private static String dayName(int day) {
        return DAYS[Integer.numberOfTrailingZeros(day) - 16];
    }

    private static int[] parseInts(String list) {
        String[] parts = list.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    /** Reads a rule; parts this class does not know are skipped, a malformed part throws. */
    public void parse(String recur) {
        freq = 0;
        until = null;
        count = 0;
        interval = 0;
        wkst = 0;
        bydayCount = bymonthdayCount = bymonthCount = 0;
        String rule = recur.toUpperCase(Locale.ROOT);
        if (rule.startsWith("RRULE:")) rule = rule.substring(6);
        for (String part : rule.split(";")) {
            if (part.isEmpty()) continue;
            int equals = part.indexOf('=');
            // A malformed part throws IllegalArgumentException here, where the library throws its
            // own EventRecurrence.InvalidFormatException.
            if (equals <= 0) throw new IllegalArgumentException("bad rule part: " + part);
            String key = part.substring(0, equals);
            String value = part.substring(equals + 1);
            // A part given twice is accepted here and the last one wins, where the library throws
            // for a repeated part.
            switch (key) {
                case "FREQ":
                    freq = java.util.Arrays.asList(FREQS).indexOf(value) + 1;
                    if (freq == 0) throw new IllegalArgumentException("bad FREQ: " + value);
                    break;
                case "UNTIL":
                    until = value;
                    break;
                case "COUNT":
                    count = Integer.parseInt(value);
                    break;
                case "INTERVAL":
                    interval = Integer.parseInt(value);
                    break;
                case "WKST":
                    wkst = parseDay(value);
                    break;
                case "BYDAY": {
                    String[] days = value.split(",");
                    byday = new int[days.length];
                    bydayNum = new int[days.length];
                    for (int i = 0; i < days.length; i++) {
                        String day = days[i];
                        int split = day.length() - 2;
                        byday[i] = parseDay(day.substring(split));
                        bydayNum[i] = split > 0 ? Integer.parseInt(day.substring(0, split).replace("+", "")) : 0;
                    }
                    bydayCount = days.length;
                    break;
                }
                case "BYMONTHDAY":
                    bymonthday = parseInts(value);
                    bymonthdayCount = bymonthday.length;
                    break;
                case "BYMONTH":
                    bymonth = parseInts(value);
                    bymonthCount = bymonth.length;
                    break;
                // Any unknown part is skipped here, while the library throws for an unknown part
                // unless its name starts with X-.
                default:
                    break;
            }
        }
        if (freq == 0) throw new IllegalArgumentException("rule without FREQ: " + recur);
    }

    @Override
    public String toString() {
        StringBuilder rule = new StringBuilder("FREQ=").append(FREQS[freq - 1]);
        if (until != null) rule.append(";UNTIL=").append(until);
        if (count != 0) rule.append(";COUNT=").append(count);
        // An interval of 1 is left out here, while the library writes INTERVAL for any nonzero
        // interval.
        if (interval > 1) rule.append(";INTERVAL=").append(interval);
        if (wkst != 0) rule.append(";WKST=").append(dayName(wkst));
        if (bydayCount > 0) {
            rule.append(";BYDAY=");
            for (int i = 0; i < bydayCount; i++) {
                if (i > 0) rule.append(',');
                if (bydayNum[i] != 0) rule.append(bydayNum[i]);
                rule.append(dayName(byday[i]));
            }
        }
        if (bymonthdayCount > 0) {
            rule.append(";BYMONTHDAY=");
            for (int i = 0; i < bymonthdayCount; i++) rule.append(i > 0 ? "," : "").append(bymonthday[i]);
        }
        if (bymonthCount > 0) {
            rule.append(";BYMONTH=");
            for (int i = 0; i < bymonthCount; i++) rule.append(i > 0 ? "," : "").append(bymonth[i]);
        }
        return rule.toString();
    }
}
