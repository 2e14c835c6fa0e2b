/*
 * Runs the "more" menu screen in an intent-in, event-out style. The state is set once to every
 * MoreMenuItem entry. Each intent from the view becomes one or more one-shot events that the view
 * must act on. A menu selection is reported to analytics at once, and then its matching event is
 * posted from a coroutine. The debug and clipboard intents read the stored firebaseToken from
 * PreferencesDataSource and post it as an event. The nested Factory passes the two injected
 * dependencies into the view model.
 */
package de.elletec.wetter.presentation.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.NavigateToDebugMenu
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.NavigateToWebview
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.OpenBilling
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.OpenMarket
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.OpenPreciseLocation
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.OpenPrivacyCenter
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.OpenPushSettings
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.PostFirebaseToken
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.SendFeedback
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewEvent.ShowWidgetsOnboarding
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewIntent
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewState
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import javax.inject.Inject
import kotlinx.coroutines.launch

class MoreMenuViewModel(
    private val analyticsReporting: AnalyticsReporting,
    private val preferencesDataSource: PreferencesDataSource,
) : BaseViewModel<ViewState, ViewIntent, ViewEvent>() {
    /**
     * Fixed targets for the two webview entries.
     */
    companion object {
        private const val IMPRINT_URL = "https://www.forecast.example/app/webview/asset?id=2826085"
        private const val PRIVACY_NOTICE_URL = "https://www.forecast.example/app/webview/asset?id=4167058"
    }

    override fun initViewState(): ViewState {
        // The list follows the enum's declaration order. The when in sendViewIntent has a branch
        // for every entry, so a new entry also needs a branch there.
        return ViewState(menuItems = MoreMenuItem.entries)
    }

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.OpenDebugMenu -> openDebugMenu()
            is ViewIntent.SelectMenuItem -> {
                // Analytics runs synchronously, before the coroutine is launched. Each selection
                // is therefore reported even if the view model's scope is cancelled before the
                // event is posted.
                analyticsReporting.reportMoreMenuItemClick(intent.menuItem)
                viewModelScope.launch {
                    when (intent.menuItem) {
                        MoreMenuItem.PRECISE_LOCATION -> postViewEvent(OpenPreciseLocation)
                        MoreMenuItem.BILLING -> postViewEvent(OpenBilling)
                        MoreMenuItem.PUSH -> postViewEvent(OpenPushSettings)
                        MoreMenuItem.REVIEW -> postViewEvent(OpenMarket)
                        MoreMenuItem.SEND_FEEDBACK -> postViewEvent(SendFeedback)
                        MoreMenuItem.PRIVACY_CENTER -> postViewEvent(OpenPrivacyCenter)
                        // Both legal pages share one event type. The webviewType string is the
                        // only thing that tells them apart.
                        MoreMenuItem.PRIVACY_NOTICE -> postViewEvent(
                            NavigateToWebview(
                                url = PRIVACY_NOTICE_URL,
                                webviewType = "PRIVACY_NOTICE",
                            ),
                        )
                        MoreMenuItem.IMPRINT -> postViewEvent(
                            NavigateToWebview(
                                url = IMPRINT_URL,
                                webviewType = "IMPRINT",
                            ),
                        )
                        MoreMenuItem.WIDGET_ONBOARDING -> postViewEvent(ShowWidgetsOnboarding)
                    }
                }
            }
            // Nothing here touches the clipboard. The token is read when the intent arrives and is
            // posted as an event.
            ViewIntent.CopyFirebaseTokenInClipboard -> {
                viewModelScope.launch {
                    postViewEvent(PostFirebaseToken(preferencesDataSource.firebaseToken))
                }
            }
        }
    }

    /**
     * Both events are posted in one coroutine, so the token event always comes before the
     * navigation event.
     */
    private fun openDebugMenu() {
        viewModelScope.launch {
            postViewEvent(PostFirebaseToken(preferencesDataSource.firebaseToken))
            postViewEvent(NavigateToDebugMenu)
        }
    }

    /**
     * No method of this class changes this state after initViewState.
     */
    data class ViewState(
        val menuItems: List<MoreMenuItem>,
    ) : BaseViewModel.BaseViewState

    /**
     * These are the actions the view can request. Only SelectMenuItem carries data.
     */
    sealed class ViewIntent : BaseViewModel.BaseViewIntent {
        data class SelectMenuItem(
            val menuItem: MoreMenuItem,
        ) : ViewIntent()

        data object OpenDebugMenu : ViewIntent()

        data object CopyFirebaseTokenInClipboard : ViewIntent()
    }

    sealed class ViewEvent : BaseViewModel.BaseViewEvent {
        data object OpenPreciseLocation : ViewEvent()

        data object OpenBilling : ViewEvent()

        data object OpenPushSettings : ViewEvent()

        data object OpenMarket : ViewEvent()

        data object SendFeedback : ViewEvent()

        data object ShowWidgetsOnboarding : ViewEvent()

        data object OpenPrivacyCenter : ViewEvent()

        /**
         * webviewType is a plain string. The only values set here are "PRIVACY_NOTICE" and
         * "IMPRINT".
         */
        data class NavigateToWebview(
            val url: String,
            val webviewType: String,
        ) : ViewEvent()

        /**
         * Carries the raw token string exactly as PreferencesDataSource returns it.
         */
        data class PostFirebaseToken(
            val token: String,
        ) : ViewEvent()

        data object NavigateToDebugMenu : ViewEvent()
    }

    /**
     * modelClass is ignored, and a MoreMenuViewModel is always built. The unchecked cast therefore
     * only holds when MoreMenuViewModel, or a supertype of it, is requested.
     */
    class Factory @Inject constructor(
        private val analyticsReporting: AnalyticsReporting,
        private val preferencesDataSource: PreferencesDataSource,
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MoreMenuViewModel(analyticsReporting, preferencesDataSource) as T
        }
    }
}
