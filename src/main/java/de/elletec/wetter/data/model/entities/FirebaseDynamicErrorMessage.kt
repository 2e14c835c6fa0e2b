/*
 * Holds an optional error message and key; as a plain class, instances compare by identity.
 */
package de.elletec.wetter.data.model.entities

class FirebaseDynamicErrorMessage(
    val errorMessage: String?,
    val errorMessageKey: String?
)
