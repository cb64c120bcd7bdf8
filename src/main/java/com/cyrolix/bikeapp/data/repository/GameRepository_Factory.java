/*
 * Supplies GameRepository instances from eleven dependencies, each held behind its own provider: a
 * UserApi, the auth provider, the Android context, user, UI and streak preferences, and five DAOs
 * for badges, leaderboards, challenges, competitions and tracks. The providers are stored at
 * construction and only read later, so nothing is resolved until get is called.
 */
package com.cyrolix.bikeapp.data.repository;

import android.content.Context;

import com.cyrolix.bikeapp.cyclenow.AuthProvider;
import com.cyrolix.bikeapp.data.local.TrackDao;
import com.cyrolix.bikeapp.data.local.games.ChallengeDao;
import com.cyrolix.bikeapp.data.local.games.CompetitionDao;
import com.cyrolix.bikeapp.data.local.games.LeaderboardDao;
import com.cyrolix.bikeapp.data.local.games.StreakPreferences;
import com.cyrolix.bikeapp.data.remote.UserApi;
import com.cyrolix.bikeapp.persistence.dao.BadgeDao;
import com.cyrolix.bikeapp.preferences.UiPreferences;
import com.cyrolix.bikeapp.preferences.UserPreferences;

import javax.inject.Provider;

public final class GameRepository_Factory implements Provider {
    /**
     * All eleven fields are public and final, and each is set once in the constructor.
     */
    public final Provider<UserApi> userApiProvider;
    public final Provider<UserPreferences> userPreferencesProvider;
    public final Provider<AuthProvider> authProvider;
    public final Provider<Context> contextProvider;
    public final Provider<BadgeDao> badgeDaoProvider;
    public final Provider<LeaderboardDao> leaderboardDaoProvider;
    public final Provider<ChallengeDao> challengeDaoProvider;
    public final Provider<CompetitionDao> competitionDaoProvider;
    public final Provider<TrackDao> trackDaoProvider;
    public final Provider<StreakPreferences> streakPreferencesProvider;
    public final Provider<UiPreferences> uiPreferencesProvider;

    /**
     * The constructor only stores the providers and calls none of them.
     */
    public GameRepository_Factory(Provider<UserApi> userApiProvider, Provider<UserPreferences> userPreferencesProvider, Provider<AuthProvider> authProvider, Provider<Context> contextProvider, Provider<BadgeDao> badgeDaoProvider, Provider<LeaderboardDao> leaderboardDaoProvider, Provider<ChallengeDao> challengeDaoProvider, Provider<CompetitionDao> competitionDaoProvider, Provider<TrackDao> trackDaoProvider, Provider<StreakPreferences> streakPreferencesProvider, Provider<UiPreferences> uiPreferencesProvider) {
        this.userApiProvider = userApiProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.authProvider = authProvider;
        this.contextProvider = contextProvider;
        this.badgeDaoProvider = badgeDaoProvider;
        this.leaderboardDaoProvider = leaderboardDaoProvider;
        this.challengeDaoProvider = challengeDaoProvider;
        this.competitionDaoProvider = competitionDaoProvider;
        this.trackDaoProvider = trackDaoProvider;
        this.streakPreferencesProvider = streakPreferencesProvider;
        this.uiPreferencesProvider = uiPreferencesProvider;
    }

    @Override
    public GameRepository get() {
        // Every parameter has a distinct type, so an order that disagrees with GameRepository's
        // constructor fails to compile instead of passing the wrong object. Each call builds a new
        // repository and asks all eleven providers again, in argument order.
        return new GameRepository(this.userApiProvider.get(), this.userPreferencesProvider.get(), this.authProvider.get(), this.contextProvider.get(), this.badgeDaoProvider.get(), this.leaderboardDaoProvider.get(), this.challengeDaoProvider.get(), this.competitionDaoProvider.get(), this.trackDaoProvider.get(), this.streakPreferencesProvider.get(), this.uiPreferencesProvider.get());
    }
}
