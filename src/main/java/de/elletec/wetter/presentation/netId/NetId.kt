/*
 * Connects the NetId SDK to the app's stored consent state, analytics and the AdaAds ad interface.
 * initialise registers this object as SDK listener and starts the SDK once. The success callback
 * then runs requestNetId, which either re-fetches permissions, shows the permission layer in a
 * bottom sheet, or only records a tracking status. Authentication and permission callbacks store
 * acceptance, dismiss the sheet and pass the resulting tpId, or an empty one, to the ad interface.
 * setSourcePointVendorsAcceptance must be called with true before requestNetId runs. destroy drops
 * the FragmentManager and resets initialisation, so the next initialise starts the SDK again.
 */
package de.elletec.wetter.presentation.netId

import android.content.Context
import androidx.fragment.app.FragmentManager
import de.symetra.mobile.sdk.api.NetIdAuthFlow
import de.symetra.mobile.sdk.api.NetIdConfig
import de.symetra.mobile.sdk.api.NetIdError
import de.symetra.mobile.sdk.api.NetIdService
import de.symetra.mobile.sdk.api.NetIdServiceListener
import de.symetra.mobile.sdk.api.PermissionLayerConfig
import de.symetra.mobile.sdk.model.NetIdPermissionStatus
import de.symetra.mobile.sdk.model.NetIdPermissionUpdate
import de.symetra.mobile.sdk.model.PermissionReadResponse
import de.symetra.mobile.sdk.model.PermissionResponseStatus
import de.symetra.mobile.sdk.model.SubjectIdentifiers
import de.symetra.mobile.sdk.model.UserInfo
import de.elletec.wetter.R
import de.elletec.wetter.core.util.apiFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.presentation.shared.dialogs.NetIdBottomSheet
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import io.ixvalor.androidads.AdaAds
import java.time.ZoneId
import java.time.ZonedDateTime
import timber.log.Timber

class NetId(
    val context: Context,
    val preferencesDataSource: PreferencesDataSource,
    val analyticsReporting: AnalyticsReporting,
    val userPropertiesReporting: UserPropertiesReporting
) : NetIdServiceListener {

    /**
     * Built once at construction from string resources, so the context must be able to resolve
     * them when NetId is created.
     */
    private val netIdConfig: NetIdConfig = NetIdConfig(
        CLIENT_ID,
        REDIRECT_URI,
        null,
        PROMPT_WEB,
        PermissionLayerConfig(
            LOGO_ID,
            context.getString(R.string.net_id_permission_layer_headline),
            context.getString(R.string.net_id_permission_layer_legal),
            null
        )
    )

    private var isNetIdInitialised: Boolean = false
    /**
     * Set from outside; while false, requestNetId reports NOT_AVAILABLE and neither fetches nor
     * shows anything.
     */
    private var hasAcceptedRequiredSourcePointConsents: Boolean = false
    /**
     * Held from initialise until destroy; without it showNetIdLayer cannot show the sheet and
     * leaves the layer unrecorded.
     */
    private var fragmentManager: FragmentManager? = null
    private var netIdBottomSheet: NetIdBottomSheet? = null

    fun initialise(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager

        // Removing before adding keeps the listener registered once, even if initialise runs again
        // before the SDK reported success. Once initialised, only the request check is repeated,
        // now with the new FragmentManager.
        if (!isNetIdInitialised) {
            NetIdService.removeListener(this)
            NetIdService.addListener(this)
            NetIdService.initialize(netIdConfig, context)
        } else {
            requestNetId()
        }
    }

    fun destroy() {
        dismissNetIdBottomSheet()

        NetIdService.removeListener(this)
        // endSession is called only after a successful initialisation; the flag is reset
        // afterwards so a later initialise starts the SDK again.
        if (isNetIdInitialised) {
            NetIdService.endSession()
        }

        isNetIdInitialised = false
        fragmentManager = null
    }

    fun setSourcePointVendorsAcceptance(hasAccepted: Boolean) {
        hasAcceptedRequiredSourcePointConsents = hasAccepted
    }

    private fun requestNetId() {
        val numberOfOtherApps = NetIdService.getCountOfAccountProviderApps(context)

        // Both a given consent and at least one installed account provider app are required; zero
        // apps means NOT_AVAILABLE.
        if (hasAcceptedRequiredSourcePointConsents && numberOfOtherApps > 0) {
            val appStartsInCurrentVersion = preferencesDataSource.getAppStartsInCurrentVersion()
            val isUpdate = preferencesDataSource.didUserUpdateFromPreviousVersion()

            // The start count is compared for equality, so the layer is due only on exactly that
            // start. That is the 5th start after a fresh install or the 1st start after an update,
            // not the 4th or 6th.
            val showLayer =
                isUpdate && appStartsInCurrentVersion == UPDATE_APP_START_COUNT ||
                        !isUpdate && appStartsInCurrentVersion == INSTALL_APP_START_COUNT

            // The branches cover every combination. Presented and accepted re-fetches permissions.
            // Not presented shows the layer when due and reports NOT_REQUESTED otherwise.
            // Presented and declined reports DECLINED.
            if (preferencesDataSource.isNetIdLayerPresented && preferencesDataSource.isNetIdAccepted) {
                Timber.i("Fetch netId permissions again.")
                NetIdService.fetchPermissions(context)
            } else if (showLayer && !preferencesDataSource.isNetIdLayerPresented) {
                showNetIdLayer()
            } else if (!preferencesDataSource.isNetIdLayerPresented) {
                Timber.i("NetId is not requested yet.")
                userPropertiesReporting.setNetIdProperty(
                    NetIdInteractionStatus.NOT_REQUESTED
                )
            } else if (preferencesDataSource.isNetIdLayerPresented && !preferencesDataSource.isNetIdAccepted) {
                Timber.i("NetId was declined.")
                userPropertiesReporting.setNetIdProperty(
                    NetIdInteractionStatus.DECLINED
                )
            }
        } else {
            Timber.i("NetId is not available.")
            userPropertiesReporting.setNetIdProperty(
                NetIdInteractionStatus.NOT_AVAILABLE
            )
        }
    }

    private fun showNetIdLayer() {
        // Any exception while building or showing the sheet is logged and swallowed.
        try {
            val sheet = NetIdBottomSheet()
            sheet.netIdFragment = NetIdService.getAuthorizationFragment(
                context,
                NetIdAuthFlow.Permission,
                true
            )
            netIdBottomSheet = sheet
            // The layer counts as presented only when both the authorization fragment and a
            // FragmentManager exist; otherwise nothing is stored.
            if (sheet.netIdFragment != null) {
                fragmentManager?.let {
                    sheet.show(it, null)
                    analyticsReporting.reportNetIdLayerShown()
                    preferencesDataSource.isNetIdLayerPresented = true
                    Timber.i("NetId layer is shown.")
                }
            }
        } catch (e: Exception) {
            Timber.e("NetId layer is not shown.")
        }
    }

    private fun reportNetIdLayerInteractionAccepted() {
        // The accepted interaction is reported to analytics only on the change from not accepted,
        // while declines are reported every time.
        if (!preferencesDataSource.isNetIdAccepted) {
            preferencesDataSource.isNetIdAccepted = true
            analyticsReporting.reportNetIdLayerInteraction(true)
        }
    }

    private fun reportNetIdLayerInteractionDeclined() {
        preferencesDataSource.isNetIdAccepted = false
        analyticsReporting.reportNetIdLayerInteraction(false)
    }

    private fun setNetIdAtAda(tpId: String?) {
        Timber.i("NetId set at AdA: \"$tpId\"")

        // The timestamp is the current time in the device's zone, formatted with apiFormat; a null
        // tpId is sent as an empty string.
        val formattedDate =
            ZonedDateTime.now(ZoneId.systemDefault()).formatDateTime(apiFormat)
        AdaAds.getAdsInterface().setNetId(
            ADA_DOMAIN,
            formattedDate,
            TAPP_ID,
            tpId ?: "",
            ADA_URL
        )
    }

    //region NetId SDK
    override fun onInitializationFinishedWithError(error: NetIdError?) {
        // Only a null error means success; only then is the flag set and the request check run.
        if (error == null) {
            Timber.i("NetIdSdk initialized successfully.")
            isNetIdInitialised = true
            requestNetId()
        } else {
            isNetIdInitialised = false
            Timber.e("NetIdSdk initialization failed $error.")
        }
    }

    override fun onAuthenticationFinished(accessToken: String) {
        Timber.i("NetId authentication finished successfully.")
        // The accessToken is not used; acceptance is recorded by setting the permission status to
        // VALID.
        NetIdService.updatePermission(context, NetIdPermissionUpdate(NetIdPermissionStatus.VALID))
        dismissNetIdBottomSheet()
        userPropertiesReporting.setNetIdProperty(
            NetIdInteractionStatus.ACCEPTED
        )
        reportNetIdLayerInteractionAccepted()
    }

    override fun onAuthenticationFinishedWithError(error: NetIdError) {
        Timber.e("NetId authentication failed $error.")
        dismissNetIdBottomSheet()
        // A failed or cancelled authentication clears the id at the ad interface and stores the
        // layer as declined.
        setNetIdAtAda(null)
        userPropertiesReporting.setNetIdProperty(
            NetIdInteractionStatus.DECLINED
        )
        reportNetIdLayerInteractionDeclined()
    }

    override fun onAuthenticationCanceled(error: NetIdError) {
        Timber.e("NetId authentication was cancelled $error.")
        dismissNetIdBottomSheet()
        setNetIdAtAda(null)
        userPropertiesReporting.setNetIdProperty(
            NetIdInteractionStatus.DECLINED
        )
        reportNetIdLayerInteractionDeclined()
    }

    override fun onUserInfoFinished(userInfo: UserInfo) { /* no-op */
    }

    override fun onUserInfoFetchedWithError(error: NetIdError) { /* no-op */
    }

    override fun onEncounteredNetworkError(error: NetIdError) {
        Timber.e("NetId encountered a network error $error.")
        dismissNetIdBottomSheet()
    }

    override fun onSessionEnd() {
        Timber.i("NetId session ended.")
        dismissNetIdBottomSheet()
    }

    override fun onPermissionFetchFinished(permissions: PermissionReadResponse) {
        val tpId = permissions.subjectIdentifiers?.tpId
        // The id is handed over before the status check, so a response without PERMISSIONS_FOUND
        // still sets it, as empty when tpId is null.
        setNetIdAtAda(tpId)

        if (permissions.statusCode == PermissionResponseStatus.PERMISSIONS_FOUND && tpId != null) {
            Timber.i("NetId permissions were fetched successfully $permissions.")
        } else {
            Timber.e("NetId permissions were not found $permissions.")
        }
    }

    override fun onPermissionFetchFinishedWithError(
        statusCode: PermissionResponseStatus,
        error: NetIdError
    ) {
        Timber.i("NetId permission fetch failed $error.")
        setNetIdAtAda(null)
    }

    override fun onPermissionUpdateFinished(subjectIdentifiers: SubjectIdentifiers) {
        Timber.i("NetId permissions were updated successfully ${subjectIdentifiers.tpId}.")
        setNetIdAtAda(subjectIdentifiers.tpId)
    }

    override fun onPermissionUpdateFinishedWithError(
        statusCode: PermissionResponseStatus,
        error: NetIdError
    ) {
        Timber.e("NetId permissions update failed $error.")
        setNetIdAtAda(null)
    }
    //endregion

    private fun dismissNetIdBottomSheet() {
        // Clearing the reference after dismissing means repeated calls from several callbacks do
        // nothing.
        netIdBottomSheet?.dismiss()
        netIdBottomSheet = null
    }

    enum class NetIdInteractionStatus(val trackingValue: String) {
        ACCEPTED("accepted"),
        DECLINED("declined"),
        NOT_REQUESTED("not_requested"),
        NOT_AVAILABLE("not_available")
    }

    companion object {
        private const val CLIENT_ID = "YOUR_NETID_CLIENT_ID"
        private const val TAPP_ID = "YOUR_NETID_TAPP_ID"
        private const val REDIRECT_URI = "https://www.weather-app.example/app/netIdRedirect"
        private const val LOGO_ID = "wetter_de_icon"
        private const val PROMPT_WEB = "consent"
        private const val INSTALL_APP_START_COUNT = 5
        private const val UPDATE_APP_START_COUNT = 1
        private const val ADA_DOMAIN = "android@weather-app.example"
        private const val ADA_URL = "weather-app.example"
    }
}
