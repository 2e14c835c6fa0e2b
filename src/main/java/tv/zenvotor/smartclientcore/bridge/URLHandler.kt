/*
 * Exposes a blocking HTTP GET to JavaScript running in a WebView and returns the outcome as a
 * string built by Response.toJSON(). The request goes out through an instrumented
 * HttpURLConnection. For a 4xx or 5xx status the error stream becomes the message; otherwise the
 * body is read into body. An SSL peer verification failure is also turned into a message response.
 */
package tv.zenvotor.smartclientcore.bridge

import android.util.Log
import android.webkit.JavascriptInterface
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.SSLPeerUnverifiedException
import tv.zenvotor.smartclientcore.LOG_LEVEL
import tv.zenvotor.smartclientcore.coreDebug

class URLHandler {

    companion object {
        const val BRIDGE_NAME: String = "AndroidUrlHandler"
    }

    /**
     * Only SSLPeerUnverifiedException is caught, so other IO failures, such as an unreachable
     * host, propagate to the caller.
     */
    @Throws(IOException::class)
    @JavascriptInterface
    fun get(url: String): String {


        // Logged at library level, which is only printed for JS-level output
        val fetchLevel = LOG_LEVEL.LIBRARY
        if (coreDebug && fetchLevel == LOG_LEVEL.JS) {
            Log.d("AndroidURLHandler", "fetching $url")
        }

        // A non-HTTP scheme such as file: fails the cast with ClassCastException, and a malformed
        // url throws MalformedURLException.
        val connection =
                (FirebasePerfUrlConnection.instrument(
                        URL(url).openConnection()
        ) as HttpURLConnection).apply {
            requestMethod = "GET"
            doOutput = false
            useCaches = false
            instanceFollowRedirects = true
        }
        try {
            // Reading responseCode sends the request and waits for the status line.
            val status = connection.responseCode
            if (status in 400..599) {
                // errorStream can be null when the server sent no body, giving an empty message.
                val response =
                        connection.errorStream?.let { stream -> BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() } } ?: ""
                val errorLevel = LOG_LEVEL.JS
                if (coreDebug && errorLevel == LOG_LEVEL.JS) {
                    Log.d("AndroidURLHandler", "response was between 400 and 599 and got $response")
                }
                return Response(message = response).toJSON()
            }
            // Any status outside 400..599, for example 200 or an unfollowed 3xx, takes this path.
            val response = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8)).use { it.readText() }
            val okLevel = LOG_LEVEL.JS
            if (coreDebug && okLevel == LOG_LEVEL.JS) {
                Log.d("AndroidURLHandler", "response was ok ${connection.responseCode}")
            }

            return Response(body = response).toJSON()
        } catch (e: SSLPeerUnverifiedException) {
            // e.message may be null, so the message can be null here.
            return Response(message = e.message).toJSON()
        }
    }

}
