/*
 * The set is kept by reference, not copied, so later changes to the caller's set show through
 * here.
 */
package com.cyrolix.bikeapp.preferences;

import java.util.Set;

/**
 * Bundles a set of selected provider IDs with the zone ID.
 */
public class SelectedBikeSharingProviders {

    public final String zoneId;
    public final Set<String> selectedProviderIds;

    public SelectedBikeSharingProviders(String zoneId, Set<String> selectedProviderIds) {
        this.zoneId = zoneId;
        this.selectedProviderIds = selectedProviderIds;
    }


    /**
     * Logs the zone id and the set's own string form, for example selectedBSProviders{zoneId='z1',
     * ids=[a, b]}.
     */
    @Override
    public String toString() {
        return "selectedBSProviders{" +
                "zoneId='" + zoneId + '\'' +
                ", ids=" + selectedProviderIds +
                '}';
    }
}
