/*
 * Marks the token outcome where no user is logged in; e is always null, so all instances are equal
 * and hash to 0.
 */
package com.cyrolix.bikeapp.cyclenow

class NotLoggedIn : TokenResult() {
    val e: Throwable? = null

    override fun hashCode(): Int {
        return e?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotLoggedIn) return false
        if (e != other.e) return false
        return true
    }

    override fun toString(): String {
        return "NotLoggedIn(e=$e)"
    }
}
