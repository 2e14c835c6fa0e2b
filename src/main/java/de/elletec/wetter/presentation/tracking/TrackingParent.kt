/*
 * Declares one suspending init step that each implementer must provide.
 */
package de.elletec.wetter.presentation.tracking

interface TrackingParent {
    suspend fun init()
}
