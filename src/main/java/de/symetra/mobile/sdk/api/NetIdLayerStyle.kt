package de.symetra.mobile.sdk.api

/**
 * Background style of a layer: solid, or transparent with the page showing through.
 */
enum class NetIdLayerStyle {
    /**
     * The layer background is a solid color
     */
    Solid,
    /**
     * The layer background is transparent. The page content will be visible.
     */
    Outline
}
