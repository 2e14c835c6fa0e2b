/*
 * Wraps the consent library for one activity: init() builds it with callbacks that write the
 * consent result into the Room data source and preferences, then set uiState to Done. loadMessage
 * and showSourcePointPrivacyManager only act after init() has run. The helper registers itself as
 * a lifecycle observer when constructed and disposes the library when the activity is destroyed.
 * handleConsent wipes stored consent whenever the saved version differs from
 * CURRENT_SOURCEPOINT_VERSION.
 */
package de.elletec.wetter.presentation.sourcePoint

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.util.SpUtils
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SourcePointUiHelper @Inject constructor(
    private val sourcePointRoomDataSource: SourcePointRoomDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val coroutineScope: CoroutineScope,
    private val activity: FragmentActivity,
    private val dispatcher: CoroutineDispatcher
) : DefaultLifecycleObserver {

    /**
     * Stays null until init() runs, and every use goes through safe calls, so loadMessage,
     * showSourcePointPrivacyManager and onDestroy silently do nothing before then.
     */
    private var sourcePointConsentLibrary: SourcePointConsentLibrary? = null

    /**
     * Starts as Uninitialised and becomes Done on both the ready path and the error path, so
     * observers can wait for either outcome.
     */
    private val _uiState = MutableStateFlow<SourcePointUiState>(SourcePointUiState.Uninitialised)
    val uiState: StateFlow<SourcePointUiState> = _uiState.asStateFlow()

    private val _isLayerShown = MutableStateFlow(false)
    val isLayerShown: StateFlow<Boolean> = _isLayerShown.asStateFlow()

    init {
        // Registering here lets onDestroy dispose the library without the caller wiring lifecycle
        // events.
        activity.lifecycle.addObserver(this)
    }

    fun init() {
        sourcePointConsentLibrary =
            SourcePointConsentLibrary(
                activity,
                onErrorCallback = {
                    coroutineScope.launch {
                        // On error, stored grants, accepted vendors and the consent string are
                        // cleared before Done is set, so no earlier consent remains.
                        resetConsent()
                        _uiState.value = SourcePointUiState.Done
                    }
                },
                onLayerShownCallback = { _isLayerShown.value = it },
                onReadyCallback = {
                    coroutineScope.launch {
                        // A null result replaces the grants with an empty map instead of keeping
                        // the old ones.
                        sourcePointRoomDataSource.replaceSourcePointVendorGrants(
                            it?.grants ?: emptyMap(),
                        )
                        // Accepted vendors are replaced only when categories are present;
                        // otherwise the earlier rows stay.
                        it?.acceptedCategories?.let { acceptedCategories ->
                            sourcePointRoomDataSource.replaceSourcePointAcceptedVendors(acceptedCategories)
                        }
                        preferencesDataSource.sourcePointConsentString = it?.euconsent ?: ""
                        // Done is set only after all writes above have finished within this
                        // coroutine.
                        _uiState.value = SourcePointUiState.Done
                    }
                },
            )
    }

    fun loadMessage() {
        sourcePointConsentLibrary
            ?.sourcePointConsentLib
            ?.loadMessage(
                preferencesDataSource.getSourcePointAuthId(),
            )
    }

    fun showSourcePointPrivacyManager() {
        sourcePointConsentLibrary
            ?.sourcePointConsentLib
            ?.loadPrivacyManager(
                SOURCE_POINT_PM_ID,
                PMTab.PURPOSES,
                CampaignType.GDPR,
            )
    }

    // Clears all stored consent data when the stored SourcePoint version differs from the current one
    suspend fun handleConsent() {
        // The version check and all resets run on the injected dispatcher.
        withContext(dispatcher) {
            if (isReconsentAfterUpdateRequired()) {
                sourcePointConsentLibrary?.activity?.let { SpUtils.clearAllData(it) }
                resetConsent()
                preferencesDataSource.resetSourcePointAuthId()
                // The current version is saved last, so a later call finds a match and skips the
                // wipe; any other stored value triggers exactly one reset.
                preferencesDataSource.sourcePointVersion = CURRENT_SOURCEPOINT_VERSION
            }
        }
    }

    private fun isReconsentAfterUpdateRequired(): Boolean =
        preferencesDataSource.sourcePointVersion != CURRENT_SOURCEPOINT_VERSION

    private suspend fun resetConsent() {
        sourcePointRoomDataSource.resetSourcePointAcceptedVendors()
        sourcePointRoomDataSource.resetSourcePointVendorGrants()
        preferencesDataSource.sourcePointConsentString = ""
    }

    override fun onDestroy(owner: LifecycleOwner) {
        sourcePointConsentLibrary?.sourcePointConsentLib?.dispose()
        // Unregisters so the activity's lifecycle no longer references this helper.
        activity.lifecycle.removeObserver(this)
    }

    /**
     * SOURCE_POINT_PM_ID selects the privacy manager opened on the PURPOSES tab for the GDPR
     * campaign, and CURRENT_SOURCEPOINT_VERSION drives the re-consent check.
     */
    companion object {
        const val SOURCE_POINT_PROPERTY_ID = 10104
        const val SOURCE_POINT_PROPERTY_NAME = "WETTER-APP-ANDROID"
        const val SOURCE_POINT_PM_ID = "177108"
        const val SOURCE_POINT_ACCOUNT_ID = 1239
        const val SOURCE_POINT_MESSAGE_TIMEOUT = 10_000L
        const val CURRENT_SOURCEPOINT_VERSION = "7.4.0"
    }
}
