/*
 * Holds one competition's details. Only id and joined are non-null, and the start and end values
 * stay as unparsed strings. It is a plain class without equals, so two instances compare by
 * identity.
 */
package com.cyrolix.bikeapp.core.data.model

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
class Competition(
    val id: String,
    val title: String?,
    val shortcut: String?,
    val webURL: String?,
    val info: String?,
    val signupPageURL: String?,
    val logoURL: String?,
    val competitionStart: String?,
    val competitionEnd: String?,
    val joined: Boolean,
) {
    /**
     * Every string field is wrapped in quotes, so a missing value prints as 'null' inside quotes.
     */
    override fun toString(): String {
        return "Competition{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", shortcut='" + shortcut + '\'' +
                ", webURL='" + webURL + '\'' +
                ", info='" + info + '\'' +
                ", signupPageURL='" + signupPageURL + '\'' +
                ", logoURL='" + logoURL + '\'' +
                ", competitionStart='" + competitionStart + '\'' +
                ", competitionEnd='" + competitionEnd + '\'' +
                ", joined=" + joined +
                '}'
    }
}
