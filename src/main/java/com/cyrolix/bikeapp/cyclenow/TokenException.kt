/*
 * Wraps an optional Throwable as a failed TokenResult; two instances are equal exactly when their
 * e values are equal, and hashCode follows that rule.
 */
package com.cyrolix.bikeapp.cyclenow

class TokenException(val e: Throwable? = null) : TokenResult() {
    override fun hashCode(): Int {
        return e?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenException) return false
        if (e != other.e) return false
        return true
    }

    override fun toString(): String {
        return "TokenException(e=$e)"
    }
}
