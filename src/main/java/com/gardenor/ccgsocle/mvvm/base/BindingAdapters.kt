package com.gardenor.ccgsocle.mvvm.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.ImageView
import com.gardenor.ccgsocle.views.base.AlertButton
import com.gardenor.ccgsocle.views.base.AutoAlertButton
import com.gardenor.util.network.okHttpClient
import com.gardenor.util.thread.ThreadUtil
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

/**
 * The adapters that the layouts' bindings call: images loaded from their URL, the ticket's QR code
 * and the alert button's listener.
 */
object BindingAdapters {
    private const val QR_SIZE = 300

    @JvmStatic
    fun setPoster(view: ImageView, url: String?) = loadImage(url) { view.setImageBitmap(it) }

    @JvmStatic
    fun setImageCenterCropped(view: ImageView, url: String?) {
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        setPoster(view, url)
    }

    /**
     * Draws the code as a QR code, black on white.
     */
    @JvmStatic
    fun setQrCodeTicket(view: ImageView, code: String?) {
        if (code.isNullOrEmpty()) return
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
        val pixels = IntArray(QR_SIZE * QR_SIZE) { if (matrix[it % QR_SIZE, it / QR_SIZE]) Color.BLACK else Color.WHITE }
        view.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888))
    }

    @JvmStatic
    fun onAlertButtonClick(button: AutoAlertButton, listener: AlertButton.OnClickListener?) =
        button.setOnAlertClickListener(listener)

    /**
     * Fetches the image at the URL and hands it to onLoaded on the main thread. An image that
     * can't be had leaves the view as it is.
     */
    fun loadImage(url: String?, onLoaded: (Bitmap) -> Unit) {
        val httpUrl = url?.let { HttpUrl.parse(it) } ?: return
        okHttpClient.newCall(Request.Builder().url(httpUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.use { BitmapFactory.decodeStream(it.body()!!.byteStream()) } ?: return
                ThreadUtil.postInMainThread { onLoaded(bitmap) }
            }
        })
    }
}
