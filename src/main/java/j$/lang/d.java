/*
 * Static long and int arithmetic helpers that throw ArithmeticException instead of wrapping on
 * overflow, floor-rounding division and modulo, and a forEach over a ConcurrentMap's entries. The
 * methods are independent and share no state.
 */
package j$.lang;

import j$.util.function.BiConsumer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;

public abstract class d {

    // ConcurrentMap.forEach: entries removed while iterating are skipped
    public static void a(ConcurrentMap map, BiConsumer consumer) {
        // The consumer is checked before iterating, so a null consumer fails even for an empty
        // map.
        Objects.requireNonNull(consumer);
        for (Object next : map.entrySet()) {
            Object key;
            Object value;
            try {
                key = ((Map.Entry) next).getKey();
                value = ((Map.Entry) next).getValue();
            } catch (IllegalStateException unused) {
                continue;
            }
            consumer.x(key, value);
        }
    }

    // Math.toIntExact
    public static int b(long value) {
        int i = (int) value;
        // The cast drops the high bits, and only an in-range value survives the round trip; 2^31,
        // which casts to -2^31, throws.
        if (value == i) {
            return i;
        }
        throw new ArithmeticException();
    }

    // Math.addExact
    public static long c(long x, long y) {
        long r = x + y;
        // On overflow the result's sign differs from both operands: Long.MAX_VALUE + 1 wraps to
        // Long.MIN_VALUE and throws.
        if (((x ^ r) & (y ^ r)) >= 0) {
            return r;
        }
        throw new ArithmeticException();
    }

    // Math.floorMod
    public static long d(long x, long y) {
        long r = x % y;
        if (r == 0) {
            return 0;
        }
        // For -7 mod 3, r is -1 and the signs differ, so the result is 3 + -1 = 2. A y of 0 throws
        // from %.
        return (x ^ y) >> 63 != 0 ? y + r : r;
    }

    // Math.floorDiv
    public static long e(long x, long y) {
        long div = x / y;
        // Division truncates toward zero, so an inexact quotient with differing signs is lowered
        // by one: -7 / 3 gives -2, adjusted to -3.
        return x - (y * div) == 0 || (x ^ y) >> 63 == 0 ? div : div - 1;
    }

    // Math.multiplyExact
    public static long f(long x, long y) {
        int leadingZeros = Long.numberOfLeadingZeros(x) + Long.numberOfLeadingZeros(~x) + Long.numberOfLeadingZeros(y) + Long.numberOfLeadingZeros(~y);
        // More than 65 combined leading zeros means the product fits. For 2^32 * 2^32 the total is
        // 62, so it throws below. The case x < 0 with y == Long.MIN_VALUE is excluded because -1 *
        // MIN wraps to MIN and would pass the division check.
        if (leadingZeros > 65) {
            return x * y;
        }
        if (leadingZeros >= 64 && (x >= 0 | y != Long.MIN_VALUE)) {
            long result = x * y;
            if (x == 0 || result / x == y) {
                return result;
            }
        }
        throw new ArithmeticException();
    }

    // Math.subtractExact
    public static long g(long x, long y) {
        long r = x - y;
        if (((x ^ y) & (x ^ r)) >= 0) {
            return r;
        }
        throw new ArithmeticException();
    }
}
