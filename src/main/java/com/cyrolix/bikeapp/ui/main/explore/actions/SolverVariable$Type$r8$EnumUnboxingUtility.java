/*
 * Represents enum constants as plain ints: a constant's value is its ordinal plus one, and 0
 * stands for null. On top of that it supplies name-to-int parsing, int-to-name and int-to-property
 * tables, and cached arrays holding every value of one enum. The per-constant getters test their
 * argument against 1, 2, 3 and so on through $enumboxing$equals, so 0 fails at once with
 * NullPointerException, and a value past the last constant reaches an explicit
 * NullPointerException. The $s$values accessors hand out clones of arrays that the synchronized
 * $$values$$method helpers build on first use and keep in the public static fields. The methods
 * that test single bits take a bit mask instead of an encoded constant and skip the zero check.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions;

import android.graphics.Paint;

import com.facebook.FacebookSdk;
import com.facebook.internal.Validate;
import com.google.firebase.auth.FirebaseAuthException;

/**
 * Utility class for enum unboxing. Each enum constant is represented by its ordinal plus one;
 * 0 stands for null.
 */
public class SolverVariable$Type$r8$EnumUnboxingUtility {

  /**
   * Cache of the encoded values {1, 2, 3}. It stays null until the matching $$values$$method first
   * runs, and is shared by every caller of the $s$values accessor, which copies it before handing
   * it out.
   */
  public static int[] $$values$$field$com$airbnb$lottie$model$DocumentData$Justification;

  /**
   * Cache of {1, 2}, built with size 2 on first use.
   */
  public static int[] $$values$$field$com$airbnb$lottie$model$content$PolystarShape$Type;

  /**
   * Cache of {1, 2, 3}; the same three codes are what toPaintCap below accepts.
   */
  public static int[] $$values$$field$com$airbnb$lottie$model$content$ShapeStroke$LineCapType;

  /**
   * Cache of {1, 2, 3}; the same three codes are what toPaintJoin maps to a non-null join.
   */
  public static int[] $$values$$field$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType;

  /**
   * Cache of {1, 2, 3, 4, 5, 6}, built with size 6 on first use.
   */
  public static int[] $$values$$field$com$airbnb$lottie$model$layer$Layer$MatteType;

  /**
   * Cache of the six codes whose strings getmName$$...CounterNames returns.
   */
  public static int[] $$values$$field$com$google$firebase$perf$util$Constants$CounterNames;

  /**
   * Cache of the six codes whose strings getmName$$...TraceNames returns.
   */
  public static int[] $$values$$field$com$google$firebase$perf$util$Constants$TraceNames;

  /**
   * Cache of {1, 2, 3}, built with size 3 on first use.
   */
  public static int[] $$values$$field$com$soundcloud$android$crop$HighlightView$HandleMode;

  /**
   * Cache of {1, 2, 3}, built with size 3 on first use.
   */
  public static int[] $$values$$field$com$cyrolix$bikeapp$core$FeatureFlags$VehicleSelectorType;

  /**
   * Cache of {1, 2}, built with size 2 on first use.
   */
  public static int[] $$values$$field$com$cyrolix$bikeapp$ui$main$feed$FeedTabAdapter$Tabs;

  /**
   * Cache of {1, 2, 3, 4, 5}, built with size 5 on first use.
   */
  public static int[] $$values$$field$com$cyrolix$bikeapp$ui$map$FeatureType;

  /**
   * Returns a clone so each caller gets its own array. Writing into the result leaves the cached
   * field, and every later caller, unaffected.
   */
  public static int[] com$airbnb$lottie$model$DocumentData$Justification$s$values() {
    return $$values$$method$com$airbnb$lottie$model$DocumentData$Justification().clone();
  }

  public static int[] com$airbnb$lottie$model$content$PolystarShape$Type$s$values() {
    return $$values$$method$com$airbnb$lottie$model$content$PolystarShape$Type().clone();
  }

  public static int[] com$airbnb$lottie$model$content$ShapeStroke$LineCapType$s$values() {
    return $$values$$method$com$airbnb$lottie$model$content$ShapeStroke$LineCapType().clone();
  }

  /**
   * Decodes through $enumboxing$ordinal, so 1 gives BUTT, 2 gives ROUND and 3 gives SQUARE.
   * Passing 0 throws NullPointerException before the switch is reached.
   */
  public static Paint.Cap com$airbnb$lottie$model$content$ShapeStroke$LineCapType$v$toPaintCap(int low3BitsValue) {
    switch ($enumboxing$ordinal(low3BitsValue)) {
      case 0:
        return Paint.Cap.BUTT;
      case 1:
        return Paint.Cap.ROUND;
      // Any nonzero code other than 1 and 2 lands here, including 4 or a negative value, so such
      // codes give SQUARE rather than failing.
      default:
        return Paint.Cap.SQUARE;
    }
  }

  public static int[] com$airbnb$lottie$model$content$ShapeStroke$LineJoinType$s$values() {
    return $$values$$method$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType().clone();
  }

  /**
   * 1 gives MITER, 2 gives ROUND and 3 gives BEVEL; 0 throws NullPointerException inside
   * $enumboxing$ordinal.
   */
  public static Paint.Join com$airbnb$lottie$model$content$ShapeStroke$LineJoinType$v$toPaintJoin(int low3BitsValue) {
    switch ($enumboxing$ordinal(low3BitsValue)) {
      case 0:
        return Paint.Join.MITER;
      case 1:
        return Paint.Join.ROUND;
      case 2:
        return Paint.Join.BEVEL;
      // Unlike the cap mapping, an unmatched nonzero code yields null here, so callers must handle
      // a null join.
      default:
        return null;
    }
  }

  public static int[] com$airbnb$lottie$model$layer$Layer$MatteType$s$values() {
    return $$values$$method$com$airbnb$lottie$model$layer$Layer$MatteType().clone();
  }

  /**
   * Thin wrapper around valueOfcom$...$Picker: null throws NullPointerException and an unlisted
   * name throws IllegalArgumentException.
   */
  public static int com$appeaser$sublimepickerlibrary$helpers$SublimeOptions$Picker$s$valueOf(String name) {
    return valueOfcom$appeaser$sublimepickerlibrary$helpers$SublimeOptions$Picker(name);
  }

  public static int com$appeaser$sublimepickerlibrary$recurrencepicker$RecurrenceOptionCreator$CurrentView$s$valueOf(String name) {
    return valueOfcom$appeaser$sublimepickerlibrary$recurrencepicker$RecurrenceOptionCreator$CurrentView(name);
  }

  public static int com$appeaser$sublimepickerlibrary$recurrencepicker$SublimeRecurrencePicker$CurrentView$s$valueOf(String name) {
    return valueOfcom$appeaser$sublimepickerlibrary$recurrencepicker$SublimeRecurrencePicker$CurrentView(name);
  }

  public static int com$appeaser$sublimepickerlibrary$recurrencepicker$SublimeRecurrencePicker$RecurrenceOption$s$valueOf(String name) {
    return valueOfcom$appeaser$sublimepickerlibrary$recurrencepicker$SublimeRecurrencePicker$RecurrenceOption(name);
  }

  public static int com$facebook$login$LoginBehavior$s$valueOf(String name) {
    return valueOfcom$facebook$login$LoginBehavior(name);
  }

  /**
   * Turns the exception's error code string into an encoded error constant, using the 37-entry
   * table in valueOfcom$firebase$ui$auth$util$FirebaseAuthError.
   */
  public static int com$firebase$ui$auth$util$FirebaseAuthError$s$fromException(FirebaseAuthException exception) {
    try {
      // A known code such as "ERROR_WRONG_PASSWORD" returns 5. Only IllegalArgumentException is
      // caught, so a null error code still escapes as the NullPointerException thrown by the
      // parser.
      return com$firebase$ui$auth$util$FirebaseAuthError$s$valueOf(exception.getErrorCode());
    } catch (IllegalArgumentException unused) {
      // ERROR_UNKNOWN
      return 37;
    }
  }

  /**
   * Wrapper with the same null and unknown-name behaviour as the parser it calls; the result falls
   * in 1..37.
   */
  public static int com$firebase$ui$auth$util$FirebaseAuthError$s$valueOf(String name) {
    return valueOfcom$firebase$ui$auth$util$FirebaseAuthError(name);
  }

  /**
   * Copy of the six-entry counter cache, so callers may modify it freely.
   */
  public static int[] com$google$firebase$perf$util$Constants$CounterNames$s$values() {
    return $$values$$method$com$google$firebase$perf$util$Constants$CounterNames().clone();
  }

  /**
   * Copy of the six-entry trace cache, independent of the shared field.
   */
  public static int[] com$google$firebase$perf$util$Constants$TraceNames$s$values() {
    return $$values$$method$com$google$firebase$perf$util$Constants$TraceNames().clone();
  }

  public static int com$google$zxing$pdf417$encoder$Compaction$s$valueOf(String name) {
    return valueOfcom$google$zxing$pdf417$encoder$Compaction(name);
  }

  public static int[] com$soundcloud$android$crop$HighlightView$HandleMode$s$values() {
    return $$values$$method$com$soundcloud$android$crop$HighlightView$HandleMode().clone();
  }

  public static int[] com$cyrolix$bikeapp$core$FeatureFlags$VehicleSelectorType$s$values() {
    return $$values$$method$com$cyrolix$bikeapp$core$FeatureFlags$VehicleSelectorType().clone();
  }

  public static int[] com$cyrolix$bikeapp$ui$main$feed$FeedTabAdapter$Tabs$s$values() {
    return $$values$$method$com$cyrolix$bikeapp$ui$main$feed$FeedTabAdapter$Tabs().clone();
  }

  public static int[] com$cyrolix$bikeapp$ui$map$FeatureType$s$values() {
    return $$values$$method$com$cyrolix$bikeapp$ui$map$FeatureType().clone();
  }

  /**
   * Synchronized on the class, so the null check and the store cannot interleave between threads.
   * Within these methods each field is therefore built once and then reused.
   */
  public static synchronized int[] $$values$$method$com$airbnb$lottie$model$DocumentData$Justification() {
    if ($$values$$field$com$airbnb$lottie$model$DocumentData$Justification == null) {
      // $enumboxing$values(3) yields {1, 2, 3}, one code per constant, with 0 left out because it
      // means null.
      $$values$$field$com$airbnb$lottie$model$DocumentData$Justification = $enumboxing$values(3);
    }
    return $$values$$field$com$airbnb$lottie$model$DocumentData$Justification;
  }

  public static synchronized int[] $$values$$method$com$airbnb$lottie$model$content$PolystarShape$Type() {
    if ($$values$$field$com$airbnb$lottie$model$content$PolystarShape$Type == null) {
      // Size 2 gives {1, 2}, the same two codes getvalue$$...PolystarShape$Type accepts.
      $$values$$field$com$airbnb$lottie$model$content$PolystarShape$Type = $enumboxing$values(2);
    }
    return $$values$$field$com$airbnb$lottie$model$content$PolystarShape$Type;
  }

  public static synchronized int[] $$values$$method$com$airbnb$lottie$model$content$ShapeStroke$LineCapType() {
    if ($$values$$field$com$airbnb$lottie$model$content$ShapeStroke$LineCapType == null) {
      $$values$$field$com$airbnb$lottie$model$content$ShapeStroke$LineCapType = $enumboxing$values(3);
    }
    return $$values$$field$com$airbnb$lottie$model$content$ShapeStroke$LineCapType;
  }

  public static synchronized int[] $$values$$method$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType() {
    if ($$values$$field$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType == null) {
      $$values$$field$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType = $enumboxing$values(3);
    }
    return $$values$$field$com$airbnb$lottie$model$content$ShapeStroke$LineJoinType;
  }

  public static synchronized int[] $$values$$method$com$airbnb$lottie$model$layer$Layer$MatteType() {
    if ($$values$$field$com$airbnb$lottie$model$layer$Layer$MatteType == null) {
      // Size 6 gives {1, 2, 3, 4, 5, 6}.
      $$values$$field$com$airbnb$lottie$model$layer$Layer$MatteType = $enumboxing$values(6);
    }
    return $$values$$field$com$airbnb$lottie$model$layer$Layer$MatteType;
  }

  public static synchronized int[] $$values$$method$com$google$firebase$perf$util$Constants$CounterNames() {
    if ($$values$$field$com$google$firebase$perf$util$Constants$CounterNames == null) {
      $$values$$field$com$google$firebase$perf$util$Constants$CounterNames = $enumboxing$values(6);
    }
    return $$values$$field$com$google$firebase$perf$util$Constants$CounterNames;
  }

  public static synchronized int[] $$values$$method$com$google$firebase$perf$util$Constants$TraceNames() {
    if ($$values$$field$com$google$firebase$perf$util$Constants$TraceNames == null) {
      $$values$$field$com$google$firebase$perf$util$Constants$TraceNames = $enumboxing$values(6);
    }
    return $$values$$field$com$google$firebase$perf$util$Constants$TraceNames;
  }

  public static synchronized int[] $$values$$method$com$soundcloud$android$crop$HighlightView$HandleMode() {
    if ($$values$$field$com$soundcloud$android$crop$HighlightView$HandleMode == null) {
      $$values$$field$com$soundcloud$android$crop$HighlightView$HandleMode = $enumboxing$values(3);
    }
    return $$values$$field$com$soundcloud$android$crop$HighlightView$HandleMode;
  }

  public static synchronized int[] $$values$$method$com$cyrolix$bikeapp$core$FeatureFlags$VehicleSelectorType() {
    if ($$values$$field$com$cyrolix$bikeapp$core$FeatureFlags$VehicleSelectorType == null) {
      $$values$$field$com$cyrolix$bikeapp$core$FeatureFlags$VehicleSelectorType = $enumboxing$values(3);
    }
    return $$values$$field$com$cyrolix$bikeapp$core$FeatureFlags$VehicleSelectorType;
  }

  public static synchronized int[] $$values$$method$com$cyrolix$bikeapp$ui$main$feed$FeedTabAdapter$Tabs() {
    if ($$values$$field$com$cyrolix$bikeapp$ui$main$feed$FeedTabAdapter$Tabs == null) {
      $$values$$field$com$cyrolix$bikeapp$ui$main$feed$FeedTabAdapter$Tabs = $enumboxing$values(2);
    }
    return $$values$$field$com$cyrolix$bikeapp$ui$main$feed$FeedTabAdapter$Tabs;
  }

  public static synchronized int[] $$values$$method$com$cyrolix$bikeapp$ui$map$FeatureType() {
    if ($$values$$field$com$cyrolix$bikeapp$ui$map$FeatureType == null) {
      // Size 5 gives {1, 2, 3, 4, 5}.
      $$values$$field$com$cyrolix$bikeapp$ui$map$FeatureType = $enumboxing$values(5);
    }
    return $$values$$field$com$cyrolix$bikeapp$ui$map$FeatureType;
  }

  /**
   * Only the first argument is zero-checked, so equals(0, x) throws for any x while equals(x, 0)
   * just returns false. This is why each getter puts its argument first.
   */
  public static boolean $enumboxing$equals(int value, int other) {
    $enumboxing$zeroCheck(value);
    return value == other;
  }

  /**
   * Undoes the plus-one encoding; for example 3 gives ordinal 2. A negative argument passes the
   * zero check and comes out as a negative ordinal.
   */
  public static int $enumboxing$ordinal(int value) {
    $enumboxing$zeroCheck(value);
    return value - 1;
  }

  /**
   * Builds the full run of codes for an enum of the given size. For example, size 3 gives {1, 2,
   * 3}, size 0 gives an empty array, and a negative size makes the array allocation throw
   * NegativeArraySizeException.
   */
  public static int[] $enumboxing$values(int size) {
    int[] values = new int[size];
    for (int i = 0; i < size; i++) {
      values[i] = i + 1;
    }
    return values;
  }

  /**
   * Zero is the encoding of null, so this reproduces the NullPointerException that calling a
   * method on a null enum reference would raise.
   */
  public static void $enumboxing$zeroCheck(int value) {
    if (value == 0) throw new NullPointerException();
  }

  /**
   * Takes a bit mask, not an encoded constant. Reading from memory is allowed only while the bit
   * worth 1 is clear: 0 or 2 gives true, while 1 or 5 gives false.
   */
  public static boolean com$squareup$picasso$MemoryPolicy$s$shouldReadFromMemoryCache(int low3BitsValue) {
    return (low3BitsValue & 1) == 0;
  }

  /**
   * True when the bit worth 4 is set; for example 4 and 5 give true, and 3 gives false.
   */
  public static boolean com$squareup$picasso$NetworkPolicy$s$isOfflineOnly(int low3BitsValue) {
    return (low3BitsValue & 4) != 0;
  }

  /**
   * Checks the same bit worth 1 as the memory-cache check, but on a separate mask: 2 gives true
   * and 3 gives false.
   */
  public static boolean com$squareup$picasso$NetworkPolicy$s$shouldReadFromDiskCache(int low3BitsValue) {
    return (low3BitsValue & 1) == 0;
  }

  /**
   * Writing is allowed while the bit worth 2 is clear: 1 or 4 gives true, while 2 or 6 gives
   * false.
   */
  public static boolean com$squareup$picasso$NetworkPolicy$s$shouldWriteToDiskCache(int low3BitsValue) {
    return (low3BitsValue & 2) == 0;
  }

  /**
   * True only for codes 1, 4 and 6, which the name table lists as NATIVE_WITH_FALLBACK, WEB_ONLY
   * and DIALOG_ONLY.
   */
  public static boolean getallowsCustomTabAuth$$com$facebook$login$LoginBehavior(int low3BitsValue) {
    boolean allowed = false;
    // Codes 2, 3, 5 and 7 leave the default false. Any code outside 1..7 ends in the final
    // NullPointerException, and 0 already throws in the first comparison.
    if ($enumboxing$equals(low3BitsValue, 1)) { allowed = true; } else if ($enumboxing$equals(low3BitsValue, 2)) {} else if ($enumboxing$equals(low3BitsValue, 3)) {} else if ($enumboxing$equals(low3BitsValue, 4)) { allowed = true; } else if ($enumboxing$equals(low3BitsValue, 5)) {} else if ($enumboxing$equals(low3BitsValue, 6)) { allowed = true; } else if ($enumboxing$equals(low3BitsValue, 7)) {} else throw new NullPointerException();
    return allowed;
  }

  /**
   * Only code 7 (DEVICE_AUTH) gives true. Every other code from 1 to 6 keeps the false default,
   * and codes outside 1..7 throw.
   */
  public static boolean getallowsDeviceAuth$$com$facebook$login$LoginBehavior(int low3BitsValue) {
    boolean allowed = false;
    if ($enumboxing$equals(low3BitsValue, 1)) {} else if ($enumboxing$equals(low3BitsValue, 2)) {} else if ($enumboxing$equals(low3BitsValue, 3)) {} else if ($enumboxing$equals(low3BitsValue, 4)) {} else if ($enumboxing$equals(low3BitsValue, 5)) {} else if ($enumboxing$equals(low3BitsValue, 6)) {} else if ($enumboxing$equals(low3BitsValue, 7)) { allowed = true; } else throw new NullPointerException();
    return allowed;
  }

  /**
   * The default is true, and codes 3, 4, 5 and 7 turn it off, leaving true only for 1, 2 and 6.
   */
  public static boolean getallowsFacebookLiteAuth$$com$facebook$login$LoginBehavior(int low3BitsValue) {
    boolean allowed = true;
    if ($enumboxing$equals(low3BitsValue, 1)) {} else if ($enumboxing$equals(low3BitsValue, 2)) {} else if ($enumboxing$equals(low3BitsValue, 3)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 4)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 5)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 6)) {} else if ($enumboxing$equals(low3BitsValue, 7)) { allowed = false; } else throw new NullPointerException();
    return allowed;
  }

  /**
   * True only for codes 1 and 2 (NATIVE_WITH_FALLBACK, NATIVE_ONLY); every code from 3 to 7 clears
   * it.
   */
  public static boolean getallowsGetTokenAuth$$com$facebook$login$LoginBehavior(int low3BitsValue) {
    boolean allowed = true;
    if ($enumboxing$equals(low3BitsValue, 1)) {} else if ($enumboxing$equals(low3BitsValue, 2)) {} else if ($enumboxing$equals(low3BitsValue, 3)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 4)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 5)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 6)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 7)) { allowed = false; } else throw new NullPointerException();
    return allowed;
  }

  /**
   * Same outcome as the Facebook Lite table: true for 1, 2 and 6, and false for 3, 4, 5 and 7.
   */
  public static boolean getallowsInstagramAppAuth$$com$facebook$login$LoginBehavior(int low3BitsValue) {
    boolean allowed = true;
    if ($enumboxing$equals(low3BitsValue, 1)) {} else if ($enumboxing$equals(low3BitsValue, 2)) {} else if ($enumboxing$equals(low3BitsValue, 3)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 4)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 5)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 6)) {} else if ($enumboxing$equals(low3BitsValue, 7)) { allowed = false; } else throw new NullPointerException();
    return allowed;
  }

  /**
   * True for codes 1, 2, 3 and 6; codes 4, 5 and 7 clear it. So KATANA_ONLY (3) passes here while
   * failing the Lite, Instagram and token checks.
   */
  public static boolean getallowsKatanaAuth$$com$facebook$login$LoginBehavior(int low3BitsValue) {
    boolean allowed = true;
    if ($enumboxing$equals(low3BitsValue, 1)) {} else if ($enumboxing$equals(low3BitsValue, 2)) {} else if ($enumboxing$equals(low3BitsValue, 3)) {} else if ($enumboxing$equals(low3BitsValue, 4)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 5)) { allowed = false; } else if ($enumboxing$equals(low3BitsValue, 6)) {} else if ($enumboxing$equals(low3BitsValue, 7)) { allowed = false; } else throw new NullPointerException();
    return allowed;
  }

  /**
   * True for codes 1, 4, 5 and 6, and false for 2, 3 and 7.
   */
  public static boolean getallowsWebViewAuth$$com$facebook$login$LoginBehavior(int low3BitsValue) {
    boolean allowed = false;
    if ($enumboxing$equals(low3BitsValue, 1)) { allowed = true; } else if ($enumboxing$equals(low3BitsValue, 2)) {} else if ($enumboxing$equals(low3BitsValue, 3)) {} else if ($enumboxing$equals(low3BitsValue, 4)) { allowed = true; } else if ($enumboxing$equals(low3BitsValue, 5)) { allowed = true; } else if ($enumboxing$equals(low3BitsValue, 6)) { allowed = true; } else if ($enumboxing$equals(low3BitsValue, 7)) {} else throw new NullPointerException();
    return allowed;
  }

  /**
   * Maps 1 to 3, 2 to 1 and 3 to 2, so the result is not the ordinal. Codes outside 1..3 throw.
   */
  public static int getandroidKind$$com$squareup$picasso$MediaStoreRequestHandler$PicassoKind(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return 3;
    if ($enumboxing$equals(low3BitsValue, 2)) return 1;
    if ($enumboxing$equals(low3BitsValue, 3)) return 2;
    throw new NullPointerException();
  }

  /**
   * Codes 1..37 follow the same order as the names in
   * valueOfcom$firebase$ui$auth$util$FirebaseAuthError. For example, "ERROR_INVALID_EMAIL" parses
   * to 4, and 4 returns the badly formatted email message.
   */
  public static String getdescription$$com$firebase$ui$auth$util$FirebaseAuthError(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return "The custom token format is incorrect. Please check the documentation.";
    if ($enumboxing$equals(low3BitsValue, 2)) return "Invalid configuration. Ensure your app's SHA1 is correct in the Firebase console.";
    if ($enumboxing$equals(low3BitsValue, 3)) return "The supplied auth credential is malformed or has expired.";
    if ($enumboxing$equals(low3BitsValue, 4)) return "The email address is badly formatted.";
    if ($enumboxing$equals(low3BitsValue, 5)) return "The password is invalid or the user does not have a password.";
    if ($enumboxing$equals(low3BitsValue, 6)) return "The supplied credentials do not correspond to the previously signed in user.";
    if ($enumboxing$equals(low3BitsValue, 7)) return "This operation is sensitive and requires recent authentication. Log in again before retrying this request.";
    if ($enumboxing$equals(low3BitsValue, 8)) return "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address.";
    if ($enumboxing$equals(low3BitsValue, 9)) return "The email address is already in use by another account.";
    if ($enumboxing$equals(low3BitsValue, 10)) return "This credential is already associated with a different user account.";
    if ($enumboxing$equals(low3BitsValue, 11)) return "The user account has been disabled by an administrator.";
    if ($enumboxing$equals(low3BitsValue, 12)) return "The user's credential has expired. The user must sign in again.";
    if ($enumboxing$equals(low3BitsValue, 13)) return "There is no user record corresponding to this identifier. The user may have been deleted.";
    if ($enumboxing$equals(low3BitsValue, 14)) return "The user's credential is no longer valid. The user must sign in again.";
    if ($enumboxing$equals(low3BitsValue, 15)) return "This operation is not allowed. Enable the sign-in method in the Authentication tab of the Firebase console";
    if ($enumboxing$equals(low3BitsValue, 16)) return "We have blocked all requests from this device due to unusual activity. Try again later.";
    if ($enumboxing$equals(low3BitsValue, 17)) return "The given password is too weak, please choose a stronger password.";
    if ($enumboxing$equals(low3BitsValue, 18)) return "The out of band code has expired.";
    if ($enumboxing$equals(low3BitsValue, 19)) return "The out of band code is invalid. This can happen if the code is malformed, expired, or has already been used.";
    if ($enumboxing$equals(low3BitsValue, 20)) return "The email template corresponding to this action contains invalid characters in its message. Please fix by going to the Auth email templates section in the Firebase Console.";
    if ($enumboxing$equals(low3BitsValue, 21)) return "The email corresponding to this action failed to send as the provided recipient email address is invalid.";
    if ($enumboxing$equals(low3BitsValue, 22)) return "The email template corresponding to this action contains an invalid sender email or name. Please fix by going to the Auth email templates section in the Firebase Console.";
    if ($enumboxing$equals(low3BitsValue, 23)) return "An email address must be provided.";
    if ($enumboxing$equals(low3BitsValue, 24)) return "A password must be provided.";
    if ($enumboxing$equals(low3BitsValue, 25)) return "To send verification codes, provide a phone number for the recipient.";
    if ($enumboxing$equals(low3BitsValue, 26)) return "The format of the phone number provided is incorrect. Please enter the phone number in a format that can be parsed into E.164 format. E.164 phone numbers are written in the format [+][country code][subscriber number including area code].";
    if ($enumboxing$equals(low3BitsValue, 27)) return "The phone auth credential was created with an empty sms verification code";
    if ($enumboxing$equals(low3BitsValue, 28)) return "The sms verification code used to create the phone auth credential is invalid. Please resend the verification code sms and be sure use the verification code provided by the user.";
    if ($enumboxing$equals(low3BitsValue, 29)) return "The phone auth credential was created with an empty verification ID";
    if ($enumboxing$equals(low3BitsValue, 30)) return "The verification ID used to create the phone auth credential is invalid.";
    if ($enumboxing$equals(low3BitsValue, 31)) return "An error occurred during authentication using the PhoneAuthCredential. Please retry authentication.";
    if ($enumboxing$equals(low3BitsValue, 32)) return "The sms code has expired. Please re-send the verification code to try again.";
    if ($enumboxing$equals(low3BitsValue, 33)) return "The sms quota for this project has been exceeded.";
    if ($enumboxing$equals(low3BitsValue, 34)) return "This app is not authorized to use Firebase Authentication. Please verify that the correct package name and SHA-1 are configured in the Firebase Console.";
    if ($enumboxing$equals(low3BitsValue, 35)) return "The API that you are calling is not available on devices without Google Play Services.";
    if ($enumboxing$equals(low3BitsValue, 36)) return "The web operation was canceled by the user";
    // Code 37 is the value fromException falls back to, so any unrecognised error code ends up
    // with this message.
    if ($enumboxing$equals(low3BitsValue, 37)) return "An unknown error occurred.";
    // Reached for any nonzero code above 37 or below 1; 0 has already thrown in the first
    // comparison.
    throw new NullPointerException();
  }

  /**
   * Paired with the width table below: code 1 gives 96, code 2 gives 384 and code 3 gives -1, so
   * the third constant carries no positive size.
   */
  public static int getheight$$com$squareup$picasso$MediaStoreRequestHandler$PicassoKind(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return 96;
    if ($enumboxing$equals(low3BitsValue, 2)) return 384;
    if ($enumboxing$equals(low3BitsValue, 3)) return -1;
    throw new NullPointerException();
  }

  /**
   * For each of the four valid codes the id equals the code itself, which is the ordinal plus one.
   * For example, code 3 gives ordinal 2 and id 3.
   */
  public static int getid$$com$google$firebase$crashlytics$internal$common$DeliveryMechanism(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return 1;
    if ($enumboxing$equals(low3BitsValue, 2)) return 2;
    if ($enumboxing$equals(low3BitsValue, 3)) return 3;
    if ($enumboxing$equals(low3BitsValue, 4)) return 4;
    throw new NullPointerException();
  }

  /**
   * Validate.sdkInitialized() runs before the offset is read, so the SDK must be initialized
   * first. The result is the configured callback offset plus the ordinal; code 1 yields the offset
   * itself and code 4 yields offset + 3.
   */
  public static final int com$facebook$internal$CallbackManagerImpl$RequestCodeOffset$v$toRequestCode(int low3BitsValue) {
    Validate.sdkInitialized();
    return FacebookSdk.getCallbackRequestCodeOffset() + $enumboxing$ordinal(low3BitsValue);
  }

  /**
   * Returns a fixed string for each of the six codes, in the same order as the six-entry counter
   * cache; codes outside 1..6 throw.
   */
  public static String getmName$$com$google$firebase$perf$util$Constants$CounterNames(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return "_fstec";
    if ($enumboxing$equals(low3BitsValue, 2)) return "_fsntc";
    if ($enumboxing$equals(low3BitsValue, 3)) return "_tsns";
    if ($enumboxing$equals(low3BitsValue, 4)) return "_fr_tot";
    if ($enumboxing$equals(low3BitsValue, 5)) return "_fr_slo";
    if ($enumboxing$equals(low3BitsValue, 6)) return "_fr_fzn";
    throw new NullPointerException();
  }

  /**
   * Same pattern as the counter names: six codes, six fixed strings, and a NullPointerException
   * for anything else.
   */
  public static String getmName$$com$google$firebase$perf$util$Constants$TraceNames(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return "_as";
    if ($enumboxing$equals(low3BitsValue, 2)) return "_astui";
    if ($enumboxing$equals(low3BitsValue, 3)) return "_astfd";
    if ($enumboxing$equals(low3BitsValue, 4)) return "_asti";
    if ($enumboxing$equals(low3BitsValue, 5)) return "_fs";
    if ($enumboxing$equals(low3BitsValue, 6)) return "_bs";
    throw new NullPointerException();
  }

  /**
   * For both valid codes the value equals the code, so 1 gives 1 and 2 gives 2.
   */
  public static int getvalue$$com$airbnb$lottie$model$content$PolystarShape$Type(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return 1;
    if ($enumboxing$equals(low3BitsValue, 2)) return 2;
    throw new NullPointerException();
  }

  /**
   * Maps codes 1..5 to 3, 1, 2, 0 and 4, which covers each of 0..4 exactly once. The value is
   * therefore a reordering, not the ordinal.
   */
  public static int getvalue$$com$mapbox$mapboxsdk$maps$renderer$egl$EGLConfigChooser$BufferFormat(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return 3;
    if ($enumboxing$equals(low3BitsValue, 2)) return 1;
    if ($enumboxing$equals(low3BitsValue, 3)) return 2;
    if ($enumboxing$equals(low3BitsValue, 4)) return 0;
    if ($enumboxing$equals(low3BitsValue, 5)) return 4;
    throw new NullPointerException();
  }

  /**
   * Code 1 gives 1 and code 2 gives 0, the reverse of their ordinals.
   */
  public static int getvalue$$com$mapbox$mapboxsdk$maps$renderer$egl$EGLConfigChooser$DepthStencilFormat(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return 1;
    if ($enumboxing$equals(low3BitsValue, 2)) return 0;
    throw new NullPointerException();
  }

  public static int getwidth$$com$squareup$picasso$MediaStoreRequestHandler$PicassoKind(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return 96;
    if ($enumboxing$equals(low3BitsValue, 2)) return 512;
    if ($enumboxing$equals(low3BitsValue, 3)) return -1;
    throw new NullPointerException();
  }

  /**
   * Inverse of the matching valueOf method: for each listed name, passing it through valueOf and
   * then this method returns the same string.
   */
  public static String getEnum$name$$com$appeaser$sublimepickerlibrary$helpers$SublimeOptions$Picker(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return "DATE_PICKER";
    if ($enumboxing$equals(low3BitsValue, 2)) return "TIME_PICKER";
    if ($enumboxing$equals(low3BitsValue, 3)) return "REPEAT_OPTION_PICKER";
    if ($enumboxing$equals(low3BitsValue, 4)) return "INVALID";
    throw new NullPointerException();
  }

  /**
   * Two codes only; anything but 1 or 2 throws.
   */
  public static String getEnum$name$$com$appeaser$sublimepickerlibrary$recurrencepicker$RecurrenceOptionCreator$CurrentView(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return "RECURRENCE_PICKER";
    if ($enumboxing$equals(low3BitsValue, 2)) return "DATE_ONLY_PICKER";
    throw new NullPointerException();
  }

  /**
   * Two codes only; the strings match the parser for the same enum, so round trips hold.
   */
  public static String getEnum$name$$com$appeaser$sublimepickerlibrary$recurrencepicker$SublimeRecurrencePicker$CurrentView(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return "RECURRENCE_OPTIONS_MENU";
    if ($enumboxing$equals(low3BitsValue, 2)) return "RECURRENCE_CREATOR";
    throw new NullPointerException();
  }

  /**
   * Six codes in the same order as the RecurrenceOption parser, so for example "WEEKLY" parses to
   * 3 and 3 returns "WEEKLY".
   */
  public static String getEnum$name$$com$appeaser$sublimepickerlibrary$recurrencepicker$SublimeRecurrencePicker$RecurrenceOption(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return "DOES_NOT_REPEAT";
    if ($enumboxing$equals(low3BitsValue, 2)) return "DAILY";
    if ($enumboxing$equals(low3BitsValue, 3)) return "WEEKLY";
    if ($enumboxing$equals(low3BitsValue, 4)) return "MONTHLY";
    if ($enumboxing$equals(low3BitsValue, 5)) return "YEARLY";
    if ($enumboxing$equals(low3BitsValue, 6)) return "CUSTOM";
    throw new NullPointerException();
  }

  /**
   * Seven names in the order the LoginBehavior flag getters above rely on, for example 7 for
   * DEVICE_AUTH and 3 for KATANA_ONLY.
   */
  public static String getEnum$name$$com$facebook$login$LoginBehavior(int low3BitsValue) {
    if ($enumboxing$equals(low3BitsValue, 1)) return "NATIVE_WITH_FALLBACK";
    if ($enumboxing$equals(low3BitsValue, 2)) return "NATIVE_ONLY";
    if ($enumboxing$equals(low3BitsValue, 3)) return "KATANA_ONLY";
    if ($enumboxing$equals(low3BitsValue, 4)) return "WEB_ONLY";
    if ($enumboxing$equals(low3BitsValue, 5)) return "WEB_VIEW_ONLY";
    if ($enumboxing$equals(low3BitsValue, 6)) return "DIALOG_ONLY";
    if ($enumboxing$equals(low3BitsValue, 7)) return "DEVICE_AUTH";
    throw new NullPointerException();
  }

  /**
   * Matches with exact, case-sensitive String.equals: "TIME_PICKER" gives 2, while "time_picker"
   * throws IllegalArgumentException. A null name throws NullPointerException before any
   * comparison.
   */
  public static int valueOfcom$appeaser$sublimepickerlibrary$helpers$SublimeOptions$Picker(String name) {
    if (name == null) throw new NullPointerException("Name is null");
    if (name.equals("DATE_PICKER")) return 1;
    if (name.equals("TIME_PICKER")) return 2;
    if (name.equals("REPEAT_OPTION_PICKER")) return 3;
    if (name.equals("INVALID")) return 4;
    // The message carries the qualified enum name plus the rejected input, so callers can log
    // which text failed to parse.
    throw new IllegalArgumentException("No enum constant com.appeaser.sublimepickerlibrary.helpers.SublimeOptions.Picker."+name);
  }

  /**
   * Accepts exactly two names, returning 1 or 2; every other string throws
   * IllegalArgumentException.
   */
  public static int valueOfcom$appeaser$sublimepickerlibrary$recurrencepicker$RecurrenceOptionCreator$CurrentView(String name) {
    if (name == null) throw new NullPointerException("Name is null");
    if (name.equals("RECURRENCE_PICKER")) return 1;
    if (name.equals("DATE_ONLY_PICKER")) return 2;
    throw new IllegalArgumentException("No enum constant com.appeaser.sublimepickerlibrary.recurrencepicker.RecurrenceOptionCreator.CurrentView."+name);
  }

  /**
   * Same shape as the other parsers: null fails first, then the names are tried in code order.
   */
  public static int valueOfcom$appeaser$sublimepickerlibrary$recurrencepicker$SublimeRecurrencePicker$CurrentView(String name) {
    if (name == null) throw new NullPointerException("Name is null");
    if (name.equals("RECURRENCE_OPTIONS_MENU")) return 1;
    if (name.equals("RECURRENCE_CREATOR")) return 2;
    throw new IllegalArgumentException("No enum constant com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.CurrentView."+name);
  }

  /**
   * Six names map to 1..6 in the order the name table uses, so "CUSTOM" gives 6.
   */
  public static int valueOfcom$appeaser$sublimepickerlibrary$recurrencepicker$SublimeRecurrencePicker$RecurrenceOption(String name) {
    if (name == null) throw new NullPointerException("Name is null");
    if (name.equals("DOES_NOT_REPEAT")) return 1;
    if (name.equals("DAILY")) return 2;
    if (name.equals("WEEKLY")) return 3;
    if (name.equals("MONTHLY")) return 4;
    if (name.equals("YEARLY")) return 5;
    if (name.equals("CUSTOM")) return 6;
    throw new IllegalArgumentException("No enum constant com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption."+name);
  }

  /**
   * The codes returned here are the ones every getallows...LoginBehavior table tests; for example,
   * "WEB_VIEW_ONLY" gives 5, which only the WebView table accepts.
   */
  public static int valueOfcom$facebook$login$LoginBehavior(String name) {
    if (name == null) throw new NullPointerException("Name is null");
    if (name.equals("NATIVE_WITH_FALLBACK")) return 1;
    if (name.equals("NATIVE_ONLY")) return 2;
    if (name.equals("KATANA_ONLY")) return 3;
    if (name.equals("WEB_ONLY")) return 4;
    if (name.equals("WEB_VIEW_ONLY")) return 5;
    if (name.equals("DIALOG_ONLY")) return 6;
    if (name.equals("DEVICE_AUTH")) return 7;
    throw new IllegalArgumentException("No enum constant com.facebook.login.LoginBehavior."+name);
  }

  /**
   * Thirty-seven names mapped to 1..37, in the same order as the description table. fromException
   * depends on "ERROR_UNKNOWN" staying at 37, because that is the value it returns when parsing
   * fails.
   */
  public static int valueOfcom$firebase$ui$auth$util$FirebaseAuthError(String name) {
    if (name == null) throw new NullPointerException("Name is null");
    if (name.equals("ERROR_INVALID_CUSTOM_TOKEN")) return 1;
    if (name.equals("ERROR_CUSTOM_TOKEN_MISMATCH")) return 2;
    if (name.equals("ERROR_INVALID_CREDENTIAL")) return 3;
    if (name.equals("ERROR_INVALID_EMAIL")) return 4;
    if (name.equals("ERROR_WRONG_PASSWORD")) return 5;
    if (name.equals("ERROR_USER_MISMATCH")) return 6;
    if (name.equals("ERROR_REQUIRES_RECENT_LOGIN")) return 7;
    if (name.equals("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL")) return 8;
    if (name.equals("ERROR_EMAIL_ALREADY_IN_USE")) return 9;
    if (name.equals("ERROR_CREDENTIAL_ALREADY_IN_USE")) return 10;
    if (name.equals("ERROR_USER_DISABLED")) return 11;
    if (name.equals("ERROR_USER_TOKEN_EXPIRED")) return 12;
    if (name.equals("ERROR_USER_NOT_FOUND")) return 13;
    if (name.equals("ERROR_INVALID_USER_TOKEN")) return 14;
    if (name.equals("ERROR_OPERATION_NOT_ALLOWED")) return 15;
    if (name.equals("ERROR_TOO_MANY_REQUESTS")) return 16;
    if (name.equals("ERROR_WEAK_PASSWORD")) return 17;
    if (name.equals("ERROR_EXPIRED_ACTION_CODE")) return 18;
    if (name.equals("ERROR_INVALID_ACTION_CODE")) return 19;
    if (name.equals("ERROR_INVALID_MESSAGE_PAYLOAD")) return 20;
    if (name.equals("ERROR_INVALID_RECIPIENT_EMAIL")) return 21;
    if (name.equals("ERROR_INVALID_SENDER")) return 22;
    if (name.equals("ERROR_MISSING_EMAIL")) return 23;
    if (name.equals("ERROR_MISSING_PASSWORD")) return 24;
    if (name.equals("ERROR_MISSING_PHONE_NUMBER")) return 25;
    if (name.equals("ERROR_INVALID_PHONE_NUMBER")) return 26;
    if (name.equals("ERROR_MISSING_VERIFICATION_CODE")) return 27;
    if (name.equals("ERROR_INVALID_VERIFICATION_CODE")) return 28;
    if (name.equals("ERROR_MISSING_VERIFICATION_ID")) return 29;
    if (name.equals("ERROR_INVALID_VERIFICATION_ID")) return 30;
    if (name.equals("ERROR_RETRY_PHONE_AUTH")) return 31;
    if (name.equals("ERROR_SESSION_EXPIRED")) return 32;
    if (name.equals("ERROR_QUOTA_EXCEEDED")) return 33;
    if (name.equals("ERROR_APP_NOT_AUTHORIZED")) return 34;
    if (name.equals("ERROR_API_NOT_AVAILABLE")) return 35;
    if (name.equals("ERROR_WEB_CONTEXT_CANCELED")) return 36;
    if (name.equals("ERROR_UNKNOWN")) return 37;
    throw new IllegalArgumentException("No enum constant com.firebase.ui.auth.util.FirebaseAuthError."+name);
  }

  /**
   * Four names map to 1..4; the match is exact, so "auto" throws IllegalArgumentException while
   * "AUTO" gives 1.
   */
  public static int valueOfcom$google$zxing$pdf417$encoder$Compaction(String name) {
    if (name == null) throw new NullPointerException("Name is null");
    if (name.equals("AUTO")) return 1;
    if (name.equals("TEXT")) return 2;
    if (name.equals("BYTE")) return 3;
    if (name.equals("NUMERIC")) return 4;
    throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction."+name);
  }
}
