/*
 * Draws route plans on a Mapbox style. It registers marker and arrow images, turns a set of plans
 * into GeoJSON sources for leg lines, pins, transit line badges and segment coloring, and builds
 * per-position line layers filtered by plan id and travel mode. addToMap must run first, because
 * it seeds responseLayerStack with the base border layer that every later response layer is
 * inserted above. addResponseSource then fills the sources, and addResponseLayers creates or
 * refilters the layers for a PlanOrder; existing layers are reused, so later calls mostly change
 * filters and paint properties. usedLayers, lockedLayers and coloringMode are shared state that
 * setPeekStyle and switchColorMode read to toggle visibility and colors.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.all
import com.mapbox.mapboxsdk.style.expressions.Expression.any
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.lt
import com.mapbox.mapboxsdk.style.expressions.Expression.match
import com.mapbox.mapboxsdk.style.expressions.Expression.not
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.api.backend.routing.plan.PlanLabel
import com.cyrolix.bikeapp.api.backend.routing.plan.PlannedLocation
import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode
import com.cyrolix.bikeapp.converters.toMapboxPoint
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.bikeapp.ui.utils.GeoUtils
import com.cyrolix.ucdublin.R
import java.util.ArrayDeque
import java.util.Deque
import java.util.Locale

/**
 * Every method takes the Style to act on and finds layers and sources by fixed string ids, so the
 * sets and stack below describe whatever style these calls last touched.
 */
class RouteMapManager(
    context: Context,
    val theme: MapboxTheme,
) {
    /**
     * Only the application context is kept; it serves all resource, string and color lookups here.
     */
    val context: Context = context.applicationContext

    /**
     * Ids of the layers this manager has registered. setPeekStyle and switchColorMode loop only
     * over this set, so a layer left out of it is never toggled by them. It starts with the base
     * border, line-name and marker layer ids.
     */
    val usedLayers: MutableSet<String> = ArraySet(0)
    /**
     * Coloring last passed to switchColorMode; null means mode lines use their per-plan color. It
     * also decides the starting visibility of coloring layers created later.
     */
    var coloringMode: LineColoring? = null
    /**
     * Plan ids whose mode line layers take the locked color while no coloring mode is active;
     * assigned from outside this class.
     */
    var lockedPlans: Set<Int> = ArraySet(0)
    /**
     * Mode line layer ids that belonged to a locked plan at the last addResponseLayers call;
     * cleared and rebuilt on each call.
     */
    val lockedLayers: MutableSet<String> = ArraySet(0)
    /**
     * Layer ids in bottom-to-top creation order. Each new response layer is placed directly above
     * the last entry and then pushed, so the last entry is the anchor for the next one.
     */
    val responseLayerStack: Deque<String> = ArrayDeque()

    init {
        usedLayers.addAll(
            listOf(
                LINE_BORDER_LAYER_ZERO,
                "UMO_CHOICE_LINE_NAME_LAYER",
                "UMO_CHOICE_MARKER_LAYER",
            ),
        )
    }

    /**
     * Returns a snapshot array of the registered layer ids.
     */
    fun getLayerIds() = usedLayers.toTypedArray()

    /**
     * Border layer id per position, e.g. 2 gives UMO_LINE_BORDER_LAYER_2; Locale.ROOT keeps the
     * digit formatting independent of the device locale.
     */
    fun getLineLayerBorderName(zIndex: Int) = "UMO_LINE_BORDER_LAYER_%d".format(Locale.ROOT, zIndex)
    /**
     * With a null coloring the id ends in a bare underscore, e.g. UMO_LINE_COLORING_LAYER_2_,
     * which no created layer uses, since coloring layers are always made with a named
     * LineColoring.
     */
    fun getLineLayerColoringName(zIndex: Int, lineColoring: LineColoring?) =
        "UMO_LINE_COLORING_LAYER_%d_%s".format(Locale.ROOT, zIndex, lineColoring?.name ?: "")

    /**
     * In peek mode shows only the selected-plan border at 85% opacity and hides every other
     * registered layer except the marker layer; otherwise makes them all visible at full opacity.
     */
    fun setPeekStyle(style: Style, planOrder: PlanOrder, peek: Boolean) {
        usedLayers.forEach { layerId ->
            val layer = style.getLayer(layerId)
            when {
                // Layers not yet created on this style are skipped.
                layer == null -> { }
                layerId == "UMO_CHOICE_MARKER_LAYER" -> { } // leave always visible + eq filter (for show only selected plan)
                peek ->
                    if (layerId == getLineLayerBorderName(planOrder.size())) {
                        layer.setProperties(visibility(Property.VISIBLE), lineOpacity(0.85f))
                    } else {
                        layer.setProperties(visibility(Property.NONE))
                    }
                else -> layer.setProperties(visibility(Property.VISIBLE), lineOpacity(1f))
            }
        }

        // The loop above also changes coloring and mode line layers, so the coloring mode is
        // applied again to decide which coloring layer shows and how the mode lines are colored.
        switchColorMode(style, planOrder, coloringMode)
    }

    /**
     * Registers the pin, stop-circle and arrow images, then adds the base border and line-name
     * layers. It must run before addResponseLayers, which anchors every new layer on the stack
     * entry pushed here.
     */
    fun addToMap(
        style: Style,
        layerOrderManager: LayerOrderManager,
    ) {
        // These image names are what the marker layer's match expression and the arrow layer's
        // line-pattern look up.
        style.addImageAsync(
            "ICON_ORIGIN",
            MarkerIcons.loadPin(context, R.drawable.pin_symbol_start),
        )
        style.addImageAsync(
            "ICON_DESTINATION",
            MarkerIcons.loadPin(context, R.drawable.pin_symbol_end),
        )
        style.addImageAsync(
            "ICON_TAKE_BIKE",
            MarkerIcons.loadPin(context, R.drawable.pin_symbol_take_bike),
        )
        style.addImageAsync(
            "ICON_RETURN_BIKE",
            MarkerIcons.loadPin(context, R.drawable.pin_symbol_return_bike),
        )
        style.addImageAsync(
            "ICON_MARKER_DEFAULT",
            MarkerIcons.loadPin(context, R.drawable.pin_symbol_dot),
        )
        // The stop circle is decoded straight from a theme resource rather than loaded through
        // MarkerIcons.
        style.addImageAsync(
            "ICON_CIRCLE",
            BitmapFactory.decodeResource(
                context.resources,
                theme.circle_pt_stop,
            ),
        )

        // UMO_LINE_ARROW_LAYER
        val arrowTint: Int? = theme.selected_plan_border
        // Builds the arrow image for the arrow layer's line-pattern, tinted with the selected-plan
        // border color when the theme gives one.
        var arrowDrawable = AppCompatResources.getDrawable(context, R.drawable.line_arrow_right)
        var arrowBitmap: Bitmap? = null
        if (arrowDrawable != null) {
            if (arrowTint != null) {
                arrowDrawable = DrawableCompat.wrap(arrowDrawable)
                arrowDrawable.setTint(ContextCompat.getColor(context, arrowTint))
            }
            // The bitmap is 16 by 4 dp converted to pixels for this screen, and the pattern
            // repeats along the line at that size.
            val bitmap = Bitmap.createBitmap(
                ViewUtils.toPx(context, 16),
                ViewUtils.toPx(context, 4),
                Bitmap.Config.ARGB_8888,
            )
            val canvas = Canvas(bitmap)
            // Draws a mutated copy made from the constant state, so setting bounds does not change
            // state shared with other users of the resource. Without a constant state nothing is
            // drawn and arrowBitmap stays null.
            arrowDrawable.constantState?.let { constantState ->
                constantState.newDrawable().mutate().apply {
                    setBounds(0, 0, canvas.width, canvas.height)
                }.draw(canvas)
                arrowBitmap = bitmap
            }
        }
        // The non-null assertion makes this throw when the drawable failed to load or had no
        // constant state.
        style.addImageAsync("ICON_LINE_ARROW", arrowBitmap!!)

        // Base border for position 0. Its id equals getLineLayerBorderName(0), so
        // addResponseLayers finds and reuses it instead of creating one, and its id seeds
        // responseLayerStack.
        val borderLayer = createLineLayer(LINE_BORDER_LAYER_ZERO)
        layerOrderManager.addLayer(style, borderLayer)
        responseLayerStack.addLast(borderLayer.id)

        // Line-name badges go through the order manager, not through responseLayerStack.
        layerOrderManager.addLayer(style, createLineNameLayer())
        layerOrderManager.addLayer(style, createLineNameLayer())
    }

    /**
     * Rebuilds the four GeoJSON sources from the plans and draws the badge images. Each source is
     * created on first use, and each call replaces its whole content with setGeoJson, so features
     * from earlier calls do not linger.
     */
    fun addResponseSource(style: Style, wrappedPlans: WrappedPlans) {
        val lineSource =
            style.getSourceAs<GeoJsonSource>("UMO_LINE_SOURCE")
                ?: GeoJsonSource("UMO_LINE_SOURCE").also { style.addSource(it) }
        val lineFeatures = mutableListOf<Feature>()

        // Builds one line feature per leg; layers later pick legs by UMO_PLAN_ID and
        // UMO_MODE_ORDINAL.
        for (plan in wrappedPlans.plans) {
            val legFeatures = plan.legs.map { leg ->
                val planLength = GeoUtils.distanceBetween(plan.start, plan.end)
                val planId = plan.id
                val modeOrdinal = leg.mode.ordinal
                // Plans containing public transport take the blue color whatever their label.
                // Otherwise the label picks the color, and any other label or none falls back to
                // yellow.
                val typeColor = when {
                    plan.type.containsPt() -> theme.bluePtBikeWalk
                    plan.getLabel() == PlanLabel.EXTRA_SAFE -> theme.extraSafeColor
                    plan.getLabel() == PlanLabel.FAST -> theme.redFast
                    plan.getLabel() == PlanLabel.BIKE_FRIENDLY ||
                        plan.getLabel() == PlanLabel.WALK_FRIENDLY -> theme.greenBikeFriendly
                    else -> theme.yellowAlternative
                }
                val color = ContextCompat.getColor(context, typeColor)
                // Stored as an RGBA string in LINE_COLOR_STRING, which the mode line layers read
                // with get() while no coloring mode is active.
                val rgbaColor = ColorUtils.colorToRgbaString(color)

                // Geometry chains each step's start, via points and end in order; nothing here
                // removes a point repeated where one step ends and the next begins.
                Feature.fromGeometry(
                    LineString.fromLngLats(leg.steps.flatMap { step -> listOf(step.start).plus(step.via).plus(step.end) }.map { it.toMapboxPoint() }),
                    JsonObject().apply {
                        // FEATURE_TYPE_KEY is 1 for leg lines, 2 for pins and 3 for line badges;
                        // none of the layers built in this class filter on it.
                        addProperty("FEATURE_TYPE_KEY", 1)
                        addProperty("UMO_PLAN_ID", planId) // NOTE: this is in fact the id
                        addProperty("UMO_MODE_ORDINAL", modeOrdinal)
                        addProperty("LINE_COLOR_STRING", rgbaColor)
                        // This is the straight start-to-end distance of the whole plan from
                        // GeoUtils, so every leg of a plan carries the same value; the arrow layer
                        // compares it with 100.
                        addProperty("O_D_DISTANCE", planLength.toFloat())
                    },
                )
            }
            lineFeatures.addAll(legFeatures)
        }

        lineSource.setGeoJson(FeatureCollection.fromFeatures(lineFeatures))

        val markerSource =
            style.getSourceAs<GeoJsonSource>("UMO_CHOICE_MARKER_SOURCE")
                ?: GeoJsonSource("UMO_CHOICE_MARKER_SOURCE").also { style.addSource(it) }
        val markerFeatures = mutableListOf<Feature>()
        // Pins per plan: origin, destination, each waypoint, bike-sharing take and return points
        // at leg ends, and stop circles at both ends of transit legs.
        for (plan in wrappedPlans.plans) {
            val features = mutableListOf<Feature>()

            val planId = plan.id.toLong()
            features.add(
                Feature.fromGeometry(
                    plan.start.toMapboxPoint(),
                    JsonObject().apply {
                        addProperty("FEATURE_TYPE_KEY", 2)
                        addProperty("UMO_PLAN_ID", planId)
                        addProperty("UMO_PIN_TYPE", 1) // ORIGIN
                    },
                ),
            )
            features.add(
                Feature.fromGeometry(
                    plan.end.toMapboxPoint(),
                    JsonObject().apply {
                        addProperty("FEATURE_TYPE_KEY", 2)
                        addProperty("UMO_PLAN_ID", planId)
                        addProperty("UMO_PIN_TYPE", 2) // DESTINATION
                    },
                ),
            )
            // Waypoints use pin type 11, for which the marker layer's match has no stop, so they
            // are drawn with ICON_MARKER_DEFAULT.
            plan.getWaypoints().takeIf { it.isNotEmpty() }?.forEach { location ->
                features.add(
                    Feature.fromGeometry(
                        location.toMapboxPoint(),
                        JsonObject().apply {
                            addProperty("FEATURE_TYPE_KEY", 2)
                            addProperty("UMO_PLAN_ID", planId)
                            addProperty("UMO_PIN_TYPE", 11) // WAYPOINT
                        },
                    ),
                )
            }

            features.addAll(
                plan.legs.flatMap { leg ->
                    val legFeatures = mutableListOf<Feature>()

                    // A leg with bike-sharing details yields two pins: type 8 at the leg start for
                    // taking the bike and type 9 at its end for returning it. Both are titled with
                    // the provider name when one is present.
                    leg.bsDetails?.let {
                        val title: String? = it.providerName
                        // The snippet is the localized take label, then ": ", then the take name.
                        val snippetTake = context.getString(R.string.bike_sharing_take) + ": " +
                            it.takeName()
                        legFeatures.add(
                            Feature.fromGeometry(
                                leg.start.toMapboxPoint(),
                                JsonObject().apply {
                                    addProperty("FEATURE_TYPE_KEY", 2)
                                    addProperty("UMO_PLAN_ID", planId)
                                    addProperty("UMO_PIN_TYPE", 8) // TAKE_BIKE
                                    // A null title leaves the property out of the feature instead
                                    // of storing null.
                                    title?.let { addProperty("UMO_PIN_TITLE", title) }
                                    snippetTake?.let { addProperty("UMO_PIN_SNIPPET", snippetTake) }
                                },
                            ),
                        )

                        val snippetReturn =
                            context.getString(R.string.bike_sharing_return) + ": " +
                                it.returnName()
                        legFeatures.add(
                            Feature.fromGeometry(
                                leg.end.toMapboxPoint(),
                                JsonObject().apply {
                                    addProperty("FEATURE_TYPE_KEY", 2)
                                    addProperty("UMO_PLAN_ID", planId)
                                    addProperty("UMO_PIN_TYPE", 9) // RETURN_BIKE
                                    title?.let { addProperty("UMO_PIN_TITLE", title) }
                                    snippetReturn?.let {
                                        addProperty("UMO_PIN_SNIPPET", snippetReturn)
                                    }
                                },
                            ),
                        )
                    }

                    // Transit legs get a circle pin of type 10 at each end. The pin is titled with
                    // that stop's name, and its snippet is built through R.string.pt_line from the
                    // localized mode name and the line name.
                    leg.ptDetails?.let {
                        legFeatures.add(
                            Feature.fromGeometry(
                                leg.start.toMapboxPoint(),
                                JsonObject().apply {
                                    addProperty("FEATURE_TYPE_KEY", 2)
                                    addProperty("UMO_PLAN_ID", planId)
                                    addProperty("UMO_PIN_TYPE", 10) // PT circle
                                    val title: String? = leg.start.name
                                    val snippet: String? = context.getString(
                                        R.string.pt_line,
                                        context.getString(DirectionInstructionUtils.getModeNameRes(leg.mode)),
                                        it.lineName,
                                    )

                                    title?.let { addProperty("UMO_PIN_TITLE", title) }
                                    snippet?.let { addProperty("UMO_PIN_SNIPPET", snippet) }
                                },
                            ),
                        )
                        legFeatures.add(
                            Feature.fromGeometry(
                                leg.end.toMapboxPoint(),
                                JsonObject().apply {
                                    addProperty("FEATURE_TYPE_KEY", 2)
                                    addProperty("UMO_PLAN_ID", planId)
                                    addProperty("UMO_PIN_TYPE", 10) // PT circle
                                    val title: String? = leg.end.name
                                    val snippet: String? = context.getString(
                                        R.string.pt_line,
                                        context.getString(DirectionInstructionUtils.getModeNameRes(leg.mode)),
                                        it.lineName,
                                    )

                                    title?.let { addProperty("UMO_PIN_TITLE", title) }
                                    snippet?.let { addProperty("UMO_PIN_SNIPPET", snippet) }
                                },
                            ),
                        )
                    }

                    legFeatures
                },
            )

            markerFeatures.addAll(features)
        }
        // Replaces the whole marker source with the pins of every plan; the marker layer then
        // narrows them to the selected plan.
        markerSource.setGeoJson(FeatureCollection.fromFeatures(markerFeatures))

        // Line badges: one point per transit leg near the middle of its points, each pointing at
        // an image named by lineNameBadgeId.
        val ptLabelSource =
            style.getSourceAs<GeoJsonSource>("UMO_CHOICE_LINE_NAME_SOURCE")
                ?: GeoJsonSource("UMO_CHOICE_LINE_NAME_SOURCE").also { style.addSource(it) }
        // Collects each distinct line name while the features are built, so one badge image is
        // drawn per name even when several legs share a line.
        val ptLabelFeatures = mutableSetOf<String>()
        val ptLabelFeatureCollection = wrappedPlans.plans.flatMap { plan ->
            plan.legs.mapNotNull { leg ->
                val planId = plan.id.toLong()
                leg.ptDetails?.let { ptDetails ->
                    val symbol = lineNameBadgeId(ptDetails.lineName)
                    // Points are every step's start and via points plus the leg end, so the list
                    // is never empty. With an odd count the middle point is used, e.g. 5 points
                    // give index 2; with an even count the two middle points are averaged, e.g. 4
                    // points average indexes 1 and 2.
                    Feature.fromGeometry(
                        leg.steps.flatMap { step ->
                            listOf(step.start).plus(step.via)
                        }.plus(leg.end).let { points ->
                            if (points.size % 2 == 1) {
                                points[points.size / 2]
                            } else {
                                val start = points[points.size / 2 - 1]
                                val end = points[points.size / 2]
                                // This is the midpoint of the raw latitude and longitude values,
                                // not a point measured along the line.
                                PlannedLocation(
                                    (start.lat + end.lat) / 2.0,
                                    (start.lon + end.lon) / 2.0,
                                )
                            }
                        }.toMapboxPoint(),
                        JsonObject().apply {
                            addProperty("FEATURE_TYPE_KEY", 3)
                            addProperty("UMO_PLAN_ID", planId)
                            addProperty("UMO_PIN_TITLE", ptDetails.lineName)
                            // markerSymbol is the property that the line-name layer's
                            // {markerSymbol} icon template reads.
                            addProperty("markerSymbol", symbol)

                            // Adding inside apply records the name as a side effect of building
                            // the feature.
                            ptLabelFeatures.add(ptDetails.lineName)
                        }
                    )
                }
            }
        }
        ptLabelSource.setGeoJson(FeatureCollection.fromFeatures(ptLabelFeatureCollection))

        // Draws one rounded badge bitmap per distinct line name and registers it under the same id
        // that the badge features carry.
        ptLabelFeatures.forEach { lineName ->
            val symbol = lineNameBadgeId(lineName)
            // Sizes are raw pixels, not scaled by density; e.g. a three-character name gives a
            // 3*30+25+25 = 140 by 75 px bitmap.
            val margin = 25
            val lineWidth = 5
            val textSize = 50
            // about 30 px per character at this text size
            val width = lineName.length * 30 + margin + margin
            val height = 75
            // The rectangle is inset by lineWidth (5 px) on each side. The 10 px stroke is
            // centered on its edge, so the outline reaches exactly to the bitmap edge.
            val rect = RectF(lineWidth.toFloat(), lineWidth.toFloat(), (width - lineWidth).toFloat(), (height - lineWidth).toFloat())

            val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(image)
            // The fill is drawn first and the outline second, so the white background stays under
            // the border.
            canvas.drawRoundRect(rect, 25f, 25f, Paint().apply {
                setStyle(Paint.Style.FILL)
                color = Color.WHITE
            })
            canvas.drawRoundRect(rect, 25f, 25f, Paint().apply {
                setStyle(Paint.Style.STROKE)
                strokeWidth = 10f
                color = ContextCompat.getColor(context, theme.selected_plan_border)
            })
            val x: Int = canvas.width / 2
            val y: Int = canvas.height / 2
            val textPaint = Paint().apply {
                setColor(ContextCompat.getColor(context, theme.bluePtBikeWalk))
                setTextSize(textSize.toFloat())
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                textAlign = Paint.Align.CENTER
            }
            // ascent is negative and descent positive, so subtracting their half-sum places the
            // text's visual center, not its baseline, at y.
            val yPos = y - (textPaint.descent() + textPaint.ascent()) / 2f
            // draw text to the Canvas center
            canvas.drawText(lineName, x.toFloat(), yPos.toInt().toFloat(), textPaint)

            style.addImageAsync(symbol, image)
        }

        // Coloring source: each feature of a plan's own geoJson becomes a line whose properties
        // come from toProperties with the plan id, and plans without geoJson add nothing. The
        // coloring layers filter on UMO_PLAN_ID and read the PROPERTY_*_COLOR values from these
        // properties.
        val coloringSource =
            style.getSourceAs<GeoJsonSource>("UMO_LINE_COLORING_SOURCE")
                ?: GeoJsonSource("UMO_LINE_COLORING_SOURCE").also { style.addSource(it) }
        val colorFeatures: List<Feature> = wrappedPlans.plans.flatMap { plan ->
            plan.geoJson?.features?.map { route ->
                val planId = plan.id
                val colorProperties = route.properties.toProperties(planId, context)
                // Coordinates are read in GeoJSON order, longitude first, then latitude.
                Feature.fromGeometry(LineString.fromLngLats(route.geometry.coordinates.map { Point.fromLngLat(it[0], it[1]) }), colorProperties)
            }.orEmpty()
        }
        coloringSource.setGeoJson(FeatureCollection.fromFeatures(colorFeatures))
    }

    /**
     * Creates the marker symbol layer on the first call, at the top of the style, and on every
     * call narrows it to pins of the selected plan.
     */
    fun addMarkerLayer(style: Style, planOrder: PlanOrder) {
        val markerLayer =
            style.getLayerAs<SymbolLayer>("UMO_CHOICE_MARKER_LAYER")
                ?: run {
                    val symbolLayer = SymbolLayer(
                        "UMO_CHOICE_MARKER_LAYER",
                        "UMO_CHOICE_MARKER_SOURCE",
                    ).apply {
                        // Pin types 1, 2, 8, 9 and 10 map to their own icons, and any other type
                        // falls to ICON_MARKER_DEFAULT. Overlap is allowed, so colliding pins are
                        // still drawn.
                        setProperties(
                            iconImage(
                                match(
                                    get("UMO_PIN_TYPE"),
                                    literal("ICON_MARKER_DEFAULT"),
                                    Expression.Stop(1, "ICON_ORIGIN"),
                                    Expression.Stop(2, "ICON_DESTINATION"),
                                    Expression.Stop(8, "ICON_TAKE_BIKE"),
                                    Expression.Stop(9, "ICON_RETURN_BIKE"),
                                    Expression.Stop(10, "ICON_CIRCLE"),
                                ),
                            ),
                            iconAllowOverlap(true),
                        )
                    }

                    // Added with addLayer rather than through responseLayerStack, so it lands
                    // above the layers present when it is created.
                    style.addLayer(symbolLayer)

                    usedLayers.add("UMO_CHOICE_MARKER_LAYER")

                    symbolLayer
                }
        markerLayer.setFilter(eq(get("UMO_PLAN_ID"), planOrder.selected()))
    }

    /**
     * For each position in planOrder.order, creates any missing layers for that plan and filters
     * them to its id: border, selected border, three mode lines and three coloring lines. With
     * showSelectedOnly, positions of unselected plans are emptied instead. It then applies the
     * coloring mode and sets up the arrow, line-name and marker layers for the selected plan.
     * addToMap must run first so responseLayerStack is not empty.
     */
    fun addResponseLayers(style: Style, planOrder: PlanOrder, showSelectedOnly: Boolean) {
        // Rebuilt below from lockedPlans, so a plan removed from lockedPlans loses its locked
        // color at the next switchColorMode.
        lockedLayers.clear()

        // Layers are named by position index, not plan id; when the order changes, the same layers
        // are simply refiltered to other plans.
        planOrder.order.indices.forEach {
            val planId = planOrder.order[it]
            if (showSelectedOnly && planId != planOrder.selected()) {
                // The layers stay but get a false filter so they draw nothing; returning here
                // skips creating layers for that position.
                hidePositionLayers(style, it)
                return@forEach
            }

            val borderLayerId = getLineLayerBorderName(it)
            val borderLayer =
                style.getLayerAs<LineLayer>(borderLayerId)
                    ?: run {
                        val created = createLineLayer(borderLayerId)
                        // The new layer goes right above the last stack entry and becomes the new
                        // last entry, so response layers stack in the order they were first
                        // created.
                        style.addLayerAbove(created, responseLayerStack.peekLast())
                        responseLayerStack.addLast(borderLayerId)
                        usedLayers.add(borderLayerId)
                        created
                    }
            borderLayer.setFilter(
                eq(
                    get("UMO_PLAN_ID"),
                    planId.toLong(),
                ),
            )

            if (planId == planOrder.selected()) {
                // The selected border sits at index planOrder.size(), past every position, so it
                // never shares an id with a per-position border. It is 4 px wide against 1 px for
                // those. It is created only once, so it keeps the stack place from the call that
                // first created it.
                val selectedBorderLayerId = getLineLayerBorderName(planOrder.size())
                val selectedBorderLayer =
                    style.getLayerAs<LineLayer>(selectedBorderLayerId)
                        ?: run {
                            val created =
                                LineLayer(
                                    selectedBorderLayerId,
                                    "UMO_LINE_SOURCE",
                                ).apply {
                                    setProperties(
                                        lineCap(Property.LINE_CAP_ROUND),
                                        lineJoin(Property.LINE_JOIN_ROUND),
                                        lineWidth(4f),
                                        lineColor(ContextCompat.getColor(context, theme.selected_plan_border)),
                                        // `line-gap-width` leaves a 6 px gap for the route line inside the border
                                        PaintPropertyValue("line-gap-width", 6f),
                                    )
                                }
                            style.addLayerAbove(created, responseLayerStack.peekLast())
                            responseLayerStack.addLast(selectedBorderLayerId)
                            usedLayers.add(selectedBorderLayerId)
                            created
                        }
                selectedBorderLayer.setFilter(eq(get("UMO_PLAN_ID"), planOrder.selected()))
            }

            // Three line layers per position, one per dash style, all taking their color from
            // LINE_COLOR_STRING when created.
            MODEL_LAYER_TYPES.forEach { layerType ->
                val layerId = "UMO_LINE_LAYER_%d_%s".format(Locale.ROOT, it, layerType.name)
                // Ids of a locked plan's layers are recorded so switchColorMode can give them the
                // locked color.
                if (lockedPlans.contains(planId)) {
                    lockedLayers.add(layerId)
                }

                val lineLayer =
                    style.getLayerAs<LineLayer>(layerId)
                        ?: run {
                            val created =
                                LineLayer(
                                    layerId,
                                    "UMO_LINE_SOURCE",
                                ).apply {
                                    setProperties(
                                        lineWidth(6f),
                                        lineCap(Property.LINE_CAP_ROUND),
                                        lineJoin(Property.LINE_JOIN_ROUND),
                                        lineColor(get("LINE_COLOR_STRING")),
                                    )

                                    // A dash array of [0, 1] with round caps draws a row of dots;
                                    // DASHED below uses [2, 1] with square caps, two line widths
                                    // on and one off.
                                    if (layerType == LayerType.DOTTED) {
                                        setProperties(
                                            lineDasharray(arrayOf(0f, 1f)),
                                        )
                                    }
                                    if (layerType == LayerType.DASHED) {
                                        setProperties(
                                            lineDasharray(arrayOf(2f, 1f)),
                                            lineCap(Property.LINE_CAP_SQUARE),
                                        )
                                    }
                                }
                            style.addLayerAbove(created, responseLayerStack.peekLast())
                            responseLayerStack.addLast(layerId)
                            usedLayers.add(layerId)
                            created
                        }
                // Each mode layer shows only this plan's legs in its mode class: SOLID for bike
                // and shared bike, DOTTED for walking, DASHED for every other mode. The three
                // classes do not overlap and together cover all modes, so each leg is drawn by
                // exactly one layer.
                val filterEq = eq(get("UMO_PLAN_ID"), literal(planId))
                val filterType =
                    when (layerType) {
                        LayerType.SOLID ->
                            any(
                                eq(get("UMO_MODE_ORDINAL"), TransportMode.BIKE.ordinal),
                                eq(get("UMO_MODE_ORDINAL"), TransportMode.SHARED_BIKE.ordinal),
                            )
                        LayerType.DASHED -> {
                            // every mode other than walking and cycling
                            not(
                                any(
                                    eq(get("UMO_MODE_ORDINAL"), TransportMode.WALK.ordinal),
                                    eq(get("UMO_MODE_ORDINAL"), TransportMode.BIKE.ordinal),
                                    eq(get("UMO_MODE_ORDINAL"), TransportMode.SHARED_BIKE.ordinal),
                                ),
                            )
                        }
                        LayerType.DOTTED ->
                            eq(get("UMO_MODE_ORDINAL"), TransportMode.WALK.ordinal)
                    }
                lineLayer.setFilter(all(filterEq, filterType))
            }
            // Three coloring layers per position from the coloring source, each reading one color
            // property. Visibility at creation follows coloringMode, and switchColorMode below
            // then resets it.
            MODEL_LAYER_COLORING.forEach { lineColoring ->
                val layerId = getLineLayerColoringName(it, lineColoring)

                val colorLayer =
                    style.getLayerAs<LineLayer>(layerId)
                        ?: run {
                            val colorProperty = when (lineColoring) {
                                LineColoring.STRESS -> "PROPERTY_STRESS_COLOR"
                                LineColoring.SURFACE -> "PROPERTY_SURFACE_COLOR"
                                LineColoring.SLOPE -> "PROPERTY_SLOPE_COLOR"
                            }
                            val created = LineLayer(layerId, "UMO_LINE_COLORING_SOURCE").apply {
                                setProperties(
                                    lineWidth(6f),
                                    lineCap(Property.LINE_CAP_ROUND),
                                    lineJoin(Property.LINE_JOIN_ROUND),
                                    lineColor(get(colorProperty))
                                )

                                if (lineColoring == coloringMode) {
                                    setProperties(
                                        visibility(Property.VISIBLE),
                                        lineOpacity(1f)
                                    )
                                } else {
                                    setProperties(visibility(Property.NONE))
                                }
                            }
                            style.addLayerAbove(created, responseLayerStack.peekLast())
                            responseLayerStack.addLast(layerId)
                            usedLayers.add(layerId)
                            created
                        }
                // Narrows the coloring lines to this plan's features.
                colorLayer.setFilter(eq(get("UMO_PLAN_ID"), planId))
            }
        }

        // Runs after the loop, so newly created layers and the rebuilt lockedLayers are covered.
        switchColorMode(style, planOrder, coloringMode)

        // Uses the same index planOrder.size() as the selected border, but a different prefix, so
        // the ids stay distinct.
        val arrowId = String.format(Locale.ROOT, "UMO_LINE_ARROW_LAYER_%d", planOrder.size())
        val arrowLayer =
            style.getLayerAs<LineLayer>(arrowId)
                ?: run {
                    val created = LineLayer(arrowId, "UMO_LINE_SOURCE").apply {
                        setProperties(
                            PaintPropertyValue("line-pattern", "ICON_LINE_ARROW"),
                            lineWidth(4f),
                        )
                    }
                    style.addLayerAbove(created, responseLayerStack.peekLast())
                    responseLayerStack.addLast(arrowId)
                    usedLayers.add(arrowId)
                    created
                }
        // Arrows show only for the selected plan, and only while its straight start-to-end
        // distance is below 100.
        arrowLayer.setFilter(
            all(
                eq(get("UMO_PLAN_ID"), planOrder.selected()),
                lt(get("O_D_DISTANCE"), literal(100)),
            ),
        )

        // Reuses the line-name layer that addToMap added; otherwise creates it at the top of the
        // style.
        val ptLabelLayer =
            style.getLayerAs<SymbolLayer>("UMO_CHOICE_LINE_NAME_LAYER")
                ?: run {
                    val symbolLayer = createLineNameLayer()
                    style.addLayer(symbolLayer)
                    usedLayers.add("UMO_CHOICE_LINE_NAME_LAYER")
                    symbolLayer
                }
        // Badges show only for the selected plan.
        ptLabelLayer.setFilter(eq(get("UMO_PLAN_ID"), planOrder.selected()))

        // Runs last, so on the first run the marker layer is created after the response layers and
        // sits above them.
        addMarkerLayer(style, planOrder)
    }

    /**
     * Empties every per-position layer at a position by giving it a literal false filter, skipping
     * layers that do not exist. The selected border, arrow, badge and marker layers are left alone
     * because they are filtered to the selected plan.
     */
    private fun hidePositionLayers(style: Style, position: Int) {
        val ids = listOf(getLineLayerBorderName(position)) +
            MODEL_LAYER_TYPES.map { "UMO_LINE_LAYER_%d_%s".format(Locale.ROOT, position, it.name) } +
            MODEL_LAYER_COLORING.map { getLineLayerColoringName(position, it) }
        ids.forEach { style.getLayerAs<LineLayer>(it)?.setFilter(literal(false)) }
    }

    /**
     * The icon name comes from each feature's markerSymbol property through the {markerSymbol}
     * token; overlap is allowed, so colliding badges are still drawn.
     */
    fun createLineNameLayer(): SymbolLayer {
        return SymbolLayer(
            "UMO_CHOICE_LINE_NAME_LAYER",
            "UMO_CHOICE_LINE_NAME_SOURCE",
        ).apply {
            setProperties(
                iconImage("{markerSymbol}"),
                iconAllowOverlap(true),
            )
        }
    }

    /**
     * A thin 1 px border in the selected-border color, used for the position 0 border from
     * addToMap and for each per-position border.
     */
    fun createLineLayer(layerName: String): LineLayer {
        return LineLayer(layerName, "UMO_LINE_SOURCE").apply {
            setProperties(
                lineCap(Property.LINE_CAP_ROUND),
                lineJoin(Property.LINE_JOIN_ROUND),
                lineWidth(1f),
                lineColor(ContextCompat.getColor(context, theme.selected_plan_border)),
                // `line-gap-width` leaves a 6 px gap for the route line inside the border
                PaintPropertyValue("line-gap-width", 6f),
            )
        }
    }

    /**
     * Stores the mode, then walks the registered layers. Only the coloring layer whose id is built
     * from the last position index (planOrder.size() - 1) and the mode is shown; e.g. 3 plans and
     * SLOPE give UMO_LINE_COLORING_LAYER_2_SLOPE. Every other coloring layer is hidden. With a
     * null mode that id ends in an underscore and matches nothing, so all coloring layers are
     * hidden.
     */
    fun switchColorMode(style: Style, planOrder: PlanOrder, coloringMode: LineColoring?) {
        this.coloringMode = coloringMode

        val selectedLineLayerName = getLineLayerColoringName(planOrder.size() - 1, coloringMode)

        usedLayers.forEach { layerName ->
            if (layerName.startsWith("UMO_LINE_COLORING_LAYER")) {
                val layer =
                    style.getLayer(layerName) ?: return@forEach

                if (layerName == selectedLineLayerName) {
                    layer.setProperties(
                        visibility(Property.VISIBLE),
                        lineOpacity(1f),
                    )
                } else {
                    layer.setProperties(visibility(Property.NONE))
                }
            } else if (layerName.startsWith("UMO_LINE_LAYER")) {
                // The UMO_LINE_LAYER prefix matches only the mode line layers; border, coloring
                // and arrow ids continue differently after UMO_LINE_.
                val layer = style.getLayer(layerName) ?: return@forEach
                // With no coloring, a locked plan's layers take the locked color and the others
                // take their leg color from LINE_COLOR_STRING. With a coloring active, every mode
                // line turns grey; the coloring layers, created later in the stack, lie above
                // them.
                if (coloringMode == null) {
                    if (lockedLayers.contains(layerName)) {
                        layer.setProperties(lineColor(ContextCompat.getColor(context, R.color.locked_coloring)))
                    } else {
                        layer.setProperties(
                            lineColor(get("LINE_COLOR_STRING")),
                        )
                    }
                } else {
                    layer.setProperties(
                        lineColor(ContextCompat.getColor(context, R.color.grey_coloring)),
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun lineNameBadgeId(lineName: String): String {
            return "badge_" + lineName.replace(" ", "_")
        }

        /**
         * List order sets creation order, so within a position SOLID sits below DASHED, and DASHED
         * below DOTTED.
         */
        @JvmField
        val MODEL_LAYER_TYPES = listOf(
            LayerType.SOLID,
            LayerType.DASHED,
            LayerType.DOTTED,
        )

        /**
         * List order sets creation order, so within a position the STRESS, SURFACE and SLOPE
         * layers stack in that order, bottom to top.
         */
        @JvmField
        val MODEL_LAYER_COLORING = listOf(
            LineColoring.STRESS,
            LineColoring.SURFACE,
            LineColoring.SLOPE
        )

        /**
         * The same string getLineLayerBorderName(0) builds, which lets addResponseLayers reuse the
         * border added by addToMap.
         */
        @JvmField
        val LINE_BORDER_LAYER_ZERO =
            "UMO_LINE_BORDER_LAYER_%d".format(Locale.ROOT, 0)
    }
}
