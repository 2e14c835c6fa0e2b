/*
 * Turns each Boolean change of a free toggle into that toggle's intent and passes it to onAction.
 */
package de.elletec.wetter.presentation.more.pushsettings

internal class FreeToggleChangeListener(
    private val onAction: (PushSettingsViewModel.ViewIntent) -> Unit,
    private val toggle: PushToggles.Free
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        onAction(toggle.intent(enabled))
    }

}
