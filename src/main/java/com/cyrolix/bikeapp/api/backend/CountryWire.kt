/*
 * Country record holding an id, name and list of areas, with hand-written value equality, hashing
 * and text form.
 */
package com.cyrolix.bikeapp.api.backend

public class CountryWire(
    public val id: String,
    public val name: String,
    public val areas: List<AreaWire>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CountryWire) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // List equality is order-sensitive, so identical areas in another order make two countries
        // unequal.
        if (areas != other.areas) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + areas.hashCode()
        return result
    }

    override fun toString(): String {
        return "CountryWire(id=$id, name=$name, areas=$areas)"
    }
}
