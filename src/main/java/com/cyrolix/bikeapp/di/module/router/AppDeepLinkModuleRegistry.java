/*
 * Maps the app's deep links to the handlers that build what each one opens. The constructor hands
 * a fixed list of entries to BaseRegistry, which matches an incoming link against each entry's
 * template. It passes the values captured by that template's brace placeholders to the entry's
 * handler as extras, together with the context. The registry keeps no other state, and every
 * handler is a call on RideIdMapper or MainActivity.
 */
package com.cyrolix.bikeapp.di.module.router;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.cyrolix.bikeapp.ui.history.RideIdMapper;
import com.cyrolix.bikeapp.ui.main.MainActivity;

import java.util.Arrays;

/**
 * The registry of {@link AppDeepLinkModule}, in the form DeepLinkDispatch's annotation processor
 * generates, written by hand from the {@code @DeepAppLink} and {@code @DeepWebLink} methods of the
 * app (the processor does not run in this build). Each link calls its method with the link's
 * extras.
 */
public final class AppDeepLinkModuleRegistry extends BaseRegistry {
    /**
     * Several templates share one handler and differ only in how many trailing segments they
     * capture: the map link with and without zoom, leaderboard detail with one to three segments,
     * and the leaderboards list with none to two. A template with fewer segments passes fewer
     * keys. For example, a map link carrying only lat and lon reaches deepLinkIntentMap with no
     * zoom key, so such handlers see the later extras as absent.
     */
    public AppDeepLinkModuleRegistry() {
        // A new link is one more entry here, whose placeholder names become the extras keys its
        // handler receives. The plain and secured forms of each web link point at the same
        // handler, so both schemes behave alike. The sign-in, badges and open-app handlers take
        // only the context and drop the extras. The competitions links split three ways: with no
        // id, with a competition id, and with a competition id plus a user id, each going to a
        // different handler.
        super(Arrays.asList(
                new DeepLinkEntry("ucdublin://ride/{remoteId}", (context, extras) -> RideIdMapper.deepLinkIntent(context, extras)),
                new DeepLinkEntry("ucdublin://map/{lat}/{lon}", (context, extras) -> MainActivity.deepLinkIntentMap(context, extras)),
                new DeepLinkEntry("ucdublin://map/{lat}/{lon}/{zoom}", (context, extras) -> MainActivity.deepLinkIntentMap(context, extras)),
                new DeepLinkEntry("ucdublin://rides", (context, extras) -> MainActivity.deepLinkRides(context, extras)),
                new DeepLinkEntry("ucdublin://trip/{tripid}", (context, extras) -> MainActivity.deepLinkIntentTripDetail(context, extras)),
                new DeepLinkEntry("ucdublin://ride/to/{dlat}/{dlon}", (context, extras) -> MainActivity.deepLinkIntentRideTo(context, extras)),
                new DeepLinkEntry("ucdublin://route/to/{dlat}/{dlon}", (context, extras) -> MainActivity.deepLinkIntentRouteTo(context, extras)),
                new DeepLinkEntry("ucdublin://message/{id}", (context, extras) -> MainActivity.deepLinkIntentNotification(context, extras)),
                new DeepLinkEntry("ucdublin://hero", (context, extras) -> MainActivity.deepLinkIntentBecomeHero(context, extras)),
                new DeepLinkEntry("ucdublin://buy", (context, extras) -> MainActivity.deepLinkIntentBuySubscription(context, extras)),
                new DeepLinkEntry("ucdublin://badge/{id}", (context, extras) -> MainActivity.deepLinkIntentBadgeDetail(context, extras)),
                new DeepLinkEntry("ucdublin://signin", (context, extras) -> MainActivity.deepLinkIntentSignIn(context)),
                new DeepLinkEntry("ucdublin://competitions", (context, extras) -> MainActivity.deepLinkIntentCompetitions(context, extras)),
                new DeepLinkEntry("http://deeplinks.example/competitions.php", (context, extras) -> MainActivity.deepLinkIntentSignUp(context, extras)),
                new DeepLinkEntry("https://deeplinks.example/competitions.php", (context, extras) -> MainActivity.deepLinkIntentSignUp(context, extras)),
                new DeepLinkEntry("ucdublin://competitions/{competition_id}/{competition_user_id}", (context, extras) -> MainActivity.deepLinkIntentWithCode(context, extras)),
                new DeepLinkEntry("ucdublin://competitions/{competition_id}", (context, extras) -> MainActivity.deepLinkIntentToCompetition(context, extras)),
                new DeepLinkEntry("ucdublin://open/{tab}", (context, extras) -> MainActivity.deepLinkIntentTab(context, extras)),
                new DeepLinkEntry("ucdublin://challenges", (context, extras) -> MainActivity.deepLinkIntentChallenges(context, extras)),
                new DeepLinkEntry("ucdublin://badges", (context, extras) -> MainActivity.deepLinkIntentBadges(context)),
                new DeepLinkEntry("ucdublin://challenge/{challengeId}", (context, extras) -> MainActivity.deepLinkIntentChallengeDetail(context, extras)),
                new DeepLinkEntry("http://deeplinks.example/open-app.php", (context, extras) -> MainActivity.deepLinkOpenApp(context)),
                new DeepLinkEntry("https://deeplinks.example/open-app.php", (context, extras) -> MainActivity.deepLinkOpenApp(context)),
                new DeepLinkEntry("ucdublin://query/{query}", (context, extras) -> MainActivity.deepLinkIntentQuery(context, extras)),
                new DeepLinkEntry("ucdublin://planner/roundtrip", (context, extras) -> MainActivity.deepLinkIntentPlannerTour(context, extras)),
                new DeepLinkEntry("ucdublin://planner/route", (context, extras) -> MainActivity.deepLinkIntentPlannerDirect(context, extras)),
                new DeepLinkEntry("ucdublin://leaderboard/{leaderboardId}", (context, extras) -> MainActivity.deepLinkIntentLeaderboardDetail(context, extras)),
                new DeepLinkEntry("ucdublin://leaderboard/{leaderboardId}/{period}", (context, extras) -> MainActivity.deepLinkIntentLeaderboardDetail(context, extras)),
                new DeepLinkEntry("ucdublin://leaderboard/{leaderboardId}/{period}/{people}", (context, extras) -> MainActivity.deepLinkIntentLeaderboardDetail(context, extras)),
                new DeepLinkEntry("ucdublin://leaderboards", (context, extras) -> MainActivity.deepLinkIntentLeaderboards(context, extras)),
                new DeepLinkEntry("ucdublin://leaderboards/{period}", (context, extras) -> MainActivity.deepLinkIntentLeaderboards(context, extras)),
                new DeepLinkEntry("ucdublin://leaderboards/{period}/{people}", (context, extras) -> MainActivity.deepLinkIntentLeaderboards(context, extras)),
                new DeepLinkEntry("ucdublin://report/{id}", (context, extras) -> MainActivity.deepLinkIntentOpenReport(context, extras))));
    }
}
