/*
 * Defines each kind of profile widget as a constant carrying a display string resource, two
 * analytics labels, an icon drawable and four behaviour flags. The enum has no methods or mutable
 * state, so callers only read these fixed properties from the constant they hold. The first block
 * lists the general widgets, and the second lists the individual pollen kinds.
 */
package de.elletec.wetter.presentation.profile

import de.elletec.wetter.R

/**
 * Constants pass their arguments by position, so the four booleans must stay in this order:
 * isOnlyAllowedInGermany, isClickable, isPollenType, hasLine. Swapping any two of them changes
 * behaviour without a compile error.
 */
enum class ProfileType(
    val profileName: Int,
    val analyticsName: String,
    val analyticsShortName: String,
    val icon: Int,
    val isOnlyAllowedInGermany: Boolean,
    val isClickable: Boolean,
    val isPollenType: Boolean,
    val hasLine: Boolean
) {
    MOON_PHASE(
        R.string.profile_widgets_text_moon_phase,
        "Mondphase",
        "A",
        R.drawable.pw_mondphase,
        false,
        true,
        false,
        true
    ),
    HIKING(
        R.string.profile_widgets_text_hiking,
        "Wandern",
        "B",
        R.drawable.pw_wandern,
        false,
        true,
        false,
        true
    ),
    /**
     * Reuses the hiking icon, so an icon does not identify a single constant.
     */
    HIKING_REGION(
        R.string.profile_widgets_text_hiking_region,
        "Wanderkarte",
        "C",
        R.drawable.pw_wandern,
        false,
        true,
        false,
        true
    ),
    /**
     * BBQ and AIR_QUALITY are the two constants with isClickable set to false.
     */
    BBQ(R.string.profile_widgets_text_bbq, "Grillen", "D", R.drawable.pw_grillwetter, false, false, false, true),
    POLLEN_ALL(R.string.profile_widgets_text_pollen, "Pollenflug", "E", R.drawable.pw_pollenwetter, true, true, true, false),
    /**
     * The map carries the pollen icon and is restricted to Germany, but unlike POLLEN_ALL it has
     * isPollenType false.
     */
    POLLEN_MAP(
        R.string.profile_widgets_text_pollen_map,
        "Pollenflugkarte",
        "F",
        R.drawable.pw_pollenwetter,
        true,
        true,
        false,
        false
    ),
    SWIMMING(R.string.profile_widgets_text_swimming, "Baden", "G", R.drawable.pw_badewetter, false, true, false, true),
    HEALTH(R.string.profile_widgets_text_health, "Gesundheit", "H", R.drawable.pw_gesundheitswetter, true, true, false, false),
    GARDEN(R.string.profile_widgets_text_garden, "Garten", "I", R.drawable.pw_gartenwetter, false, true, false, true),
    SNOW(R.string.profile_widgets_text_snow, "Schnee", "J", R.drawable.pw_schnee, false, true, false, true),
    /**
     * The short names run from A to S with no letter used twice, but AIR_QUALITY takes S, so their
     * alphabetical order differs from the declaration order.
     */
    AIR_QUALITY(R.string.profile_widgets_text_air_quality, "Luftqualität", "S", R.drawable.pw_air_quality, false, false, false, false),

    /**
     * All eight pollen kinds below share one flag set and the pollen icon. They use profile_text_
     * string resources instead of profile_widgets_text_.
     */
    POLLEN_RAGWEED(
        R.string.profile_text_pollen_ragweed,
        "Ambrosia",
        "K",
        R.drawable.pw_pollenwetter,
        true,
        true,
        true,
        false
    ),
    POLLEN_MUGWORT(
        R.string.profile_text_pollen_mugwort,
        "Beifuß",
        "L",
        R.drawable.pw_pollenwetter,
        true,
        true,
        true,
        false
    ),
    POLLEN_BIRCH(
        R.string.profile_text_pollen_birch,
        "Birke",
        "M",
        R.drawable.pw_pollenwetter,
        true,
        true,
        true,
        false
    ),
    POLLEN_ALDER(
        R.string.profile_text_pollen_alder,
        "Erle",
        "N",
        R.drawable.pw_pollenwetter,
        true,
        true,
        true,
        false
    ),
    POLLEN_ASH(
        R.string.profile_text_pollen_ash,
        "Esche",
        "O",
        R.drawable.pw_pollenwetter,
        true,
        true,
        true,
        false
    ),
    POLLEN_GRASS(
        R.string.profile_text_pollen_grass,
        "Gräser",
        "P",
        R.drawable.pw_pollenwetter,
        true,
        true,
        true,
        false
    ),
    POLLEN_HAZEL(
        R.string.profile_text_pollen_hazelnut,
        "Haselnuss",
        "Q",
        R.drawable.pw_pollenwetter,
        true,
        true,
        true,
        false
    ),
    POLLEN_RYE(
        R.string.profile_text_pollen_rye,
        "Roggen",
        "R",
        R.drawable.pw_pollenwetter,
        true,
        true,
        true,
        false
    )
}
