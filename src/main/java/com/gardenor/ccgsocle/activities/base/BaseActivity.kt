package com.gardenor.ccgsocle.activities.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens.
 */
open class BaseActivity : AppCompatActivity()
