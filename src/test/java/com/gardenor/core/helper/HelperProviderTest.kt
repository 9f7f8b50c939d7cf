/*
 * Tests HelperProvider against the GreetingHelper and CounterHelper registrations. The provider
 * builds a helper once and returns the same instance on later calls, and get returns the same
 * provider again. A helper with a Context constructor receives the Application context, and an
 * unregistered base makes getHelper throw UnknownHelperException while getHelperOrNull returns
 * null.
 */
package com.gardenor.core.helper

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelperProviderTest {
    @Test
    fun providerBuildsTheRegisteredHelperOnceWithTheApplicationContext() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val provider = HelperProvider.get(activity)
        val helper = provider.getHelper(GreetingHelper::class.java)
        assertTrue(helper is GreetingHelperImpl)
        // The provider was obtained with an Activity, yet the helper holds the Application.
        assertTrue((helper as GreetingHelperImpl).context is Application)
        assertEquals("Hello from ${activity.packageName}", helper.greet())
        assertSame(helper, provider.getHelper<GreetingHelper>())
        assertSame(provider, HelperProvider.get(activity))
        try {
            // Runnable has no registration, so getHelper must throw; reaching the next line fails
            // the test.
            provider.getHelper(Runnable::class.java)
            throw AssertionError("an unregistered base must throw")
        } catch (e: UnknownHelperException) {
        }
    }

    @Test
    fun helperWithoutContextConstructorIsBuiltWithNoArgumentAndUnknownIsNull() {
        val provider = HelperProvider.get(RuntimeEnvironment.getApplication())
        // CounterHelperImpl has no Context parameter and is built with its no-argument
        // constructor.
        assertTrue(provider.getHelper<CounterHelper>() is CounterHelperImpl)
        assertNull(provider.getHelperOrNull<Runnable>())
    }
}
