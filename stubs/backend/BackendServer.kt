/*
 * Stand-in for the app's backend, which can't be had here: the CycleNow REST API (CycleNowApi,
 * UserApi, TrackApi), the avatar images, the routing API (RoutingApi, PlannerAPI) and the geocoder.
 * A small working server on this machine's loopback, built on the JDK's com.sun.net.httpserver,
 * keeping its state in memory; the data it starts with (areas, layers, map objects, posts, trips,
 * zones, games, messages, places) is read from seed.json beside this file. The art it serves
 * (badges, challenges, competitions, leaderboards, bike-sharing operators) is in art/ beside it;
 * the seed names it, like the competitions' web pages, by paths relative to the server's own URL.
 *
 * Start it:   val url = BackendServer.start()      // a free port; BackendServer.start(8787) for a given one
 *             -> "http://localhost:<port>/"; server.stop() ends it.
 * Point the app at it with the system property "bikeapp.backend" = that URL (api/ApiPoints reads
 * it; its default is http://localhost:8787/). Paths: cycle-now/, avatars/, bike-api/v5/, geocoding/,
 * art/, competitions/.
 *
 * Identity: id tokens of the auth stand-in are "idtoken." + uid; a user record is made by
 * GET cycle-now/v3/auth/user/create (the app does so on first use), and v3/auth/user/info answers
 * 404 until then. Routing is plain: straight legs between the request's points.
 * Purchases are answered as unpaid: nobody is made premium here.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class BackendServer(port: Int = 0, seedFile: File = File("stubs/backend/seed.json")) {

    class HttpError(val code: Int, message: String) : Exception(message)

    /** What one request carries: the matched path values, the query, the (gunzipped) body. */
    class Call(
        val params: Map<String, String>,
        val query: Map<String, List<String>>,
        val body: ByteArray,
        val contentType: String,
    ) {
        fun q(name: String): String? = query[name]?.firstOrNull()
        fun qd(name: String): Double = q(name)?.toDoubleOrNull() ?: throw HttpError(400, "$name missing")
        fun json(): JsonElement = JsonParser.parseString(String(body, Charsets.UTF_8))
        fun obj(): JsonObject = json().let { if (it.isJsonObject) it.asJsonObject else throw HttpError(400, "object expected") }
        operator fun get(name: String) = params.getValue(name)
    }

    class Reply(val code: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json")

    private class Route(val method: String, val parts: List<String>, val handler: (Call) -> Any?)

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val seed: JsonObject = JsonParser.parseString(seedFile.readText()).asJsonObject
    private val art = File(seedFile.parentFile, "art")
    private val routes = ArrayList<Route>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Base URL, e.g. http://localhost:8787/ */
    val url: String

    // region state
    val users = LinkedHashMap<String, JsonObject>()
    val follows = HashMap<String, MutableSet<String>>()
    val devices = HashMap<String, MutableMap<String, JsonObject>>()
    val avatars = HashMap<String, ByteArray>()
    val images = HashMap<String, ByteArray>()
    val tracks = LinkedHashMap<String, JsonObject>()
    val posts = LinkedHashMap<String, JsonObject>()
    val mapObjects = LinkedHashMap<String, JsonObject>()
    /** item id (post, track, map object) to its comments: id, comment, createdAt, userId. */
    val comments = HashMap<String, MutableList<JsonObject>>()
    /** item id to its reactions: uid to reaction type. */
    val reactions = HashMap<String, LinkedHashMap<String, String>>()
    val vehicles = HashMap<String, LinkedHashMap<String, JsonObject>>()
    val routings = HashMap<String, JsonObject>()
    val competitionMembers = HashMap<String, MutableSet<String>>()
    /** Everything the app only hands in (contact messages, feedback, spam reports, purchases, ...), by kind. */
    val received = HashMap<String, MutableList<JsonElement>>()
    // endregion

    init {
        seed.getAsJsonArray("users").forEach { users[it.asJsonObject["uid"].asString] = it.asJsonObject.deepCopy() }
        seed.getAsJsonArray("mapObjects").forEach { mapObjects[it.asJsonObject["id"].asString] = it.asJsonObject.deepCopy() }
        seed.getAsJsonArray("posts").forEach { posts[it.asJsonObject["id"].asString] = it.asJsonObject.deepCopy() }
        routesCycleNow()
        routesTracks()
        routesGames()
        routesFeed()
        routesRouting()
        http.createContext("/") { exchange -> handle(exchange) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.start()
        url = "http://${InetAddress.getLoopbackAddress().hostName}:${http.address.port}/"
    }

    fun stop() = http.stop(0)

    fun received(kind: String): List<JsonElement> = synchronized(this) { received[kind].orEmpty().toList() }

    // region plumbing
    private fun on(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Route(method, pattern.split('/'), handler)
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val segments = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val query = parseQuery(exchange.requestURI.rawQuery)
            var body = exchange.requestBody.readBytes()
            if (exchange.requestHeaders.getFirst("Content-Encoding").equals("gzip", true)) {
                body = GZIPInputStream(body.inputStream()).readBytes()
            }
            val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val matching = routes.mapNotNull { route -> match(route.parts, segments)?.let { route to it } }
            val (route, params) = matching.find { it.first.method == exchange.requestMethod }
                ?: throw HttpError(if (matching.isEmpty()) 404 else 405, "no ${exchange.requestMethod} ${exchange.requestURI.path}")
            toReply(synchronized(this) { route.handler(Call(params, query, body, contentType)) })
        } catch (e: HttpError) {
            Reply(e.code, gson.toJson(mapOf("error" to e.message)).toByteArray())
        } catch (e: RuntimeException) {
            Reply(400, gson.toJson(mapOf("error" to e.toString())).toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        if (reply.code == 204 || reply.code == 304) {
            exchange.sendResponseHeaders(reply.code, -1)
        } else {
            exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) }
        }
        exchange.close()
    }

    private fun toReply(result: Any?): Reply = when (result) {
        null, Unit -> Reply(204)
        is Reply -> result
        is JsonElement -> Reply(200, gson.toJson(result).toByteArray())
        else -> Reply(200, gson.toJson(result).toByteArray())
    }

    private fun match(parts: List<String>, segments: List<String>): Map<String, String>? {
        if (parts.size != segments.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{")) params[p.trim('{', '}')] = segments[i] else if (p != segments[i]) return null
        }
        return params
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> {
        val out = LinkedHashMap<String, MutableList<String>>()
        raw?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            out.getOrPut(k) { ArrayList() } += URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        return out
    }

    private fun created(json: Any) = Reply(201, gson.toJson(json).toByteArray())

    private fun log(kind: String, value: JsonElement) {
        received.getOrPut(kind) { ArrayList() } += value
    }

    private fun newId() = UUID.randomUUID().toString()

    /** The uid of the request's id token ("idtoken." + uid), or 401. */
    private fun uid(call: Call): String = call.q("idtoken")?.takeIf { it.startsWith(TOKEN_PREFIX) && it.length > TOKEN_PREFIX.length }
        ?.removePrefix(TOKEN_PREFIX) ?: throw HttpError(401, "invalid or missing id token")

    /** The created user of the request's token, or 404. */
    private fun user(call: Call): JsonObject = users[uid(call)] ?: throw HttpError(404, "user not created")

    private fun readable(uid: String?): JsonObject? {
        val user = users[uid ?: return null] ?: return null
        return JsonObject().apply {
            addProperty("uid", uid)
            addProperty("nickname", user["nickname"]?.takeUnless { it.isJsonNull }?.asString ?: "")
            addProperty("hero", user["permission"]?.asString in setOf("PREMIUM", "ADMIN"))
            addProperty("level", user["level"]?.asInt ?: 1)
        }
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.num(name: String): Double? = get(name)?.takeUnless { it.isJsonNull }?.asDouble

    /** This object with the named URLs that the seed gives relative to the server made absolute. */
    private fun JsonObject.resolved(vararg names: String) = apply {
        names.forEach { name -> str(name)?.takeUnless { it.contains("://") }?.let { addProperty(name, url + it) } }
    }

    private fun <T> list(items: Iterable<T>) = JsonArray().apply { items.forEach { add(gson.toJsonTree(it)) } }
    // endregion

    // region users, devices, messages, settings, map data, trips, purchases
    private fun routesCycleNow() {
        on("GET", "cycle-now/v3/auth/user/create") { c ->
            val uid = uid(c)
            if (users.containsKey(uid)) return@on Reply(200)
            users[uid] = JsonObject().apply {
                addProperty("uid", uid)
                addProperty("email", c.q("email"))
                addProperty("permission", if (c.q("email") == null) "ANONYMOUS" else "USER")
                add("premiumUntil", JsonNull.INSTANCE)
                addProperty("signedUpOn", iso(Date()))
                addProperty("level", 1)
                addProperty("invitedBy", c.q("referral"))
            }
            // An invite makes the two users friends.
            c.q("referral")?.takeIf { users.containsKey(it) }?.let { inviter ->
                follows.getOrPut(uid) { HashSet() } += inviter
                follows.getOrPut(inviter) { HashSet() } += uid
            }
            Reply(201)
        }
        on("GET", "cycle-now/v3/auth/user/info") { c -> user(c).deepCopy().apply { remove("invitedBy"); remove("lastLocation"); remove("privacyPolicyAgreedOn") } }
        on("PUT", "cycle-now/v3/auth/user") { c ->
            val user = user(c)
            for ((key, value) in c.obj().entrySet()) if (key !in SERVER_OWNED_USER_FIELDS) user.add(key, value)
            null
        }
        on("DELETE", "cycle-now/v3/auth/user") { c ->
            val uid = uid(c)
            users.remove(uid); follows.remove(uid); follows.values.forEach { it.remove(uid) }
            devices.remove(uid); avatars.remove(uid); vehicles.remove(uid)
            tracks.values.removeIf { it.str("userId") == uid }
            null
        }
        on("PUT", "cycle-now/v3/auth/user/appear") { c -> user(c).add("lastLocation", c.obj()); null }
        on("PUT", "cycle-now/v3/auth/user/avatar") { c ->
            val uid = user(c)["uid"].asString
            avatars[uid] = multipartFile(c, "avatar") ?: throw HttpError(400, "no avatar part")
            null
        }
        on("GET", "avatars/{file}") { c ->
            val image = avatars[c["file"].removeSuffix(".jpg")] ?: throw HttpError(404, "no avatar")
            Reply(200, image, "image/jpeg")
        }
        on("GET", "art/{file}") { c ->
            Reply(200, File(art, c["file"]).takeIf { it.isFile }?.readBytes() ?: throw HttpError(404, "no such image"), "image/png")
        }
        on("PUT", "cycle-now/v3/auth/user/device") { c ->
            val device = c.obj()
            devices.getOrPut(user(c)["uid"].asString) { LinkedHashMap() }[device.str("appId") ?: throw HttpError(400, "appId")] = device
            null
        }
        on("DELETE", "cycle-now/v3/auth/user/device") { c ->
            val removed = devices[c.q("uid")]?.remove(c.q("instanceid"))
            if (removed == null) throw HttpError(404, "no such device") else null
        }
        on("GET", "cycle-now/v3/usersearch") { c ->
            val prefix = c.q("prefix").orEmpty().lowercase()
            list(users.keys.mapNotNull(::readable).filter { prefix.isNotEmpty() && it["nickname"].asString.lowercase().startsWith(prefix) })
        }
        on("GET", "cycle-now/v3/auth/profiles/{uid}") { c -> publicProfile(uid(c), c["uid"]) }
        on("POST", "cycle-now/v3/auth/follow") { c ->
            val target = String(c.body).trim().trim('"')
            if (!users.containsKey(target)) throw HttpError(404, "no such user")
            follows.getOrPut(uid(c)) { HashSet() } += target
            null
        }
        on("DELETE", "cycle-now/v3/auth/follow/{uid}") { c -> follows[uid(c)]?.remove(c["uid"]); null }
        on("POST", "cycle-now/v4/auth/contact/email") { c ->
            val me = uid(c)
            val emails = c.json().asJsonArray.map { it.asString.lowercase() }.toSet()
            list(users.values.filter { it.str("email")?.lowercase() in emails }.map {
                mapOf("email" to it.str("email"), "user" to readable(it["uid"].asString), "following" to (follows[me]?.contains(it["uid"].asString) == true))
            })
        }
        on("GET", "cycle-now/v4/invites/{inviterUid}") { c ->
            mapOf("inviter" to (readable(c["inviterUid"]) ?: throw HttpError(404, "no such user")))
        }
        on("POST", "cycle-now/v4/privacypolicies/agree") { c ->
            user(c).addProperty("privacyPolicyAgreedOn", iso(Date()))
            Reply(201)
        }
        on("POST", "cycle-now/v4/users/merge") { c ->
            val input = c.obj()
            val from = checkedUser(input, "anonymousUserId", "anonymousUserToken")
            val to = checkedUser(input, "existingUserId", "existingUserToken")
            tracks.values.filter { it.str("userId") == from }.forEach { it.addProperty("userId", to) }
            vehicles.remove(from)?.let { vehicles.getOrPut(to) { LinkedHashMap() }.putAll(it) }
            follows.remove(from)?.let { follows.getOrPut(to) { HashSet() } += it }
            users.remove(from)
            null
        }
        on("GET", "cycle-now/v3/messages/inapp") { c ->
            uid(c)
            seed.getAsJsonArray("messages")
        }
        on("POST", "cycle-now/v3/messages/notificationopened") { c ->
            log("notificationopened", gson.toJsonTree(mapOf("uid" to uid(c), "msgid" to c.q("msgid")))); null
        }
        on("POST", "cycle-now/v3/messages/inappaction") { c ->
            log("inappaction", gson.toJsonTree(mapOf("uid" to uid(c), "msgid" to c.q("msgid")))); null
        }
        on("GET", "cycle-now/v4/settings") { seed["settings"] }
        on("POST", "cycle-now/v4/contactus") { c -> log("contactus", c.obj()); Reply(201) }
        on("POST", "cycle-now/v3/feedback") { c -> log("feedback", c.obj()); Reply(201) }
        on("POST", "cycle-now/v4/spamreports") { c ->
            log("spamreports", c.obj().apply { addProperty("reporter", uid(c)) }); Reply(201)
        }
        on("POST", "cycle-now/v4/freeplusfeatures") { c -> user(c).add("freePlusFeatures", c.obj()["features"]); null }
        // Unpaid: no purchase can be verified here, so none is accepted and nobody becomes premium.
        on("POST", "cycle-now/v4/purchases/android") { c ->
            log("purchases", c.obj().apply { addProperty("uid", uid(c)) })
            throw HttpError(402, "purchase not verified")
        }
        on("POST", "cycle-now/v4/purchases/android/transfer") { c ->
            val input = c.obj()
            checkedUser(input, "sourceUserId", "sourceUserToken")
            checkedUser(input, "targetUserId", "targetUserToken")
            log("transfers", input)
            null
        }
        on("GET", "cycle-now/v4/areas") { c ->
            val here = c.qd("lat") to c.qd("lon")
            list(seed.getAsJsonArray("countries").map { it.asJsonObject }
                .sortedBy { distance(here, it["center"].asJsonObject.let { p -> p["lat"].asDouble to p["lon"].asDouble }) }
                .map { mapOf("id" to it.str("id"), "name" to it.str("name"), "areas" to it["areas"]) })
        }
        on("GET", "cycle-now/v4/mapdata/layers") { c ->
            val types = c.query["objectType"].orEmpty()
            list(seed.getAsJsonArray("layers").filter { types.isEmpty() || it.asJsonObject.str("objectType") in types })
        }
        on("GET", "cycle-now/v4/mapdata/objects") { c ->
            val layers = c.query["layerId"].orEmpty()
            val features = mapObjects.values.filter { layers.isEmpty() || it.str("layerId") in layers }.map { mo ->
                val layer = seed.getAsJsonArray("layers").map { it.asJsonObject }.find { it.str("id") == mo.str("layerId") }
                JsonObject().apply {
                    addProperty("type", "Feature")
                    add("geometry", mo["geoJSONFeature"].asJsonObject["geometry"])
                    add("properties", gson.toJsonTree(mapOf(
                        "id" to mo.str("id"), "layerId" to mo.str("layerId"), "name" to mo.str("name"),
                        "markerUrl" to (mo.str("markerUrl") ?: layer?.str("iconActiveUrl")), "priority" to "MEDIUM",
                        "strokeColor" to layer?.str("strokeColor"), "strokeWidth" to layer?.num("strokeWidth"), "strokeOpacity" to layer?.num("strokeOpacity"),
                    )))
                }
            }
            JsonObject().apply { addProperty("type", "FeatureCollection"); add("features", list(features)) }
        }
        on("GET", "cycle-now/v4/mapdata/objects/{id}") { c -> mapObject(c["id"]) }
        on("POST", "cycle-now/v4/mapdata/objects") { c ->
            val uid = uid(c)
            val report = c.obj()
            val point = WKT_POINT.find(report.str("geometry") ?: "")?.groupValues ?: throw HttpError(400, "geometry must be POINT (lon lat)")
            val layerId = report.str("layerId")
            if (seed.getAsJsonArray("layers").none { it.asJsonObject.str("id") == layerId }) throw HttpError(400, "unknown layer $layerId")
            val id = newId()
            mapObjects[id] = JsonObject().apply {
                addProperty("id", id)
                addProperty("userId", uid)
                addProperty("layerId", layerId)
                add("geoJSONFeature", pointFeature(point[2].toDouble(), point[1].toDouble()))
                addProperty("name", report.str("name"))
                addProperty("description", report.str("description"))
                addProperty("added", iso(Date()))
                addProperty("validUntil", report.str("validUntil"))
                addProperty("acceptsCardPayment", report.str("acceptsCardPayment"))
            }
            created(mapOf("id" to id))
        }
        on("DELETE", "cycle-now/v4/mapdata/objects/{id}") { c ->
            val mo = mapObjects[c["id"]] ?: throw HttpError(404, "no such object")
            if (mo.str("userId") != uid(c)) throw HttpError(403, "not the author")
            mapObjects.remove(c["id"]); comments.remove(c["id"]); reactions.remove(c["id"])
            null
        }
        on("GET", "cycle-now/v3/trip/overview") { c ->
            val here = c.qd("lat") to c.qd("lon")
            list(seed.getAsJsonArray("trips").map { trip(it.asJsonObject, here) }.sortedBy { it["distanceToTripOriginInMeters"].asInt }.map { full ->
                JsonObject().apply { TRIP_OVERVIEW_FIELDS.forEach { add(it, full[it] ?: JsonNull.INSTANCE) } }
            })
        }
        on("GET", "cycle-now/v3/trip/{tripid}") { c ->
            val trip = seed.getAsJsonArray("trips").map { it.asJsonObject }.find { it.str("id") == c["tripid"] } ?: throw HttpError(404, "no such trip")
            trip(trip, c.qd("lat") to c.qd("lon"))
        }
        on("POST", "cycle-now/v4/images") { c ->
            uid(c)
            val id = newId()
            images[id] = multipartFile(c, null) ?: throw HttpError(400, "no image part")
            mapOf("id" to id, "imageUrl" to "${url}cycle-now/v4/images/$id")
        }
        on("GET", "cycle-now/v4/images/{id}") { c -> Reply(200, images[c["id"]] ?: throw HttpError(404, "no such image"), "image/jpeg") }
        // Vehicles of the token's own user only.
        on("GET", "cycle-now/v4/users/{userId}/vehicles") { c -> list(ownVehicles(c).values) }
        on("POST", "cycle-now/v4/users/{userId}/vehicles") { c ->
            val id = newId()
            val vehicle = c.obj().apply { addProperty("id", id); addProperty("updatedAt", iso(Date())) }
            ownVehicles(c)[id] = vehicle
            created(vehicle)
        }
        on("PUT", "cycle-now/v4/users/{userId}/vehicles/{vehicleId}") { c ->
            val own = ownVehicles(c)
            if (!own.containsKey(c["vehicleId"])) throw HttpError(404, "no such vehicle")
            own[c["vehicleId"]] = c.obj().apply { addProperty("id", c["vehicleId"]); addProperty("updatedAt", iso(Date())) }
            null
        }
        on("DELETE", "cycle-now/v4/users/{userId}/vehicles/{vehicleId}") { c ->
            ownVehicles(c).remove(c["vehicleId"]) ?: throw HttpError(404, "no such vehicle")
            null
        }
    }

    private fun checkedUser(input: JsonObject, idKey: String, tokenKey: String): String {
        val id = input.str(idKey) ?: throw HttpError(400, "$idKey missing")
        val token = input.str(tokenKey)
        if (token != null && token != TOKEN_PREFIX + id) throw HttpError(403, "$tokenKey does not belong to $idKey")
        return id
    }

    private fun ownVehicles(c: Call): LinkedHashMap<String, JsonObject> {
        if (uid(c) != c["userId"]) throw HttpError(403, "not your vehicles")
        return vehicles.getOrPut(c["userId"]) { LinkedHashMap() }
    }

    private fun publicProfile(me: String, uid: String): JsonObject {
        val user = users[uid] ?: throw HttpError(404, "no such user")
        val own = tracks.values.filter { it.str("userId") == uid }
        val seconds = own.sumOf { it.num("durationInSeconds") ?: 0.0 }
        val meters = own.sumOf { it.num("distanceInMeters") ?: 0.0 }
        return JsonObject().apply {
            addProperty("followed", follows[me]?.contains(uid) == true)
            add("userBadges", badges(uid))
            add("events", JsonArray())
            add("userInfo", user.deepCopy().apply { PRIVATE_USER_FIELDS.forEach { remove(it) } })
            add("stats", gson.toJsonTree(mapOf(
                "distanceInMeters" to meters.toInt(), "durationInSeconds" to seconds.toInt(),
                "avgSpeedInMs" to if (seconds > 0) meters / seconds else 0.0,
                "effortInKj" to own.sumOf { it.num("effortInKj") ?: 0.0 }.toInt(),
                "uphillInMeters" to own.sumOf { it.num("uphillInMeters") ?: 0.0 }.toInt(),
                "numOfRides" to own.size, "numOfHills" to 0,
            )))
            add("following", list(follows[uid].orEmpty().mapNotNull(::readable)))
            add("followers", list(follows.filter { uid in it.value }.keys.mapNotNull(::readable)))
        }
    }

    private fun mapObject(id: String): JsonObject {
        val mo = mapObjects[id] ?: throw HttpError(404, "no such map object")
        val votes = reactions[id].orEmpty()
        return mo.deepCopy().apply {
            add("readableUser", readable(mo.str("userId")) ?: JsonNull.INSTANCE)
            add("upvotes", list(votes.filterValues { it == "LIKE" }.keys.mapNotNull(::readable)))
            add("downvotes", list(votes.filterValues { it == "DISLIKE" }.keys.mapNotNull(::readable)))
            add("comments", commentsOf(id))
        }
    }

    private fun trip(trip: JsonObject, here: Pair<Double, Double>): JsonObject = trip.deepCopy().apply {
        val origin = trip["tripOrigin"].asJsonObject
        addProperty("id", trip["id"].asLong)
        addProperty("distanceToTripOriginInMeters", distance(here, origin["lat"].asDouble to origin["lon"].asDouble).roundToInt())
    }

    /** The single file part (by part name, or the first one) of a multipart/form-data body. */
    private fun multipartFile(c: Call, name: String?): ByteArray? {
        val boundary = c.contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return null
        val text = String(c.body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            if (name != null && !head.contains("name=\"$name\"")) continue
            return part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        return null
    }
    // endregion

    // region tracks (TrackApi) and their social side
    private fun routesTracks() {
        on("GET", "cycle-now/v4/tracks/infos") { c ->
            val uid = uid(c)
            list(tracks.values.filter { it.str("userId") == uid }.map {
                mapOf("id" to it.str("id"), "updatedAt" to it.str("updatedAt"), "postProcessingFinished" to true)
            })
        }
        on("POST", "cycle-now/v4/tracks") { c ->
            val uid = user(c)["uid"].asString
            val upload = c.obj()
            val segments = upload.getAsJsonArray("segments")?.map { it.asJsonArray.map { p -> p.asJsonObject } }.orEmpty()
            val points = segments.flatten()
            if (points.isEmpty()) throw HttpError(400, "a track needs at least one location")
            val id = newId()
            val now = iso(Date())
            tracks[id] = upload.deepCopy().apply {
                addProperty("id", id)
                addProperty("userId", uid)
                addProperty("createdAt", now)
                addProperty("updatedAt", now)
                addProperty("postProcessingFinished", true)
                add("origin", endLocation(points.first(), now))
                add("destination", endLocation(points.last(), now))
                add("geojson", lineFeature(points.map { it["lon"].asDouble to it["lat"].asDouble }))
                add("boundingBox", boundingBox(points.map { it["lat"].asDouble to it["lon"].asDouble }))
                val seconds = upload.num("durationInSeconds") ?: 0.0
                addProperty("speedInMetersPerSecond", if (seconds > 0) (upload.num("distanceInMeters") ?: 0.0) / seconds else 0.0)
                addProperty("elevationGainInMeters", upload.num("uphillInMeters")?.toInt() ?: 0)
                // As the app's BadgeUtils: no points under 1000 m, nor for a label other than a walk or a bike ride.
                val meters = upload.num("distanceInMeters")?.toInt() ?: 0
                if (meters >= 1000 && upload.str("trackLabel") in listOf("WALK", "BIKE", "SHARED_BIKE")) add("gamePoints", gson.toJsonTree(gamePoints(meters)))
            }
            created(mapOf("id" to id, "updatedAt" to now, "postProcessingFinished" to true))
        }
        on("GET", "cycle-now/v4/tracks/{id}") { c ->
            uid(c)
            (tracks[c["id"]] ?: throw HttpError(404, "no such track")).deepCopy().apply { remove("createdAt"); remove("uphillInMeters") }
        }
        on("PUT", "cycle-now/v4/tracks/{id}") { c ->
            val track = ownTrack(c)
            val update = c.obj()
            for (key in listOf("name", "description", "imageUrls", "bikeType")) update[key]?.takeUnless { it.isJsonNull }?.let { track.add(key, it) }
            update["feedback"]?.takeUnless { it.isJsonNull }?.asJsonObject?.get("feedbackType")?.let { track.add("userFeedbackType", it) }
            track.addProperty("updatedAt", iso(Date()))
            null
        }
        on("DELETE", "cycle-now/v4/tracks/{id}") { c ->
            ownTrack(c)
            tracks.remove(c["id"]); comments.remove(c["id"]); reactions.remove(c["id"])
            null
        }
        on("GET", "cycle-now/v4/tracks/{id}/comments") { c -> uid(c); track(c["id"]); commentsOf(c["id"]) }
        on("GET", "cycle-now/v4/tracks/{id}/reactions") { c -> uid(c); track(c["id"]); reactionsOf(c["id"]) }
        for ((kind, store) in listOf("posts" to posts, "tracks" to tracks, "mapdata/objects" to mapObjects)) {
            on("POST", "cycle-now/v4/$kind/{id}/reactions") { c ->
                val uid = uid(c)
                if (!store.containsKey(c["id"])) throw HttpError(404, "no such item")
                val type = c.obj().str("reactionType") ?: throw HttpError(400, "reactionType missing")
                reactions.getOrPut(c["id"]) { LinkedHashMap() }.apply { remove(uid) }[uid] = type
                null
            }
            on("DELETE", "cycle-now/v4/$kind/{id}/reactions") { c ->
                reactions[c["id"]]?.remove(uid(c)) ?: throw HttpError(404, "no reaction")
                null
            }
            on("POST", "cycle-now/v4/$kind/{id}/comments") { c ->
                val uid = user(c)["uid"].asString
                if (!store.containsKey(c["id"])) throw HttpError(404, "no such item")
                val id = newId()
                comments.getOrPut(c["id"]) { ArrayList() } += JsonObject().apply {
                    addProperty("id", id)
                    addProperty("comment", c.obj().str("comment") ?: throw HttpError(400, "comment missing"))
                    addProperty("createdAt", iso(Date()))
                    addProperty("userId", uid)
                }
                created(mapOf("id" to id))
            }
            on("DELETE", "cycle-now/v4/$kind/{id}/comments/{commentId}") { c ->
                val list = comments[c["id"]] ?: throw HttpError(404, "no comments")
                val comment = list.find { it.str("id") == c["commentId"] } ?: throw HttpError(404, "no such comment")
                if (comment.str("userId") != uid(c)) throw HttpError(403, "not the author")
                list.remove(comment)
                null
            }
        }
    }

    private fun track(id: String) = tracks[id] ?: throw HttpError(404, "no such track")

    private fun ownTrack(c: Call): JsonObject {
        val track = track(c["id"])
        if (track.str("userId") != uid(c)) throw HttpError(403, "not your track")
        return track
    }

    private fun commentsOf(id: String) = list(comments[id].orEmpty().map {
        JsonObject().apply {
            addProperty("id", it.str("id")); addProperty("comment", it.str("comment")); addProperty("createdAt", it.str("createdAt"))
            add("user", readable(it.str("userId")))
        }
    })

    private fun reactionsOf(id: String) = list(reactions[id].orEmpty().mapNotNull { (uid, type) ->
        readable(uid)?.let { mapOf("reactionType" to type, "user" to it) }
    })

    private fun endLocation(p: JsonObject, fallbackTime: String) = JsonObject().apply {
        add("lat", p["lat"]); add("lon", p["lon"])
        addProperty("timestamp", p.str("timestamp") ?: fallbackTime)
    }
    // endregion

    // region games: badges, challenges, leaderboards, streaks, competitions, game points
    private fun routesGames() {
        on("GET", "cycle-now/v3/auth/user/badges") { c -> badges(user(c)["uid"].asString) }
        on("GET", "cycle-now/v4/badges") { c -> badges(user(c)["uid"].asString) }
        on("GET", "cycle-now/v4/badges/{badgeid}") { c ->
            badges(user(c)["uid"].asString).find { it.asJsonObject.str("badgeId") == c["badgeid"] } ?: throw HttpError(404, "no such badge")
        }
        on("GET", "cycle-now/v4/challenges") { c ->
            val uid = uid(c)
            list(seed.getAsJsonArray("challenges").map { challenge(it.asJsonObject, uid) }
                .filter { c.q("disciplineId") == null || it.str("disciplineId") == c.q("disciplineId") })
        }
        on("GET", "cycle-now/v4/challenges/{challengeid}") { c ->
            val def = seed.getAsJsonArray("challenges").map { it.asJsonObject }.find { it.str("id") == c["challengeid"] } ?: throw HttpError(404, "no such challenge")
            challenge(def, uid(c))
        }
        on("GET", "cycle-now/v4/auth/leaderboards") { c ->
            val uid = uid(c)
            list(seed.getAsJsonArray("leaderboards").map { leaderboard(it.asJsonObject, uid, c.q("period"), c.q("people"), 3, 2, 2) })
        }
        on("GET", "cycle-now/v4/auth/leaderboards/{leaderboardid}") { c ->
            leaderboard(leaderboardDef(c["leaderboardid"]), uid(c), c.q("period"), c.q("people"),
                c.q("top")?.toInt() ?: 3, c.q("above")?.toInt() ?: 2, c.q("below")?.toInt() ?: 2)
        }
        on("GET", "cycle-now/v4/auth/leaderboards/{leaderboardid}/users") { c ->
            val ranking = ranking(leaderboardDef(c["leaderboardid"]), uid(c), c.q("period"), c.q("people"))
            val from = c.q("fromIndex")?.toInt() ?: 0
            val limit = c.q("limit")?.toInt() ?: 20
            mapOf("leaderboardSize" to ranking.size, "fromIndex" to from, "users" to ranking.drop(from).take(limit))
        }
        on("GET", "cycle-now/v4/streaks/tracks") { c ->
            val uid = uid(c)
            val zone = TimeZone.getTimeZone(c.q("zoneId") ?: "UTC")
            val weeks = tracks.values.filter { it.str("userId") == uid }.mapNotNull { parseIso(it.str("createdAt")) }
                .map { java.util.Calendar.getInstance(zone).apply { time = it }.let { cal -> cal[java.util.Calendar.YEAR] * 100 + cal[java.util.Calendar.WEEK_OF_YEAR] } }.toSet()
            val cal = java.util.Calendar.getInstance(zone)
            val recent = (0 until 4).map { back ->
                val week = (cal.clone() as java.util.Calendar).apply { add(java.util.Calendar.WEEK_OF_YEAR, -back) }
                mapOf("weekNumber" to week[java.util.Calendar.WEEK_OF_YEAR], "completed" to (week[java.util.Calendar.YEAR] * 100 + week[java.util.Calendar.WEEK_OF_YEAR] in weeks))
            }
            mapOf("weeksInRow" to recent.takeWhile { it["completed"] == true }.size, "recentWeeks" to recent.reversed())
        }
        on("GET", "cycle-now/v3/competitions/overview") { c ->
            val uid = uid(c)
            list(seed.getAsJsonArray("competitions").map { def ->
                def.asJsonObject.deepCopy().resolved("webURL", "logoURL", "signupPageURL").apply {
                    remove("code"); addProperty("joined", competitionMembers[this.str("id")]?.contains(uid) == true)
                }
            })
        }
        // A competition's web page: its title, dates and what it is about.
        on("GET", "competitions/{cid}") { c ->
            val def = seed.getAsJsonArray("competitions").map { it.asJsonObject }.find { it.str("id") == c["cid"] } ?: throw HttpError(404, "no such competition")
            val page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>${def.str("title")}</title></head><body>\n" +
                "<h1>${def.str("title")}</h1>\n<p>${def.str("competitionStart")} – ${def.str("competitionEnd")}</p>\n<p>${def.str("info")}</p>\n</body></html>\n"
            Reply(200, page.toByteArray(), "text/html; charset=utf-8")
        }
        on("POST", "cycle-now/v3/competitions/signup") { c ->
            val uid = uid(c)
            val info = c.obj()
            val def = seed.getAsJsonArray("competitions").map { it.asJsonObject }.find { it.str("id") == info.str("competitionId") }
                ?: throw HttpError(404, "no such competition")
            if (def.str("code") != null && !def.str("code").equals(info.str("userCode"), true)) throw HttpError(403, "wrong code")
            competitionMembers.getOrPut(def.str("id")!!) { HashSet() } += uid
            null
        }
        on("DELETE", "cycle-now/v3/competitions/signup/{cid}") { c ->
            competitionMembers[c["cid"]]?.remove(uid(c)) ?: throw HttpError(404, "not signed up")
            null
        }
        on("POST", "cycle-now/v3/competitions/upload") { c ->
            val uid = uid(c)
            val upload = c.obj()
            if (competitionMembers[upload.str("competitionId")]?.contains(uid) != true) throw HttpError(403, "not signed up")
            val track = tracks[upload.str("trackId")]?.takeIf { it.str("userId") == uid } ?: throw HttpError(404, "no such track")
            val records = track.getAsJsonArray("competitions") ?: JsonArray().also { track.add("competitions", it) }
            records.add(gson.toJsonTree(mapOf("id" to upload.str("competitionId"))))
            log("competitionuploads", upload)
            null
        }
        on("GET", "cycle-now/v4/gamepoints/directions") { c ->
            uid(c)
            val response = routings[c.q("directionsid")] ?: throw HttpError(404, "no such directions")
            list(response.getAsJsonArray("plans").map { plan ->
                mapOf("directionsPlanId" to plan.asJsonObject["id"].asInt, "gamePoints" to gamePoints(plan.asJsonObject["stats"].asJsonObject["distanceMeters"].asInt))
            })
        }
    }

    /** A ride's points per discipline: 1 for a "rides" discipline, the whole kilometres otherwise. */
    private fun gamePoints(meters: Int) = seed.getAsJsonArray("badges").map {
        mapOf("disciplineId" to it.asJsonObject["discipline"].asJsonObject.str("disciplineId"), "value" to if (it.asJsonObject.str("metric") == "rides") 1 else meters / 1000)
    }

    /** A user's value of a metric ("distance" in metres, "rides", "duration" in seconds) over their tracks since a time. */
    private fun metric(uid: String, metric: String?, since: Date? = null): Int {
        val own = tracks.values.filter { it.str("userId") == uid && (since == null || (parseIso(it.str("createdAt"))?.after(since) ?: false)) }
        return when (metric) {
            "rides" -> own.size
            "duration" -> own.sumOf { it.num("durationInSeconds") ?: 0.0 }.toInt()
            else -> own.sumOf { it.num("distanceInMeters") ?: 0.0 }.toInt()
        }
    }

    private fun badges(uid: String) = list(seed.getAsJsonArray("badges").map { def ->
        val badge = def.asJsonObject
        val value = metric(uid, badge.str("metric"))
        val thresholds = badge.getAsJsonArray("levels").map { it.asInt }
        val level = thresholds.count { value >= it }
        badge.deepCopy().resolved("logoURL", "gearURL", "partnerLogoURL").apply {
            remove("levels"); remove("metric")
            addProperty("badgeLevel", level)
            addProperty("currentValue", value)
            addProperty("nextLevelValue", thresholds.getOrElse(level) { thresholds.last() })
        }
    })

    private fun challenge(def: JsonObject, uid: String) = def.deepCopy().resolved("logoURL").apply {
        val since = parseIso(def.str("challengeStart"))
        remove("metric")
        addProperty("yourValue", metric(uid, def.str("metric"), since))
        add("friends", list(follows[uid].orEmpty().mapNotNull { friend -> readable(friend)?.let { lbUser(it, 0, metric(friend, def.str("metric"), since)) } }))
    }

    private fun leaderboardDef(id: String) = seed.getAsJsonArray("leaderboards").map { it.asJsonObject }.find { it.str("id") == id } ?: throw HttpError(404, "no such leaderboard")

    private fun lbUser(user: JsonObject, position: Int, value: Int) = user.deepCopy().apply { addProperty("position", position); addProperty("value", value) }

    private fun ranking(def: JsonObject, uid: String, period: String?, people: String?): List<JsonObject> {
        val days = when (period?.lowercase()) { "week" -> 7; "month" -> 30; "year" -> 365; else -> null }
        val since = days?.let { Date(System.currentTimeMillis() - it * 86_400_000L) }
        val who = if (people?.lowercase() == "friends") follows[uid].orEmpty() + uid else users.keys
        return who.mapNotNull { u -> readable(u)?.let { it to metric(u, def.str("metric"), since) } }
            .sortedByDescending { it.second }
            .mapIndexed { i, (user, value) -> lbUser(user, i + 1, value) }
    }

    private fun leaderboard(def: JsonObject, uid: String, period: String?, people: String?, top: Int, above: Int, below: Int): JsonObject {
        val ranking = ranking(def, uid, period, people)
        val mine = ranking.indexOfFirst { it.str("uid") == uid }
        return def.deepCopy().resolved("icon").apply {
            remove("metric")
            addProperty("leaderboardSize", ranking.size)
            add("user", ranking.getOrNull(mine) ?: JsonNull.INSTANCE)
            add("topN", list(ranking.take(top)))
            add("userNeighborhood", list(if (mine < 0) emptyList() else ranking.subList(maxOf(0, mine - above), minOf(ranking.size, mine + below + 1))))
            add("milestones", JsonArray())
        }
    }
    // endregion

    // region community feed
    private fun routesFeed() {
        on("GET", "cycle-now/v4/feeds/communities/local") { c ->
            val me = uid(c)
            val here = c.qd("lat") to c.qd("lon")
            val radius = when (c.q("areaRangeType")) { "NEARBY_AREA" -> 20_000.0; "WIDER_AREA" -> 100_000.0; else -> Double.MAX_VALUE }
            val friends = follows[me].orEmpty()
            page(feedItems().filter { item ->
                val at = item["location"]?.takeUnless { it.isJsonNull }?.asJsonObject
                (at == null || distance(here, at["lat"].asDouble to at["lon"].asDouble) <= radius) &&
                    (c.q("friendsOnly") != "true" || item["user"]?.takeUnless { it.isJsonNull }?.asJsonObject?.str("uid") in friends)
            }, c)
        }
        on("GET", "cycle-now/v4/feeds/communities/users/{userId}") { c ->
            uid(c)
            page(feedItems().filter { it["user"]?.takeUnless { u -> u.isJsonNull }?.asJsonObject?.str("uid") == c["userId"] }, c)
        }
        on("GET", "cycle-now/v4/feeds/communities/items/{itemId}") { c ->
            uid(c)
            feedItems().find { it.str("id") == c["itemId"] && (c.q("itemType") == null || it.str("itemType") == c.q("itemType")) }
                ?: throw HttpError(404, "no such feed item")
        }
    }

    /** Posts, tracks and map objects as feed items, newest first. */
    private fun feedItems(): List<JsonObject> {
        fun item(type: String, id: String, createdAt: String?, userId: String?, location: JsonElement?, fill: JsonObject.() -> Unit) = JsonObject().apply {
            addProperty("id", id); addProperty("itemType", type); addProperty("createdAt", createdAt ?: iso(Date(0)))
            add("location", location ?: JsonNull.INSTANCE); add("user", readable(userId) ?: JsonNull.INSTANCE)
            add("reactions", reactionsOf(id)); add("comments", commentsOf(id))
            fill()
        }
        val items = posts.values.map { p ->
            item("POST", p.str("id")!!, p.str("createdAt"), p.str("userId"), p["location"]) {
                addProperty("title", p.str("title")); addProperty("text", p.str("text"))
                add("imageUrls", p["imageUrls"] ?: JsonArray()); add("urls", p["urls"] ?: JsonArray()); addProperty("updatedAt", p.str("updatedAt"))
            }
        } + tracks.values.map { t ->
            item("TRACK", t.str("id")!!, t.str("createdAt"), t.str("userId"), t["origin"]?.asJsonObject?.let { o -> JsonObject().apply { add("lat", o["lat"]); add("lon", o["lon"]) } }) {
                addProperty("title", t.str("name")); addProperty("text", t.str("description"))
                add("imageUrls", t["imageUrls"]?.takeUnless { it.isJsonNull } ?: JsonArray())
                addProperty("distanceInMeters", t.num("distanceInMeters")?.toInt()); addProperty("durationInSeconds", t.num("durationInSeconds")?.toInt())
            }
        } + mapObjects.values.map { mo ->
            // A line is placed at its first point.
            var at = mo["geoJSONFeature"].asJsonObject["geometry"].asJsonObject["coordinates"].asJsonArray
            while (at[0].isJsonArray) at = at[0].asJsonArray
            item("MAP_OBJECT", mo.str("id")!!, mo.str("added"), mo.str("userId"), JsonObject().apply { add("lat", at[1]); add("lon", at[0]) }) {
                addProperty("title", mo.str("name")); addProperty("text", mo.str("description"))
                add("imageUrls", list(listOfNotNull(mo.str("photoUrl")))); addProperty("layerId", mo.str("layerId")); addProperty("validUntil", mo.str("validUntil"))
            }
        }
        return items.sortedByDescending { parseIso(it.str("createdAt"))?.time ?: 0L }
    }

    /** A page of items: the cursor is the index of the page's first item. */
    private fun page(items: List<JsonObject>, c: Call): JsonObject {
        val from = c.q("nextPageCursor")?.toIntOrNull() ?: 0
        val limit = c.q("limit")?.toIntOrNull() ?: 20
        return JsonObject().apply {
            add("items", list(items.drop(from).take(limit)))
            addProperty("nextPageCursor", (from + limit).takeIf { it < items.size }?.toString())
        }
    }
    // endregion

    // region routing (plain: straight legs between the points), zones, bike sharing, isochrones, geocoder
    private fun routesRouting() {
        on("POST", "bike-api/v5/routing") { c -> plan(c.obj()) }
        on("GET", "bike-api/v5/routing/zones") { list(zones()) }
        on("GET", "bike-api/v5/routing/{responseId}") { c -> routings[c["responseId"]] ?: throw HttpError(404, "no such response") }
        on("GET", "bike-api/v5/routing/gpx/{responseId}/{planId}") { c ->
            val plan = routings[c["responseId"]]?.getAsJsonArray("plans")?.map { it.asJsonObject }?.find { it["id"].asString == c["planId"] }
                ?: throw HttpError(404, "no such plan")
            val points = plan.getAsJsonArray("legs").flatMap { leg -> leg.asJsonObject.let { listOf(it["start"].asJsonObject, it["end"].asJsonObject) } }
            val gpx = buildString {
                append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"backend stand-in\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n<trk><name>Plan ${c["planId"]}</name><trkseg>\n")
                points.forEach { append("<trkpt lat=\"${it["lat"].asDouble}\" lon=\"${it["lon"].asDouble}\"/>\n") }
                append("</trkseg></trk>\n</gpx>\n")
            }
            Reply(200, gpx.toByteArray(), "application/gpx+xml")
        }
        on("GET", "bike-api/v5/bikeSharingInfo") { c ->
            val here = c.qd("lat") to c.qd("lon")
            val radius = c.q("radius")?.toDoubleOrNull() ?: 1000.0
            JsonObject().apply {
                addProperty("type", "FeatureCollection")
                add("features", list(seed.getAsJsonArray("bikeSharingStations").map { it.asJsonObject }
                    .filter { distance(here, it["lat"].asDouble to it["lon"].asDouble) <= radius }
                    .map { s -> pointFeature(s["lat"].asDouble, s["lon"].asDouble).apply { add("properties", station(s)) } }))
            }
        }
        on("GET", "bike-api/v5/isochrones") { c ->
            val lat = c.qd("lat"); val lon = c.qd("lon")
            JsonObject().apply {
                addProperty("type", "FeatureCollection")
                add("features", list(c.query["rangesInMinutes"].orEmpty().mapNotNull { it.toIntOrNull() }.map { minutes ->
                    val meters = minutes * 60 * BIKE_SPEED
                    val ring = (0..32).map { i -> offset(lat, lon, meters, i * 360.0 / 32).let { listOf(it.second, it.first) } }
                    mapOf("type" to "Feature", "properties" to mapOf("rangeInMinutes" to minutes), "geometry" to mapOf("type" to "Polygon", "coordinates" to listOf(ring)))
                }))
            }
        }
        on("GET", "geocoding/{kind}") { c ->
            val lat = (c.q("point.lat") ?: c.q("focus.point.lat"))?.toDoubleOrNull()
            val lon = (c.q("point.lon") ?: c.q("focus.point.lon"))?.toDoubleOrNull()
            val text = c.q("text")?.lowercase()
            val size = c.q("size")?.toIntOrNull() ?: 10
            val places = seed.getAsJsonArray("places").map { it.asJsonObject }
            val found = if (c["kind"] == "reverse") {
                if (lat == null || lon == null) throw HttpError(400, "lat and lon needed")
                places.sortedBy { distance(lat to lon, it["lat"].asDouble to it["lon"].asDouble) }.take((c.q("size") ?: "1").toInt())
            } else {
                if (text.isNullOrBlank()) throw HttpError(400, "text needed")
                places.filter { p -> listOf("name", "street", "locality").any { p.str(it)?.lowercase()?.contains(text) == true } }
                    .sortedBy { if (lat != null && lon != null) distance(lat to lon, it["lat"].asDouble to it["lon"].asDouble) else 0.0 }
                    .take(size)
            }
            JsonObject().apply {
                addProperty("type", "FeatureCollection")
                add("features", list(found.map { p ->
                    pointFeature(p["lat"].asDouble, p["lon"].asDouble).apply {
                        add("properties", p.deepCopy().apply {
                            remove("lat"); remove("lon")
                            val label = listOfNotNull(p.str("name"), p.str("locality")).joinToString(", ")
                            addProperty("label", label); addProperty("uc_label", label)
                            addProperty("uc_label_first_row", p.str("name")); addProperty("uc_label_second_row", listOfNotNull(p.str("street"), p.str("locality")).joinToString(", "))
                            addProperty("confidence", 1.0)
                        })
                    }
                }))
            }
        }
    }

    /** The zones, their bike-sharing operators' logos made absolute. */
    private fun zones() = seed.getAsJsonArray("zones").map { zone ->
        zone.asJsonObject.deepCopy().apply { getAsJsonArray("bikeSharingProviders")?.forEach { it.asJsonObject.resolved("operatorLogoURL") } }
    }

    /** A station's map properties: its own (id, name, free bikes, empty slots) and its operator's, whose logo is its marker. */
    private fun station(s: JsonObject) = s.deepCopy().apply {
        remove("operatorId"); remove("lat"); remove("lon")
        val operator = zones().flatMap { it.getAsJsonArray("bikeSharingProviders")?.map { p -> p.asJsonObject }.orEmpty() }
            .find { it.str("operatorId") == s.str("operatorId") }
        addProperty("providerId", s.str("operatorId"))
        addProperty("providerName", operator?.str("operatorName"))
        addProperty("providerLogoURL", operator?.str("operatorLogoURL"))
        addProperty("markerUrl", operator?.str("operatorLogoURL"))
    }

    /** Answers a routing request with plans of straight legs between its points, kept for routing/{id}. */
    private fun plan(request: JsonObject): JsonObject {
        fun point(e: JsonElement?) = e?.takeUnless { it.isJsonNull }?.asJsonObject?.let { it["lat"].asDouble to it["lon"].asDouble }
        val settings = request["settings"]?.takeUnless { it.isJsonNull }?.asJsonObject ?: JsonObject()
        val origin = point(request["origin"])
        val destination = point(request["destination"])
        var points = listOfNotNull(origin) + request["waypoints"]?.takeUnless { it.isJsonNull }?.asJsonArray?.mapNotNull(::point).orEmpty() + listOfNotNull(destination)
        val desired = settings.num("desiredLengthMeters")
        if (desired != null && desired > 0 && points.distinct().size == 1) {
            // A round trip (one point, or origin == destination): a triangle of the desired length back to the start.
            val side = desired / 3
            val (lat, lon) = points[0]
            points = listOf(points[0], offset(lat, lon, side, 0.0), offset(lat, lon, side, 60.0), points[0])
        } else if (desired != null && points.size > 1 && desired > points.zipWithNext(::distance).sum()) {
            // A route asked to be longer than the way through its points: its longest leg bends out from its middle by the rest.
            val extra = desired - points.zipWithNext(::distance).sum()
            val i = (0 until points.size - 1).maxBy { distance(points[it], points[it + 1]) }
            val (a, b) = points[i] to points[i + 1]
            val half = distance(a, b) / 2
            val out = sqrt((half + extra / 2) * (half + extra / 2) - half * half)
            val bearing = Math.toDegrees(atan2((b.second - a.second) * cos(Math.toRadians(a.first)), b.first - a.first))
            val bend = offset((a.first + b.first) / 2, (a.second + b.second) / 2, out, bearing + 90)
            points = points.take(i + 1) + bend + points.drop(i + 1)
        }
        val id = newId()
        val response = JsonObject().apply {
            addProperty("id", id)
            add("request", request)
            addProperty("creationTimestamp", iso(Date()))
        }
        if (points.size < 2) {
            response.addProperty("status", "INVALID_REQUEST")
            return response
        }
        val modes = settings["allowedTransportModes"]?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asString }.orEmpty()
        val walk = "WALK" in modes && "BIKE" !in modes
        val speed = if (walk) WALK_SPEED else (settings.num("cyclingSpeedKmph")?.div(3.6) ?: BIKE_SPEED)
        val mode = if (walk) "WALK" else "BIKE"
        val start = request.str("departureDateTime")?.let(::parseIso) ?: Date()
        val plans = JsonArray()
        val variants = if (settings["addExtraSafePlan"]?.asBoolean == true) listOf("FAST", "EXTRA_SAFE") else listOf(if (walk) "WALK_FRIENDLY" else "FAST")
        variants.forEachIndexed { planId, label ->
            // The extra-safe variant rides slower, as if on quieter streets.
            val v = if (label == "EXTRA_SAFE") speed * 0.85 else speed
            var time = start.time
            val legs = JsonArray()
            val edges = JsonArray()
            for (i in 0 until points.size - 1) {
                val a = points[i]; val b = points[i + 1]
                val meters = distance(a, b).roundToInt()
                val seconds = (meters / v).roundToInt()
                val from = planned(a, time, if (i == 0) request else null, "origin")
                time += seconds * 1000L
                val to = planned(b, time, if (i == points.size - 2) request else null, "destination")
                val stats = stats(meters, seconds, walk)
                legs.add(JsonObject().apply {
                    addProperty("id", i); add("start", from); add("end", to); add("stats", stats); addProperty("mode", mode)
                    add("steps", list(listOf(
                        // The line's shape: a point every 25 m or so between the ends, as a router's geometry.
                        mapOf("start" to from, "end" to to, "distanceMeters" to meters, "durationSeconds" to seconds,
                            "via" to (1 until meters / 25).map { k -> mapOf("lat" to a.first + (b.first - a.first) * k / (meters / 25), "lon" to a.second + (b.second - a.second) * k / (meters / 25)) },
                            "instruction" to mapOf("manoeuvre" to if (i == 0) "ORIGIN" else "WAYPOINT")),
                    ) + if (i == points.size - 2) listOf(mapOf("start" to to, "end" to to, "distanceMeters" to 0, "durationSeconds" to 0,
                        "instruction" to mapOf("manoeuvre" to "DESTINATION"))) else emptyList()))
                })
                edges.add(lineFeature(listOf(a.second to a.first, b.second to b.first)).apply {
                    add("properties", gson.toJsonTree(mapOf("stress" to if (label == "EXTRA_SAFE") 1.0 else 2.0, "surfaceSmoothness" to "PAVED_GOOD", "slope" to 0.0, "distance" to meters.toDouble())))
                })
            }
            val total = legs.sumOf { it.asJsonObject["stats"].asJsonObject["distanceMeters"].asInt }
            val totalSeconds = legs.sumOf { it.asJsonObject["stats"].asJsonObject["durationSeconds"].asInt }
            plans.add(JsonObject().apply {
                addProperty("id", planId)
                add("start", legs.first().asJsonObject["start"]); add("end", legs.last().asJsonObject["end"])
                add("stats", stats(total, totalSeconds, walk)); add("legs", legs)
                add("boundingBox", boundingBox(points))
                add("labels", list(listOf(label)))
                addProperty("type", mode)
                add("geoJson", JsonObject().apply { addProperty("type", "FeatureCollection"); add("features", edges) })
            })
        }
        response.addProperty("status", "OK")
        response.add("plans", plans)
        routings[id] = response
        return response
    }

    private fun planned(p: Pair<Double, Double>, time: Long, request: JsonObject?, end: String) = JsonObject().apply {
        addProperty("lat", p.first); addProperty("lon", p.second)
        // No terrain data here: the ground rises gently northwards, a metre every 111 m.
        addProperty("elevationMeters", (p.first * 1000).roundToInt() % 1000)
        addProperty("dateTime", iso(Date(time)))
        if (request != null) addProperty("name", seed.getAsJsonArray("places").map { it.asJsonObject }
            .minByOrNull { distance(p, it["lat"].asDouble to it["lon"].asDouble) }
            ?.takeIf { distance(p, it["lat"].asDouble to it["lon"].asDouble) < 150 }?.str("name") ?: end)
    }

    private fun stats(meters: Int, seconds: Int, walk: Boolean) = gson.toJsonTree(mapOf(
        "distanceMeters" to meters, "durationSeconds" to seconds,
        "bikeConvenience" to if (walk) 0 else 80, "bikeFriendlyRoutesPercentage" to if (walk) 0 else 80,
        "walkConvenience" to if (walk) 80 else 0, "walkFriendlyRoutesPercentage" to if (walk) 80 else 0,
        // About 25 kJ a kilometre by bike, 60 on foot; nothing is burnt as CO2.
        "physicalEffortKj" to meters * (if (walk) 60 else 25) / 1000, "emissionsGramsCO2" to 0,
    ))
    // endregion

    // region geometry and time
    private fun pointFeature(lat: Double, lon: Double) = JsonObject().apply {
        addProperty("type", "Feature")
        add("geometry", gson.toJsonTree(mapOf("type" to "Point", "coordinates" to listOf(lon, lat))))
        add("properties", JsonObject())
    }

    private fun lineFeature(lonLats: List<Pair<Double, Double>>) = JsonObject().apply {
        addProperty("type", "Feature")
        add("geometry", gson.toJsonTree(mapOf("type" to "LineString", "coordinates" to lonLats.map { listOf(it.first, it.second) })))
        add("properties", JsonObject())
    }

    private fun boundingBox(latLons: List<Pair<Double, Double>>) = gson.toJsonTree(mapOf(
        "topLeft" to mapOf("lat" to latLons.maxOf { it.first }, "lon" to latLons.minOf { it.second }),
        "bottomRight" to mapOf("lat" to latLons.minOf { it.first }, "lon" to latLons.maxOf { it.second }),
    ))

    companion object {
        const val TOKEN_PREFIX = "idtoken."
        private const val BIKE_SPEED = 15 / 3.6
        private const val WALK_SPEED = 5 / 3.6
        private const val EARTH_RADIUS = 6_371_000.0
        private val WKT_POINT = Regex("""POINT\s*\(\s*(-?[\d.]+)\s+(-?[\d.]+)\s*\)""")
        private val SERVER_OWNED_USER_FIELDS = setOf("uid", "email", "permission", "premiumUntil", "signedUpOn", "level", "invitedBy", "lastLocation", "privacyPolicyAgreedOn", "freePlusFeatures")
        private val PRIVATE_USER_FIELDS = setOf("email", "invitedBy", "lastLocation", "privacyPolicyAgreedOn", "home", "work", "settings", "freePlusFeatures")
        private val TRIP_OVERVIEW_FIELDS = listOf("id", "operatorTripId", "photoUrls", "category", "lengthInMeters", "distanceToTripOriginInMeters",
            "name", "characteristic", "labels", "bikeTypes", "areas", "partnerId", "createdBy")

        /** Starts a server on the given port (0: a free one) and returns it; its base URL is [url]. */
        @JvmStatic
        fun start(port: Int = 0): BackendServer = BackendServer(port)

        /** The backend's time form, in UTC with milliseconds, e.g. 2024-05-01T10:00:00.000+0000. */
        fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

        fun parseIso(text: String?): Date? = text?.let {
            runCatching { Date.from(java.time.OffsetDateTime.parse(it).toInstant()) }.getOrNull()
                ?: runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(it) }.getOrNull()
        }

        /** Great-circle distance in metres between two (lat, lon) points. */
        fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
            val dLat = Math.toRadians(b.first - a.first)
            val dLon = Math.toRadians(b.second - a.second)
            val h = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(a.first)) * cos(Math.toRadians(b.first)) * sin(dLon / 2) * sin(dLon / 2)
            return 2 * EARTH_RADIUS * atan2(sqrt(h), sqrt(1 - h))
        }

        /** The point [meters] away from (lat, lon) in the direction [bearing] (degrees), flat-earth. */
        fun offset(lat: Double, lon: Double, meters: Double, bearing: Double): Pair<Double, Double> {
            val b = Math.toRadians(bearing)
            val dLat = meters * cos(b) / EARTH_RADIUS
            val dLon = meters * sin(b) / (EARTH_RADIUS * cos(Math.toRadians(lat)))
            return (lat + Math.toDegrees(dLat)) to (lon + Math.toDegrees(dLon)).let { if (abs(it) > 180) it - 360 * Math.signum(it) else it }
        }
    }
    // endregion
}
