/*
 * Schedules and cancels one repeating AlarmManager broadcast per widget type, sent to that type's
 * receiver with the WIDGET_ALARM_UPDATE action. An alarm is found again by receiver class, action
 * and request code (one ALARM_ID constant per type), so startAlarm and stopAlarm must be given the
 * same pair to address the same alarm. startAlarms asks Glance which widget types are placed and
 * starts alarms only for those. startAlarm first probes for an existing pending intent, so a
 * repeated call leaves an existing schedule as it is.
 */
package de.elletec.wetter.presentation.widget.glance

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.glance.appwidget.GlanceAppWidgetManager
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver
import timber.log.Timber

class WidgetAlarmManager(private val context: Context) {

    /**
     * Restarts the update alarm for each widget type, but only if there are widgets
     * of that type on the screen. The alarm updates the widgets every fifteen minutes.
     */
    suspend fun startAlarms() {
        Timber.i("Restart alarms for widgets.")
        val glanceAppWidgetManager = GlanceAppWidgetManager(context)

        if (glanceAppWidgetManager.hasCurrentWeatherWidgets()) {
            startAlarm(GlanceCurrentWeatherWidgetReceiver::class.java, ALARM_ID_CURRENT_WIDGET)
        }

        if (glanceAppWidgetManager.hasRainForecastWidgets()) {
            startAlarm(GlanceRainForecastWidgetReceiver::class.java, ALARM_ID_RAIN_WIDGET)
        }

        if (glanceAppWidgetManager.hasForecastWidgets()) {
            startAlarm(GlanceForecastWidgetReceiver::class.java, ALARM_ID_FORECAST_WIDGET)
        }
    }

    /**
     * Starts an alarm for updating a widget if there isn't already an existing alarm.
     */
    fun <T> startAlarm(receiver: Class<T>, alarmId: Int) {
        (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
            val alarmUp = Intent(context, receiver).apply {
                // The action is part of how PendingIntents are matched, so stopAlarm must set the
                // same action to find this one.
                action = WIDGET_ALARM_UPDATE
            }

            // FLAG_NO_CREATE only looks up a matching PendingIntent and returns null instead of
            // creating one. A non-null result is taken to mean the alarm was already scheduled.
            val alarmRunning = PendingIntent.getBroadcast(
                context,
                alarmId,
                alarmUp,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            ) != null

            if (!alarmRunning) {
                // No update flag is needed: the probe just showed none exists, so this creates a
                // new PendingIntent.
                val sender = PendingIntent.getBroadcast(
                    context,
                    alarmId,
                    alarmUp,
                    PendingIntent.FLAG_IMMUTABLE,
                )
                // ELAPSED_REALTIME does not wake the device, so an alarm that falls due while
                // asleep is delivered at the next wake. The first delivery is fifteen minutes from
                // now, then every fifteen minutes after that. Repeating alarms on current Android
                // are inexact, so the times can drift.
                alarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                    sender,
                )

                Timber.i("Started alarm for updating widget with id $alarmId.")
            } else {
                Timber.i("Alarm with $alarmId already exists.")
            }
        }
    }

    /**
     * Stop an alarm for a specific widget.
     */
    fun <T> stopAlarm(receiver: Class<T>, alarmId: Int) {
        // Matched by action, receiver and request code, as startAlarm built it. If no pending
        // intent is found, nothing is cancelled.
        val alarmUp = Intent(context, receiver).apply { action = WIDGET_ALARM_UPDATE }
        val sender = PendingIntent.getBroadcast(
            context,
            alarmId,
            alarmUp,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

        if (sender != null) {
            // Cancelling only the alarm would leave the PendingIntent alive, and startAlarm's
            // probe would then wrongly report the alarm as running. The next line cancels it too,
            // so a later startAlarm schedules a fresh alarm.
            alarmManager?.cancel(sender)
            sender.cancel()
            Timber.i("Stopped alarm for updating widget with id $alarmId")
        }
    }

    companion object {
        /**
         * This action string is set on every alarm intent; start and stop only match while both
         * use it.
         */
        const val WIDGET_ALARM_UPDATE = "WIDGET_ALARM_UPDATE"
        /**
         * These are request codes for PendingIntent.getBroadcast. startAlarms pairs each one with
         * a single receiver class.
         */
        const val ALARM_ID_CURRENT_WIDGET = 0
        const val ALARM_ID_RAIN_WIDGET = 1
        const val ALARM_ID_FORECAST_WIDGET = 2
    }
}
