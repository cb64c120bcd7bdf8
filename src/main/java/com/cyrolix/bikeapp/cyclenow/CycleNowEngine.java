/*
 * Fetches a user's badges from the remote API and turns them into local Badge records.
 * downloadBadges reads the signed-in uid and token from the AuthProvider. It uses the own-badges
 * endpoint when the requested user is the signed-in one, and the public profile endpoint
 * otherwise. It then maps each remote badge through mapBadge together with its list position. A
 * missing uid or token, a null body, a null pointer or an I/O failure all give an empty list
 * instead of an exception.
 */
package com.cyrolix.bikeapp.cyclenow;

import com.cyrolix.bikeapp.api.CycleNowApi;
import com.cyrolix.bikeapp.api.backend.user.PublicProfile;
import com.cyrolix.bikeapp.core.data.model.UserBadge;
import com.cyrolix.bikeapp.persistence.model.Badge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class CycleNowEngine {
    public final CycleNowApi cycleNowApi;
    public final AuthProvider authProvider;

    public CycleNowEngine(CycleNowApi cycleNowApi, AuthProvider authProvider) {
        this.cycleNowApi = cycleNowApi;
        this.authProvider = authProvider;
    }

    /**
     * Calls execute(), so the request runs synchronously and blocks the calling thread until the
     * server answers.
     */
    public List<Badge> downloadBadges(String userId) {
        try {
            String uid = authProvider.getUid();
            if (uid == null) {
                return Collections.emptyList();
            }
            String idToken = authProvider.getIdTokenLegacy();
            if (idToken == null) {
                return Collections.emptyList();
            }
            List<UserBadge> remoteBadges;
            // A null userId throws NullPointerException here, which the catch below turns into an
            // empty list.
            if (userId.equals(uid)) {
                var response = cycleNowApi.getUserBadges(idToken).execute();
                remoteBadges = response.body();
            } else {
                var response = cycleNowApi.getPublicUserProfile(userId, idToken).execute();
                PublicProfile publicProfile = response.body();
                if (publicProfile != null) {
                    remoteBadges = publicProfile.getUserBadges();
                } else {
                    remoteBadges = Collections.emptyList();
                }
            }
            // Only the own-badges path can reach this with null, when the response has no body;
            // the public profile path already substituted an empty list.
            if (remoteBadges == null) {
                return Collections.emptyList();
            }
            ArrayList<Badge> badges = new ArrayList<>();
            for (int i = 0; i < remoteBadges.size(); i++) {
                // The index keeps the server order in each Badge, e.g. the third remote badge is
                // stored with position 2.
                badges.add(mapBadge(userId, i, remoteBadges.get(i)));
            }
            return badges;
        } catch (NullPointerException | IOException e) {
            Timber.d(e);
            return Collections.emptyList();
        }
    }

    /**
     * Copies the remote fields in constructor order and adds the list index, the current
     * wall-clock time in milliseconds and a constant true; a null partnership level throws
     * NullPointerException, which downloadBadges catches.
     */
    public final Badge mapBadge(String userId, int i, UserBadge userBadge) {
        return new Badge(
                userId,
                userBadge.getBadgeId(),
                userBadge.getBadgeLevel(),
                userBadge.getCurrentValue(),
                userBadge.getNextLevelValue(),
                userBadge.getName(),
                userBadge.getCallForAction(),
                userBadge.getDescription(),
                userBadge.getAchievement(),
                // partnership level stored by its enum position: 1, 2, otherwise 0
                switch (userBadge.getPartnershipLevel().ordinal()) {
                    case 1 -> 1;
                    case 2 -> 2;
                    default -> 0;
                },
                userBadge.getLogoURL(),
                userBadge.getGearURL(),
                userBadge.getPartnerLogoURL(),
                userBadge.getPartnerWeb(),
                userBadge.getDiscipline(),
                i,
                System.currentTimeMillis(),
                true
        );
    }
}
