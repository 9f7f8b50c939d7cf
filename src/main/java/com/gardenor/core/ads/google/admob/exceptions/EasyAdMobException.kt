/*
 * Wraps a LoadAdError. The message reads "AdMob error <code>: <message>", and the flag is true
 * only for no fill.
 */
package com.gardenor.core.ads.google.admob.exceptions

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.gardenor.core.ads.google.exceptions.EasyGoogleException

class EasyAdMobException(error: LoadAdError) :
    EasyGoogleException("AdMob error ${error.code}: ${error.message}", null, error.code == AdRequest.ERROR_CODE_NO_FILL)
