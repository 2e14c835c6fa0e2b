/*
 * Shows a scrolling list of news items in which articles and ad slots are mixed, using ListAdapter
 * with ItemDiff to compute updates. getItemViewType turns each item's type into an enum ordinal,
 * and onCreateViewHolder and onBindViewHolder branch on that same number, so the three ad types
 * share one banner holder and everything else gets an article holder. Ad holders hand their slot
 * to emsAdUtil to build an ad view. Article holders fill in headline, kicker and image, and report
 * the article id back through the click callback.
 */
package de.elletec.wetter.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.NewsAdapterItem
import de.elletec.wetter.databinding.ItemNewsModuleBinding
import de.elletec.wetter.databinding.ModuleBannerBinding
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.loadSafely

/**
 * glideRequestManager may be null; every Glide call in NewsViewHolder is a safe call, so with null
 * no image is requested and the view keeps whatever it showed. itemClickLister receives the id of
 * the clicked article.
 */
class NewsListAdapter(
    private val glideRequestManager: RequestManager?,
    private val emsAdUtil: EmsAdUtil,
    private val itemClickLister: (String) -> Unit
) :
    ListAdapter<NewsAdapterItem, RecyclerView.ViewHolder>(ItemDiff) {
    /**
     * All three ad types inflate the same banner layout, and any other view type value falls
     * through to the article layout. This relies on getItemViewType returning enum ordinals.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            NewsAdapterItem.NewsAdapterItemType.TOP_AD.ordinal -> {
                val adBinding = ModuleBannerBinding.inflate(inflater, parent, false)
                AdViewHolder(adBinding)
            }

            NewsAdapterItem.NewsAdapterItemType.MID_AD.ordinal -> {
                val adBinding = ModuleBannerBinding.inflate(inflater, parent, false)
                AdViewHolder(adBinding)
            }

            NewsAdapterItem.NewsAdapterItemType.BOTTOM_AD.ordinal -> {
                val adBinding = ModuleBannerBinding.inflate(inflater, parent, false)
                AdViewHolder(adBinding)
            }

            else -> {
                val newsBinding = ItemNewsModuleBinding.inflate(inflater, parent, false)
                NewsViewHolder(glideRequestManager, newsBinding)
            }
        }
    }

    /**
     * Each cast below holds because onCreateViewHolder chose the holder class from the same view
     * type. newsArticle is read for every position but used only by the article branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val newsArticle = getItem(position)
        // Ad branches pass the adapter position, which counts ads and articles alike, through
        // getPositionForNewsAds before handing the result to the ad holder.
        when (getItemViewType(position)) {
            NewsAdapterItem.NewsAdapterItemType.TOP_AD.ordinal -> {
                (holder as AdViewHolder).bind(emsAdUtil, emsAdUtil.getPositionForNewsAds(position))
            }

            NewsAdapterItem.NewsAdapterItemType.MID_AD.ordinal -> {
                (holder as AdViewHolder).bind(emsAdUtil, emsAdUtil.getPositionForNewsAds(position))
            }

            NewsAdapterItem.NewsAdapterItemType.BOTTOM_AD.ordinal -> {
                (holder as AdViewHolder).bind(emsAdUtil, emsAdUtil.getPositionForNewsAds(position))
            }

            else -> {
                (holder as NewsViewHolder).bind(newsArticle, itemClickLister)
            }
        }
    }

    /**
     * Not an inner class, so it receives the request manager through its own constructor rather
     * than from the adapter.
     */
    class NewsViewHolder(
        private val glideRequestManager: RequestManager?,
        val binding: ItemNewsModuleBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every field is read through safe calls. An item without an article gets null texts and a
         * null image URL, and its clicks do nothing.
         */
        fun bind(
            newsItem: NewsAdapterItem,
            itemClickLister: (String) -> Unit
        ) {
            // Request the larger image variant
            val image16x9Url =
                newsItem.article?.newsArticleAttributes?.image16x9?.url?.replace("300x0", "640x0")
            binding.apply {
                newsHeadline.text = newsItem.article?.newsArticleAttributes?.headline
                newsTextKicker.text = newsItem.article?.newsArticleAttributes?.kicker

                // Load image into newsImage ImageView using Glide
                glideRequestManager
                    ?.loadSafely(image16x9Url)
                    ?.placeholder(R.drawable.module_placeholder)
                    ?.into(binding.newsImage)

                // The listener is replaced on every bind, so a recycled holder never reports the
                // id of the article it showed before.
                newsModule.setOnClickListener {
                    newsItem.article?.id?.let { itemClickLister(it) }
                }
            }
        }
    }

    /**
     * Each bind asks emsAdUtil to create an ad view inside bannerContainer for the given position,
     * passing the fixed "_default" argument.
     */
    inner class AdViewHolder(val binding: ModuleBannerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(emsAdUtil: EmsAdUtil, position: Int) {
            emsAdUtil.createEmsAdViewForContainer(
                binding.root.context,
                position,
                binding.bannerContainer,
                "_default"
            )
        }
    }

    /**
     * Reads currentList directly. The ARTICLE type and any type other than the three ad types all
     * map to ARTICLE.ordinal, which is why the create and bind methods only need to tell ads
     * apart.
     */
    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        return when (item.type) {
            NewsAdapterItem.NewsAdapterItemType.TOP_AD -> NewsAdapterItem.NewsAdapterItemType.TOP_AD.ordinal
            NewsAdapterItem.NewsAdapterItemType.MID_AD -> NewsAdapterItem.NewsAdapterItemType.MID_AD.ordinal
            NewsAdapterItem.NewsAdapterItemType.BOTTOM_AD -> NewsAdapterItem.NewsAdapterItemType.BOTTOM_AD.ordinal
            else -> NewsAdapterItem.NewsAdapterItemType.ARTICLE.ordinal
        }
    }

    /**
     * Items count as the same when their article ids are equal. Contents are compared with ==, so
     * a matching item that did not change is not rebound.
     */
    object ItemDiff : DiffUtil.ItemCallback<NewsAdapterItem>() {

        override fun areItemsTheSame(oldItem: NewsAdapterItem, newItem: NewsAdapterItem): Boolean =
            oldItem.article?.id == newItem.article?.id

        override fun areContentsTheSame(oldItem: NewsAdapterItem, newItem: NewsAdapterItem): Boolean =
            oldItem == newItem
    }
}
