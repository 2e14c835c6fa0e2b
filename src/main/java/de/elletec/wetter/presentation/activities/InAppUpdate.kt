/*
 * Runs the Google Play in-app update flow for a ComponentActivity. On each resume it fetches
 * update info and picks an immediate or a flexible update by comparing the installed version code
 * with two feature-flag thresholds. It also restarts an interrupted immediate update or offers to
 * install an already downloaded one. The update flow returns through an activity-result launcher
 * registered at construction, and currentUpdateType links the launch to that callback. Flexible
 * downloads report progress to a listener that drives snackbars anchored to home_root and
 * navigationView.
 */
package de.elletec.wetter.presentation.activities

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.pm.PackageInfoCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import de.elletec.wetter.R
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.util.extensions.setDefaultStyle
import timber.log.Timber
import kotlin.math.roundToInt

class InAppUpdate(
    private val activity: ComponentActivity,
    private val featureFlagUtils: FeatureFlagUtils,
    private val preferencesDataSource: PreferencesDataSource,
) {

    /**
     * Set by update() just before each launch and null until then. The result callback reads it to
     * close the app on a cancelled immediate update, and resumeUpdates reads it to relaunch one.
     */
    private var currentUpdateType: Int? = null
    private val appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(activity)

    /**
     * Built once, so the same object is registered in checkForAppUpdate and unregistered in
     * onDestroyInAppUpdate, and its snackbar and flag persist across callbacks.
     */
    private val installStateUpdatedListener: InstallStateUpdatedListener =
        getFlexibleUpdateListener()

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this class has to
     * be constructed early in the activity's lifecycle.
     */
    private val inAppUpdateActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK)
                Timber.e("Update flow failed. Result code: ${result.resultCode}")

            // If the immediate update is cancelled, force close the app to prevent the user
            // from continuing to use it without updating.
            if (currentUpdateType == IMMEDIATE && result.resultCode == Activity.RESULT_CANCELED) {
                Timber.w("Immediate update was cancelled but needs to be installed, therefore closing the app.")
                // finishAffinity finishes this activity and every activity below it in the same
                // task.
                ActivityCompat.finishAffinity(activity)
            }
        }

    /**
     * Meant for onResume. The info arrives asynchronously, and on success both the new-update
     * check and the resume check run with the same info object.
     */
    fun onResumeInAppUpdate() {
        appUpdateManager
            .appUpdateInfo
            .apply {
                addOnSuccessListener { appUpdateInfo ->
                    checkForAppUpdate(appUpdateInfo)
                    resumeUpdates(appUpdateInfo)
                }
                addOnFailureListener {
                    Timber.e(it, "Failed to get Update Info.")
                }
            }
    }

    /**
     * Only the flexible-progress listener is ever registered, so this is the only cleanup needed.
     */
    fun onDestroyInAppUpdate() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }

    /**
     * The immediate check comes first, and its return skips the flexible check. For example,
     * installed 100 with an immediate flag of 105 gives IMMEDIATE. With an immediate flag of 90, a
     * flexible flag of 110 and 110 already stored as shown, nothing is launched.
     */
    private fun checkForAppUpdate(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Version code of the installed app
            val availableVersionCode = getInstalledVersionCode()

            // Immediate update
            val immediateUpdateVersion: Int = featureFlagUtils.getImmediateUpdateVersion()
            if (availableVersionCode < immediateUpdateVersion
                && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)
            ) {
                update(appUpdateInfo, IMMEDIATE)
                return
            }

            // Flexible update
            val flexibleUpdateVersion: Int = featureFlagUtils.getFlexibleUpdateVersion()
            // We only ask once for every flexible update version.
            if (availableVersionCode < flexibleUpdateVersion
                && preferencesDataSource.lastShownFlexibleUpdateVersion != flexibleUpdateVersion
                && appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE)
            ) {
                // The listener is registered before the flow starts, so download progress is
                // received from the start.
                appUpdateManager.registerListener(installStateUpdatedListener)

                // Now we'll only ask for each flexible update version (feature flag) only ONCE
                preferencesDataSource.lastShownFlexibleUpdateVersion = flexibleUpdateVersion
                // The version is stored before launching, so a declined or cancelled flexible
                // prompt still counts as shown.
                update(appUpdateInfo, FLEXIBLE)
            }
        }
    }

    /**
     * The threshold test also covers a relaunched process, where currentUpdateType is back to null
     * but an immediate update is still in progress.
     */
    private fun resumeUpdates(appUpdateInfo: AppUpdateInfo) {
        // If an immediate (currently non-flexible) update was
        // started but not finished, we'll detect the event and start the update flow again.
        if ((currentUpdateType == IMMEDIATE
                    || getInstalledVersionCode() < featureFlagUtils.getImmediateUpdateVersion())
            && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            update(appUpdateInfo, IMMEDIATE)
        }

        // If the update is downloaded but not installed.
        // This is usually true when the update was requested for flexible type.
        // Here we'll just show the dialog to complete the update and install it.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // This runs for any update type that reports DOWNLOADED, including after a restart
            // when no listener is registered.
            popupSnackbarForCompleteUpdate()
        }
    }

    /**
     * The strings and the progress snackbar are created here, so home_root must already be
     * findable when InAppUpdate is constructed. showSnackbarDownloading is captured state that
     * makes the progress snackbar show once per download. It is reset after a failure, a cancel or
     * a finished download, so the next download shows it again.
     */
    private fun getFlexibleUpdateListener(): InstallStateUpdatedListener {
        val textProgress = activity.getString(R.string.in_app_update_snackbar_text_downloading)
        val buttonClose = activity.getString(R.string.global_close)

        var showSnackbarDownloading = true
        val snackbarUpdate = getInAppSnackbarWithAction(
            text = textProgress, actionText = buttonClose
        )
        return InstallStateUpdatedListener { installState ->
            when (installState.installStatus()) {
                // If there was an error at any point the download is cancelled
                // and the user has to start from the beginning again
                InstallStatus.FAILED,
                InstallStatus.CANCELED -> {
                    snackbarUpdate.dismiss()
                    showSnackbarDownloading = true
                    // This short error snackbar is separate from the indefinite progress snackbar
                    // that was just dismissed.
                    Snackbar.make(
                        activity.findViewById(R.id.home_root),
                        activity.getString(R.string.in_app_update_snackbar_text_error),
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        setAnchorView(R.id.navigationView)
                        setDefaultStyle(context)
                    }.show()
                }

                // If the update is downloaded but not yet installed display an indefinite Snackbar
                // to restart the app.
                InstallStatus.DOWNLOADED -> {
                    // The progress snackbar is dismissed only if visible. The flag is reset only
                    // in that case, so a snackbar the user closed earlier keeps the flag false
                    // until this point.
                    if (snackbarUpdate.isShown) {
                        snackbarUpdate.dismiss()
                        showSnackbarDownloading = true
                    }
                    popupSnackbarForCompleteUpdate()
                }

                // Show download progress while downloading.
                InstallStatus.DOWNLOADING -> {
                    if (showSnackbarDownloading) {
                        showSnackbarDownloading = false
                        snackbarUpdate.show()
                    }
                    // Example: 2,500,000 of 10,000,000 bytes gives 0.25 × 100, which rounds to 25.
                    // A zero total shows 0 instead of dividing by zero.
                    val bytesDownloaded = installState.bytesDownloaded()
                    val totalBytesToDownload = installState.totalBytesToDownload()

                    // Calculate download progress.
                    val progress =
                        if (installState.totalBytesToDownload() != 0L) { // check for division by 0
                            ((bytesDownloaded.toDouble() / totalBytesToDownload) * 100).roundToInt()
                        } else 0

                    // Update snackbar text.
                    snackbarUpdate.setText(String.format(textProgress, progress))
                }
            }
        }
    }

    /**
     * currentUpdateType is set before the launch, so the result callback sees the type of this
     * flow.
     */
    private fun update(appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        currentUpdateType = appUpdateType
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            inAppUpdateActivityResultLauncher,
            AppUpdateOptions.newBuilder(appUpdateType).build()
        )
    }

    /**
     * The code is read fresh on every call from this app's own package info, with no flags.
     */
    private fun getInstalledVersionCode(): Long =
        PackageInfoCompat.getLongVersionCode(
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        )

    /**
     * completeUpdate installs the downloaded update, and the app restarts as part of that install.
     */
    private fun popupSnackbarForCompleteUpdate() {
        getInAppSnackbarWithAction(
            text = activity.getString(R.string.in_app_update_snackbar_text_new_update_available),
            actionText = activity.getString(R.string.in_app_update_snackbar_button_restart),
            onAction = { appUpdateManager.completeUpdate() }
        ).show()
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar until its action is tapped or code dismisses it.
     * Tapping runs onAction and then dismisses. With the default no-op, the button only hides the
     * snackbar.
     */
    private fun getInAppSnackbarWithAction(
        text: String,
        actionText: String,
        onAction: () -> Unit = {}
    ): Snackbar {
        return Snackbar.make(
            activity.findViewById(R.id.home_root),
            text,
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(actionText) {
                onAction()
                dismiss()
            }
            setAnchorView(R.id.navigationView)
            setDefaultStyle(context)
        }
    }
}
