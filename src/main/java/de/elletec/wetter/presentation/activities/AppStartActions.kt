package de.elletec.wetter.presentation.activities

import de.elletec.wetter.data.local.datasource.PreferencesDataSource

import javax.inject.Inject

class AppStartActions @Inject constructor(val preferencesDataSource: PreferencesDataSource) {

    /**
     * Runs the action only when this version's start count equals appStartsCount exactly, not once
     * it is above it.
     */
    fun showAction(appStartsCount: Int, action: () -> Unit) {
        when (preferencesDataSource.getAppStartsInCurrentVersion()) {
            appStartsCount -> action()
        }
    }

    fun launchActionEveryTime(isAlreadyPresented: Boolean, feature: () -> Unit) {
        if (!isAlreadyPresented) {
            feature()
        }
    }

    /**
     * Fresh installs never see the feature. It needs an update, and if a feature version is given,
     * a saved version older than it.
     */
    fun launchActionOnlyOnUpdate(isAlreadyPresented: Boolean, firstVersionWithFeature: String?, feature: () -> Unit) {
        if (isAlreadyPresented) {
            return
        }
        val userDidUpdate = preferencesDataSource.didUserUpdateFromPreviousVersion()
        if (userDidUpdate) {
            val allCurrentlySavedVersions = preferencesDataSource.getAppStartsMap().keys.mapNotNull { versionString -> getIntVersionFromString(versionString) }
            val firstInstalledVersion = firstVersionWithFeature?.let { version -> getIntVersionFromString(version) }

            // If user first installed app after version with the feature, dont't show anything
            val hasInstalledVersionBeforeFeature = firstInstalledVersion == null ||
                allCurrentlySavedVersions.any { version -> version < firstInstalledVersion }

            if (hasInstalledVersionBeforeFeature) {
                feature()
            }
        }
    }

    private fun getIntVersionFromString(versionName: String): Int? {
        // Dots are removed before parsing, so "5.2.1" becomes 521; names that cannot be parsed
        // give null and are dropped.
        return versionName.replace(".", "").toIntOrNull()
    }
}
