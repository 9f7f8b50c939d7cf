/*
 * Mediates banner ads across several network adapters inside one container: each child view is
 * bound to the first available adapter that reports it handles that view, and this view-to-adapter
 * map is kept current as children are added or removed. Loading matches each incoming argument to
 * a mapped view, then walks the children in index order, asking each matched adapter to load and
 * falling through to the next child when a view has no argument or no fill. When a banner loads,
 * the previously shown one is closed, so only the last loaded view stays active. Close,
 * configuration change and destroy calls are fanned out to every mapped adapter.
 */
package com.gardenor.core.ads.mediation.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobBannerAdapter
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.mediation.R
import com.gardenor.core.ads.mediation.databinding.EasyBannerContainerBinding
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.adapters.EasySmartBannerAdapter
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.views.EasySASBannerView
import com.gardenor.core.ads.views.EasyBannerContainer
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

/**
 * Container view that mediates its child banners between the Smart, AdMob and DFP adapters
 */
open class EasyMediationBannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EasyBannerContainer(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG: String = "MediationBanner"

        /**
         * If this container is to be usedinto a RecyclerView, this method is a good start to create the containers easily
         */
        @JvmStatic
        @JvmOverloads
        fun RecyclerView.createBannerContainer(
            inflater: LayoutInflater,
            clickHandler: EasySASAdClickHandler<EasySASBannerView>? = null
        ): EasyMediationBannerContainer {
            // The binding is inflated without attaching, because the RecyclerView attaches item
            // views itself; the later addView at index 1 needs the layout to already hold a child
            // at index 0, since ViewGroup rejects an index beyond its child count.
            val binding = EasyBannerContainerBinding.inflate(inflater, this, false)
            val container = binding.easyBannerContainer
            AdView(container.context.applicationContext).apply {
                id = R.id.easy_admob_banner
                visibility = View.GONE
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adSize = AdSize.SMART_BANNER
                // Adding the view runs onViewAdded, which maps it only if an adapter in
                // availableAdapters, already filled by init, handles it.
                container.addView(this, 1)
            }
            AdManagerAdView(container.context).apply {
                id = R.id.easy_dfp_banner
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                visibility = View.GONE
                container.addView(this, 2)
            }
            // Assigning here runs the observable delegate, which pushes the handler to the Smart
            // adapters.
            container.adClickHandler = clickHandler
            return container
        }
    }

    /**
     * Get the [EasyBannerAdapter] responsible for the banner at the given index.
     */
    fun getBannerAdapter(index: Int): EasyBannerAdapter<*, *>? {
        // An out-of-range index gives null instead of throwing; a child no adapter handles also
        // gives null.
        return if (index < 0 || index >= childCount) {
            null
        } else {
            adapters[getChildAt(index)]
        }
    }

    /**
     * Last banner view loaded in this container
     */
    protected var lastLoadedView: View? = null

    /**
     * The current known adapters
     */
    protected val availableAdapters: MutableSet<EasyBannerAdapter<*, *>> = mutableSetOf()

    /**
     * [View]s and corresponding [EasyBannerAdapter]s
     */
    protected val adapters: MutableMap<View, EasyBannerAdapter<*, *>> = ArrayMap()

    /**
     * Each attribute defaults to true, so all three adapters are registered unless the layout
     * turns one off.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.EasyMediationBannerContainer, 0, 0).apply {
            val handlesSmart = getBoolean(R.styleable.EasyMediationBannerContainer_handlesSmart, true)
            val handlesAdMob = getBoolean(R.styleable.EasyMediationBannerContainer_handlesAdMob, true)
            val handlesDfp = getBoolean(R.styleable.EasyMediationBannerContainer_handlesDfp, true)
            // The three flags are read before recycling, so the TypedArray is not used after it is
            // released.
            recycle()
            if (handlesSmart) {
                availableAdapters.add(EasySmartBannerAdapter(context))
            }
            if (handlesAdMob) {
                availableAdapters.add(EasyAdMobBannerAdapter)
            }
            if (handlesDfp) {
                availableAdapters.add(EasyDfpBannerAdapter)
            }
        }
    }

    /**
     * Set the available adapters for the contained mediations
     *
     * Beware: you need to set them all!
     */
    fun setAvailableAdapters(adapters: Collection<EasyBannerAdapter<*, *>>) {
        availableAdapters.apply {
            clear()
            addAll(adapters)
        }
        // The field is qualified because the parameter shadows it; the map is rebuilt from the
        // current children against the new list, and children no adapter handles stay unmapped.
        this.adapters.apply {
            clear()
            children.forEach { child ->
                adapters.find { it.handlesBanner(child) }?.let { put(child, it) }
            }
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // mutableSetOf keeps insertion order, so with the defaults the Smart adapter is asked
        // first, then AdMob, then DFP, and the first that handles the view wins; a null child maps
        // nothing.
        availableAdapters.find {
            child?.let { view ->
                it.handlesBanner(view)
            } ?: false
        }?.let {
            adapters[child!!] = it
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // Dropping the entry keeps loads and lifecycle calls from reaching detached views.
        adapters.remove(child)
    }

    /**
     * The callback runs on every assignment, null included, but only adapters present at that
     * moment receive it.
     */
    var adClickHandler: EasySASAdClickHandler<EasySASBannerView>? by Delegates.observable(null) { _: KProperty<*>, _: EasySASAdClickHandler<EasySASBannerView>?, newValue: EasySASAdClickHandler<EasySASBannerView>? ->
        availableAdapters.forEach {
            (it as? EasySmartBannerAdapter)?.apply {
                setAdClickHandler(newValue)
            }
        }
    }

    /**
     * A single EasyMediationArgs is expanded into its own list; otherwise the arguments are used
     * as given. Each argument goes to the first map entry whose adapter accepts it, so if two
     * arguments match the same view, toMap keeps the later: args [a1, a2] both matching v0 give
     * {v0: a2}.
     */
    override fun loadBanners(listener: EasyBannerListener?, vararg bannerArgs: EasyBannerArgs) {
        (if (1 == bannerArgs.size) {
            (bannerArgs[0] as? EasyMediationArgs)?.bannerArgs()?.asSequence() ?: bannerArgs.asSequence()
        } else bannerArgs.asSequence())
            .filterNotNull()
            .mapNotNull { arg ->
                adapters.entries.find { entry ->
                    entry.value.handlesArgs(arg)
                }?.let {
                    it.key to arg
                }
            }.toMap().also {
                loadBanners(0, listener, it)
            }
    }

    /**
     * Loops on all child to load the first banner found
     */
    protected open fun loadBanners(position: Int, listener: EasyBannerListener?, map: Map<View, EasyBannerArgs>?) {
        // Reaching the end of the children, or having no map, ends the walk with no view to close.
        if (position >= childCount || null == map) {
            listener?.onNoBannerToLoad(null)
        } else {
            val view = getChildAt(position)
            val arg = map[view]
            @Suppress("UNCHECKED_CAST")
            val adapter = adapters[view] as? EasyBannerAdapter<View, EasyBannerArgs>
            // A mapped child without an argument is closed so a banner from an earlier load does
            // not stay visible, then the walk moves on.
            if (null == adapter || null == arg) {
                adapter?.run {
                    closeBanner(view)
                }
                loadBanners(position + 1, listener, map) // Next banner
            } else {
                adapter.loadBanner(view, arg, object : EasyBannerListener {
                    override fun onBannerLoaded(bannerView: View) {
                        // The previous banner is closed only if it differs from the new one, so
                        // reloading the same view does not close it.
                        lastLoadedView?.takeIf { it != bannerView }?.let { previous ->
                            @Suppress("UNCHECKED_CAST")
                            val oldAdapter = adapters[previous] as? EasyBannerAdapter<View, EasyBannerArgs> // Should exist
                            oldAdapter?.closeBanner(previous)
                        }
                        lastLoadedView = bannerView
                        listener?.onBannerLoaded(lastLoadedView!!)
                    }

                    override fun onNoBannerToLoad(viewToClose: View?) {
                        // If the view to close is the one currently shown, the caller is told
                        // instead of trying lower-priority children; otherwise that view is closed
                        // and the next child is tried.
                        if (viewToClose == lastLoadedView) {
                            listener?.onNoBannerToLoad(viewToClose)
                        } else {
                            viewToClose?.let { adapter.closeBanner(it) }
                            loadBanners(position + 1, listener, map) // Next banner
                        }
                    }

                    override fun onBannerError(bannerView: View, throwable: Throwable?) {
                        // Errors are passed straight up and do not move the walk to the next
                        // child.
                        listener?.onBannerError(bannerView, throwable)
                    }

                    override fun onBannerClicked(bannerView: View) {
                        // Clicks are forwarded only for the banner currently shown.
                        if (lastLoadedView == bannerView) {
                            listener?.onBannerClicked(bannerView)
                        }
                    }
                })
            }
        }
    }

    override fun close() {
        // Every mapped view is closed, but lastLoadedView is left as it was.
        adapters.forEach { (view, adapter) ->
            (adapter as EasyBannerAdapter<View, *>).closeBanner(view)
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        adapters.forEach { (view, adapter) ->
            (adapter as EasyBannerAdapter<View, *>).onConfigurationChanged(view, configuration)
        }
    }

    override fun onDestroy() {
        // Clearing the handler first pushes null to the Smart adapters before they are destroyed.
        adClickHandler = null
        lastLoadedView = null
        adapters.forEach { (view, adapter) ->
            (adapter as EasyBannerAdapter<View, *>).onDestroy(view)
        }
        adapters.clear()
        // The map is already empty, so the onViewRemoved calls this triggers remove nothing.
        removeAllViews()
    }

}
