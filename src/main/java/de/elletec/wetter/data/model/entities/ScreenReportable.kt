/*
 * Implements AnalyticsScreenReportable by holding the screen comment given to its constructor.
 */
package de.elletec.wetter.data.model.entities

import de.seltato.reporting.interfaces.AnalyticsScreenReportable

class ScreenReportable(
    override val comment: String
) : AnalyticsScreenReportable
