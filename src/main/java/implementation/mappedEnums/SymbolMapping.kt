/*
 * Maps each weather symbol code, held in api3, to everything needed to show and word it: image
 * name and alt text, an emoji, German condition and title texts, the precipitation phrases used in
 * sentences, a weight, an ordered list of drawing layers with one condensed layer key, and the
 * rainy and day flags. The constants are fixed data, and the only behaviour is the companion
 * lookup forValue, which turns a code string into its constant or null. Most symbols come as a day
 * and night pair: the night code is the day code plus 100, its isDay is false, and its weight is
 * the day weight times 0.3. Adding or changing a pair means keeping all three of these in step.
 * Callers read the properties directly, so a wrong field value shows up wherever that symbol is
 * displayed.
 */
package implementation.mappedEnums

/**
 * Weather symbols with all available info needed for using them correctly
 */
enum class SymbolMapping(
    val short: String,
    val api3: String,
    val img: String,
    val alt: String,
    val emoji: String,

    val condition: String,
    val title: String,
    val dominantPrecipitationType: String,
    val dominantAbsentPrecipitationType: String,
    val weight: Double,
    val layers: Array<String>,
    val layersCondensed: String,
    val isRainy: Boolean,
    val isDay: Boolean
) {

    /**
     * Fallback entry with no layers, the condensed key "leer", weight 1.0 and the texts
     * "unbekannt"; forValue returns null rather than this constant for a code no entry carries, so
     * a caller that wants Error must pick it itself.
     */
    Error(
        short = "Error",
        api3 = "",
        img = "nicht_vorhanden_3",
        alt = "Grafik mit Text: \"unbekannt\"",
        emoji = "\uD83D\uDCA4",
        condition = "unbekannt",
        title = "unbekannt",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.0,
        layers = arrayOf(),
        layersCondensed = "leer",
        isRainy = false,
        isDay = true
    ),

    /**
     * Code 1 opens the day series; its night twin NightMoon uses 1 + 100 = 101 and weight 3.0 ×
     * 0.3 = 0.9. The single layer sunA stands alone and is condensed to "sun".
     */
    Sun(
        short = "Sun",
        api3 = "1",
        img = "sonne",
        alt = "Sonne",
        emoji = "☀️",
        condition = "sonnig",
        title = "Strahlender Sonnenschein",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 3.0,
        layers = arrayOf("sunA"),
        layersCondensed = "sun",
        isRainy = false,
        isDay = true
    ),

    /**
     * Night twin of Sun with an empty layer array, so it shares the "leer" key with Error,
     * Unknown, Sunrise and Sunset; isDay is false, as for every code of 100 and above.
     */
    NightMoon(
        short = "NightMoon",
        api3 = "101",
        img = "mond",
        alt = "Mond",
        emoji = "\uD83C\uDF15",
        condition = "klar",
        title = "Klarer Nachthimmel",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.9,
        layers = arrayOf(),
        layersCondensed = "leer",
        isRainy = false,
        isDay = false
    ),

    /**
     * Layer arrays list names in the order given, here sunA before clouds1A; the pair condenses to
     * "sunCloud". The night weight follows from this one: 1.48 × 0.3 = 0.444.
     */
    SunCloudy(
        short = "SunCloudy",
        api3 = "2",
        img = "sonne_woelkchen",
        alt = "Sonne hinter kleiner Wolke",
        emoji = "☀️",
        condition = "heiter",
        title = "Die Sonne scheint, nur vereinzelt Wolken am Himmel.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.48,
        layers = arrayOf("sunA", "clouds1A"),
        layersCondensed = "sunCloud",
        isRainy = false,
        isDay = true
    ),

    /**
     * Night twins leave out the sun layers: this array is SunCloudy's sunA plus clouds1A with sunA
     * dropped, so the condensed key falls to "cloudy" instead of "sunCloud".
     */
    NightMoonCloudy(
        short = "NightMoonCloudy",
        api3 = "102",
        img = "mond_woelkchen",
        alt = "Mond hinter kleiner Wolke",
        emoji = "\uD83C\uDF15",
        condition = "heiter",
        title = "Klarer Nachthimmel mit vereinzelten Wolken",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.444,
        layers = arrayOf("clouds1A"),
        layersCondensed = "cloudy",
        isRainy = false,
        isDay = false
    ),

    /**
     * Uses the B variants of the sun and first cloud layer plus clouds2A, where SunCloudy used the
     * A variants; night weight 1.98 × 0.3 = 0.594.
     */
    SunVeryCloudy(
        short = "SunVeryCloudy",
        api3 = "3",
        img = "sonne_wolke",
        alt = "Sonne hinter großer Wolke",
        emoji = "⛅",
        condition = "heiter",
        title = "Bewölkt, aber ab und zu zeigt sich die Sonne.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.98,
        layers = arrayOf("sunB", "clouds1B", "clouds2A"),
        layersCondensed = "sunVeryCloud",
        isRainy = false,
        isDay = true
    ),

    /**
     * Keeps the day condition "heiter" but not the day emoji; the layers are SunVeryCloudy's with
     * sunB removed, condensed to "cloudy".
     */
    NightMoonVeryCloudy(
        short = "NightMoonVeryCloudy",
        api3 = "103",
        img = "mond_wolke",
        alt = "Mond hinter großer Wolke",
        emoji = "☁️",
        condition = "heiter",
        title = "Bewölkt, aber ab und zu zeigt sich der Nachthimmel.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.594,
        layers = arrayOf("clouds1B", "clouds2A"),
        layersCondensed = "cloudy",
        isRainy = false,
        isDay = false
    ),

    /**
     * The img "nebel" is shared by Foggy, FoggyNight, Fog and FogNight, so img does not identify a
     * constant; only api3 and short do. Weight 3.6 gives the night twin 1.08.
     */
    Foggy(
        short = "Foggy",
        api3 = "11",
        img = "nebel",
        alt = "Nebel",
        emoji = "\uD83C\uDF2B️",
        condition = "nebelig",
        title = "Neblig",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 3.6,
        layers = arrayOf("fog1"),
        layersCondensed = "fog",
        isRainy = false,
        isDay = true
    ),

    /**
     * Identical to Foggy in texts and layers; it differs only in api3 111, weight 1.08 and isDay
     * false.
     */
    FoggyNight(
        short = "FoggyNight",
        api3 = "111",
        img = "nebel",
        alt = "Nebel",
        emoji = "\uD83C\uDF2B️",
        condition = "nebelig",
        title = "Neblig",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.08,
        layers = arrayOf("fog1"),
        layersCondensed = "fog",
        isRainy = false,
        isDay = false
    ),

    /**
     * Wherever darkerBackground appears in this table it is the first element of the array, ahead
     * of the cloud layers. Here four layers condense to "cloudyDark"; weight 2.0, night 0.6.
     */
    Cloudy(
        short = "Cloudy",
        api3 = "4",
        img = "wolke",
        alt = "Wolke",
        emoji = "☁️",
        condition = "wolkig",
        title = "Bedeckter Himmel, kaum Chance auf Sonnenschein.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 2.0,
        layers = arrayOf("darkerBackground", "clouds1C", "clouds2B", "clouds3A"),
        layersCondensed = "cloudyDark",
        isRainy = false,
        isDay = true
    ),

    /**
     * Keeps darkerBackground and every cloud layer of Cloudy unchanged; only the code, a shorter
     * title, weight and isDay differ.
     */
    NightCloudy(
        short = "NightCloudy",
        api3 = "104",
        img = "wolke",
        alt = "Wolke",
        emoji = "☁️",
        condition = "wolkig",
        title = "Bedeckter Himmel",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.6,
        layers = arrayOf("darkerBackground", "clouds1C", "clouds2B", "clouds3A"),
        layersCondensed = "cloudyDark",
        isRainy = false,
        isDay = false
    ),

    /**
     * Weight 7.0 is the second highest in the table, below only Thunderstorm's 12.0; the night
     * twin gets 7.0 × 0.3 = 2.1. isRainy is true, with sunB first and rain4A last.
     */
    SunCloudyRainy(
        short = "SunCloudyRainy",
        api3 = "8",
        img = "sonne_wolke_regen",
        alt = "Sonne mit Regenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Wechselhaftes Wetter. Es gibt viel Sonne, aber einzelne Regenschauer sind möglich.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 7.0,
        layers = arrayOf("sunB", "clouds1B", "clouds2B", "rain4A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = true
    ),

    /**
     * Code 108 = 8 + 100; the array is the day one with sunB removed, still condensed to "rainy".
     */
    MoonCloudyRainy(
        short = "MoonCloudyRainy",
        api3 = "108",
        img = "mond_wolke_regen",
        alt = "Mond mit Regenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Wechselhaftes Wetter. Es ist meistens klar, aber einzelne Regenschauer möglich.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 2.1,
        layers = arrayOf("clouds1B", "clouds2B", "rain4A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = false
    ),

    /**
     * Precipitation word is "Schneeregen", but the absent phrase stays "bleibt es trocken"; only
     * the "Schnee" entries switch to "kein Schnee". The layers mix snow1A and rain2A, condensed to
     * "rainy".
     */
    SunCloudySleet(
        short = "SunCloudySleet",
        api3 = "10",
        img = "sonne_wolke_graupel",
        alt = "Sonne mit Schneeregenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Das Wetter ist wechselhaft mit Sonne und Schneeregen oder Schnee.",
        dominantPrecipitationType = "Schneeregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 2.2,
        layers = arrayOf("sunB", "clouds1B", "clouds2B", "snow1A", "rain2A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = true
    ),

    /**
     * Night twin of SunCloudySleet with the sun layer dropped; weight 2.2 × 0.3 = 0.66.
     */
    MoonCloudySleet(
        short = "MoonCloudySleet",
        api3 = "110",
        img = "mond_wolke_graupel",
        alt = "Mond mit Schneeregenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Das Wetter ist wechselhaft. Es könnte etwas Schnee oder Schneeregen fallen.",
        dominantPrecipitationType = "Schneeregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.66,
        layers = arrayOf("clouds1B", "clouds2B", "snow1A", "rain2A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = false
    ),

    /**
     * One of four entries whose precipitation word is "Schnee", and each of those pairs it with
     * "kein Schnee". Its layer array has no sun layer and matches MoonCloudySnow's exactly;
     * condensed "snow", weight 2.8.
     */
    SunCloudySnow(
        short = "SunCloudySnow",
        api3 = "9",
        img = "sonne_wolke_schnee",
        alt = "Sonne mit Schneewolke",
        emoji = "\uD83C\uDF28️",
        condition = "winterlich",
        title = "Viel Sonne, aber einzelne Schneeschauer sind möglich.",
        dominantPrecipitationType = "Schnee",
        dominantAbsentPrecipitationType = "kein Schnee",
        weight = 2.8,
        layers = arrayOf("clouds1B", "clouds2B", "snow1A", "snow2A"),
        layersCondensed = "snow",
        isRainy = true,
        isDay = true
    ),

    /**
     * Same four layers as the day entry; only code 109, texts, weight 2.8 × 0.3 = 0.84 and isDay
     * differ.
     */
    MoonCloudySnow(
        short = "MoonCloudySnow",
        api3 = "109",
        img = "mond_wolke_schnee",
        alt = "Mond mit Schneewolke",
        emoji = "\uD83C\uDF28️",
        condition = "winterlich",
        title = "Meistens klar, aber einzelne Schneeschauer sind möglich.",
        dominantPrecipitationType = "Schnee",
        dominantAbsentPrecipitationType = "kein Schnee",
        weight = 0.84,
        layers = arrayOf("clouds1B", "clouds2B", "snow1A", "snow2A"),
        layersCondensed = "snow",
        isRainy = true,
        isDay = false
    ),

    /**
     * Six layers, starting with darkerBackground and ending with two rain layers, condensed to
     * "cloudyDarkRain"; weight 5.0, night twin 1.5.
     */
    CloudyRainy(
        short = "CloudyRainy",
        api3 = "5",
        img = "wolke_regen",
        alt = "Regenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "regnerisch",
        title = "Es regnet.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 5.0,
        layers = arrayOf("darkerBackground", "clouds1B", "clouds2B", "clouds3A", "rain1A", "rain2A"),
        layersCondensed = "cloudyDarkRain",
        isRainy = true,
        isDay = true
    ),

    /**
     * Drops darkerBackground and clouds3A from the day array, and the condensed key changes with
     * it from "cloudyDarkRain" to "rainy".
     */
    MoonCloudRainy(
        short = "MoonCloudRainy",
        api3 = "105",
        img = "wolke_regen",
        alt = "Regenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "regnerisch",
        title = "Es regnet.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.5,
        layers = arrayOf("clouds1B", "clouds2B", "rain1A", "rain2A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = false
    ),

    /**
     * Condition is "winterlich", whereas SunCloudySleet with the same precipitation word uses
     * "wechselhaft"; six layers condensed to "cloudyDarkRain", weight 3.8.
     */
    CloudySleet(
        short = "CloudySleet",
        api3 = "6",
        img = "wolke_graupel",
        alt = "Schneeregenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "winterlich",
        title = "Es fällt Schneeregen.",
        dominantPrecipitationType = "Schneeregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 3.8,
        layers = arrayOf("darkerBackground", "clouds1B", "clouds2B", "rain1A", "snow1A", "snow2A"),
        layersCondensed = "cloudyDarkRain",
        isRainy = true,
        isDay = true
    ),

    /**
     * Four layers without darkerBackground, yet it keeps the day entry's "cloudyDarkRain" key;
     * weight 3.8 × 0.3 = 1.14.
     */
    MoonCloudSleet(
        short = "MoonCloudSleet",
        api3 = "106",
        img = "wolke_graupel",
        alt = "Schneeregenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "winterlich",
        title = "Es fällt Schneeregen.",
        dominantPrecipitationType = "Schneeregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.14,
        layers = arrayOf("clouds1B", "clouds2B", "rain1A", "snow1A"),
        layersCondensed = "cloudyDarkRain",
        isRainy = true,
        isDay = false
    ),

    /**
     * Three layers with a single light cloud and two snow layers, no darkerBackground; weight 4.0.
     */
    CloudySnow(
        short = "CloudySnow",
        api3 = "7",
        img = "wolke_schnee",
        alt = "Schneewolke",
        emoji = "\uD83C\uDF28️",
        condition = "winterlich",
        title = "Es schneit.",
        dominantPrecipitationType = "Schnee",
        dominantAbsentPrecipitationType = "kein Schnee",
        weight = 4.0,
        layers = arrayOf("clouds1A", "snow1A", "snow2A"),
        layersCondensed = "snow",
        isRainy = true,
        isDay = true
    ),

    /**
     * Layers identical to CloudySnow; code 107 = 7 + 100 and weight 4.0 × 0.3 = 1.2.
     */
    MoonCloudSnow(
        short = "MoonCloudSnow",
        api3 = "107",
        img = "wolke_schnee",
        alt = "Schneewolke",
        emoji = "\uD83C\uDF28️",
        condition = "winterlich",
        title = "Es schneit.",
        dominantPrecipitationType = "Schnee",
        dominantAbsentPrecipitationType = "kein Schnee",
        weight = 1.2,
        layers = arrayOf("clouds1A", "snow1A", "snow2A"),
        layersCondensed = "snow",
        isRainy = true,
        isDay = false
    ),

    /**
     * Precipitation word is "Blitzeis" while isRainy is false, so any check on isRainy leaves this
     * entry out; weight 1.5.
     */
    BlackIce(
        short = "BlackIce",
        api3 = "13",
        img = "glatteis_warnung",
        alt = "Sonne mit Regenwolke und Warnsymbol",
        emoji = "❄\uFE0F",
        condition = "glatt",
        title = "Glatteisgefahr!",
        dominantPrecipitationType = "Blitzeis",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.5,
        layers = arrayOf(),
        layersCondensed = "rainy",
        isRainy = false,
        isDay = true
    ),

    /**
     * Weight 1.5 × 0.3 = 0.45; its alt text names the moon instead of the sun, and it carries four
     * layers condensed to "rainy".
     */
    BlackIceNight(
        short = "BlackIceNight",
        api3 = "113",
        img = "glatteis_warnung",
        alt = "Mond mit Regenwolke und Warnsymbol",
        emoji = "❄\uFE0F",
        condition = "glatt",
        title = "Glatteisgefahr!",
        dominantPrecipitationType = "Blitzeis",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.45,
        layers = arrayOf("clouds1B", "clouds2B", "snow1A", "rain2A"),
        layersCondensed = "rainy",
        isRainy = false,
        isDay = false
    ),

    /**
     * Weight 12.0 is the largest in the table, four times Sun's 3.0. The layers thunder1 and
     * thunder2 follow darkerBackground and precede the three cloud layers; condensed "cloudyDark".
     */
    Thunderstorm(
        short = "Thunderstorm",
        api3 = "14",
        img = "wolke_blitz_2",
        alt = "Gewitterwolke",
        emoji = "\uD83C\uDF29️",
        condition = "gewittrig",
        title = "Ein Gewitter zieht auf.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 12.0,
        layers = arrayOf("darkerBackground", "thunder1", "thunder2", "clouds1C", "clouds2B", "clouds3A"),
        layersCondensed = "cloudyDark",
        isRainy = true,
        isDay = true
    ),

    /**
     * Same layers as Thunderstorm minus darkerBackground; weight 12.0 × 0.3 = 3.6, still the
     * largest among night entries.
     */
    ThunderstormNight(
        short = "ThunderstormNight",
        api3 = "114",
        img = "wolke_blitz_2",
        alt = "Gewitterwolke",
        emoji = "\uD83C\uDF29️",
        condition = "gewittrig",
        title = "Ein Gewitter zieht auf.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 3.6,
        layers = arrayOf("thunder1", "thunder2", "clouds1C", "clouds2B", "clouds3A"),
        layersCondensed = "cloudyDark",
        isRainy = true,
        isDay = false
    ),

    /**
     * Precipitation word "Nieselregen"; the layers begin with sunA, then one cloud and two rain
     * layers; weight 6.0.
     */
    CloudyDrizzle(
        short = "CloudyDrizzle",
        api3 = "15",
        img = "wolke_niesel",
        alt = "Regenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Es ist wolkig und gelegentlich fällt Nieselregen.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 6.0,
        layers = arrayOf("sunA", "clouds1A", "rain1A", "rain3A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = true
    ),

    /**
     * Only two layers, the day array without sunA and rain3A; weight 6.0 × 0.3 = 1.8.
     */
    MoonCloudyDrizzle(
        short = "MoonCloudyDrizzle",
        api3 = "115",
        img = "wolke_niesel",
        alt = "Regenwolke",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Es ist wolkig und gelegentlich fällt Nieselregen.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.8,
        layers = arrayOf("clouds1A", "rain1A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = false
    ),

    /**
     * Code "0", so forValue("0") yields this constant. It shares img, emoji, condition and weight
     * 1.0 with Error but titles itself "nicht gemeldet".
     */
    Unknown(
        short = "Unknown",
        api3 = "0",
        img = "nicht_vorhanden_3",
        alt = "Grafik mit Text: \"nicht gemeldet\"",
        emoji = "\uD83D\uDCA4",
        condition = "unbekannt",
        title = "nicht gemeldet",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.0,
        layers = arrayOf(),
        layersCondensed = "leer",
        isRainy = false,
        isDay = true
    ),

    /**
     * Code 12, a separate symbol from Foggy's 11: it draws darkerBackground plus fog2 instead of
     * fog1, and its condition reads "neblig"; weight 3.2.
     */
    Fog(
        short = "Fog",
        api3 = "12",
        img = "nebel",
        alt = "Nebel",
        emoji = "\uD83C\uDF2B️",
        condition = "neblig",
        title = "Es ist neblig.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 3.2,
        layers = arrayOf("darkerBackground", "fog2"),
        layersCondensed = "fog",
        isRainy = false,
        isDay = true
    ),

    /**
     * Drops darkerBackground and keeps fog2; weight 3.2 × 0.3 = 0.96.
     */
    FogNight(
        short = "FogNight",
        api3 = "112",
        img = "nebel",
        alt = "Nebel",
        emoji = "\uD83C\uDF2B️",
        condition = "neblig",
        title = "Es ist neblig.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.96,
        layers = arrayOf("fog2"),
        layersCondensed = "fog",
        isRainy = false,
        isDay = false
    ),

    /**
     * Code 90 with weight 0.0, the lowest in the table and shared only with Sunset; no layers,
     * condensed "leer", and isRainy false.
     */
    Sunrise(
        short = "Sunrise",
        api3 = "90",
        img = "sonne_auf_unter",
        alt = "Sonnenaufgang",
        emoji = "\uD83C\uDF05",
        condition = "unbekannt",
        title = "Die Sonne geht auf.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.0,
        layers = arrayOf(),
        layersCondensed = "leer",
        isRainy = false,
        isDay = true
    ),

    /**
     * Code 190 = 90 + 100 with isDay false, following the same day/night rule as the weather
     * pairs; 0.0 × 0.3 stays 0.0.
     */
    Sunset(
        short = "Sunset",
        api3 = "190",
        img = "sonne_auf_unter",
        alt = "Sonnenuntergang",
        emoji = "\uD83C\uDF07",
        condition = "unbekannt",
        title = "Die Sonne geht unter.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.0,
        layers = arrayOf(),
        layersCondensed = "leer",
        isRainy = false,
        isDay = false
    ),

    /**
     * Same three cloud layers as Cloudy but without darkerBackground, and the condensed key is
     * "cloudy" instead of "cloudyDark"; weight 2.0.
     */
    DarkCloud(
        short = "DarkCloud",
        api3 = "16",
        img = "wolke__dunkel",
        alt = "Helle Wolke",
        emoji = "☁\uFE0F",
        condition = "wolkig",
        title = "Es ist bewölkt.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 2.0,
        layers = arrayOf("clouds1C", "clouds2B", "clouds3A"),
        layersCondensed = "cloudy",
        isRainy = false,
        isDay = true
    ),

    /**
     * Layers identical to DarkCloud; code 116 and weight 2.0 × 0.3 = 0.6.
     */
    NightDarkCloud(
        short = "NightDarkCloud",
        api3 = "116",
        img = "wolke__dunkel",
        alt = "Helle Wolke",
        emoji = "☁\uFE0F",
        condition = "wolkig",
        title = "Es ist bewölkt.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.6,
        layers = arrayOf("clouds1C", "clouds2B", "clouds3A"),
        layersCondensed = "cloudy",
        isRainy = false,
        isDay = false
    ),

    /**
     * Shares img, texts and layers with BrightCloudRainytwo (code 22); the two differ only in
     * api3, short and weight, 5.8 against 4.8.
     */
    BrightCloudRainy(
        short = "BrightCloudRainy",
        api3 = "17",
        img = "wolke_hell__regen_wenig",
        alt = "Helle Wolke mit wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Es ist leicht bewölkt und könnte leicht regnen.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 5.8,
        layers = arrayOf("clouds1B", "clouds2B", "rain1A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = true
    ),

    /**
     * Code 117 = 17 + 100; weight 5.8 × 0.3 = 1.74, and the layers are unchanged from the day
     * entry.
     */
    MoonCloudBrightRainy(
        short = "MoonCloudBrightRainy",
        api3 = "117",
        img = "wolke_hell__regen_wenig",
        alt = "Helle Wolke mit wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Es ist leicht bewölkt und könnte leicht regnen.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.74,
        layers = arrayOf("clouds1B", "clouds2B", "rain1A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = false
    ),

    /**
     * short is "BrightCloudRainy2" while the constant name ends in "two", so name and short are
     * not interchangeable here; code 22, weight 4.8.
     */
    BrightCloudRainytwo(
        short = "BrightCloudRainy2",
        api3 = "22",
        img = "wolke_hell__regen_wenig",
        alt = "Helle Wolke mit wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Es ist leicht bewölkt und könnte leicht regnen.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 4.8,
        layers = arrayOf("clouds1B", "clouds2B", "rain1A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = true
    ),

    /**
     * short likewise ends in "2" unlike the constant name; code 122 = 22 + 100 and weight 4.8 ×
     * 0.3 = 1.44.
     */
    NightBrightCloudRainytwo(
        short = "NightBrightCloudRainy2",
        api3 = "122",
        img = "wolke_hell__regen_wenig",
        alt = "Helle Wolke mit wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Es ist leicht bewölkt und könnte leicht regnen.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.44,
        layers = arrayOf("clouds1B", "clouds2B", "rain1A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = false
    ),

    /**
     * Same four layers and "cloudyDarkRain" key as SunDarkCloudRainy (code 21); the two differ in
     * code, texts and weight, 5.5 against 5.2.
     */
    DarkCloudRain(
        short = "DarkCloudRain",
        api3 = "18",
        img = "wolke_dunkel__regen_wenig",
        alt = "Dunkle Wolke mit wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Es ist bewölkt und könnte leicht regnen.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 5.5,
        layers = arrayOf("darkerBackground", "clouds1B", "clouds2B", "rain4A"),
        layersCondensed = "cloudyDarkRain",
        isRainy = true,
        isDay = true
    ),

    /**
     * Unlike most night twins it keeps darkerBackground, and its array matches the day entry
     * exactly; weight 5.5 × 0.3 = 1.65.
     */
    MoonCloudyDarkRain(
        short = "MoonCloudyDarkRain",
        api3 = "118",
        img = "wolke_dunkel__regen_wenig",
        alt = "Dunkle Wolke mit wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Es ist bewölkt und könnte leicht regnen.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.65,
        layers = arrayOf("darkerBackground", "clouds1B", "clouds2B", "rain4A"),
        layersCondensed = "cloudyDarkRain",
        isRainy = true,
        isDay = false
    ),

    /**
     * Weight 6.0 ties with CloudyDrizzle and SunBrightCloudHeavyRain; the three layers sunA,
     * clouds1A and rain4A condense to "rainy".
     */
    SunBrightCloudRainy(
        short = "SunBrightCloudRainy",
        api3 = "19",
        img = "sonne__wolke_hell__regen_wenig",
        alt = "Sonne mit heller Regenwolke und wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Wechselhaftes Wetter. Regen ist möglich.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 6.0,
        layers = arrayOf("sunA", "clouds1A", "rain4A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = true
    ),

    /**
     * Code 119; the night array swaps sunA and clouds1A for clouds1B and clouds2B while keeping
     * rain4A; weight 6.0 × 0.3 = 1.8.
     */
    MoonCloudyBrightRainy(
        short = "MoonCloudyBrightRainy",
        api3 = "119",
        img = "mond__wolke_hell__regen_wenig",
        alt = "Mond mit heller Regenwolke und wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Wechselhaftes Wetter. Regen ist möglich.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.8,
        layers = arrayOf("clouds1B", "clouds2B", "rain4A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = false
    ),

    /**
     * Condition "bewölkt" with isRainy false; three layers led by darkerBackground, condensed
     * "cloudyDark", weight 1.6.
     */
    SunDarkCloud(
        short = "SunDarkCloud",
        api3 = "20",
        img = "sonne_wolke_dunkel",
        alt = "Kleine Sonne mit dunkler Wolke",
        emoji = "☁\uFE0F",
        condition = "bewölkt",
        title = "Meistens bewölkt, aber die Sonne scheint zeitweise.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.6,
        layers = arrayOf("darkerBackground", "clouds1B", "clouds2B"),
        layersCondensed = "cloudyDark",
        isRainy = false,
        isDay = true
    ),

    /**
     * Same layers as SunDarkCloud; weight 1.6 × 0.3 = 0.48.
     */
    MoonDarkCloud(
        short = "MoonDarkCloud",
        api3 = "120",
        img = "mond_wolke_dunkel",
        alt = "Kleiner Mond mit dunkler Wolke",
        emoji = "☁\uFE0F",
        condition = "bewölkt",
        title = "Meistens bewölkt, zeitweise klarer Himmel.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 0.48,
        layers = arrayOf("darkerBackground", "clouds1B", "clouds2B"),
        layersCondensed = "cloudyDark",
        isRainy = false,
        isDay = false
    ),

    /**
     * Layer array and condensed key equal DarkCloudRain's; it is told apart only by code 21, its
     * texts and weight 5.2.
     */
    SunDarkCloudRainy(
        short = "SunDarkCloudRainy",
        api3 = "21",
        img = "sonne__wolke_dunkel__regen_wenig",
        alt = "Sonne mit dunkler Regenwolke und wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Wechselhaftes Wetter. Regen ist möglich.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 5.2,
        layers = arrayOf("darkerBackground", "clouds1B", "clouds2B", "rain4A"),
        layersCondensed = "cloudyDarkRain",
        isRainy = true,
        isDay = true
    ),

    /**
     * Its name differs from MoonCloudyDarkRain (118) by one letter; code 121 and the title tell
     * them apart. Weight 5.2 × 0.3 = 1.56.
     */
    MoonCloudyDarkRainy(
        short = "MoonCloudyDarkRainy",
        api3 = "121",
        img = "mond__wolke_dunkel__regen_wenig",
        alt = "Mond mit dunkler Regenwolke und wenig Regen",
        emoji = "\uD83C\uDF27️",
        condition = "wechselhaft",
        title = "Wechselhaftes Wetter. Regen ist möglich.",
        dominantPrecipitationType = "Nieselregen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.56,
        layers = arrayOf("darkerBackground", "clouds1B", "clouds2B", "rain4A"),
        layersCondensed = "cloudyDarkRain",
        isRainy = true,
        isDay = false
    ),

    /**
     * Code 23 is the highest day code below Sunrise's 90; condition "verregnet" with the
     * precipitation word "Regen", weight 6.0.
     */
    SunBrightCloudHeavyRain(
        short = "SunBrightCloudHeavyRain",
        api3 = "23",
        img = "sonne__wolke_hell__regen_stark",
        alt = "Sonne mit heller Regenwolke und starkem Regen",
        emoji = "\uD83C\uDF27️",
        condition = "verregnet",
        title = "Es regnet bei milder Bewölkung.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 6.0,
        layers = arrayOf("clouds1B", "clouds2B", "rain1A", "rain2A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = true
    ),

    /**
     * Last constant; the semicolon after it closes the entry list before the companion. Code 123 =
     * 23 + 100, weight 6.0 × 0.3 = 1.8.
     */
    MoonCloudBrightHeavyRain(
        short = "MoonCloudBrightHeavyRain",
        api3 = "123",
        img = "mond__wolke_hell__regen_stark",
        alt = "Mond mit heller Regenwolke und starkem Regen",
        emoji = "\uD83C\uDF27️",
        condition = "verregnet",
        title = "Es regnet bei milder Bewölkung.",
        dominantPrecipitationType = "Regen",
        dominantAbsentPrecipitationType = "bleibt es trocken",
        weight = 1.8,
        layers = arrayOf("clouds1B", "clouds2B", "rain1A", "rain2A"),
        layersCondensed = "rainy",
        isRainy = true,
        isDay = false
    );

    /**
     * Puts the code lookup on the type itself, so callers write SymbolMapping.forValue(code)
     * without holding a constant.
     */
    companion object {
        /**
         * Walks entries in declaration order and returns the first whose api3 equals value
         * exactly, or null if none does. The match is exact string equality, so "05" or " 5" give
         * null while "5" gives CloudyRainy and "105" gives MoonCloudRainy. Every api3 in the table
         * is distinct, so the first match is the only one, and each call is one linear pass over
         * all constants.
         */
        fun forValue(value: String): SymbolMapping? = entries.find { it.api3 == value }
    }
}
