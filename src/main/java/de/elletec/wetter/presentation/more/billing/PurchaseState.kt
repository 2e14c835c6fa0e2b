/*
 * Purchase status that decides each billing card's styling and clickability.
 */
package de.elletec.wetter.presentation.more.billing

enum class PurchaseState {

    YES,

    NO,

    PENDING

}
