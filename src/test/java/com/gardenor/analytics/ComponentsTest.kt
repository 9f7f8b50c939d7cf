/*
 * Checks under Robolectric that ComponentInitializer finds the components listed in the discovery
 * service's meta-data, creates and initialises them, and registers them by name. ScreenComponent
 * is the test's own component and records the context it receives.
 */
package com.gardenor.analytics

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.os.bundleOf
import com.gardenor.analytics.components.Component
import com.gardenor.analytics.components.ComponentDiscoveryService
import com.gardenor.analytics.components.ComponentInitializer
import com.gardenor.analytics.components.ComponentRegistrar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ScreenComponent : Component {
    override val name = "screens"
    var initContext: Context? = null
    override fun init(context: Context) {
        initContext = context
    }
}

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    @Test
    fun componentsNamedForTheDiscoveryServiceAreCreatedInitialisedAndFoundByName() {
        val context = RuntimeEnvironment.getApplication()
        // What a caller's manifest adds to the service: its component, and an entry of another kind.
        val service = context.packageManager.getServiceInfo(
            ComponentName(context, ComponentDiscoveryService::class.java), PackageManager.GET_META_DATA)
        // Each entry's key is a class name. Only the first entry's value is the component key, so
        // the second entry must be skipped, and the final assert checks this by finding exactly
        // one component.
        service.metaData = bundleOf(
            ScreenComponent::class.java.name to context.getString(R.string.core_analytics_component_key),
            "com.example.NotAComponent" to "other")
        // The edited service info is written back into the shadow package manager so that the
        // initializer reads this meta-data.
        shadowOf(context.packageManager).addOrUpdateService(service)

        ComponentInitializer().create(context)

        val component = ComponentRegistrar.getComponent<ScreenComponent>("screens")
        assertSame(context, component.initContext)
        assertEquals(listOf(component), ComponentRegistrar.allComponents.toList())
    }
}
