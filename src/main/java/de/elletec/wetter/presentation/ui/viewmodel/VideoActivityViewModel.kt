/*
 * Holds private constants: a request endpoint with its consent and store-URL parameter keys, the
 * app's Play Store page, and an event tracking URL.
 */
package de.elletec.wetter.presentation.ui.viewmodel

private const val ZENVOTOR_URL = "https://ad-ipd.sxp.zenvotor.net/select"
private const val ZENVOTOR_CONSENT_KEY = "consent"
private const val ZENVOTOR_PLAY_STORE_KEY = "ang_storeurl"
private const val PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=de.elletec.wetter&hl=de"
private const val EVENT_URL = "https://px1.tracking.example/vt/hb.do"
