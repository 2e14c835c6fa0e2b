/*
 * The view model behind a debug menu turns screen intents into a new immutable view state or into
 * one-shot events. Showing the list dialog fills its items either from every weather symbol
 * mapping or from the stored subscribed topics. Opening the text prompt puts a submit callback
 * into the state. When the screen calls that callback, the entered text is dispatched by feature
 * flag: it can subscribe a push topic, open an article, override the weather symbol on the
 * application, or save a radar frame delay or news teaser position. Article and subscription work
 * runs in the view model scope.
 */
package de.elletec.wetter.presentation.more.debugmenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.domain.usecase.pushes.SubscribePushUseCase
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureTypes
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.util.ResourceProvider
import implementation.mappedEnums.SymbolMapping
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebugMenuFragmentViewModel(
    private val preferencesDataSource: PreferencesDataSource,
    private val subscribePushUseCase: SubscribePushUseCase,
    private val resourceProvider: ResourceProvider
) :
    BaseViewModel<DebugMenuFragmentViewModel.ViewState, DebugMenuFragmentViewModel.ViewIntent, DebugMenuFragmentViewModel.ViewEvent>() {

    companion object {
        /**
         * Milliseconds to wait before posting the article error toast.
         */
        private const val TOAST_DELAY = 400L
        /**
         * Radar frame delay saved when the prompt text is not an integer, e.g. "abc" saves 1000.
         */
        private const val DEFAULT_FRAME_DELAY = 1000
    }

    /**
     * The dialog flag and its items are kept separately, so hiding the list dialog leaves the last
     * items in place until it is shown again.
     */
    data class ViewState(
        val isIconsBottomSheetShown: Boolean = false,
        val isListDialogShown: Boolean = false,
        val textPromptDialogState: TextPromptDialogState = TextPromptDialogState.CLOSED,
        val listDialogItems: List<ListDialogItem> = emptyList()
    ) : BaseViewState

    sealed class ViewIntent : BaseViewIntent {
        data object CloseTextPromptDialog : ViewIntent()
        data class OpenTextPromptDialog(val feature: FeatureFlag) : ViewIntent()
        data object HideListDialog : ViewIntent()
        data class ShowListDialog(val type: ListItemType) : ViewIntent()
    }

    sealed interface ViewEvent : BaseViewEvent {
        data class OpenArticle(val articleId: String) : ViewEvent
        data class ShowErrorToast(val message: String) : ViewEvent
    }

    override fun initViewState() = ViewState()

    /**
     * Each branch except the prompt submission only changes state; side effects run later from the
     * stored callback.
     */
    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.ShowListDialog -> {
                updateViewState {
                    val list = when (intent.type) {
                        ListItemType.WEATHER_ICONS -> SymbolMapping.entries.map {
                            ListDialogItem(
                                text = it.api3,
                                image = it.img
                            )
                        }
                        ListItemType.SUBSCRIPTIONS -> preferencesDataSource.getSubscribedTopics().map { ListDialogItem(text = it) }
                    }
                    // The items are rebuilt on every show, so newly stored subscriptions appear
                    // the next time the dialog opens.
                    copy(isListDialogShown = true, listDialogItems = list)
                }
            }
            ViewIntent.HideListDialog -> updateViewState { copy(isListDialogShown = false) }
            is ViewIntent.OpenTextPromptDialog -> updateViewState {
                // The feature's type must be FeatureTypes.BUTTON.TEXTPROMPT, otherwise the cast
                // throws; its hint resource becomes the dialog title.
                copy(
                    textPromptDialogState =
                    TextPromptDialogState.SHOWN(
                        title = resourceProvider.getString((intent.feature.type as FeatureTypes.BUTTON.TEXTPROMPT).hintTextRes),
                        onSubmitAction = { value ->
                            when (intent.feature) {
                                FeatureFlag.CUSTOM_SUBSCRIPTION -> subscribeTopic(value)
                                FeatureFlag.OPEN_ARTICLE -> openArticle(value)
                                // The override is skipped when the application instance is null.
                                FeatureFlag.OVERRIDE_WEATHER_SYMBOL -> { WeatherApplication.app?.symbolOverride = value }
                                FeatureFlag.RADAR_FRAME_TIME -> saveRadarFrameDelay(value.toIntOrNull() ?: DEFAULT_FRAME_DELAY)
                                // Text that is not an integer falls back to position 2.
                                FeatureFlag.NEWS_TEASER_POSITION -> setNewsTeaserPosition(value.toIntOrNull() ?: 2)
                                else -> {}
                            }
                        }
                    )
                )
            }

            // Replacing the state with CLOSED also drops the stored submit callback.
            ViewIntent.CloseTextPromptDialog -> updateViewState { copy(textPromptDialogState = TextPromptDialogState.CLOSED) }
        }
    }

    private fun openArticle(articleIdentifier: String) {
        val trimmed = articleIdentifier.trim()
        // A plain numeric id is used as is, otherwise the trailing digits before ".html" are taken
        val articleId = if (trimmed.all { it.isDigit() }) {
            trimmed
        } else {
            Regex("(\\d+)$").find(trimmed.substringBeforeLast(".html", ""))?.value
        }
        viewModelScope.launch {
            if (articleId != null) {
                postViewEvent(ViewEvent.OpenArticle(articleId))
            } else {
                delay(TOAST_DELAY)
                postViewEvent(ViewEvent.ShowErrorToast(resourceProvider.getString(R.string.debug_menu_open_article_error)))
            }
        }
    }

    /**
     * The topic is only stored after the use case returns for a parsed push topic. Text that
     * yields no push topic is silently ignored.
     */
    private fun subscribeTopic(topic: String) {
        viewModelScope.launch {
            val (pushTopic, geoHash) = PushTopic.getPushTopicAndGeoHash(topic)
            if (pushTopic != null) {
                subscribePushUseCase(pushTopic, geoHash)
                preferencesDataSource.addCustomSubscribedTopic(topic)
            }
        }
    }

    private fun saveRadarFrameDelay(frameDelay: Int) {
        preferencesDataSource.radarFrameDelay = frameDelay
    }

    private fun setNewsTeaserPosition(position: Int) {
        preferencesDataSource.newsTeaserPosition = position
    }

    /**
     * The requested class is ignored and this view model is always built, so the unchecked cast
     * only holds when the factory is used for DebugMenuFragmentViewModel.
     */
    class Factory @Inject constructor(
        private val preferencesDataSource: PreferencesDataSource,
        private val subscribePushUseCase: SubscribePushUseCase,
        private val resourceProvider: ResourceProvider
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DebugMenuFragmentViewModel(
                preferencesDataSource,
                subscribePushUseCase,
                resourceProvider
            ) as T
        }
    }
}
