@file:JvmName("ProfileTypeKt")

package de.elletec.wetter.data.model.entities.dto

/**
 * True if type is not clickable
 */
fun ProfileType.isNotClickable(): Boolean {
    // Each check only looks up a companion set, so membership is changed there and not here.
    return ProfileType.notClickableTypes.contains(this)
}

/**
 * True if this entry should only be provided in Germany
 */
fun ProfileType.onlyAllowedInGermany(): Boolean {
    return ProfileType.typesOnlyAllowedInGermany.contains(this)
}

/**
 * True if the type should be rendered without a line
 */
fun ProfileType.withoutLine(): Boolean {
    return ProfileType.typesWithoutLine.contains(this)
}

/**
 *  True if type belongs to pollen
 */
fun ProfileType.isPollenType(): Boolean {
    return ProfileType.pollenTypes.contains(this)
}
