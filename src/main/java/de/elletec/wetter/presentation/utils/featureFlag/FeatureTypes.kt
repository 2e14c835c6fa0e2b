/*
 * Kinds of input a feature flag declares through its type property.
 */
package de.elletec.wetter.presentation.utils.featureFlag

enum class FeatureTypes {
    SWITCH,
    TEXTPROMPT,
    DROP_DOWN,
    BUTTON
}
