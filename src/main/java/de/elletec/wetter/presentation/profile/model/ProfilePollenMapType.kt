package de.elletec.wetter.presentation.profile.model

import androidx.annotation.StringRes
import de.elletec.wetter.R

/**
 * Enum with the pollen data of the maps for the weather profile
 * @param title Title of the pollen type, used to show the title in the pollen profile
 * @param segment Segment key of the pollen type
 */
enum class ProfilePollenMapType(@StringRes val title: Int, val segment: String) {
    /**
     * Declaration order sets ordinal and values() order, so reordering changes any list built from
     * them. ALL_TYPES uses the "pollenMax" segment rather than a per-plant key.
     */
    ALL_TYPES(R.string.profile_text_all_types_pollen, "pollenMax"),
    HAZEL(R.string.profile_text_pollen_hazelnut, "pollenHazel"),
    ALDER(R.string.profile_text_pollen_alder, "pollenAlder"),
    ASH(R.string.profile_text_pollen_ash, "pollenAsh"),
    BIRCH(R.string.profile_text_pollen_birch, "pollenBirch"),
    GRASS(R.string.profile_text_pollen_grass, "pollenGrass"),
    RYE(R.string.profile_text_pollen_rye, "pollenRye"),
    MUGWORT(R.string.profile_text_pollen_mugwort, "pollenMugwort"),
    RAGWEED(R.string.profile_text_pollen_ragweed, "pollenRagweed")
}
