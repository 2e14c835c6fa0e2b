/*
 * Renders a news list that mixes article rows with ad banner slots and picks each row's layout
 * from the item's type. getItemViewType turns the type into its enum ordinal. onCreateViewHolder
 * inflates a banner holder for the three ad ordinals and an article holder for any other value,
 * and onBindViewHolder dispatches on the same ordinal. Article rows load their image through the
 * optional Glide manager and report the article id when tapped. Ad rows ask EmsAdUtil to fill
 * their banner container.
 */
package de.elletec.wetter.presentation.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import de.elletec.wetter.R
import de.elletec.wetter.databinding.ItemNewsModuleBinding
import de.elletec.wetter.databinding.ModuleBannerBinding
import de.elletec.wetter.presentation.news.NewsAdapterItem.NewsAdapterItemType
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.loadSafely

class NewsListAdapter(
    private val glideRequestManager: RequestManager?, private val emsAdUtil: EmsAdUtil,
    private val itemClickLister: (id: String) -> Unit,
) :
    ListAdapter<NewsAdapterItem, RecyclerView.ViewHolder>(ItemDiff) {

    class NewsViewHolder(private val glideRequestManager: RequestManager?, val binding: ItemNewsModuleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Headline and kicker come from the article; a null article or image leaves the text null
         * and the url null.
         */
        fun bind(newsItem: NewsAdapterItem, itemClickLister: (id: String) -> Unit) {
            val url = newsItem.article?.image?.url640x0?.toString()
            binding.newsHeadline.text = newsItem.article?.headline
            binding.newsTextKicker.text = newsItem.article?.kicker
            // With no request manager nothing is loaded, so a recycled holder keeps whatever image
            // it showed before.
            glideRequestManager?.let {
                it
                    .loadSafely(url)?.placeholder(R.drawable.module_placeholder)
                    ?.into(binding.newsImage)
            }

            // The listener is replaced on every bind, so a recycled holder reports its current
            // item. Rows whose article or id is null ignore taps.
            binding.newsModule.setOnClickListener {
                newsItem.article?.id?.let {
                    itemClickLister.invoke(it)
                }
            }
        }

    }

    object ItemDiff : DiffUtil.ItemCallback<NewsAdapterItem>() {
        /**
         * Identity is the article id, so two ad items without an article count as the same item.
         * Their differing type then makes areContentsTheSame false, and the row is rebound.
         */
        override fun areItemsTheSame(oldItem: NewsAdapterItem, newItem: NewsAdapterItem): Boolean {
            return oldItem.article?.id == newItem.article?.id
        }

        override fun areContentsTheSame(oldItem: NewsAdapterItem, newItem: NewsAdapterItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * viewType is an ordinal from getItemViewType. ARTICLE and any value not matched above fall
     * through to the article layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            NewsAdapterItemType.TOP_AD.ordinal -> {
                val moduleBannerBinding = ModuleBannerBinding.inflate(inflater, parent, false)
                AdViewHolder(moduleBannerBinding)
            }

            NewsAdapterItemType.MID_AD.ordinal -> {
                val moduleBannerBinding = ModuleBannerBinding.inflate(inflater, parent, false)

                AdViewHolder(moduleBannerBinding)
            }

            NewsAdapterItemType.BOTTOM_AD.ordinal -> {
                val moduleBannerBinding = ModuleBannerBinding.inflate(inflater, parent, false)
                AdViewHolder(moduleBannerBinding)
            }

            else -> {
                val moduleNewsBinding = ItemNewsModuleBinding.inflate(inflater, parent, false)
                NewsViewHolder(glideRequestManager,moduleNewsBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (getItemViewType(position)) {
            // The raw adapter position goes through getPositionForNewsAds, and its result, not the
            // row index, is the ad slot passed to the holder.
            NewsAdapterItemType.TOP_AD.ordinal -> (holder as AdViewHolder).bind(
                emsAdUtil, emsAdUtil.getPositionForNewsAds(position)
            )

            NewsAdapterItemType.MID_AD.ordinal -> {
                (holder as AdViewHolder).bind(emsAdUtil, emsAdUtil.getPositionForNewsAds(position))
            }

            NewsAdapterItemType.BOTTOM_AD.ordinal -> {
                (holder as AdViewHolder).bind(emsAdUtil, emsAdUtil.getPositionForNewsAds(position))
            }

            else -> (holder as NewsViewHolder).bind(item!!, itemClickLister)
        }
    }

    /**
     * Each type maps to its own ordinal; for example, MID_AD gives 2. Creation and binding compare
     * against the same ordinals, so they stay consistent if the enum order changes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position].type) {
            NewsAdapterItemType.TOP_AD -> NewsAdapterItemType.TOP_AD.ordinal
            NewsAdapterItemType.MID_AD -> NewsAdapterItemType.MID_AD.ordinal
            NewsAdapterItemType.BOTTOM_AD -> NewsAdapterItemType.BOTTOM_AD.ordinal
            NewsAdapterItemType.ARTICLE -> NewsAdapterItemType.ARTICLE.ordinal
        }
    }


    inner class AdViewHolder(val binding: ModuleBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Has EmsAdUtil build the ad view for the given slot inside bannerContainer, using the
         * holder's own context.
         */
        fun bind(emsAdUtil: EmsAdUtil, position: Int) {
            emsAdUtil.createEmsAdViewForContainer(
                binding.root.context,
                position,
                binding.bannerContainer,
                "_default"
            )
        }
    }

}
