package com.gardenor.ccgsocle.mvvm.listing.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.ccgsocle.databinding.VerticalListingBinding
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.core.ads.easy.EasyAdBanner
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.recycler.models.DataContainer

/**
 * A listing that asks for its content page by page: [request] asks for the page that
 * [incrementCurrentPage] gives and hands it to [onPageLoaded]; with [isPageable], scrolling to the
 * end asks for the next page, until a page comes back empty. Each item shows in a cell of
 * [getAdapterCellViewLayoutId] bound to the view model of [getRealViewModel], under the header
 * banner of [getDfpBannerArgs]; the progress bar shows while the first page loads, the empty view
 * when there is no item, the error view when the first page failed.
 */
abstract class SmartBindingListingContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = VerticalListingBinding.inflate(LayoutInflater.from(context))
    private val emptyView: View
    private val items = ArrayList<DataContainer>()
    private var currentPage = 0
    private var loading = false
    private var clearOnSuccess = false
    private var lastPageReached = false
    private val banner = EasyAdBanner(context)
    private var bannerRequested = false

    init {
        orientation = VERTICAL
        addView(banner)
        banner.visibility = GONE
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        emptyView = LayoutInflater.from(context).inflate(getAdapterEmptyViewId(), binding.root, false)
        binding.root.addView(emptyView)
        emptyView.visibility = GONE
        binding.easyList.addItemDecoration(createItemDecoration())
        binding.easyList.adapter = Adapter()
        if (isPageable()) binding.easyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (items.isNotEmpty() && !recyclerView.canScrollVertically(1)) requestPage(false)
            }
        })
    }

    /** Asks for a page; [clearOnSuccess] tells whether it replaces the items shown. */
    protected abstract fun request(clearOnSuccess: Boolean)

    protected abstract fun createItemDecoration(): RecyclerView.ItemDecoration

    protected abstract fun getRealViewModel(holder: BindingViewHolder, item: DataContainer, position: Int): BaseViewModel

    /** The class of the items, and whether they are kept with the view's state: for a listing that saves them. */
    protected abstract fun getInnerDataClass(): Class<*>

    protected abstract fun shouldSaveData(): Boolean

    protected abstract fun getAdapterCellViewLayoutId(viewType: Int): Int

    protected abstract fun getAdapterEmptyViewId(): Int

    open fun isPageable() = false

    /** The header banner's arguments, null for no banner. */
    open fun getDfpBannerArgs(): EasyDfpBannerArgs? = null

    open fun onBannerLoaded(view: View) {}

    open fun onBannerClicked(view: View) {}

    /** The page to ask for next, counted from 1. */
    protected fun incrementCurrentPage() = ++currentPage

    /** Back to the first page: the items shown stay until it comes. */
    fun resetView() {
        currentPage = 0
        loading = false
        lastPageReached = false
        emptyView.visibility = GONE
        binding.recyclerErrorView.visibility = GONE
    }

    fun requestPage(clearOnSuccess: Boolean) {
        if (loading || lastPageReached) return
        loading = true
        this.clearOnSuccess = clearOnSuccess
        if (items.isEmpty()) binding.easyProgressBar.visibility = VISIBLE
        request(clearOnSuccess)
    }

    protected fun onPageLoaded(page: List<*>) {
        loading = false
        lastPageReached = page.isEmpty()
        if (clearOnSuccess) items.clear()
        clearOnSuccess = false
        page.mapTo(items) { DataContainer(it) }
        binding.easyList.adapter!!.notifyDataSetChanged()
        binding.easyProgressBar.visibility = GONE
        emptyView.visibility = if (items.isEmpty()) VISIBLE else GONE
    }

    /** The page asked for didn't come: the error view shows if there is no item. */
    fun onPageFailed() {
        loading = false
        binding.easyProgressBar.visibility = GONE
        if (items.isEmpty()) binding.recyclerErrorView.visibility = VISIBLE
    }

    /** The header banner is asked for once the listing is on screen, and so its activity current. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bannerRequested) return
        bannerRequested = true
        val args = getDfpBannerArgs() ?: return
        banner.visibility = VISIBLE
        banner.load(EasyAdBanner.Config(dfp = args, listener = object : EasyBannerListener {
            override fun onBannerLoaded(bannerView: View) = this@SmartBindingListingContainerView.onBannerLoaded(bannerView)
            override fun onNoBannerToLoad(view: View?) { banner.visibility = GONE }
            override fun onBannerError(bannerView: View, e: Throwable?) { banner.visibility = GONE }
            override fun onBannerClicked(bannerView: View) = this@SmartBindingListingContainerView.onBannerClicked(bannerView)
        }))
    }

    private inner class Adapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), getAdapterCellViewLayoutId(viewType), parent, false)
        )

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            holder.binding.setVariable(VIEW_MODEL, getRealViewModel(holder, items[position], position))
            holder.binding.executePendingBindings()
        }
    }

    private companion object {
        /** The data-binding id of the cell layouts' viewModel variable. */
        const val VIEW_MODEL = 1
    }
}
