/*
 * Walks ContextWrapper chains to find the Activity behind a context, and lists packages whose
 * activities accept SENDTO intents for SMS or mail.
 */
@file:JvmName("ContextUtil")

package com.gardenor.util.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.gardenor.util.application.getOpeningActivities

fun Context?.toActivity(): Activity? = when {
    this == null -> null
    this is Activity -> this
    // Recursion follows baseContext until an Activity turns up; a null base, or a wrapper that is
    // its own base, ends the walk with null.
    this is ContextWrapper && baseContext != this -> baseContext.toActivity()
    else -> null
}

fun Context?.toAppCompatActivity(): AppCompatActivity? = when {
    this == null -> null
    this is AppCompatActivity -> this
    this is ContextWrapper && baseContext != this -> baseContext.toAppCompatActivity()
    else -> null
}

fun Context?.scanForActivity(): AppCompatActivity? = toAppCompatActivity()

/**
 * map keeps duplicates, so a package with several matching activities appears more than once.
 */
fun Context.getSmsPackages(): List<String> = getOpeningActivities(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("sms:"))).map { it.activityInfo.packageName }

fun Context.getMailPackages(): List<String> = getOpeningActivities(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:" + Uri.encode("test@example.com") + "?subject=test&body=test"))).map { it.activityInfo.packageName }
