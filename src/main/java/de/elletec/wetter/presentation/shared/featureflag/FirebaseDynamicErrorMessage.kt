package de.elletec.wetter.presentation.shared.featureflag

/**
 * Dynamic error message, usually set in the Firebase Remote Config.
 */
class FirebaseDynamicErrorMessage(val errorMessage: String?, val errorMessageKey: String?)
