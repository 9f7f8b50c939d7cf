/*
 * States of an image-processing job. isTerminal marks the states after which no further updates
 * follow, and toFlow closes on them. Success carries files but is not terminal, unlike Result.
 */
package com.gardenor.util.resource

import androidx.work.Data
import androidx.work.WorkInfo
import java.io.File

sealed class ImageProcessingState(val isTerminal: Boolean) {
    object Processing : ImageProcessingState(isTerminal = false)

    data class Success(val files: List<File>) : ImageProcessingState(isTerminal = false)

    data class Result(val files: List<File>) : ImageProcessingState(isTerminal = true)

    object Cancel : ImageProcessingState(isTerminal = true)

    data class Error(val errorState: WorkInfo.State, val outputData: Data) : ImageProcessingState(isTerminal = true) {
        val outputPaths = outputData.getStringArray("com.gardenor.core.util.image.outputFilePaths")
        /**
         * A missing errorCode array becomes empty, while outputPaths stays nullable.
         */
        val errorCodes = outputData.getIntArray("errorCode") ?: intArrayOf()
    }
}
