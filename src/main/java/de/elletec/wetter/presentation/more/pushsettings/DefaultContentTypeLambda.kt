package de.elletec.wetter.presentation.more.pushsettings

/**
 * Content type lambda for list items that have no content type.
 */
internal val DefaultContentTypeLambda = { _: Any -> null }
