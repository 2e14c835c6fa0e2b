/*
 * Drives the netID consent flow and hands the outcome to the AdA ad SDK. initialise registers this
 * object as the NetIdService listener and starts the SDK. Once the SDK reports success,
 * requestNetId weighs consent, installed account provider apps and app-start counts, then does one
 * of three things: refetches permissions, shows the permission layer in a bottom sheet, or just
 * records a tracking status. The listener callbacks dismiss the sheet, store acceptance, report
 * analytics and pass the resulting tpId, or an empty id on failure, to AdA. Whether the layer was
 * shown and accepted is kept in PreferencesHelper, so it lasts across app starts.
 */
package de.elletec.wetter.presentation.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.sourcepoint.cmplibrary.util.SpUtils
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
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.presentation.shared.dialogs.NetIdBottomSheet
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.tracking.UserPropertiesReportingUtil
import io.ixvalor.androidads.AdaAds
import java.time.ZoneId
import java.time.ZonedDateTime
import timber.log.Timber

class NetIdUtil(
    val context: Context,
    val preferencesHelper: PreferencesHelper,
    val analyticsReportUtil: AnalyticsReportUtil,
    val userPropertiesReportingUtil: UserPropertiesReportingUtil
) : NetIdServiceListener {
    companion object {
        private const val CLIENT_ID = "YOUR_NETID_CLIENT_ID"
        private const val REDIRECT_URI = "https://www.weather-app.example/app/netIdRedirect"
        private const val PROMPT_WEB = "consent"
        private const val LOGO_ID = "weather_launcher_foreground"
        private const val INSTALL_APP_START_COUNT = 5
        private const val UPDATE_APP_START_COUNT = 1

        private const val TAPP_ID = "YOUR_ADA_TAPP_ID"
        private const val ADA_DOMAIN = "android@weather-app.example"
        private const val ADA_URL = "weather-app.example"
    }

    /**
     * This is built when the object is constructed, so the context must already resolve both
     * permission-layer strings.
     */
    private val netIdConfig = NetIdConfig(
        CLIENT_ID,
        REDIRECT_URI,
        null,
        PROMPT_WEB,
        PermissionLayerConfig(
            LOGO_ID,
            context.getString(R.string.net_id_permission_layer_headline),
            context.getString(R.string.net_id_permission_layer_legal),
            null
        ),
        null
    )

    private val netIdBottomSheet = NetIdBottomSheet()

    /**
     * Only the SDK initialization callback sets this, so a second initialise call before that
     * callback arrives starts the SDK again.
     */
    private var isNetIdInitialised = false
    private var fragmentManager: FragmentManager? = null


    /**
     * The FragmentManager is kept for showing the bottom sheet later, and each call replaces the
     * previous one.
     */
    fun initialise(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
        if (!isNetIdInitialised) {
            // Removing before adding keeps a single registration of this listener when initialise
            // runs more than once.
            NetIdService.removeListener(this)
            NetIdService.addListener(this)
            NetIdService.initialize(netIdConfig, context)
        } else {
            requestNetId()
        }
    }

    private fun requestNetId() {
        // Missing GDPR consent data counts as no consent. Without full consent or at least one
        // account provider app, only NOT_AVAILABLE is recorded.
        val isConsentedAll = SpUtils.userConsents(context).gdpr?.consent?.consentStatus?.consentedAll ?: false
        val countOfAccountProviderApps = NetIdService.getCountOfAccountProviderApps(context)
        if (isConsentedAll && countOfAccountProviderApps > 0) {
            // appStarts is null when no count is stored for this key, which makes both timing
            // checks false.
            val appStarts = preferencesHelper.appStartsMap["10.4.1"]
            val isAppUpdate = KotlinUtils.didUserUpdateFromPreviousVersion(preferencesHelper)
            // && binds tighter than ||, and the elvis operator binds tighter than both. Because
            // the comparison is exact, the layer is due only on the 1st start after an update or
            // the 5th start after a fresh install. After an install, 4 starts is not due, 5 is,
            // and 6 is not.
            val isTimeToRequestNetId =
                isAppUpdate && appStarts?.equals(UPDATE_APP_START_COUNT) ?: false ||
                        !isAppUpdate && appStarts?.equals(INSTALL_APP_START_COUNT) ?: false

            // An earlier acceptance wins over timing and only refreshes permissions, which are
            // answered in onPermissionFetchFinished. A user who declined can be shown the layer
            // again when the count hits its threshold, because the timing branch comes before the
            // declined branch.
            if (preferencesHelper.isNetIdLayerPresented && preferencesHelper.isNetIdAccepted) {
                Timber.i("Fetch netId permissions again.")
                NetIdService.fetchPermissions(context)
            } else if (isTimeToRequestNetId) {
                showNetIdLayer()
            } else if (!preferencesHelper.isNetIdLayerPresented) {
                Timber.i("NetId is not requested yet.")
                userPropertiesReportingUtil.setNetIdProperty(NetIdInteractionStatus.NOT_REQUESTED)
            } else if (preferencesHelper.isNetIdLayerPresented && !preferencesHelper.isNetIdAccepted) {
                Timber.i("NetId was declined.")
                userPropertiesReportingUtil.setNetIdProperty(NetIdInteractionStatus.DECLINED)
            }
        } else {
            Timber.i("NetId is not available.")
            userPropertiesReportingUtil.setNetIdProperty(NetIdInteractionStatus.NOT_AVAILABLE)
        }
    }

    private fun showNetIdLayer() {
        // The SDK may return no fragment. In that case nothing is shown and isNetIdLayerPresented
        // stays unchanged.
        netIdBottomSheet.netIdFragment = NetIdService.getAuthorizationFragment(
            context,
            NetIdAuthFlow.Permission,
            true
        )

        if (netIdBottomSheet.netIdFragment != null) {
            // If initialise never supplied a FragmentManager, the layer is skipped and not
            // recorded as presented.
            fragmentManager?.let {
                netIdBottomSheet.show(it, null)
                analyticsReportUtil.reportNetIdLayerShown()
                preferencesHelper.isNetIdLayerPresented = true
                Timber.i("NetId layer is shown.")
            }
        }
    }

    private fun reportNetIdLayerInteractionAccepted() {
        // Acceptance is reported only when the stored value first changes to accepted, while
        // declines are reported every time.
        if (!preferencesHelper.isNetIdAccepted) {
            preferencesHelper.isNetIdAccepted = true
            analyticsReportUtil.reportNetIdLayerInteraction(true)
        }
    }

    private fun reportNetIdLayerInteractionDeclined() {
        preferencesHelper.isNetIdAccepted = false
        analyticsReportUtil.reportNetIdLayerInteraction(false)
    }

    enum class NetIdInteractionStatus(val trackingValue: String) {
        ACCEPTED("accepted"),
        DECLINED("declined"),
        NOT_REQUESTED("not_requested"),
        NOT_AVAILABLE("not_available"),
    }

    private fun setNetIdAtAda(tpId: String?) {
        Timber.i("NetId set at AdA: \"$tpId\"")
        val time = ZonedDateTime.now()
        val id = ZoneId.systemDefault()
        val adaTime = time.toLocalISO8601(id)
        // toLocalISO8601 formats the current time in the device's default zone above, and a null
        // tpId is sent as an empty string.
        AdaAds.adsInterface.setNetId(ADA_DOMAIN, adaTime, TAPP_ID, tpId ?: "", ADA_URL)
    }

    override fun onInitializationFinishedWithError(error: NetIdError?) {
        // Only a successful initialization moves on to requestNetId. After a failure, the next
        // initialise call tries to initialize again.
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
        // This marks the permission valid after login. The result arrives in
        // onPermissionUpdateFinished, which passes the tpId to AdA.
        NetIdService.updatePermission(
            context,
            NetIdPermissionUpdate(NetIdPermissionStatus.VALID)
        )
        netIdBottomSheet.dismiss()
        userPropertiesReportingUtil.setNetIdProperty(NetIdInteractionStatus.ACCEPTED)
        reportNetIdLayerInteractionAccepted()
    }

    override fun onAuthenticationFinishedWithError(error: NetIdError) {
        Timber.e("NetId authentication failed $error.")
        netIdBottomSheet.dismiss()
        // Failure and cancel are handled alike: the sheet closes, AdA gets an empty id and the
        // user counts as declined.
        setNetIdAtAda(null)
        userPropertiesReportingUtil.setNetIdProperty(NetIdInteractionStatus.DECLINED)
        reportNetIdLayerInteractionDeclined()
    }

    override fun onAuthenticationCanceled(error: NetIdError) {
        Timber.e("NetId authentication was cancelled $error.")
        netIdBottomSheet.dismiss()
        setNetIdAtAda(null)
        userPropertiesReportingUtil.setNetIdProperty(NetIdInteractionStatus.DECLINED)
        reportNetIdLayerInteractionDeclined()
    }

    override fun onUserInfoFetchedWithError(error: NetIdError) {
        /* no-op */
    }

    override fun onUserInfoFinished(userInfo: UserInfo) {
        /* no-op */
    }

    override fun onSessionEnd() {
        Timber.i("NetId session ended.")
        netIdBottomSheet.dismiss()
    }

    override fun onEncounteredNetworkError(error: NetIdError) {
        Timber.e("NetId encountered a network error $error.")
        netIdBottomSheet.dismiss()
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

    override fun onPermissionFetchFinished(permissions: PermissionReadResponse) {
        val tpId = permissions.subjectIdentifiers?.tpId
        // The tpId goes to AdA before the status is checked, so a response without permissions
        // sends an empty id.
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
}
