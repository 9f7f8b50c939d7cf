/*
 * Inflates two list-cell layouts through their data bindings, without an activity: a
 * concession-family cell bound to a view model whose image URL points at a local HTTP server, and
 * the empty-fare cell. The server returns a generated 3x2 PNG, so the width of the loaded drawable
 * can be checked against it.
 */
package com.gardenor.ccgsocle

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.gardenor.ccgsocle.databinding.ItemConcessionFamilyBinding
import com.gardenor.ccgsocle.databinding.ItemEmptyFareBinding
import com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CellsTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun aConcessionFamilyCellShowsItsNameAndImage() {
        // This is a blank 3-by-2 RGB image encoded to PNG in memory; its width of 3 is later
        // compared with the drawable's intrinsic width.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back from server.address when the
        // URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/drinks.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { body -> body.write(png) } }
            start()
        }
        try {
            val cell = ItemConcessionFamilyBinding.inflate(inflater, null, false)
            cell.setViewModel(ConcessionFamilyVM("Drinks", "http://127.0.0.1:${server.address.port}/drinks.png"))
            // Bindings are applied on a later frame by default; executing them now lets the name
            // be read at once.
            cell.executePendingBindings()
            assertEquals("Drinks", cell.tvName.text.toString())
            idleUntil { cell.ivImage.drawable != null }
            assertEquals(3 to ImageView.ScaleType.CENTER_CROP, cell.ivImage.drawable.intrinsicWidth to cell.ivImage.scaleType)
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave its port
            // held.
            server.stop(0)
        }
        // The first child of the empty-fare layout must show the no_fare string.
        assertEquals(inflater.context.getString(R.string.no_fare), (ItemEmptyFareBinding.inflate(inflater).root.getChildAt(0) as TextView).text.toString())
    }
}
