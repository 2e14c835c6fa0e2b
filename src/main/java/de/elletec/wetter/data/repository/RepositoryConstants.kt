/*
 * Holds a Long retry count for the repository package.
 */
package de.elletec.wetter.data.repository

object RepositoryConstants {

    const val RETRY_COUNT = 3L
}
