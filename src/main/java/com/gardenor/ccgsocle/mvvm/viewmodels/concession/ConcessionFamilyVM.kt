package com.gardenor.ccgsocle.mvvm.viewmodels.concession

import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

/**
 * A family of the concession stand's products (drinks, popcorn...): its name and its image's URL, for item_concession_family.
 */
class ConcessionFamilyVM(val familyName: String, val imageUrl: String) : BaseViewModel()
