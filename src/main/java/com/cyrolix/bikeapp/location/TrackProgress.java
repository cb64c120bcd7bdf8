/*
 * Accumulates a ride's location fixes during recording, grouped into segments. Each segment pairs
 * a list of all recorded fixes with a list of points for drawing, and startSegment opens a new
 * pair. addRecordedLocation adds the gap between consecutive fixes of quality 2 or higher within a
 * segment to distance and duration when that gap is in range. The add methods and toTrackRecord
 * share one lock, and toTrackRecord copies the segments into a TrackRecord snapshot.
 */
package com.cyrolix.bikeapp.location;

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport;
import com.cyrolix.bikeapp.core.data.model.SimpleLocation;
import com.cyrolix.bikeapp.core.data.model.TimedLocation;
import com.cyrolix.bikeapp.ui.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackProgress {

    public final ModeOfTransport bikeType;
    public double distance;
    public int duration;
    public final long headerId;
    public final Integer originalPlanId;
    public final String originalResponseId;
    /**
     * previous is the last fix of any quality; latestLineLocation is the last fix of quality 2 or
     * higher in the current segment and is the anchor for distance and time increments.
     */
    public transient TimedLocation previous;
    public transient TimedLocation latestLineLocation;

    public final Object lock = new Object();

    /**
     * Each startSegment call appends one list to each outer list, so the two stay the same length
     * and index i of each refers to the same segment.
     */
    public final List<List<TimedLocation>> recordedLocations = new ArrayList<>();
    public final List<List<SimpleLocation>> drawableLocations = new ArrayList<>();
    public List<TimedLocation> recordedSegment;
    public List<SimpleLocation> drawableSegment;

    /**
     * Opens no segment; the first add call creates one through its null check.
     */
    public TrackProgress() {
        headerId = -1;
        originalResponseId = null;
        originalPlanId = null;
        bikeType = ModeOfTransport.OTHER;

        distance = 0;
        duration = 0;
        previous = null;
        latestLineLocation = null;
    }

    public TrackProgress(long headerId, String originalResponseId, Integer originalPlanId, ModeOfTransport bikeType) {
        this.headerId = headerId;
        this.originalResponseId = originalResponseId;
        this.originalPlanId = originalPlanId;
        this.bikeType = bikeType;

        distance = 0;
        duration = 0;
        previous = null;
        latestLineLocation = null;

        startSegment();
    }

    public TrackProgress(long headerId, String originalResponseId, Integer originalPlanId, ModeOfTransport bikeType, List<List<TimedLocation>> segments) {
        this.headerId = headerId;
        this.originalResponseId = originalResponseId;
        this.originalPlanId = originalPlanId;
        // A null mode falls back to OTHER here, while the four-argument constructor keeps whatever
        // it is given.
        this.bikeType = bikeType == null ? ModeOfTransport.OTHER : bikeType;

        distance = 0;
        duration = 0;
        previous = null;
        latestLineLocation = null;

        for (List<TimedLocation> segment : segments) {
            startSegment();
            for (TimedLocation location : segment) {
                addRecordedLocation(location);
                // Only replayed fixes of quality 2 or higher become drawable points.
                if (location.getOnlineQuality() >= 2) {
                    addDrawableLocation(new SimpleLocation(location.getLat(), location.getLon()));
                }
            }
        }
        // Leaves an empty open segment after the replayed ones, so new fixes never extend a
        // restored segment.
        startSegment();
    }

    public void addRecordedLocation(TimedLocation location) {
        synchronized (lock) {
            if (recordedSegment == null) {
                startSegment();
            }
            recordedSegment.add(location);
            if (latestLineLocation != null && location.getOnlineQuality() >= 2) {
                double distanceToLatest = GeoUtils.robustDistance(latestLineLocation, location);
                long timeToLatest = location.getTime() - latestLineLocation.getTime();

                // A gap counts only if distance is in [0, 10000) and time in [0, 3300000);
                // otherwise the fix still becomes the new anchor but adds nothing. Example: anchor
                // at time 1000, a new fix at 6000 that is 40 away adds 40 to distance and 5000 to
                // duration.
                boolean validDistance = 0.0 <= distanceToLatest && distanceToLatest < 10000.0;
                boolean validTime = 0 <= timeToLatest && timeToLatest < 3300000L;
                if (validDistance && validTime) {
                    distance += distanceToLatest;
                    duration += timeToLatest;
                }
            }
            if (location.getOnlineQuality() >= 2) {
                latestLineLocation = location;
            }
            previous = location;
        }
    }

    public void addDrawableLocation(SimpleLocation location) {
        synchronized (lock) {
            if (drawableSegment == null) {
                startSegment();
            }
            drawableSegment.add(location);
        }
    }

    public int getDrawableSize() {
        int count = 0;
        for (List<SimpleLocation> segment : drawableLocations) {
            count += segment.size();
        }
        return count;
    }

    public int getRecordedSize() {
        int count = 0;
        for (List<TimedLocation> segment : recordedLocations) {
            count += segment.size();
        }
        return count;
    }

    /**
     * Clearing latestLineLocation means the first qualifying fix of a new segment only becomes the
     * anchor, so no distance is counted across the gap between segments.
     */
    public final void startSegment() {
        latestLineLocation = null;

        recordedSegment = new ArrayList<>();
        drawableSegment = new ArrayList<>();
        recordedLocations.add(recordedSegment);
        drawableLocations.add(drawableSegment);
    }

    /**
     * Each segment list is copied while holding lock, so the snapshot's lists do not change as
     * recording continues; the fix objects themselves are shared.
     */
    public TrackRecord toTrackRecord() {
        var copiedRecordedLocations = new ArrayList<List<TimedLocation>>(recordedLocations.size());
        var copiedDrawableLocations = new ArrayList<List<SimpleLocation>>(drawableLocations.size());
        synchronized (lock) {
            for (List<TimedLocation> segment : recordedLocations) {
                copiedRecordedLocations.add(new ArrayList<>(segment));
            }
            for (List<SimpleLocation> segment : drawableLocations) {
                copiedDrawableLocations.add(new ArrayList<>(segment));
            }
        }
        return new TrackRecord(copiedRecordedLocations, copiedDrawableLocations, headerId, distance, duration, originalPlanId, originalResponseId, bikeType);
    }
}
