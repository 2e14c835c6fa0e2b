/*
 * Marks a subscription row as owned, not owned, or awaiting a pending purchase.
 */
package de.elletec.wetter.presentation.more.billing.model

enum class PurchaseState {
    YES, NO, PENDING
}
