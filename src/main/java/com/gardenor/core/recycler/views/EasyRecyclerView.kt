package com.gardenor.core.recycler.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that lays its cells out in a vertical list unless given another layout manager.
 */
open class EasyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    }
}
