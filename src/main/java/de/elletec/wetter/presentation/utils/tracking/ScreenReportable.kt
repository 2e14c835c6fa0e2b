/*
 * Carries a screen comment as an AnalyticsScreenReportable for ReportingManager.
 */
package de.elletec.wetter.presentation.utils.tracking

import de.seltato.reporting.interfaces.AnalyticsScreenReportable

class ScreenReportable(override val comment: String) : AnalyticsScreenReportable
