package de.elletec.wetter.presentation.more.pushsettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.stringResource

/** What a row of the push settings sends to the view model. */
typealias PushSettingsUiAction = PushSettingsViewModel.ViewIntent

/** Turns a free toggle's switch change into its view intent. */
internal typealias FreeToggleHandler = FreeToggleChangeListener

/** Turns a premium toggle's switch change into its view intent. */
internal typealias PremiumToggleHandler = PremiumToggleChangeListener

/** The toggle's label. */
internal val PushToggles.title: String
    @Composable @ReadOnlyComposable get() = stringResource(labelResource)

@Composable
internal fun PushSettingsToolbar() {
    ComposableSingletonsPushSettingsScreen.toolbar()
}

/**
 * Head of the list: the button asking for the notification permission while it is missing.
 */
@Composable
internal fun LazyItemScope.PushSettingsHeaderItem(
    isPersonalized: Boolean,
    isPermissionMissing: Boolean,
    onAction: (PushSettingsUiAction) -> Unit,
) {
    with(NotificationPermissionItem(PushSettingsViewModel.ViewState(isPersonalized = isPersonalized, isPermissionMissing = isPermissionMissing), onAction)) {
        invoke()
    }
}

/** The place the location-bound pushes are enabled for. */
@Composable
internal fun LazyItemScope.PushSettingsLocationItem(
    isLocationShown: Boolean,
    state: PushSettingsViewModel.ViewState,
    onAction: (PushSettingsUiAction) -> Unit,
) {
    with(LocationItem(isLocationShown, state, onAction)) { invoke() }
}

/** The geohash of that place, shown after the location was tapped three times. */
@Composable
internal fun LazyItemScope.PushSettingsFooterItem(state: PushSettingsViewModel.ViewState, isLocationShown: Boolean) {
    with(GeoHashItem(state, isLocationShown)) { invoke() }
}

@Composable
internal fun LazyItemScope.premiumSpacerItem() {
    ComposableSingletonsPushSettingsScreen.premiumSpacer(this)
}

@Composable
internal fun LazyItemScope.premiumHeaderItem() {
    ComposableSingletonsPushSettingsScreen.premiumHeader(this)
}
