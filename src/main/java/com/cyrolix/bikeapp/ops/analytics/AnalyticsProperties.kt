/*
 * Lists the analytics parameter keys as AnalyticsParamKey constants, each carrying the exact
 * string used as the key. Nested enums list the allowed values for some keys. Most of them
 * implement AnalyticsParamValue, but NavigationFinishReasons only has a plain value property and
 * cannot be used where that type is required.
 */
package com.cyrolix.bikeapp.ops.analytics

/**
 * This silences unused-symbol warnings for constants that nothing references.
 */
@Suppress("Unused")
enum class AnalyticsProperties(override val value: String) : AnalyticsParamKey {
    StepId("step_id"),
    ContentId("content_id"),
    Method("method"),
    ScreenId("screen_id"),
    RouteType("route_type"),
    Reason("reason"),
    Distance("distance"),
    Promotion("promotion"),
    /**
     * This key string is camelCase, unlike the snake_case of the others. Changing it changes the
     * key itself.
     */
    PromotionTrigger("promotionTrigger"),
    ProductId("product_id"),
    /**
     * The constant name differs from its string: PriceValue is sent as "value".
     */
    PriceValue("value"),
    Currency("currency"),
    Tab("tab"),
    Target("target"),
    Reaction("reaction"),
    Popup("popup"),
    Query("query"),
    Type("type");


    /**
     * This enum does not implement AnalyticsParamValue, so its value is a separate property rather
     * than an override.
     */
    enum class NavigationFinishReasons(val value: String) {
        Destination("destination"),
        TrackingFinish("tracking_finish")
    }

    enum class StepIds(override val value: String) : AnalyticsParamValue {
        Welcome("welcome"),
        FindBestRoutes("find_best_routes"),
        CycleMore("cycle_more"),
        SignIn("sign_in"),
        Anonymous("anonymous"),
        Location("location"),
        SetupProfile("setup_profile"),
        TryPlanner("try_planner"),
        AddBicycle("add_bicycle"),
        Support("support"),
    }

    /**
     * Tabs.Tracking and Targets.Tracking share the string "tracking" but are distinct constants.
     */
    enum class Tabs(override val value: String) : AnalyticsParamValue {
        Routing("routing"),
        Tracking("tracking"),
    }

    enum class Targets(override val value: String) : AnalyticsParamValue {
        RouteDestination("route_destination"),
        RouteSearch("route_search"),
        TripSearch("trip_search"),
        Tracking("tracking"),
        TrackingChange("tracking_change"),
        MapClick("map_click"),
        PlannerToggles("planner_toggles"),
        RouteDetail("route_detail"),
        PlanExport("plan_export"),
        RouteShare("route_share"),
    }

    enum class Reactions(override val value: String) : AnalyticsParamValue {
        /**
         * This reaction string equals the key string of the Target property, though the two belong
         * to different enums.
         */
        Target("target"),
        Dismiss("dismiss"),
    }

    enum class Popups(override val value: String) : AnalyticsParamValue {
        TrackingChange("tracking_change"),
        TranslateHelp("translate_help"),
    }

    enum class PlusContentId(override val value: String) : AnalyticsParamValue {
        FeedBanner("feed_banner"),
        MapBanner("map_banner"),
        Waypoint("waypoint"),
        AdvanceRouteSettings("advance_route_settings"),
        StartNavigation("start_navigation"),
        TurnOnVoiceNavigation("turn_on_voice_navigation"),
        GlobalHeatmap("global_heatmap"),
        PersonalHeatmap("personal_heatmap"),
        HeroLeaderboards("hero_leaderboards"),
        AutopauseAutostop("autopause_autostop"),
        AdvancedMap("advanced_map"),
        RouteExport("route_export"),
        InterstitialPostTrip("interstitial_post_trip"),
        InterstitialPlanning("interstitial_planning"),
        LockedPlan("locked_plan"),
        ScreenDimming("screen_dimming"),
        TiltedMap("tilted_map"),
        NavigationColoring("navigation_coloring"),
    }

    /**
     * This is a separate type from AnalyticsEvents.Geocoding, so the two must be told apart by
     * their qualified names.
     */
    enum class Geocoding(override val value: String) : AnalyticsParamValue {
        /**
         * Note that the string has no underscore: AutoComplete maps to "autocomplete".
         */
        AutoComplete("autocomplete"),
        Search("search"),
        Reverse("reverse")
    }
}
