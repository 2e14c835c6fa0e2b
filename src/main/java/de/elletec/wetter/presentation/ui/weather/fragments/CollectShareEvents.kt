/*
 * Turns share events from the share view model into an image share. The event's bitmap is written
 * as a JPEG into the app cache, exposed through a FileProvider content URI and offered to other
 * apps in a chooser. Events of any other type are ignored. collect handles events one at a time,
 * and the fixed file name means each share replaces the previous image.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.mapbox.mapboxsdk.Mapbox

import de.elletec.wetter.presentation.ui.share.ShareCurrentConditionViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun collectShareEvents(fragment: LocationFragment) =
    fragment.shareCurrentConditionViewModel
        .viewEvents
        .collect { event ->
            if (event is ShareCurrentConditionViewModel.ViewEvent.ShareCurrentCondition) {
                // Read before switching threads; requireContext throws if the fragment is not
                // attached.
                val context = fragment.requireContext()
                try {
                    // File writing, URI creation and the chooser launch all run on the IO
                    // dispatcher.
                    withContext(Dispatchers.IO) {
                        val cachePath = File(context.cacheDir, "images")
                        // Creates the folder on first use; if it already exists, nothing changes.
                        cachePath.mkdirs() // don't forget to make the directory
                        val stream =
                            FileOutputStream(File(cachePath, "aktuelles_wetter.jpg")) // overwrites this image every time
                        // 100 is the highest JPEG quality setting.
                        event.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        // Closing flushes the file before the provider hands it out.
                        stream.close()
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/jpeg"
                        val cachePathAgain = File(context.cacheDir, "images")
                        val newFile = File(cachePathAgain, "aktuelles_wetter.jpg")
                        // getUriForFile throws IllegalArgumentException unless a provider with
                        // this authority shares the images folder.
                        val contentUri = FileProvider.getUriForFile(
                            Mapbox.getApplicationContext(),
                            context.packageName + ".provider",
                            newFile
                        )
                        // The receiving app reads the image through this content URI.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                        Intent.createChooser(shareIntent, "Share image using")
                            ?.let {
                                ContextCompat.startActivity(context, it, Bundle())
                            }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here; the event is dropped and collection
                    // continues.
                    e.printStackTrace()
                }
            }
        }
