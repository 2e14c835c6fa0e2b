/*
 * Decides whether to run a startup action, based on per-version app-start counts and update state
 * read from preferences. Each method either calls the given lambda once or returns without calling
 * it.
 */
package de.elletec.wetter.presentation.activities

import de.elletec.wetter.data.local.datasource.PreferencesDataSource

import javax.inject.Inject

class AppStartActions @Inject constructor(val preferencesDataSource: PreferencesDataSource) {

    /**
     * Runs only when the current version's start count equals appStartsCount exactly, e.g. on the
     * third start for 3.
     */
    fun showAction(appStartsCount: Int, action: () -> Unit) {
        when (preferencesDataSource.getAppStartsInCurrentVersion()) {
            appStartsCount -> action()
        }
    }

    /**
     * Unlike the other two methods, reads no preferences.
     */
    fun launchActionEveryTime(isAlreadyPresented: Boolean, feature: () -> Unit) {
        if (!isAlreadyPresented) {
            feature()
        }
    }

    fun launchActionOnlyOnUpdate(isAlreadyPresented: Boolean, firstVersionWithFeature: String?, feature: () -> Unit) {
        if (isAlreadyPresented) {
            return
        }
        val userDidUpdate = preferencesDataSource.didUserUpdateFromPreviousVersion()
        if (userDidUpdate) {
            val allCurrentlySavedVersions = preferencesDataSource.getAppStartsMap().keys.filter { versionString -> getIntVersionFromString(versionString) != null }
            val firstInstalledVersion = firstVersionWithFeature?.takeIf { version -> getIntVersionFromString(version) != null }

            // If user first installed app after version with the feature, dont't show anything
            val hasInstalledVersionBeforeFeature = firstInstalledVersion == null ||
                allCurrentlySavedVersions.any { version -> isVersionOlder(version, firstInstalledVersion) }

            // After an update, saved versions 2.3 and 2.5 with feature version 2.4 run it, since
            // 2.3 is older.
            if (hasInstalledVersionBeforeFeature) {
                feature()
            }
        }
    }

    private fun getIntVersionFromString(versionName: String): Int? {
        // "2.10.1" gives 2101; any non-digit part gives null.
        return versionName.replace(".", "").toIntOrNull()
    }

    private fun isVersionOlder(version: String, other: String): Boolean {
        // Missing or unparsable parts count as 0, so "1.9" is older than "1.10" and "1.2" equals
        // "1.2.0".
        val parts = version.split(".").map { it.toIntOrNull() ?: 0 }
        val otherParts = other.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(parts.size, otherParts.size)) {
            val part = parts.getOrElse(i) { 0 }
            val otherPart = otherParts.getOrElse(i) { 0 }
            if (part != otherPart) return part < otherPart
        }
        return false
    }
}
