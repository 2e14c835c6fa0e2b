/*
 * Turns each Boolean change of a premium toggle into that toggle's intent and passes it to
 * onAction.
 */
package de.elletec.wetter.presentation.more.pushsettings

internal class PremiumToggleChangeListener(
    private val onAction: (PushSettingsViewModel.ViewIntent) -> Unit,
    private val toggle: PushToggles.Premium
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        onAction(toggle.intent(enabled))
    }

}
