package de.elletec.wetter.presentation.profile.model

/**
 * ProfileMoonPhaseUiModel
 * This [ProfileLocationDataUiModel] has the information needed for profile moon phase view
 */
data class ProfileMoonPhaseUiModel(val moonPhase: List<MoonUiState>) : ProfileLocationDataUiModel {

    /**
     * Phase state of moon is represented
     *
     * @property iconName name of the icon of the moon phase
     * @property text text name of the moon phase
     */
    data class MoonUiState(val iconName: String, val text: String)
}
