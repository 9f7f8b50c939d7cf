package com.gardenor.util.fragment

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.lang.ref.WeakReference

/**
 * Extended version of lifecycle aware FragmentPagerAdapter which takes care of
 * 1/ Using new behavior version for FragmentStatePagerAdapter
 * 2/ Destroying removed item fragment when removed.
 * 3/ Allow to get fragment at specific position
 */
abstract class FragmentStatelessPagerAdapter(private val fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Weak references never keep a fragment alive, so any entry may return null.
     */
    protected val fragments = SparseArray<WeakReference<Fragment>>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (fragment is Fragment) {
            fragments.put(position, WeakReference(fragment))
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Fragments that were never cached, or are no longer attached to an activity, are left to
        // the superclass.
        fragments.get(position)?.get()?.let {
            if (it.activity != null) {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                // Runs the removal now instead of queueing it, so the fragment is gone before its
                // cache entry is dropped.
                fragmentManager.executePendingTransactions()
                fragments.get(position).clear()
                fragments.delete(position)
            }
        }

        super.destroyItem(container, position, item)
    }

    /**
     * Returns the fragment attached to the pager at a specific position.
     */
    fun getFragment(position: Int): Fragment? {
        return fragments.get(position)?.get()
    }

    /**
     * Always reports items as no longer present so the pager recreates them on data changes.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
