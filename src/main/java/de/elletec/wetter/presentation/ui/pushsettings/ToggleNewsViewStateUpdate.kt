/*
 * Works as a reducer for the news toggle. When invoked with the current view state, it subscribes
 * to or unsubscribes from the general news topic as a side effect. It then returns a copy of the
 * state with only the news entry updated. Failures reach the view model through the news
 * callbacks.
 */
package de.elletec.wetter.presentation.ui.pushsettings

internal class ToggleNewsViewStateUpdate(
    private val intent: PushSettingsViewModel.ViewIntent.ToggleNews,
    private val model: PushSettingsViewModel
) : Function1<PushSettingsViewModel.ViewState, PushSettingsViewModel.ViewState> {
    override fun invoke(viewState: PushSettingsViewModel.ViewState): PushSettingsViewModel.ViewState {
        val intent: PushSettingsViewModel.ViewIntent.ToggleNews = this.intent
        val model: PushSettingsViewModel = this.model
        if (intent.isChecked) {
            // The topic request is only started here, so the returned state reflects the user's
            // choice and not whether the subscription succeeded.
            model.firebaseTopicUtils.subscribeToTopic("news-general", onFailure = NewsTopicSubscribeCallback(model))
        } else {
            model.firebaseTopicUtils.unsubscribeToTopic("news-general", onFailure = NewsTopicUnsubscribeCallback(model))
        }
        // Only the news toggle takes the new checked state, all other free toggles stay as they are
        val freeTogglesList: List<PushSettingsViewModel.Toggles.Free> = viewState.freeTogglesList.map { free ->
            if (free is PushSettingsViewModel.Toggles.Free.News) {
                PushSettingsViewModel.Toggles.Free.News(intent.isChecked)
            } else {
                free
            }
        }
        return viewState.copy(freeTogglesList = freeTogglesList)
    }
}
