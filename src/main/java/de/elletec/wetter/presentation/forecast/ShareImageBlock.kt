/*
 * Writes a bitmap as a PNG into the app cache under images, exposes it through FileProvider as a
 * content URI, then opens a share chooser for it. The file name is reused across calls, so a new
 * share overwrites the earlier image of the same name.
 */
package de.elletec.wetter.presentation.forecast

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import org.maplibre.android.MapLibre

internal class ShareImageBlock(
    private val context: Context,
    private val filename: String,
    private val bitmap: Bitmap
) {

    fun share() {
        val path = File(context.cacheDir, "images")
        val file = File(path, filename)
        // The directory must exist before FileOutputStream opens the file, or opening fails.
        path.mkdirs()
        val fo = FileOutputStream(file)
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo)
        fo.close()
        val i = Intent(Intent.ACTION_SEND)
        i.type = "image/png"

        // Refers to the same file just written, which is the one FileProvider exposes.
        val imagePath = File(context.cacheDir, "images")
        val newFile = File(imagePath, filename)
        // The authority is the package name plus .provider and must match a configured
        // FileProvider, or getUriForFile throws.
        val contentUri = newFile.getUri(
            authority = "${context.packageName}.provider"
        )
        i.putExtra(Intent.EXTRA_STREAM, contentUri)
        // Launches a chooser so the user picks the target app for the image stream.
        ContextCompat.startActivity(context, Intent.createChooser(i, "Share image using"), Bundle())
    }

    /**
     * Resolves the URI with MapLibre's application context, not the context passed to this class.
     */
    private fun File.getUri(authority: String) =
        FileProvider.getUriForFile(MapLibre.getApplicationContext(), authority, this)
}
