/*
 * A location name is valid only when its main label has non-whitespace text.
 */
package de.elletec.wetter.presentation.forecast

private val LocationNameState.isValid get() = label.main.isNotBlank()
