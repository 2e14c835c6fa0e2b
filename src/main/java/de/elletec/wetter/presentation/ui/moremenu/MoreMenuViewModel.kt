/*
 * Turns taps on a "more" menu into one-off view events. The state lists every MoreMenuItem. Each
 * intent is first reported to analytics, then mapped inside viewModelScope to a ViewEvent that is
 * posted through BaseViewModel's postViewEvent. The debug intent posts the stored Firebase token
 * before the navigation event, both from one coroutine. Factory hands the two dependencies to the
 * constructor so the lifecycle framework can build the model.
 */
package de.elletec.wetter.presentation.ui.moremenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import javax.inject.Inject
import kotlinx.coroutines.launch

class MoreMenuViewModel(
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val preferencesHelper: PreferencesHelper,
) : BaseViewModel<MoreMenuViewModel.ViewState, MoreMenuViewModel.ViewIntent, MoreMenuViewModel.ViewEvent>() {

    data class ViewState(val menuItems: List<MoreMenuItem>) : BaseViewModel.BaseViewState

    sealed class ViewIntent : BaseViewModel.BaseViewIntent {
        data class SelectMenuItem(val menuItem: MoreMenuItem) : ViewIntent()
        object OpenDebugMenu : ViewIntent()
    }

    sealed class ViewEvent : BaseViewModel.BaseViewEvent {
        data class NavigateToWebview(val url: String, val webviewType: String) : ViewEvent()
        object SendFeedback : ViewEvent()
        object OpenMarket : ViewEvent()
        object OpenPreciseLocation : ViewEvent()
        object OpenBilling : ViewEvent()
        object OpenPushSettings : ViewEvent()
        object OpenPrivacyCenter : ViewEvent()
        data class PostFirebaseToken(val token: String) : ViewEvent()
        object NavigateToDebugMenu : ViewEvent()
    }

    /**
     * The state is built once from MoreMenuItem.values(), so menu order follows the enum's
     * declaration order. A new enum constant shows up in the menu automatically, but it needs its
     * own branch in sendViewIntent to post any event.
     */
    override fun initViewState(): ViewState =
        ViewState(MoreMenuItem.values().toList())

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.OpenDebugMenu -> {
                analyticsReportUtil.reportDebugMenuOpened()
                // Both posts run in sequence in one coroutine, so the token event always comes
                // before NavigateToDebugMenu. The token is read only when the debug menu is
                // opened.
                viewModelScope.launch {
                    postViewEvent(ViewEvent.PostFirebaseToken(preferencesHelper.getFirebaseToken()))
                    postViewEvent(ViewEvent.NavigateToDebugMenu)
                }
            }

            is ViewIntent.SelectMenuItem -> {
                // Each selection is reported twice, once as a tab navigation from the "Mehr" tab
                // and once as a menu-item click. Both reports happen synchronously, before the
                // coroutine posts the event.
                analyticsReportUtil.reportTabNavigation("Mehr", menuItem = intent.menuItem)
                analyticsReportUtil.reportMoreMenuItemClick(intent.menuItem)
                viewModelScope.launch {
                    when (intent.menuItem) {
                        MoreMenuItem.REVIEW -> {
                            postViewEvent(ViewEvent.OpenMarket)
                        }

                        MoreMenuItem.SEND_FEEDBACK -> {
                            postViewEvent(ViewEvent.SendFeedback)
                        }

                        MoreMenuItem.PRECISE_LOCATION -> {
                            postViewEvent(ViewEvent.OpenPreciseLocation)
                        }

                        MoreMenuItem.BILLING -> {
                            postViewEvent(ViewEvent.OpenBilling)
                        }

                        MoreMenuItem.PUSH -> {
                            postViewEvent(ViewEvent.OpenPushSettings)
                        }

                        MoreMenuItem.PRIVACY_CENTER -> {
                            postViewEvent(ViewEvent.OpenPrivacyCenter)
                        }

                        MoreMenuItem.PRIVACY_NOTICE -> {
                            // The privacy notice and the imprint open in a webview rather than as
                            // their own event. The page URL and a type string travel together in
                            // NavigateToWebview.
                            val url =
                                "https://www.weather-app.example/app/webview/asset?id=4167058&ivw_comment=/weatherapp/service/datenschutz&agof_code=dbrsmaf_tuk_weservice"
                            val webviewType = "PRIVACY_NOTICE"
                            postViewEvent(ViewEvent.NavigateToWebview(url, webviewType))
                        }

                        MoreMenuItem.IMPRINT -> {
                            val url =
                                "https://www.weather-app.example/app/webview/asset?id=2826085&ivw_comment=/weatherapp/service/impressum&agof_code=dbrsmaf_tuk_weservice"
                            val webviewType = "IMPRINT"
                            postViewEvent(ViewEvent.NavigateToWebview(url, webviewType))
                        }
                    }
                }
            }
        }
    }

    /**
     * create ignores modelClass and always builds a MoreMenuViewModel, so this factory must only
     * be asked for that class. The cast to T is unchecked, so a request for another class is not
     * caught here and would fail where the result is used.
     */
    class Factory @Inject constructor(
        private val analyticsReportUtil: AnalyticsReportUtil,
        private val preferencesHelper: PreferencesHelper,
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MoreMenuViewModel(
                analyticsReportUtil,
                preferencesHelper,
            ) as T
        }
    }
}
