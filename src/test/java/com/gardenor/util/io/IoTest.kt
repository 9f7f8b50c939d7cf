/*
 * Checks the file helpers: usable space, directory size and ancestry, emptying a tree, and sharing
 * files through the app's FileProvider. Provider roots are cleared before each test so that state
 * cached by an earlier test's application does not carry over.
 */
package com.gardenor.util.io

import android.os.Environment
import android.os.storage.StorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.gardenor.ccgsocle.clearFileProviderCache
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IoTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clearProviderRoots() = clearFileProviderCache()

    @Test
    fun usableSpaceOfAVolume() {
        val storage = app.getSystemService(StorageManager::class.java)
        // The usable space of the data volume is expected to equal what StorageManager can
        // allocate on the default volume.
        assertEquals(storage.getAllocatableBytes(StorageManager.UUID_DEFAULT), app.getUsableSpace(Environment.getDataDirectory()))
    }

    @Test
    fun fileTreeHelpers() {
        val root = File(app.cacheDir, "tree")
        File(root, "a/b").mkdirs()
        File(root, "a/b/one.txt").writeText("12345")
        File(root, "two.txt").writeText("678")
        // Five bytes in the nested file plus three at top level make 8.
        assertEquals(8L, root.computeSize())
        // isParent holds for a deeper descendant, not only for a direct child.
        assertTrue(root.isParent(File(root, "a/b/one.txt")))
        assertFalse(File(root, "a/b").isParent(root))
        // The contents go, but the root directory itself stays.
        root.deleteRecursively(deleteSelf = false)
        assertTrue(root.exists())
        assertEquals(0, root.list()!!.size)
    }

    @Test
    fun sharesAFileThroughTheFileProvider() {
        assertEquals("com.gardenor.ccgsocle.fileprovider", app.getFileProviderAuthority())
        val inShare = File(app.getShareDir(), "ticket.pdf").apply { writeText("pdf") }
        assertEquals("content://com.gardenor.ccgsocle.fileprovider/share/ticket.pdf", app.getShareUri(inShare).toString())
        val outside = File(app.cacheDir, "poster.png").apply { writeText("png") }
        // A file outside the share dir gets no URI unless autocopy is on; with it on, a copy under
        // the same name is served with the same content.
        assertNull(app.getShareUri(outside, autocopy = false))
        val uri = app.getShareUri(outside)!!
        assertEquals("poster.png", uri.lastPathSegment)
        assertEquals("png", app.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
