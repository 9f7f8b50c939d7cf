/*
 * Shows an order's ticket as a list of typed rows. Each TicketVM reports its own viewType, and
 * onCreateViewHolder turns that number into a header, footer, line or separator holder.
 * onBindViewHolder then casts the item to the matching model subtype and hands it to that holder's
 * data binding. Separator rows carry no model data.
 */
package com.gardenor.ccgsocle.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.ItemTicketFooterBinding
import com.gardenor.ccgsocle.databinding.ItemTicketHeaderBinding
import com.gardenor.ccgsocle.databinding.ItemTicketLineBinding
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketVM

class OrderTicketAdapter(var items: List<TicketVM>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These numbers must equal the viewType values the items report, because getItemViewType
     * passes an item's value through unchanged.
     */
    var TYPE_HEADER = 0
        private set
    val TYPE_FOOTER = 1
    val TYPE_LINE = 2
    val TYPE_LINE_SEPARATOR = 3

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vm = items[position]
        // The casts rely on each item's viewType matching its model class, so an item that reports
        // TYPE_FOOTER but is not a TicketFooterVM throws ClassCastException here.
        // SeparatorViewHolder has no branch, so separator rows bind nothing.
        when (holder) {
            is HeaderViewHolder -> holder.bind(vm as TicketHeaderVM)
            is FooterViewHolder -> holder.bind(vm as TicketFooterVM)
            is LineViewHolder -> holder.bind(vm as TicketLineVM)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(ItemTicketHeaderBinding.inflate(LayoutInflater.from(parent.context)))
            TYPE_FOOTER -> FooterViewHolder(ItemTicketFooterBinding.inflate(LayoutInflater.from(parent.context)))
            TYPE_LINE -> LineViewHolder(ItemTicketLineBinding.inflate(LayoutInflater.from(parent.context)))
            // Separator rows and any unrecognized viewType both inflate item_ticket_separator, so
            // an unexpected value still yields a row instead of throwing.
            TYPE_LINE_SEPARATOR -> SeparatorViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ticket_separator, parent, false))
            else -> SeparatorViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ticket_separator, parent, false))
        }
    }


    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Each holder keeps its generated binding and only swaps the viewModel on rebind, leaving the
     * layout's expressions to fill the views.
     */
    inner class HeaderViewHolder(var itemBinding: ItemTicketHeaderBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: TicketHeaderVM) {
            itemBinding.viewModel = item
        }

    }

    inner class FooterViewHolder(var itemBinding: ItemTicketFooterBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: TicketFooterVM) {
            itemBinding.viewModel = item
        }

    }

    inner class SeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class LineViewHolder(var itemBinding: ItemTicketLineBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: TicketLineVM) {
            itemBinding.viewModel = item
        }

    }

}
