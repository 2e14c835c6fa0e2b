/*
 * Builds a location label by joining its non-null name parts with spaces.
 */
package de.elletec.wetter.presentation.ui.profile.viewmodel

import de.elletec.wetter.data.db.room.LocationRoom

private fun LocationRoom.displayName() = listOfNotNull(displayName, displayNameExtra).joinToString(" ")
