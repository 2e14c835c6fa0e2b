/*
 * Lists the purchase states a subscription product can be in.
 */
package de.elletec.wetter.data.local.datasource

enum class ProductState {
    UNPURCHASED,
    PENDING,
    PURCHASED,
    PURCHASED_AND_ACKNOWLEDGED
}
