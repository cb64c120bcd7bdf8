/*
 * Holds a finished snapshot of a recorded track: segmented recorded fixes, segmented drawable
 * points, identifiers, and the totals accumulated while recording. Start and end fixes and a
 * flattened list of all fixes are computed on first request and cached in transient fields.
 * getTrackHash derives an int from the first and last timed fixes' times and coordinates, apart
 * from the equals and hashCode pair, which compares the stored fields but none of the caches.
 */
package com.cyrolix.bikeapp.location;

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport;
import com.cyrolix.bikeapp.core.data.model.SimpleLocation;
import com.cyrolix.bikeapp.core.data.model.TimedLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TrackRecord {

    public final List<List<TimedLocation>> recordedLocations;
    public final List<List<SimpleLocation>> drawableLocations;

    public final long headerId;

    public final double distance;
    public final int duration;
    public final Integer originalPlanId;
    public final String originalResponseId;
    public final ModeOfTransport bikeType;

    /**
     * Lazy caches filled by getStart, getEnd and getFlattenedLocations; a null start or end means
     * none has been found yet.
     */
    private transient TimedLocation start = null;
    private transient TimedLocation end = null;
    private transient List<TimedLocation> flattenedLocations;

    /**
     * The lists are stored as passed, without copying.
     */
    public TrackRecord(List<List<TimedLocation>> recordedLocations, List<List<SimpleLocation>> drawableLocations, long headerId, double distance, int duration, Integer originalPlanId, String originalResponseId, ModeOfTransport bikeType) {
        this.recordedLocations = recordedLocations;
        this.drawableLocations = drawableLocations;
        this.headerId = headerId;
        this.distance = distance;
        this.duration = duration;
        this.originalPlanId = originalPlanId;
        this.originalResponseId = originalResponseId;
        this.bikeType = bikeType;
    }

    public int getTrackHash() {
        TimedLocation start = null;
        TimedLocation end = null;
        // each labelled break leaves both loops, so the first timed point of the track is kept
        startSearch:
        for (var segment : recordedLocations) {
            for (var point : segment) {
                if (point.getTime() != 0) {
                    start = point;
                    break startSearch;
                }
            }
        }
        // Again the labelled break leaves both loops. Walking backwards, the latest segment holding a
        // timed point supplies end.
        endSearch:
        for (var segmentIterator = recordedLocations.listIterator(recordedLocations.size());
             segmentIterator.hasPrevious(); ) {
            final List<TimedLocation> segment = segmentIterator.previous();
            for (var pointIterator = segment.listIterator(segment.size());
                 pointIterator.hasPrevious(); ) {
                final TimedLocation point = pointIterator.previous();
                if (point.getTime() != 0) {
                    end = point;
                    break endSearch;
                }
            }
        }
        // An empty track, or one whose fixes all have time 0, hashes to 0.
        if (start == null || end == null) return 0;

        // Each long is folded to int by XOR of its high and low halves, then mixed in with a
        // multiply-by-31 chain, so swapping start and end yields a different hash.
        int result = 0;
        long temp;
        temp = start.getTime();
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = end.getTime();
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(start.getLat());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(start.getLon());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(end.getLat());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(end.getLon());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "TrackRecord{" +
               "recordedLocations=[" + recordedLocations.size() + "][?]" +
               ", drawableLocations=[" + drawableLocations.size() + "][?]" +
               ", headerId=" + headerId +
               ", distance=" + distance +
               ", duration=" + duration +
               ", originalPlanId=" + originalPlanId +
               ", originalResponseId='" + originalResponseId + '\'' +
               ", bikeType=" + bikeType +
               ", start=" + start +
               ", end=" + end +
               ", flattenedLocations=[" + getFlattenedLocations().size() + "]" +
               '}';
    }

    /**
     * Unlike getTrackHash, also demands quality 2 or higher, so the two can pick different fixes.
     * When none qualifies it returns null and rescans on every later call.
     */
    public TimedLocation getStart() {
        if (start == null) {
            for (List<TimedLocation> segment : recordedLocations) {
                for (TimedLocation location : segment) {
                    if (location.getTime() != 0 && location.getOnlineQuality() >= 2) {
                        start = location;
                        return start;
                    }
                }
            }
        }
        return start;
    }

    /**
     * Mirror of getStart: scans segments and points from the back for the last timed fix of
     * quality 2 or higher, caching it once found.
     */
    public TimedLocation getEnd() {
        if (end == null) {
            for (var segmentIterator = recordedLocations.listIterator(recordedLocations.size());
                 segmentIterator.hasPrevious(); ) {
                final List<TimedLocation> segment = segmentIterator.previous();
                for (var pointIterator = segment.listIterator(segment.size());
                     pointIterator.hasPrevious(); ) {
                    final TimedLocation point = pointIterator.previous();
                    if (point.getTime() != 0 && point.getOnlineQuality() >= 2) {
                        end = point;
                        return end;
                    }
                }
            }
        }
        return end;
    }


    /**
     * Built once on first call; the returned list is the cache itself, so later calls see any
     * change a caller makes to it.
     */
    public List<TimedLocation> getFlattenedLocations() {
        if (flattenedLocations == null) {
            flattenedLocations = new ArrayList<>();
            for (var segment : recordedLocations) {
                flattenedLocations.addAll(segment);
            }
        }
        return flattenedLocations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a TrackRecord.
        if (o == null || TrackRecord.class != o.getClass()) return false;
        TrackRecord record = (TrackRecord) o;
        return headerId == record.headerId && Double.compare(record.distance, distance) == 0 && duration == record.duration && Objects.equals(recordedLocations, record.recordedLocations) && Objects.equals(drawableLocations, record.drawableLocations) && Objects.equals(originalPlanId, record.originalPlanId) && Objects.equals(originalResponseId, record.originalResponseId) && bikeType == record.bikeType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(recordedLocations, drawableLocations, headerId, distance, duration, originalPlanId, originalResponseId, bikeType);
    }

}
