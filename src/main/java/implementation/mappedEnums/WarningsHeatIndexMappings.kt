/*
 * Heat warning levels 1 and 2 as IndexMapping entries. short wraps {severity} in ** markers, and
 * long starts with a #### heading line, then the body after a newline.
 */
package implementation.mappedEnums

enum class WarningsHeatIndexMappings(
    override val enumName: String,
    override val short: String,
    override val index: Int,
    override val severity: Int,
    override val priority: Int,
    override val onScale: Int,
    override val color: String,
    override val long: String,
    override val extra: String,
    override val veryShort: String,
) : IndexMapping {
    Hitze("Hitze", "**{severity}** vor starker Hitze", 1, 1, 1, 0, "#CA4A71", "####Es wird heiß!\nEs besteht eine {severity} vor starker Wärmebelastung mit gefühlten Temperaturen über 32 Grad.", "Trinke ausreichend und meide die Mittagssonne!", "Hitze"),
    /**
     * This is the top level (maxIndex 2). It takes severity 2 and color #F41875, the string that
     * the rain categories give their level 3.
     */
    ExtremeHitze("ExtremeHitze", "**{severity}** vor extremer Hitze", 2, 2, 1, 0, "#F41875", "####Extreme Hitze!\nEs besteht eine {severity} vor extremer Wärmebelastung mit gefühlten Temperaturen über 38 Grad.", "Trinke ausreichend und **bleib im Schatten**!", "Extreme Hitze"),
}
