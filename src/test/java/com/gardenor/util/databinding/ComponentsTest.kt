/*
 * Checks view and component helpers under Robolectric: intent extras read as activity properties,
 * a pager adapter that drops destroyed fragments, and a dialog view-binding property with its
 * cleanup hook. It also covers a height animator, context unwrapping, mail and SMS app lookup, a
 * context wrapper and a weak reference property. Fragment transactions and dialog showing run on
 * the main looper, so idle() flushes it before each check.
 */
package com.gardenor.util.databinding

import android.app.Activity
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.gardenor.util.activity.ExtraDelegate
import com.gardenor.util.animation.createHeightAnimator
import com.gardenor.util.context.getMailPackages
import com.gardenor.util.context.getSmsPackages
import com.gardenor.util.context.scanForActivity
import com.gardenor.util.context.toActivity
import com.gardenor.util.fragment.FragmentStatelessPagerAdapter
import com.gardenor.util.memory.LeakContextWrapper
import com.gardenor.util.memory.weakRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()

    class MovieActivity : Activity() {
        // Without a key the extra is looked up by the property name, movie; year reads the
        // movie_year key instead.
        val movie: String by ExtraDelegate()
        val year: Int by ExtraDelegate("movie_year")
    }

    @Test
    fun activityExtrasReadAsProperties() {
        val intent = Intent().putExtra("movie", "Dune").putExtra("movie_year", 2021)
        val activity = Robolectric.buildActivity(MovieActivity::class.java, intent).get()
        assertEquals("Dune", activity.movie)
        assertEquals(2021, activity.year)
    }

    @Test
    fun thePagerAdapterGivesLiveFragmentsAndRemovesDestroyedOnes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        val adapter = object : FragmentStatelessPagerAdapter(activity.supportFragmentManager) {
            override fun getCount() = 3
            override fun getItem(position: Int) = Fragment()
        }
        pager.adapter = adapter
        idle()
        val first = adapter.getFragment(0)!!
        // Jumping to page 2 with the default offscreen limit of one keeps only pages 1 and 2, so
        // page 0's fragment is destroyed. After that the adapter must return null for it, and the
        // manager must no longer hold it.
        pager.setCurrentItem(2, false)
        idle()
        assertNull(adapter.getFragment(0))
        assertFalse(first in activity.supportFragmentManager.fragments)
    }

    class TitleBinding(private val root: View) : ViewBinding {
        override fun getRoot() = root

        companion object {
            @JvmStatic
            fun bind(view: View) = TitleBinding(view)
        }
    }

    class TitleDialog : DialogFragment(), BindingCleaner<TitleBinding> {
        /**
         * Expected to bind to the view carrying ROOT_ID, which is the root made in onCreateView.
         */
        val binding by DialogFragmentViewBindingProperty<TitleDialog, TitleBinding>(TitleBinding::class.java, ROOT_ID)
        var cleaned: TitleBinding? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = ROOT_ID }

        /**
         * Receives the binding when the dialog is destroyed, so the test can compare it with the
         * one read earlier.
         */
        override fun onDestroyBinding(binding: TitleBinding) {
            cleaned = binding
        }
    }

    class PlainDialog : DialogFragment() {
        val binding by DialogFragmentViewBindingProperty<PlainDialog, TitleBinding>(TitleBinding::class.java)
    }

    @Test
    fun aViewBindingIsBoundOnFirstReadAndCleanedOnDestroy() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = TitleDialog()
        dialog.show(activity.supportFragmentManager, "title")
        idle()
        val binding = dialog.binding
        assertEquals(ROOT_ID, binding.root.id)
        // Repeated reads return the same cached binding.
        assertSame(binding, dialog.binding)
        dialog.dismiss()
        idle()
        assertSame(binding, dialog.cleaned)

        val plain = PlainDialog()
        plain.show(activity.supportFragmentManager, "plain")
        idle()
        // With no view id given, the binding root is the dialog window's decor view.
        assertSame(plain.requireDialog().window!!.decorView, plain.binding.root)
    }

    @Test
    fun aHeightAnimatorResizesTheView() {
        val view = View(app).apply { layoutParams = ViewGroup.LayoutParams(10, 0) }
        val animator = view.createHeightAnimator(0, 120, 300)
        animator.start()
        // end() jumps to the final value, so the layout height becomes 120.
        animator.end()
        assertEquals(120, view.layoutParams.height)
    }

    @Test
    fun findsTheActivityBehindAContext() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Unwrapping goes through nested ContextWrappers; the Application is not an Activity, so
        // it gives null.
        assertSame(activity, ContextWrapper(ContextWrapper(activity)).toActivity())
        assertNull(app.toActivity())
        assertNull(activity.scanForActivity())
    }

    @Test
    fun listsTheSmsAndMailApps() {
        val mail = ComponentName("com.mail", "com.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        // Only a mailto SENDTO handler is registered, so the mail list holds it and the SMS list
        // is empty.
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        assertEquals(listOf("com.mail"), app.getMailPackages())
        assertEquals(emptyList<String>(), app.getSmsPackages())
    }

    @Test
    fun theLeakWrapperTakesTheAudioServiceFromTheApplication() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The wrapper hands out the Application's audio service rather than one bound to the
        // activity.
        assertSame(app.getSystemService(Context.AUDIO_SERVICE), LeakContextWrapper(activity).getSystemService(Context.AUDIO_SERVICE))
    }

    @Test
    fun aWeakPropertyForgetsItsValueWhenCleared() {
        val shown = Robolectric.buildActivity(Activity::class.java).get()
        var activity by shown.weakRef()
        assertSame(shown, activity)
        // Assigning null clears the reference, and later reads return null.
        activity = null
        assertNull(activity)
    }

    companion object {
        /**
         * Shared id for the dialog's root view and for the binding expected to wrap it.
         */
        const val ROOT_ID = 42
    }
}
