package dev.ixbelio.utils.delegates.store

import java.io.File

/**
 * Reads and writes the whole content of one store entry.
 */
interface IContentAdapter {
    fun read(): String
    fun write(value: String)
}

/**
 * Content adapter backed by [file]; a missing file reads as empty text.
 */
class FileAdapter(private val file: File) : IContentAdapter {
    override fun read(): String = if (file.exists()) file.readText() else ""

    override fun write(value: String) {
        file.absoluteFile.parentFile?.mkdirs()
        file.writeText(value)
    }
}
