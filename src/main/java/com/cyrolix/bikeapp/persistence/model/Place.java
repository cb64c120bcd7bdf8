/*
 * Stores a location together with an id, its last access time, a custom name and two labels, a
 * type code, and a region and country. A Place can be made three ways: from a bare BaseLocation
 * with defaults, through the mutable Builder, or through the full constructor, which takes a
 * location that is already a SimpleLocation. The Builder can be seeded from an existing Place,
 * edited field by field and built again, so a changed copy can be produced. Both the BaseLocation
 * constructor and the Builder path convert their location with toSimpleLocation.
 */
package com.cyrolix.bikeapp.persistence.model;

import com.cyrolix.bikeapp.core.data.model.BaseLocationKt;
import com.cyrolix.bikeapp.core.data.model.BaseLocation;
import com.cyrolix.bikeapp.core.data.model.SimpleLocation;

import java.util.Objects;

public class Place {

  public final long id;
  public final long lastAccess;

  public final SimpleLocation location;

  public final String customName;
  public final String firstLabel;
  public final String secondLabel;

  public final int placeType;

  public final String region;
  public final String country;

  /**
   * Gives a fresh entry: id 0, lastAccess set to the current wall-clock time in milliseconds,
   * every label, region and country null, and placeType -8.
   */
  public Place(BaseLocation location) {
    this.id = 0;
    this.lastAccess = System.currentTimeMillis();
    this.location = BaseLocationKt.toSimpleLocation(location);
    this.customName = null;
    this.firstLabel = null;
    this.secondLabel = null;
    placeType = -8;
    region = null;
    country = null;
  }

  /**
   * location is passed through toSimpleLocation, so the stored type is always SimpleLocation.
   */
  private Place(Builder builder) {
    id = builder.id;
    lastAccess = builder.lastAccessed;
    location = BaseLocationKt.toSimpleLocation(builder.location);
    customName = builder.customName;
    firstLabel = builder.firstLabel;
    secondLabel = builder.secondLabel;
    placeType = builder.placeType;
    region = builder.region;
    country = builder.country;
  }

  /**
   * Unlike the other two constructors, this one stores the location as passed, with no
   * toSimpleLocation conversion.
   */
  public Place(
      long id,
      long lastAccess,
      SimpleLocation location,
      String customName,
      String firstLabel,
      String secondLabel,
      int placeType,
      String region,
      String country) {
    this.id = id;
    this.lastAccess = lastAccess;
    this.location = location;
    this.customName = customName;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.placeType = placeType;
    this.region = region;
    this.country = country;
  }

  /**
   * Fields are public and mutable with no validation. build reads them as they are at that moment,
   * so one Builder can produce several places. lastAccessed here fills Place.lastAccess.
   */
  public static final class Builder {
    public long id;
    public long lastAccessed;
    public BaseLocation location;
    public String customName;
    public String firstLabel;
    public String secondLabel;
    public int placeType;
    public String region;
    public String country;

    public Builder() {}

    public Builder(Place copy) {
      this.id = copy.id;
      this.lastAccessed = copy.lastAccess;
      // A SimpleLocation is stored in a BaseLocation field here; build converts it back through
      // toSimpleLocation.
      this.location = copy.location;
      this.customName = copy.customName;
      this.firstLabel = copy.firstLabel;
      this.secondLabel = copy.secondLabel;
      this.placeType = copy.placeType;
      this.region = copy.region;
      this.country = copy.country;
    }

    public Place build() {
      return new Place(this);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing exact classes means an instance of a subclass is never equal to a Place, unlike
    // the instanceof checks in the message models.
    if (o == null || Place.class != o.getClass()) return false;

    Place place = (Place) o;

    if (id != place.id) return false;
    if (lastAccess != place.lastAccess) return false;
    if (placeType != place.placeType) return false;
    // location is dereferenced directly, so it must be non-null; customName, the labels, region
    // and country go through Objects.equals and may be null.
    if (!location.equals(place.location)) return false;
    if (!Objects.equals(customName, place.customName)) return false;
    if (!Objects.equals(firstLabel, place.firstLabel)) return false;
    if (!Objects.equals(secondLabel, place.secondLabel)) return false;
    if (!Objects.equals(region, place.region)) return false;
    return Objects.equals(country, place.country);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, combined with the 31 multiplier; each long is reduced by
    // xoring its high and low 32-bit halves.
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + (int) (lastAccess ^ (lastAccess >>> 32));
    result = 31 * result + location.hashCode();
    result = 31 * result + (customName != null ? customName.hashCode() : 0);
    result = 31 * result + (firstLabel != null ? firstLabel.hashCode() : 0);
    result = 31 * result + (secondLabel != null ? secondLabel.hashCode() : 0);
    result = 31 * result + placeType;
    result = 31 * result + (region != null ? region.hashCode() : 0);
    result = 31 * result + (country != null ? country.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Place{"
        + "id="
        + id
        + ", lastAccess="
        + lastAccess
        + ", location="
        + location
        + ", customName='"
        + customName
        + '\''
        + ", firstLabel='"
        + firstLabel
        + '\''
        + ", secondLabel='"
        + secondLabel
        + '\''
        + ", placeType="
        + placeType
        + ", region='"
        + region
        + '\''
        + ", country='"
        + country
        + '\''
        + '}';
  }
}
