package de.elletec.wetter.presentation.ui.billing

/**
 * Purchase State
 */
enum class PurchaseState { YES, NO, PENDING }
