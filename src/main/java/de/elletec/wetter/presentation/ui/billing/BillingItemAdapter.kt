/*
 * Shows subscription offers as cards in a RecyclerView, with ListAdapter diffing the list by
 * productKey. Each bind styles the card from the item's PurchaseState. Purchased cards get the
 * active background and white text and cannot be clicked. Unpurchased cards take their color from
 * backgroundColorInts and forward clicks to onItemClick. Pending cards show a progress view and
 * are not clickable.
 */
package de.elletec.wetter.presentation.ui.billing

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R
import de.elletec.wetter.databinding.BillingItemBinding

/**
 * Adapter to bind Product Details to Adapter Items
 */
class BillingItemAdapter(
    private val backgroundColorInts: IntArray,
    private val onItemClick: (SubscriptionDetails) -> Unit
) :
    ListAdapter<SubscriptionDetails, BillingItemAdapter.ViewHolder>(DiffUtilCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BillingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subscriptionDetails = currentList[position]
        holder.bind(subscriptionDetails)
    }

    inner class ViewHolder(private val binding: BillingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(subscriptionDetails: SubscriptionDetails) {
            binding.root.run {

                val backgroundColor = if (subscriptionDetails.isPurchased == PurchaseState.YES) {
                    // Set active background color
                    ContextCompat.getColor(
                        context,
                        R.color.billing_active_item_bg
                    )
                } else {
                    // Set new background color
                    backgroundColorInts[absoluteAdapterPosition]
                }

                setCardBackgroundColor(backgroundColor)

                // Only NO items take clicks. PENDING and YES clear the listener, which matters
                // when a recycled card was last bound to a NO item. Because setOnClickListener
                // makes the view clickable even when given null, clickable is switched off after
                // it.
                if (subscriptionDetails.isPurchased == PurchaseState.NO) {
                    setOnClickListener { onItemClick(subscriptionDetails) }
                } else {
                    setOnClickListener(null)
                    isClickable = false
                }
            }

            binding.billingName.apply {
                text = subscriptionDetails.description
                setTextColor(textColorForState(R.color.billing_text_color_highlight, subscriptionDetails.isPurchased))
            }

            binding.billingPrice.apply {
                text = subscriptionDetails.price
                setTextColor(textColorForState(R.color.billing_text_color, subscriptionDetails.isPurchased))
            }

            binding.insteadPrice.apply {
                // The flag is combined with or, so binding a recycled view again keeps the
                // strike-through set once rather than toggling it.
                paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = subscriptionDetails.insteadPrice
                setTextColor(textColorForState(R.color.billing_text_color, subscriptionDetails.isPurchased))
            }

            binding.billingOrderText.apply {
                paintFlags = binding.billingOrderText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // The order hint, progress indicator and active label are each tied to one state,
                // so exactly one of the three is visible for any PurchaseState.
                isVisible = subscriptionDetails.isPurchased == PurchaseState.NO
            }

            binding.billingPurchaseInProgress.isVisible =
                subscriptionDetails.isPurchased == PurchaseState.PENDING

            binding.billingActivText.isVisible = subscriptionDetails.isPurchased == PurchaseState.YES
        }

        // Purchased items use white text, others the given default color
        private fun textColorForState(defaultStateColorRes: Int, purchaseState: PurchaseState): Int {
            val highlightColorRes = if (purchaseState == PurchaseState.YES) {
                R.color.white
            } else {
                defaultStateColorRes
            }

            return ContextCompat.getColor(binding.root.context, highlightColorRes)
        }
    }

    /**
     * Identity is the productKey, so a price or state change for the same product rebinds that
     * card in place.
     */
    private object DiffUtilCallback : DiffUtil.ItemCallback<SubscriptionDetails>() {

        override fun areItemsTheSame(
            oldItem: SubscriptionDetails,
            newItem: SubscriptionDetails
        ): Boolean {
            return oldItem.productKey == newItem.productKey
        }

        override fun areContentsTheSame(
            oldItem: SubscriptionDetails,
            newItem: SubscriptionDetails
        ): Boolean {
            return oldItem == newItem
        }
    }
}
