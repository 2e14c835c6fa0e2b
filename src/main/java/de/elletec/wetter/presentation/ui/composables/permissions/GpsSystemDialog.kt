/*
 * Asks the user to turn on device location. The dialog's OK button runs a Play services
 * location-settings check, and if the settings already suffice it reports success at once. When
 * the check fails with a resolvable error, its resolution is wrapped in an IntentSenderRequest and
 * launched through an activity-result launcher, whose OK result also reports success. Other
 * failures and a cancelled system prompt report nothing, so the dialog stays up.
 */
package de.elletec.wetter.presentation.ui.composables.permissions

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import de.elletec.wetter.R

@Composable
fun GpsSystemDialog(
  modifier: Modifier = Modifier,
  onGpsActivated: () -> Unit,
  onDismiss: () -> Unit,
) {
  val ctx = LocalContext.current

  // Registered during composition so it survives recomposition. Any result code other than
  // RESULT_OK, such as the user declining the system prompt, is dropped.
  val gpsEnableLauncher =
    rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        onGpsActivated()
      }
    }

  val dialogHeader = stringResource(R.string.text_btn_gps_enable)

  val description = stringResource(R.string.gps_enable_description)
  val confirmButton = stringResource(R.string.ok_button)
  val dismissButton = stringResource(R.string.permission_dialog_exit)

  PermissionDialog(
    onDismiss = onDismiss,
    onOkClick = {
      showGpsSystemDialog(
        ctx,
        { gpsEnableLauncher.launch(it) },
        { onGpsActivated() },
      )
    },
    titleText = dialogHeader,
    messageText = description,
    positiveButtonText = confirmButton,
    negativeButtonText = dismissButton,
    modifier = modifier,
  )
}

private fun showGpsSystemDialog(
  context: Context,
  onDisabled: (IntentSenderRequest) -> Unit,
  onEnabled: () -> Unit,
) {
  // Used only to describe what the settings check must satisfy; no location updates are requested
  // here.
  val locationRequest =
    LocationRequest.Builder(1000L)
      .setPriority(Priority.PRIORITY_LOW_POWER)
      .setWaitForAccurateLocation(false)
      .build()

  val settingsClient = LocationServices.getSettingsClient(context)
  val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

  val task = settingsClient.checkLocationSettings(builder.build())

  task.addOnSuccessListener { onEnabled() }

  // Only a ResolvableApiException leads anywhere; any other exception is dropped without calling
  // either callback.
  task.addOnFailureListener { exception ->
    when (exception) {
      is ResolvableApiException -> {
        try {

          val intentSenderRequest =
            IntentSenderRequest.Builder(exception.resolution).build()

          onDisabled(intentSenderRequest)
        } catch (sendEx: IntentSender.SendIntentException) {}
      }
    }
  }
}
