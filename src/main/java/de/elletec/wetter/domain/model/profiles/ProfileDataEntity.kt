/*
 * Base for one profile entry: a timestamp and a numeric index.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

open class ProfileDataEntity(open val dateTime: ZonedDateTime, open val index: Double)
