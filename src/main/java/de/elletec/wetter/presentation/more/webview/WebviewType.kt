/*
 * Selects the toolbar title and screen report for the web view screen.
 */
package de.elletec.wetter.presentation.more.webview

enum class WebviewType {
    PRIVACY_NOTICE, IMPRINT, WEBVIEW
}
