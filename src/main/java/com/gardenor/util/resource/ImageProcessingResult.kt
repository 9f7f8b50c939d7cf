/*
 * Turns the progress of a WorkManager job into ImageProcessingState values, offered either as
 * LiveData or as a Flow. With no work id, the result is an immediate Cancel. Otherwise each
 * WorkInfo update is mapped to a Processing, Error or Result state. toFlow builds on toLiveData:
 * it observes the LiveData on the main thread and stops once a terminal state arrives.
 */
package com.gardenor.util.resource

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.gardenor.util.resource.ImageProcessingState.Cancel
import com.gardenor.util.resource.ImageProcessingState.Error
import com.gardenor.util.resource.ImageProcessingState.Processing
import com.gardenor.util.resource.ImageProcessingState.Result
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Result wrapper that contains the intermediate [WorkInfo.State] and the result of the processing quality of an image
 * @param [workId] identifier of the [WorkInfo].
 */
data class ImageProcessingResult(val workId: UUID?) {

    /**
     * A null workId yields a LiveData holding Cancel. Otherwise switchMap replaces the source with
     * a fresh single-state LiveData on every WorkInfo update.
     */
    fun toLiveData(context: Context): LiveData<ImageProcessingState> {
        return if (workId == null) {
            // Processing was cancelled directly
            MutableLiveData(Cancel)
        } else {
            WorkManager.getInstance(context)
                .getWorkInfoByIdLiveData(workId).switchMap { workInfo ->
                    if (workInfo == null) {
                        // A null WorkInfo is reported as a terminal Error with CANCELLED and empty
                        // data, so observers still reach an end state.
                        MutableLiveData(
                            Error(WorkInfo.State.CANCELLED, Data.EMPTY)
                        )
                    } else when (workInfo.state) {
                        // All unfinished states collapse into the non-terminal Processing.
                        WorkInfo.State.BLOCKED,
                        WorkInfo.State.ENQUEUED,
                        WorkInfo.State.RUNNING -> MutableLiveData(Processing)
                        // The raw output data is passed on so that Error can read its paths and
                        // error codes.
                        WorkInfo.State.CANCELLED,
                        WorkInfo.State.FAILED -> MutableLiveData(Error(workInfo.state, workInfo.outputData))
                        WorkInfo.State.SUCCEEDED -> {
                            // A missing output key gives an empty array, so Result then holds an
                            // empty list instead of failing.
                            val outputPaths =
                                workInfo.outputData.getStringArray("com.gardenor.core.util.image.outputFilePaths")
                                    ?: emptyArray()
                            val outputFiles = outputPaths.map { File(it) }

                            liveData {
                                emit(Result(outputFiles))
                            }
                        }
                    }
                }
        }
    }

    fun toFlow(context: Context): Flow<ImageProcessingState> {
        val liveData = toLiveData(context)

        return callbackFlow {
            val stateObserver = Observer<ImageProcessingState> { value ->
                trySend(value)
                // The value is sent before closing, so the terminal state still reaches the
                // collector. Closing then triggers awaitClose below.
                if (value.isTerminal) {
                    close()
                }
            }

            // [LiveData#observeForEver] and removeObserver must be called from the main thread,
            // where flowOn below runs this whole block.
            liveData.observeForever(stateObserver)

            // Runs on close or on collector cancellation, detaching the observer so the LiveData
            // no longer holds it.
            awaitClose {
                liveData.removeObserver(stateObserver)
            }
        }.flowOn(Dispatchers.Main.immediate).buffer(Channel.CONFLATED)
    }
}
