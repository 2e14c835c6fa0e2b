/*
 * Three web view kinds: privacy notice, imprint and a general web view.
 */
package de.elletec.wetter.presentation.ui.fragments

enum class WebviewType {
    PRIVACY_NOTICE,
    IMPRINT,
    WEBVIEW
}
