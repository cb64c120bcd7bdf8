/*
 * Enumerates the analytics event kinds, spanning sign-in, tracking, routing and navigation, intro,
 * hero, paywall and Plus ads, discovery prompts, popups and geocoding.
 */
package com.cyrolix.bikeapp.ops.analytics

enum class AnalyticsEvents {
    SignIn,
    TrackingStart,
    TrackingFinish,
    RouteSearchStart,
    RouteSearchFinish,
    RouteDetailShow,
    NavigationStart,
    NavigationCancel,
    NavigationFinish,
    IntroStart,
    IntroSkip,
    IntroFollow,
    IntroFinish,
    HeroView,
    HeroClick,
    PromotionStart,
    TrialConverted,
    SubscriptionRenewed,
    DiscoveryBadgeShow,
    DiscoveryTapTargetShow,
    DiscoveryTapTargetReaction,
    PopupShow,
    BadGeocodingReport,
    PaywallView,
    PaywallFollow,
    PaywallDismiss,
    PlusAdView,
    PlusAdClick,
    Geocoding,
    HeroCancelView,
    SearchPlace,
    SelectLevel,
    CompetitionDataSent,
    PlusAdExpand
}
