/*
 * Holds composable lambdas as fields of one object, so each lambda instance is created once when
 * the object initialises. Two of them take a LazyItemScope receiver, so they can only be called as
 * items inside a lazy list. The other two are plain composables: a titled top bar, and a preview
 * that renders PushSettingsContent with fixed sample state.
 */
package de.elletec.wetter.presentation.more.pushsettings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.GenericTopBar
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen

/**
 * Static singletons for use in [PushSettingsScreen] and its subcomposables.
 */
object ComposableSingletonsPushSettingsScreen {
    /**
     * Premium explanation text spans the full width and is followed by a gridSpacing8 gap that
     * separates it from the next item.
     */
    val premiumHeader: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.more_push_settings_text_for_premium_users),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle.Medium.bodyL
        )
        Spacer(Modifier.height(dimen.gridSpacing8))
    }
    /**
     * Sample state has four free toggles with only SevereWeather on, and is personalized with the
     * location shown. onAction ignores every action, so the preview has no behaviour.
     */
    val screenPreview: @Composable (() -> Unit) = {
        PushSettingsContent(
            state = PushSettingsViewModel.ViewState(
                freeTogglesList = listOf(
                    PushToggles.Free.News(false),
                    PushToggles.Free.SevereWeather(true),
                    PushToggles.Free.Heat(false),
                    PushToggles.Free.Uv(false)
                ),
                isPersonalized = true
            ),
            isLocationShown = true,
            onAction = { }
        )
    }
    /**
     * A larger gridSpacing56 gap that can be placed as a lazy-list item.
     */
    val premiumSpacer: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(dimen.gridSpacing56))
    }
    /**
     * Only the title is set, so every other GenericTopBar parameter keeps its default.
     */
    val toolbar: @Composable (() -> Unit) = {
        GenericTopBar(
            title = stringResource(R.string.more_push_settings_header_name)
        )
    }
}
