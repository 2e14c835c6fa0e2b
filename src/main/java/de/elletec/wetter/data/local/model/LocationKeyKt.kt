/*
 * Special keys searched by LocationKey.fromDbValue when decoding stored strings.
 */
package de.elletec.wetter.data.local.model

internal val SPECIAL_VALUES = listOf(
    LocationKey.Special.Current,
    LocationKey.Special.Work,
    LocationKey.Special.Home,
)
