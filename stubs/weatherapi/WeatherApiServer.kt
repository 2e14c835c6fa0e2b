// Stands in for the weather API server (https://api.forecast.example), which can't be had here: a
// small local HTTP server (loopback only) that answers every endpoint the app's Retrofit
// interfaces call (data/remote/datasource/*.kt and the older data/net/WeatherApi.kt), the
// anonymous screen-view pixel, and simple map tiles, map styles and article images. Answers are
// built from the data files in stubs/resources/weatherapi/, chosen and filtered by the request's
// own parameters.
package weatherapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.max
import kotlin.math.min

object WeatherApiServer {
    private const val JSON_API = "application/vnd.api+json; charset=utf-8"
    private val PURPOSES = setOf("heat", "rain", "severe-weather", "uv", "report")
    private val WARNING_TYPES = listOf(
        "wind", "snow", "heavy_rain", "frost", "fog", "incessant_rain", "slippery_road", "forest_fire",
        "heat", "tropical_night", "uv", "thunderstorm",
    )

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Push subscriptions registered through /api/v1/subscribed-places: id to attributes. */
    val subscriptions: MutableMap<String, JsonObject> = ConcurrentHashMap()

    /** Screen views received on /s/app.png, oldest first. */
    val screenViews: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** Player heartbeats and events received on /player/heartbeat/(vt|vtl)/hb.do: their query, oldest first. */
    val playerBeats: MutableList<Map<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    /** Forecast feedbacks received on /api/v1/feedbacks, oldest first. */
    val feedbacks: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** The path and query of each request received, oldest first. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private class ApiError(val status: Int, val title: String, val detail: String) : Exception(detail)

    private class Request(val exchange: HttpExchange, val path: String, val query: Map<String, String>) {
        val base: String = baseUrl()
        fun param(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
        fun required(name: String): String = param(name) ?: throw ApiError(400, "Bad Request", "Query parameter $name is required")
    }

    /** Starts the server on loopback ([port] 0 picks a free port) and returns its base URL. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return baseUrl() }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "weather-api-stand-in").apply { isDaemon = true } }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.executor = pool
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        executor = pool
        return baseUrl()
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    @JvmStatic
    fun baseUrl(): String {
        val s = server ?: error("weather API stand-in is not running")
        return "http://${s.address.address.hostAddress}:${s.address.port}"
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val url = start(args.firstOrNull()?.toInt() ?: 0)
        println(url)
        Thread.currentThread().join()
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate {
            val k = it.substringBefore('=')
            val v = if ('=' in it) it.substringAfter('=') else ""
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }

    private fun handle(exchange: HttpExchange) {
        try {
            requests += exchange.requestURI.toString()
            val path = exchange.requestURI.rawPath.replace(Regex("/+"), "/")
            val req = Request(exchange, URLDecoder.decode(path, Charsets.UTF_8), parseQuery(exchange.requestURI.rawQuery))
            val method = exchange.requestMethod.uppercase()
            when {
                method == "POST" && req.path == "/s/app.png" -> screenView(req)
                method == "POST" && req.path == "/api/v1/feedbacks" -> feedback(req)
                method == "POST" && req.path.startsWith("/player/geoblocking/") -> sendJson(exchange, 200, geoBlocking(req), "application/json")
                method != "GET" && method != "HEAD" -> throw ApiError(405, "Method Not Allowed", "$method ${req.path}")
                req.path.startsWith("/api/v1/") -> sendJson(exchange, 200, api(req, req.path.removePrefix("/api/v1/")))
                req.path.matches(Regex("/player/config/[^/]+/[^/]+/[^/]+")) -> sendJson(exchange, 200, playerConfig(req), "application/json")
                req.path == "/player/nielsen" -> sendJson(exchange, 200, nielsenMetadata(req), "application/json")
                req.path.matches(Regex("/player/heartbeat/vtl?/hb\\.do")) -> { playerBeats += req.query; sendBytes(exchange, 204, "text/plain", ByteArray(0)) }
                // Every tile path gets the same flat, half-transparent PNG. The zoom and tile
                // coordinates in the path are ignored, and only a trailing number before .png
                // changes the size. A tile server draws different content for each tile.
                req.path.startsWith("/t/") || req.path.startsWith("/tWms/") -> sendBytes(exchange, 200, "image/png", tile(req.path))
                req.path.matches(Regex("/styles/[^/]+/style\\.json")) -> sendJson(exchange, 200, style(req.path.split('/')[2]), "application/json")
                req.path.startsWith("/img/") && req.path.endsWith(".png") -> sendBytes(exchange, 200, "image/png", image(req.path))
                req.path.matches(Regex("/media/[^/]+\\.mp4")) -> sendBytes(exchange, 200, "video/mp4", media(req.path))
                req.path.matches(Regex("/[^/]+/top\\.json")) -> sendJson(exchange, 200, trafficker(req.path.split('/')[1]), "application/json")
                else -> throw ApiError(404, "Not Found", "No resource at ${req.path}")
            }
        } catch (e: ApiError) {
            sendJson(exchange, e.status, errors(e.status, e.title, e.detail))
        } catch (e: Exception) {
            sendJson(exchange, 500, errors(500, "Internal Server Error", e.toString()))
        } finally {
            exchange.close()
        }
    }

    private fun errors(status: Int, title: String, detail: String) = buildJsonObject {
        putJsonArray("errors") { addJsonObject { put("status", status.toString()); put("title", title); put("detail", detail) } }
    }

    private fun sendJson(exchange: HttpExchange, status: Int, body: JsonElement, type: String = JSON_API) =
        sendBytes(exchange, status, type, body.toString().toByteArray())

    private fun sendBytes(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.requestBody.readBytes()
        exchange.responseHeaders.set("Content-Type", type)
        if (status == 204 || exchange.requestMethod.equals("HEAD", true)) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    private fun api(req: Request, resource: String): JsonElement = when {
        resource == "dayboxes" -> dayBoxes(req)
        resource == "current-conditions" -> currentCondition(req)
        resource == "yesterday-conditions" -> yesterdayCondition(req)
        resource == "severe-weather-warnings" -> warnings(req)
        resource == "rain-now-casts" -> rainNowCast(req)
        resource == "sun-profiles" -> sunProfiles(req)
        resource == "trends" -> trends(req)
        resource in Profiles.RESOURCES -> profile(req, resource)
        resource == "place-searches" -> placeSearches(req)
        resource == "places" -> places(req)
        resource == "locations" -> locations(req)
        resource == "articles" -> articles(req)
        resource == "videos" -> videos(req)
        resource == "subscribed-places" -> subscribe(req)
        resource.startsWith("interactive-maps/") -> interactiveMaps(resource.substringAfter('/'))
        else -> throw ApiError(404, "Not Found", "Unknown resource $resource")
    }

    // --- weather -------------------------------------------------------------------------------

    /** The stored place for filter[geohash], or 404 as the API answers an unknown place. */
    private fun placeOf(req: Request): Place {
        val hash = req.required("filter[geohash]")
        return WeatherData.placeFor(hash) ?: throw ApiError(404, "Not Found", "No place for geohash $hash")
    }

    private fun profile(req: Request, resource: String): JsonElement {
        val hash = req.required("filter[geohash]")
        val place = WeatherData.placeFor(hash)
        if (place == null && resource == "air-qualities") throw ApiError(404, "Not Found", "No place for geohash $hash")
        return Profiles.answer(resource, place)
    }

    private fun resource(type: String, id: String, attributes: JsonObject) = buildJsonObject {
        put("type", type)
        put("id", id)
        put("attributes", attributes)
    }

    private fun single(type: String, id: String, attributes: JsonObject) =
        buildJsonObject { put("data", resource(type, id, attributes)) }

    private fun hourJson(h: Hour) = buildJsonObject {
        put("dateTime", h.time.iso())
        put("temp", h.temp)
        put("tApparent", h.tApparent)
        put("symbol", h.symbol)
        put("precipitation", h.precipitation)
        put("precipitationChance", h.precipitationChance)
        put("windSpeed", h.windSpeed)
        put("windGusts", h.windGusts)
        put("windDirection", h.windDirection)
        put("pressure", h.pressure)
        put("humidity", h.humidity)
        put("sunMinutes", h.sunMinutes)
        put("uvIndex", h.uvIndex)
        put("snowFresh", h.snowFresh)
        put("snowChance", h.snowChance)
        put("sunElevation", h.sunElevation)
    }

    private fun dayBoxes(req: Request): JsonElement {
        val hash = req.required("filter[geohash]")
        // An unknown place has no day boxes: an empty data list.
        val place = WeatherData.placeFor(hash) ?: return buildJsonObject { put("data", JsonArray(emptyList())) }
        return buildJsonObject {
            putJsonArray("data") {
                WeatherData.days(place).forEach { d ->
                    add(resource("dayboxes", hash, buildJsonObject {
                        put("hourly", JsonArray(d.hours.map(::hourJson)))
                        put("precipitation", d.precipitation)
                        put("precipitationChance", d.precipitationChance)
                        put("precipitationType", if (d.precipitation <= 0) 0 else if (d.symbol == "7" || d.symbol == "9") 2 else if (d.symbol == "6" || d.symbol == "10") 3 else 1)
                        put("sunhours", d.sunHours)
                        put("sunrise", d.sunrise?.iso())
                        put("sunset", d.sunset?.iso())
                        put("symbol", d.symbol)
                        put("tMax", d.tMax)
                        put("tMin", d.tMin)
                        put("windDirection", d.windDirection)
                        put("windSpeed", d.windSpeed)
                        put("windGusts", d.windGusts)
                        put("humidity", d.humidity)
                        put("pressure", d.pressure)
                    }))
                }
            }
        }
    }

    private fun currentCondition(req: Request): JsonElement {
        val place = placeOf(req)
        val now = Instant.now()
        val days = listOf(WeatherData.day(place, 0), WeatherData.day(place, 1))
        val hours = days.flatMap { it.hours }
        val hour = WeatherData.hourAt(days, now)
        val next = hours.getOrNull(hours.indexOf(hour) + 1) ?: hour
        val share = (now.epochSecond - hour.time.epochSecond) / 3600.0
        val elevation = Sun.elevation(now, place.lat, place.lon)
        val symbol = hour.symbol.toInt().let { code ->
            val day = if (code > 100 && code != 190) code - 100 else code
            if (elevation < -0.833 && day in 1..99 && day != 90) day + 100 else day
        }
        return single("current-conditions", req.required("filter[geohash]"), buildJsonObject {
            put("temperature", (hour.temp + (next.temp - hour.temp) * share).r1())
            put("tApparent", (hour.tApparent + (next.tApparent - hour.tApparent) * share).r1())
            put("weatherSymbol", symbol.toString())
            put("weatherCode", symbol)
            put("sunElevation", elevation.r1())
            put("windPower", beaufort(hour.windSpeed))
            put("precipitation", hour.precipitation)
        })
    }

    private fun beaufort(kmh: Double): Double =
        listOf(1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118).indexOfFirst { kmh < it }.let { if (it < 0) 12.0 else it.toDouble() }

    private fun yesterdayCondition(req: Request): JsonElement {
        val place = placeOf(req)
        val f = WeatherData.forecastOf(place)
        val yesterday = LocalDate.now(place.zone).minusDays(1)
        return single("yesterday-conditions", req.required("filter[geohash]"), buildJsonObject {
            put("tMax", (f.seasonal(yesterday) + f.yesterdayOffset).r1())
        })
    }

    private fun warnings(req: Request): JsonElement {
        val place = placeOf(req)
        val hourNow = Instant.now().truncatedTo(ChronoUnit.HOURS)
        val byType = WeatherData.forecastOf(place).warnings.groupBy { it.str("type")!! }
        return single("severe-weather-warnings", req.required("filter[geohash]"), buildJsonObject {
            WARNING_TYPES.forEach { type ->
                putJsonArray(type) {
                    byType[type].orEmpty().forEach { w ->
                        addJsonObject {
                            put("index", w["index"]!!.jsonPrimitive.int)
                            put("from", hourNow.plusSeconds(3600L * w["from"]!!.jsonPrimitive.int).iso())
                            put("to", hourNow.plusSeconds(3600L * w["to"]!!.jsonPrimitive.int).iso())
                        }
                    }
                }
            }
        })
    }

    private fun rainNowCast(req: Request): JsonElement {
        val place = placeOf(req)
        val now = Instant.now()
        val start = Instant.ofEpochSecond(now.epochSecond - now.epochSecond % 300)
        val pattern = WeatherData.forecastOf(place).nowcast
        val days = listOf(WeatherData.day(place, 0), WeatherData.day(place, 1))
        return single("rain-now-casts", req.required("filter[geohash]"), buildJsonObject {
            putJsonArray("now-cast") {
                for (step in 0 until 24) {
                    val t = start.plusSeconds(300L * step)
                    addJsonObject {
                        put("dateTime", t.iso())
                        put("precipitation", pattern?.getOrNull(step) ?: WeatherData.hourAt(days, t).precipitation)
                    }
                }
            }
        })
    }

    private fun sunProfiles(req: Request): JsonElement {
        val place = WeatherData.placeFor(req.required("filter[geohash]"))
            ?: return buildJsonObject { put("data", JsonArray(emptyList())) }
        val yesterday = WeatherData.day(place, -1).dayLengthMinutes
        val days = WeatherData.days(place).take(3)
        return buildJsonObject {
            putJsonArray("data") {
                days.forEachIndexed { i, d ->
                    val before = if (i == 0) yesterday else days[i - 1].dayLengthMinutes
                    add(resource("sun-profiles", req.required("filter[geohash]"), buildJsonObject {
                        put("sunrise", d.sunrise?.iso())
                        put("sunset", d.sunset?.iso())
                        put("dayDurationDiff", (d.dayLengthMinutes - before).toInt())
                        putJsonArray("hourly") {
                            d.hours.forEach { h -> addJsonObject { put("dateTime", h.time.iso()); put("sunMinutes", h.sunMinutes) } }
                        }
                    }))
                }
            }
        }
    }

    private fun trends(req: Request): JsonElement {
        val hash = req.required("filter[geohash]")
        val place = WeatherData.placeFor(hash) ?: return buildJsonObject { put("data", JsonArray(emptyList())) }
        return buildJsonObject {
            putJsonArray("data") {
                WeatherData.days(place).forEach { d ->
                    add(resource("trends", hash, buildJsonObject {
                        put("date", d.date.toString())
                        put("tMax", d.tMax)
                        put("tMin", d.tMin)
                        put("symbol", d.symbol)
                    }))
                }
            }
        }
    }

    private fun interactiveMaps(key: String): JsonElement {
        // {date}-{geohash}; the date is the campaign code ddMMyy (e.g. 241225 for 24.12.2025).
        val date = runCatching { LocalDate.parse(key.substringBefore('-'), DateTimeFormatter.ofPattern("ddMMyy")) }.getOrNull()
            ?: throw ApiError(404, "Not Found", "Unknown interactive map $key")
        val place = WeatherData.placeFor(key.substringAfter('-'))
            ?: throw ApiError(404, "Not Found", "No place for $key")
        val offset = ChronoUnit.DAYS.between(LocalDate.now(place.zone), date).toInt()
        val f = WeatherData.forecastOf(place)
        if (offset !in f.days.indices) throw ApiError(404, "Not Found", "No forecast for $date")
        val d = WeatherData.day(place, offset)
        val current = WeatherData.hourAt(listOf(WeatherData.day(place, 0)), Instant.now())
        return single("interactive-maps", key, buildJsonObject {
            put("meanTemperature", d.hours.map { it.temp }.average().r1())
            put("tMin", d.tMin)
            put("tMax", d.tMax)
            put("windSpeed", d.windSpeed)
            put("windDirection", d.windDirection)
            put("weatherSymbol", d.symbol)
            put("sunHours", d.sunHours)
            put("precipitation", d.precipitation)
            put("snowCover", WeatherData.snowDepthOf(f, date).toInt() + d.snowFresh.toInt())
            put("currentTemperature", current.temp)
            put("currentApparentTemperature", current.tApparent)
            put("currentWindSpeed", current.windSpeed)
            put("currentWindDirection", current.windDirection)
            put("currentWeatherSymbol", current.symbol)
            put("uvIndex", d.uvMax)
            put("waterTemperature", WeatherData.waterTemperature(f, date))
        })
    }

    // --- places --------------------------------------------------------------------------------

    private fun placeAttributes(p: Place) = buildJsonObject {
        put("geohash", p.geoHash)
        put("timezone", p.zone.id)
        putJsonObject("label") { put("main", p.name); put("additional", p.extra) }
        put("url", p.url)
        put("type", p.type)
        putJsonObject("continent") { put("name", "Europa") }
        putJsonObject("country") { put("name", "Deutschland") }
        putJsonObject("province") { put("name", p.province) }
        putJsonObject("address") { put("city", p.city) }
        putJsonObject("location") { put("lat", p.lat); put("lon", p.lon) }
    }

    private fun placeSearches(req: Request): JsonElement {
        val term = req.param("term")?.trim().orEmpty()
        val hits = if (term.length < 2) emptyList() else WeatherData.places.filter {
            it.name.contains(term, true) || "${it.name}, ${it.extra}".contains(term, true)
        }.sortedWith(compareBy({ !it.name.startsWith(term, true) }, { it.type != "city" }, { it.name }))
        return buildJsonObject {
            putJsonArray("data") {
                hits.forEach { p ->
                    add(resource("place-searches", p.id.toString(), buildJsonObject {
                        put("title", listOfNotNull(p.name, p.extra).joinToString(", "))
                        putJsonObject("location") { put("lat", p.lat); put("lon", p.lon); put("geoHash", p.geoHash) }
                        putJsonObject("label") { put("main", p.name); put("additional", p.extra) }
                        put("timezone", p.zone.id)
                        put("osm_id", p.osmId)
                        put("osm_type", p.osmType)
                    }))
                }
            }
        }
    }

    private fun places(req: Request): JsonElement {
        val osmType = req.param("filter[osm_type]")
        val place = if (osmType != null) {
            val osmId = req.required("filter[osm_id]").toLongOrNull() ?: throw ApiError(400, "Bad Request", "filter[osm_id] must be a number")
            WeatherData.places.firstOrNull { it.osmType == osmType.take(1) && it.osmId == osmId }
        } else {
            val hash = req.required("filter[geohash]")
            when (val type = req.param("filter[type]")) {
                null -> WeatherData.placeFor(hash)
                "city", "suburb" -> WeatherData.placeFor(hash, type) ?: WeatherData.placeFor(hash, "city")
                else -> throw ApiError(400, "Bad Request", "Unknown filter[type] $type")
            }
        } ?: throw ApiError(404, "Not Found", "No place for ${req.query}")
        return single("places", place.id.toString(), placeAttributes(place))
    }

    private fun locations(req: Request): JsonElement {
        val ids = req.required("filter[id]").split(',').map { it.trim().toLongOrNull() ?: throw ApiError(400, "Bad Request", "filter[id] must be numbers") }
        val found = ids.mapNotNull { id -> WeatherData.places.firstOrNull { it.id == id } }.map { p ->
            resource("locations", p.id.toString(), buildJsonObject { put("geoHash", p.geoHash); put("name", p.name) })
        }
        if (found.isEmpty()) throw ApiError(404, "Not Found", "No location with id $ids")
        return buildJsonObject { put("data", if (ids.size == 1) found.first() else JsonArray(found)) }
    }

    // --- news ----------------------------------------------------------------------------------

    private fun published(article: JsonObject): Instant =
        Instant.now().truncatedTo(ChronoUnit.MINUTES).minusSeconds(3600L * article["hoursAgo"]!!.jsonPrimitive.int)

    private fun imageUrl(req: Request, url: String) = if (url.startsWith("/")) req.base + url else url

    private fun articleJson(req: Request, a: JsonObject, details: Boolean): JsonObject {
        val id = a.str("id")!!
        val published = published(a)
        val video = a.str("video")
        val content = a["content"]!!.jsonArray.map { it.jsonObject }
        val words = content.filter { it.str("@type") == "text" }.sumOf { c ->
            c.str("value")!!.replace(Regex("<[^>]+>"), " ").split(Regex("\\s+")).count { it.isNotBlank() }
        }
        val slug = a.str("headline")!!.lowercase().replace(Regex("[^a-z0-9äöüß]+"), "-").trim('-')
        val image = "${req.base}/img/300x0/${a.str("image")}.png"
        return resource("articles", id, buildJsonObject {
            put("headline", a.str("headline"))
            put("kicker", a.str("kicker"))
            put("published", published.iso())
            put("url", "https://www.forecast.example/news/$id-$slug.html")
            putJsonObject("image16x9") { put("caption", a.str("kicker")); put("credits", "Wetter-Redaktion"); put("url", image) }
            put("hasVideo", video != null)
            put("hasGallery", false)
            if (details) {
                putJsonObject("intro") {
                    put("headline", a.str("headline"))
                    put("text", a.str("intro"))
                    putJsonObject("media") {
                        if (video != null) {
                            put("@type", "video"); put("id", video)
                        } else {
                            put("@type", "image"); put("id", a.str("image")); put("url", image.replace("300x0", "640x0"))
                            put("caption", a.str("kicker")); put("credits", "Wetter-Redaktion")
                        }
                    }
                }
                put("content", JsonArray(content.map { c ->
                    JsonObject(c.mapValues { (k, v) -> if (k == "url") JsonPrimitive(imageUrl(req, v.jsonPrimitive.content)) else v })
                }))
                putJsonObject("analytics") {
                    putJsonObject("dimensions") {
                        put("article_asset_types", content.mapNotNull { it.str("@type") }.distinct().joinToString(","))
                        put("article_first_headline", a.str("headline"))
                        put("article_master_id", id)
                        put("article_ressort", a.str("ressort"))
                        put("article_home_site", "wetter")
                        put("article_date_published_first", published.toString().take(10))
                        put("article_date_published", published.toString().take(10))
                        put("article_first_published_datetime", published.iso())
                        put("article_last_published_datetime", published.iso())
                        put("article_master_categories", a.str("category"))
                        put("article_primary_category", a.str("category"))
                        put("word_count", words)
                    }
                }
            }
        })
    }

    private fun articles(req: Request): JsonElement {
        val details = req.param("include")?.split(',')?.contains("details") == true
        req.param("filter[id]")?.let { filter ->
            val ids = filter.split(',').map { it.trim() }
            val found = ids.mapNotNull { id -> WeatherData.articles.firstOrNull { it.str("id") == id } }
                .map { articleJson(req, it, details) }
            if (found.isEmpty()) throw ApiError(404, "Not Found", "No article with id $filter")
            return buildJsonObject { put("data", if (ids.size == 1) found.first() else JsonArray(found)) }
        }
        val category = req.param("filter[category]")
        val number = max(1, req.param("page[number]")?.toIntOrNull() ?: 1)
        val size = (req.param("page[size]")?.toIntOrNull() ?: 10).coerceIn(1, 50)
        val all = WeatherData.articles.filter { category == null || it.str("category") == category }
            .sortedByDescending { published(it) }
        val page = all.drop((number - 1) * size).take(size)
        val last = max(1, (all.size + size - 1) / size)
        return buildJsonObject {
            put("data", JsonArray(page.map { articleJson(req, it, details) }))
            putJsonObject("meta") {
                put("current-page", number)
                put("per-page", size)
                put("from", if (page.isEmpty()) 0 else (number - 1) * size + 1)
                put("to", if (page.isEmpty()) 0 else (number - 1) * size + page.size)
                put("total", all.size)
                put("last-page", last)
            }
            putJsonObject("links") {
                val self = "${req.base}/api/v1/articles?filter[category]=${category.orEmpty()}&page[size]=$size&page[number]="
                put("self", self + number)
                if (number < last) put("next", self + (number + 1))
            }
        }
    }

    private fun videos(req: Request): JsonElement {
        val id = req.required("filter[videoId]")
        val v = WeatherData.videos.firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Not Found", "No video with id $id")
        val created = Instant.now().truncatedTo(ChronoUnit.MINUTES).minusSeconds(3600L * v["hoursAgo"]!!.jsonPrimitive.int)
        val slug = v.str("slug")!!
        return single("videos", id, buildJsonObject {
            put("headline", v.str("headline"))
            put("slug", slug)
            put("description", v.str("description"))
            // the video API dates its versions to the microsecond, without a zone (UTC)
            val microseconds = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS").withZone(java.time.ZoneOffset.UTC)
            put("created", microseconds.format(created))
            put("modified", microseconds.format(created.plusSeconds(900)))
            putJsonArray("videoFormats") {
                val duration = v["duration"]!!.jsonPrimitive.long
                addJsonObject { put("format", "progressive"); put("duration", duration); put("url", "${req.base}/media/$slug.mp4") }
                addJsonObject { put("format", "hls"); put("duration", duration); put("url", "${req.base}/media/$slug/index.m3u8") }
            }
            putJsonArray("images") { addJsonObject { put("id", v.str("image")) } }
            putJsonArray("tags") { v["tags"]!!.jsonArray.forEach { add(it) } }
            put("supplier", v.str("supplier"))
        })
    }

    /** /media/<slug>.mp4: the video's media, lasting its duration, with German subtitles (headline, then description). */
    private fun media(path: String): ByteArray {
        val slug = path.removePrefix("/media/").removeSuffix(".mp4")
        val v = WeatherData.videos.firstOrNull { it.str("slug") == slug } ?: throw ApiError(404, "Not Found", "No video $slug")
        val cues = listOf(Mp4.Cue(0, 5_000, v.str("headline")!!), Mp4.Cue(5_000, 10_000, v.str("description")!!))
        return Mp4.subtitled(v["duration"]!!.jsonPrimitive.long, "deu", cues)
    }

    // --- the video player's servers (config, heartbeat, geoblocking) -----------------------------

    /** The header bidder's (Trafficker's) allowed placements and campaigns for the ad unit in the path. */
    private fun trafficker(adUnit: String): JsonElement =
        WeatherData.trafficker[adUnit] ?: throw ApiError(404, "Not Found", "No trafficking for ad unit $adUnit")

    /** The player's remote config for the client in the path; its servers are this stand-in. */
    private fun playerConfig(req: Request) = buildJsonObject {
        val (brand, tenant, flavour) = req.path.removePrefix("/player/config/").split('/')
        putJsonObject("googleAnalytics") { put("enable", true); put("beatInterval", 10) }
        putJsonObject("liveevent") { putJsonObject("videoview") { put("enable", false); put("beatInterval", 0) } }
        putJsonObject("nielsen") {
            put("endpoint", "${req.base}/player/nielsen"); put("appId", "$brand-$tenant"); put("appName", flavour)
            put("publisherId", brand); put("pageUrl", "${req.base}/$tenant")
        }
        putJsonObject("metrics") { put("isPrefetchEnabled", false) }
        putJsonObject("heartbeat") { put("baseUrl", "${req.base}/player/heartbeat") }
        putJsonObject("bitmovinAnalytics") { put("enable", false) }
        putJsonObject("geoblocking") { put("baseUrl", "${req.base}/player/geoblocking") }
        put("updateIntervalMs", 1000)
    }

    /** The measurement metadata of the video named by video_id, with the request's own ids. */
    private fun nielsenMetadata(req: Request) = buildJsonObject {
        val id = req.required("video_id")
        val v = WeatherData.videos.firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Not Found", "No video with id $id")
        put("type", "content")
        put("assetid", id)
        put("length", (v["duration"]!!.jsonPrimitive.long / 1000).toString())
        put("nol_c0", req.param("video_id_intern") ?: id)
        put("nol_c2", req.param("page_url").orEmpty())
        put("nol_c9", v.str("headline"))
        put("nol_c10", req.param("publisher_id").orEmpty())
        put("nol_c12", req.param("stream_type").orEmpty())
        put("nol_c18", req.param("app_id").orEmpty())
    }

    /** Whether the video in the path may play here: the videos file marks the blocked ones. */
    private fun geoBlocking(req: Request) = buildJsonObject {
        val id = req.path.substringAfterLast('/')
        val v = WeatherData.videos.firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Not Found", "No video with id $id")
        put("isBlocked", v["geoblocked"]?.jsonPrimitive?.content == "true")
    }

    // --- pushes, tracking, feedback ------------------------------------------------------------

    private fun subscribe(req: Request): JsonElement {
        val hash = req.required("filter[geohash]").lowercase()
        val purpose = req.required("filter[purpose]")
        if (!GeoHash.isValid(hash)) throw ApiError(400, "Bad Request", "Invalid geohash $hash")
        if (purpose !in PURPOSES) throw ApiError(400, "Bad Request", "Unknown purpose $purpose")
        val premium = req.param("filter[premium]")?.toBooleanStrictOrNull() ?: false
        val attributes = buildJsonObject {
            put("geohash", hash)
            put("purpose", purpose)
            put("premium", premium)
            put("place", WeatherData.placeFor(hash)?.name)
        }
        subscriptions["$purpose-$hash"] = attributes
        return single("subscribed-places", "$purpose-$hash", attributes)
    }

    private fun body(req: Request): JsonObject = runCatching {
        Json.parseToJsonElement(req.exchange.requestBody.readBytes().decodeToString()).jsonObject
    }.getOrElse { throw ApiError(400, "Bad Request", "Body is not a JSON object") }

    private fun screenView(req: Request) {
        val body = body(req)
        if (body.str("screenName").isNullOrBlank()) throw ApiError(400, "Bad Request", "screenName is required")
        screenViews.add(body)
        sendBytes(req.exchange, 204, "image/png", ByteArray(0))
    }

    private fun feedback(req: Request) {
        val data = body(req)["data"] as? JsonObject
        val attributes = data?.get("attributes") as? JsonObject
        if (data?.str("type") != "feedbacks" || attributes?.str("geohash") == null || attributes["rating"] == null) {
            throw ApiError(422, "Unprocessable Entity", "A feedbacks resource with geohash and rating is required")
        }
        val id = synchronized(feedbacks) { feedbacks.add(attributes); feedbacks.size }
        sendJson(req.exchange, 201, single("feedbacks", id.toString(), attributes))
    }

    // --- map assets ----------------------------------------------------------------------------

    private fun png(width: Int, height: Int, color: Color): ByteArray {
        val img = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = img.createGraphics()
        g.color = color
        g.fillRect(0, 0, width, height)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private val tiles = ConcurrentHashMap<Int, ByteArray>()

    /** Square tile in one colour; a path ending in /<size>.png (256, 700) sets its size. */
    private fun tile(path: String): ByteArray {
        val size = (path.substringAfterLast('/').removeSuffix(".png").toIntOrNull() ?: 256).coerceIn(1, 1024)
        return tiles.getOrPut(size) { png(size, size, Color(0x4F, 0x9C, 0xE8, 0x80)) }
    }

    private fun image(path: String): ByteArray {
        // /img/<W>x<H>/<name>.png (H 0 keeps 16:9) or /img/<name>.png
        val parts = path.removePrefix("/img/").split('/')
        val size = if (parts.size > 1) parts[0] else "640x0"
        val w = (size.substringBefore('x').toIntOrNull() ?: 640).coerceIn(1, 1280)
        val h = (size.substringAfter('x').toIntOrNull() ?: 0).let { if (it <= 0) w * 9 / 16 else min(it, 1280) }
        val hue = (parts.last().hashCode() and 0xFFFF) / 65535f
        // Article images are one flat colour, not a picture. The colour comes from the hash of the
        // file name, so the same name and size always give the same bytes.
        return png(w, h, Color.getHSBColor(hue, 0.35f, 0.85f))
    }

    private fun style(name: String) = buildJsonObject {
        put("version", 8)
        put("name", name)
        // The version 8 style has no sources and no layers, so a map that loads it draws nothing.
        // A served map style lists the sources and layers it draws.
        putJsonObject("sources") {}
        putJsonArray("layers") {}
    }
}
