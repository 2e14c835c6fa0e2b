/*
 * Describes how a flag is presented: as a SWITCH toggle, or as a BUTTON with a label resource and
 * optionally a hint for text input.
 */
package de.elletec.wetter.presentation.shared.featureflag

sealed class FeatureTypes {

    sealed class BUTTON(open val buttonTextRes: Int) : FeatureTypes() {
        class TEXTPROMPT(
            override val buttonTextRes: Int,
            val hintTextRes: Int,
        ) : BUTTON(buttonTextRes)

        class LIST(override val buttonTextRes: Int) : BUTTON(buttonTextRes)
    }

    data object SWITCH : FeatureTypes()
}
