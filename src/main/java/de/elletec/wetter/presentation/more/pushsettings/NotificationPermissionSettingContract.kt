package de.elletec.wetter.presentation.more.pushsettings

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.NotificationManagerCompat

/**
 * Opens the app's notification settings. The settings screen returns no result of its own, so the
 * result is whether notifications are allowed once the user comes back.
 */
class NotificationPermissionSettingContract : ActivityResultContract<Unit, Boolean>() {

    private var context: Context? = null

    override fun createIntent(context: Context, input: Unit): Intent {
        this.context = context.applicationContext
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        val context = context ?: return false
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
