package de.cyletra.vp2gen.extension

import com.google.android.exoplayer2.MediaItem
import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Runs the call without blocking; cancelling the coroutine cancels the call. */
suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) = cont.resume(response)
        override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
    })
}

/** The tag the player puts on each media item: the playlist item it plays. */
data class ContentMediaTag(val playlistItem: PlayerPlayListItem)

fun MediaItem.contentMediaTag(): ContentMediaTag =
    localConfiguration?.tag as? ContentMediaTag
        ?: throw IllegalStateException("MediaItem $mediaId has no ContentMediaTag")
