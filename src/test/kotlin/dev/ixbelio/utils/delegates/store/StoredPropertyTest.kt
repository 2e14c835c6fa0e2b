/*
 * Checks that StoredProperty keeps a property's value in a file named by the context key plus the
 * property name, and returns the initial value before anything has been written.
 */
package dev.ixbelio.utils.delegates.store

import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test

class StoredPropertyTest {
    private class Settings(override val key: String) : IStoreContext {
        var volume: Int by StoredProperty(initial = 5)
    }

    @Test
    fun valueIsStoredInAFileAndReadBack() {
        val dir = Files.createTempDirectory("store").toFile()
        // The key acts as a path prefix, so volume is stored in cfg-volume inside the temp
        // directory.
        val settings = Settings("${dir.path}/cfg-")
        assertEquals(5, settings.volume)
        settings.volume = 7
        assertEquals("7", dir.resolve("cfg-volume").readText())
        // A new Settings with the same key reads 7 back from the file, not the initial 5.
        assertEquals(7, Settings("${dir.path}/cfg-").volume)
        dir.deleteRecursively()
    }
}
