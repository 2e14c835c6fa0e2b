package de.elletec.wetter.presentation.profile.view

import de.elletec.wetter.R

/**
 * Pairs each label resource with its type key. The first entry stands for all pollen types
 * combined, and the rest for single kinds.
 */
val pollenTypes = listOf(
    PollenType(
        text = R.string.profile_text_all_types_pollen,
        type = "pollenMax"
    ),
    PollenType(
        text = R.string.profile_text_pollen_hazelnut,
        type = "pollenHazel"
    ),
    PollenType(
        text = R.string.profile_text_pollen_alder,
        type = "pollenAlder"
    ),
    PollenType(
        text = R.string.profile_text_pollen_ash,
        type = "pollenAsh"
    ),
    PollenType(
        text = R.string.profile_text_pollen_birch,
        type = "pollenBirch"
    ),
    PollenType(
        text = R.string.profile_text_pollen_grass,
        type = "pollenGrass"
    ),
    PollenType(
        text = R.string.profile_text_pollen_rye,
        type = "pollenRye"
    ),
    PollenType(
        text = R.string.profile_text_pollen_mugwort,
        type = "pollenMugwort"
    ),
    PollenType(
        text = R.string.profile_text_pollen_ragweed,
        type = "pollenRagweed"
    )
)
