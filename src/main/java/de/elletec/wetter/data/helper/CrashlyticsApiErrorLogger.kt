/*
 * Sends every OkHttp logging line to the platform log. Response lines whose status does not start
 * with 2 are also reported to Bugsnag and Crashlytics, along with the current online state.
 */
package de.elletec.wetter.data.helper

import com.bugsnag.android.Bugsnag
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

class CrashlyticsApiErrorLogger(private val deviceStateHelper: DeviceStateHelper) : HttpLoggingInterceptor.Logger {
	override fun log(message: String) {
		Platform.get().log(message)

		// For example, "<-- 404 Not Found" is reported while "<-- 200 OK" is not.
		if (message.contains("<--") && !message.contains("<-- 2")) {
			val errorMessage = Throwable("API error while network isOnline: ${deviceStateHelper.isOnline()}: $message")
			Bugsnag.notify(errorMessage)
			Firebase.crashlytics.recordException(errorMessage)
		}
	}
}
