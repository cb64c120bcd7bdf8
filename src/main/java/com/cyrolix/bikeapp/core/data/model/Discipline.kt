/*
 * Pairs a discipline id with a raw transport-mode string. On each read, that string is exposed as
 * a GamificationMode through EnumParser, with UNKNOWN as the fallback and the previous result
 * passed back in.
 */
package com.cyrolix.bikeapp.core.data.model

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.enums.GamificationMode
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.EnumParser
import kotlin.jvm.Transient

@NetworkModel
class Discipline(
    val disciplineId: String?,
    val modeOfTransport: String?,
    modesOfTransport: Set<ModeOfTransport>?
) {
    val modesOfTransport: Set<ModeOfTransport>? = modesOfTransport

    /**
     * Marked JVM transient, so serializers that honour that flag skip this cached value.
     */
    @Transient
    private var modeParsed: GamificationMode? = null

    val mode: GamificationMode
        get() {
            modeParsed = EnumParser.parse(modeOfTransport, modeParsed, GamificationMode.UNKNOWN)
            return modeParsed!!
        }

    /**
     * Ignores modesOfTransport and the cached mode, so instances that differ only in the set are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Discipline) {
            return disciplineId == other.disciplineId && modeOfTransport == other.modeOfTransport
        }
        return false
    }

    /**
     * Uses the same two fields as equals, with null counting as 0, so equal instances get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = disciplineId?.hashCode() ?: 0
        result = 31 * result + (modeOfTransport?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Discipline{" +
                "disciplineId='" + disciplineId + '\'' +
                ", modeOfTransport='" + modeOfTransport + '\'' +
                '}'
    }
}
