/*
 * Takes a nullable AdError; with null, the message reads "DFP error null: null" and the no-fill
 * flag is false.
 */
package com.gardenor.core.ads.google.dfp.exceptions

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.gardenor.core.ads.google.exceptions.EasyGoogleException

class EasyDfpException(error: AdError?) :
    EasyGoogleException("DFP error ${error?.code}: ${error?.message}", null, error?.code == AdRequest.ERROR_CODE_NO_FILL)
