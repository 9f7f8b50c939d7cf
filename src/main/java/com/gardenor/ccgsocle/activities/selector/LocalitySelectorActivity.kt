/*
 * Loads the localities once from the API and redraws the list from them on every change of the
 * search text. showLocalities groups the matches by agglomeration: a bold name, the all-theaters
 * row from AllTheatersOfAggloVM, then those of its theaters whose name matches the query. A
 * checkmark marks the current locality. Choosing any row stores that locality in LocalityManager
 * and closes the screen. An error opens a dialog that cannot be dismissed otherwise; its buttons
 * go to SiteApiErrorDialogVM, whose LiveData then either shows the dialog again or closes the
 * screen.
 */
package com.gardenor.ccgsocle.activities.selector

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import com.basesdk.model.ApiRequestParams
import com.basesdk.model.interfaces.IAgglomeration
import com.basesdk.model.interfaces.ILocality
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.mvvm.listing.selector.AllTheatersOfAggloVM
import com.gardenor.ccgsocle.mvvm.listing.selector.BaseLocalityVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors.SiteApiErrorDialogVM
import com.gardenor.ccgsocle.utils.LocalitySearchHelper
import com.gardenor.local_sdk.api.classic.ApiObservableCache

/**
 * The locality choice: the API's agglomerations, each with its "all rooms" row and its theaters, narrowed by the
 * search field. Choosing one makes it the current locality; an API error shows the dialog of [SiteApiErrorDialogVM].
 */
class LocalitySelectorActivity : BaseActivity(), BaseLocalityVM.OnLocalityClickListener {
    private lateinit var list: LinearLayout
    private lateinit var search: EditText
    /**
     * Null until the API answers, though typing can redraw the list before then.
     */
    private var localities: List<ILocality>? = null
    /**
     * Created on its first use in onCreate, where its LiveData is observed.
     */
    private val errorVM by lazy { SiteApiErrorDialogVM(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locality_selector)
        list = findViewById(R.id.locality_list)
        search = findViewById(R.id.locality_search)
        search.doAfterTextChanged { showLocalities() }
        // A value with error set shows the dialog again with its message; any other value closes
        // the screen.
        errorVM.requestUiModelLD.observe(this) { if (it.error) showError(it.message) else finish() }
        errorVM.cancelLD.observe(this) { finish() }
        // theaterCode is the text "null", not a null reference.
        ApiObservableCache.localities(ApiRequestParams().apply { theaterCode = "null" })
            .subscribe({ localities = it.localities; showLocalities() }, { showError(it.message) })
    }

    private fun showLocalities() {
        list.removeAllViews()
        val query = search.text.toString()
        val selected = LocalityManager.get().currentLocality
        // Each match must be an IAgglomeration for the cast below; a null result draws no rows.
        LocalitySearchHelper.findLocalityWithText(query, localities)?.forEach { agglo ->
            agglo as IAgglomeration
            list.addView(TextView(this).apply { text = agglo.name; setTypeface(typeface, Typeface.BOLD) })
            // The view model decides the all-theaters row's title and checkmark, and handles its
            // click.
            val vm = AllTheatersOfAggloVM(agglo, selected, this)
            addRow(vm.getTitle(this), vm.getCheckmarkVisibility(), vm::onClick)
            // Theaters are narrowed by the same query, so an agglomeration may be listed with only
            // some of its theaters.
            agglo.theaters.filter { LocalitySearchHelper.matchQuery(it.name, query) }.forEach { theater ->
                addRow(theater.name, if (theater.code == selected?.code) View.VISIBLE else View.GONE) {
                    // The title's grandparent in the row layout must be a LinearLayout for this
                    // cast; false marks a single theater, not a whole agglomeration.
                    onLocalityClick((it.parent as View).parent as LinearLayout, theater, false)
                }
            }
        }
    }

    /** A row of item_all_theaters_of_agglo: its title, clicked, and its checkmark. */
    private fun addRow(title: String, checkmarkVisibility: Int, onClick: (View) -> Unit) {
        // Inflated with attachToRoot false so it takes the list's layout params, then added once
        // it is filled in.
        val row = layoutInflater.inflate(AllTheatersOfAggloVM.LAYOUT_ID, list, false)
        row.findViewById<TextView>(R.id.locality_title).apply { text = title; setOnClickListener(onClick) }
        row.findViewById<ImageView>(R.id.locality_checkmark).visibility = checkmarkVisibility
        list.addView(row)
    }

    private fun showError(message: String?) {
        // Not cancelable, so only retry or cancel closes it, and each goes through the view model.
        AlertDialog.Builder(this, R.style.DialogStyle)
            .setTitle(R.string.site_api_error)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.site_api_error_retry) { _, _ -> errorVM.onClickRetry() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> errorVM.onClickCancel() }
            .show()
    }

    override fun onLocalityClick(row: LinearLayout, locality: ILocality, allTheaters: Boolean) {
        // The row and the all-theaters flag are not used: both kinds of row store the locality
        // given and close the screen.
        LocalityManager.get().updateCurrentLocality(locality)
        finish()
    }

    companion object {
        fun openMe(context: Context) = context.startActivity(Intent(context, LocalitySelectorActivity::class.java))
    }
}
