/*
 * Shows an order's details by inflating FragmentOrderDetailsBinding with no parent and binding it
 * to an OrderDetailsFragmentVM. The view model is built from the order in the "order_key" extra,
 * which openMe puts in the intent.
 */
package com.gardenor.ccgsocle.activities.mytickets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.databinding.FragmentOrderDetailsBinding
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM

/**
 * The details of an order: its showtime, its code as a QR code, and its cancel button.
 */
class OrderDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentOrderDetailsBinding.inflate(layoutInflater, null, false).apply {
            // The extra must hold an IOrder; started without one, this cast fails.
            viewModel = OrderDetailsFragmentVM(intent.getSerializableExtra(ORDER) as IOrder)
        }.root)
    }

    companion object {
        private const val ORDER = "order_key"

        fun openMe(context: Context, order: IOrder) =
                context.startActivity(Intent(context, OrderDetailsActivity::class.java).putExtra(ORDER, order))
    }
}
