/*
 * Binds subscription offers into card rows and styles each card by its PurchaseState. A purchased
 * offer gets the active background and white text. Any other offer takes the caller's background
 * color at the row's adapter position. Only offers not yet purchased are clickable and show the
 * order text, pending ones show a progress indicator, and purchased ones show an active label.
 * Rows are matched across list updates by productKey and redrawn when any field of the data class
 * differs.
 */
package de.elletec.wetter.presentation.more.billing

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

class BillingItemAdapter(
    private val backgroundColorInts: IntArray,
    private val onItemClick: (SubscriptionDetails) -> Unit
) : ListAdapter<SubscriptionDetails, BillingItemAdapter.ViewHolder>(DiffUtilCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            BillingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    inner class ViewHolder(private val binding: BillingItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(subscriptionDetails: SubscriptionDetails) {
            binding.root.let {
                it.setCardBackgroundColor(
                    if (subscriptionDetails.purchaseState == PurchaseState.YES) {
                        ContextCompat.getColor(it.context, R.color.billing_active_item_bg)
                    } else {
                        // backgroundColorInts is indexed by adapter position, so it must hold at
                        // least one color per row position.
                        backgroundColorInts[absoluteAdapterPosition]
                    }
                )

                if (subscriptionDetails.purchaseState == PurchaseState.NO) {
                    it.setOnClickListener { onItemClick(subscriptionDetails) }
                } else {
                    // A null listener still leaves the card clickable, because setOnClickListener
                    // turns clickability on, so it is switched off explicitly for recycled rows
                    // that were once tappable.
                    it.setOnClickListener(null)
                    it.isClickable = false
                }
            }

            binding.billingName.let {
                it.text = subscriptionDetails.description
                it.setTextColor(textColorForState(R.color.billing_text_color_highlight, subscriptionDetails.purchaseState))
            }

            binding.billingPrice.let {
                it.text = subscriptionDetails.price
                it.setTextColor(textColorForState(R.color.billing_text_color, subscriptionDetails.purchaseState))
            }

            binding.insteadPrice.let {
                // The flag is OR-ed onto the existing ones, so repeated binds of a recycled view
                // keep it without dropping other paint flags.
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // With no insteadPrice the text becomes null and the view shows nothing; otherwise
                // the price is wrapped in the discount string format.
                it.text = subscriptionDetails.insteadPrice?.let { text ->
                    it.context.getString(R.string.more_billing_text_discount_price, text)
                }
                it.setTextColor(textColorForState(R.color.billing_text_color, subscriptionDetails.purchaseState))
            }

            binding.billingOrderText.let {
                it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                it.isVisible = subscriptionDetails.purchaseState == PurchaseState.NO
            }

            binding.billingPurchaseInProgress.isVisible = subscriptionDetails.purchaseState == PurchaseState.PENDING

            binding.billingActivText.isVisible = subscriptionDetails.purchaseState == PurchaseState.YES
        }

        /**
         * Resolves white for a purchased offer whatever normalColor is; otherwise it resolves
         * normalColor as a color resource.
         */
        private fun textColorForState(normalColor: Int, purchaseState: PurchaseState): Int {
            return ContextCompat.getColor(
                binding.root.context,
                if (purchaseState == PurchaseState.YES) R.color.white else normalColor
            )
        }

    }

    private object DiffUtilCallback : DiffUtil.ItemCallback<SubscriptionDetails>() {
        override fun areItemsTheSame(
            oldItem: SubscriptionDetails,
            newItem: SubscriptionDetails
        ): Boolean {
            // An offer whose state changes keeps its productKey, so its row is updated in place
            // instead of replaced.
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
