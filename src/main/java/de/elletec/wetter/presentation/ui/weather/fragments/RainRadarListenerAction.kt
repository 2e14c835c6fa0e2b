/*
 * Calls the given fragment's rain radar handler when invoked.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

private class RainRadarListenerAction(val receiver: LocationFragment) : () -> Unit by receiver::handleRainRadarListener
