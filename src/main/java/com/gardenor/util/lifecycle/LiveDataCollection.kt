package com.gardenor.util.lifecycle

import androidx.lifecycle.LiveData
import com.gardenor.util.collection.StateCollection
import com.gardenor.util.thread.ThreadUtil

/**
 * Base class to use [LiveData] with a [StateCollection].
 *
 * @param C Type of the collection
 * @param MC Type of the mutable version of the collection
 */
abstract class LiveDataCollection<C, MC : C>(protected val collection: MC) : LiveData<C>(collection), StateCollection<C> {

    /**
     * Off the main thread postValue delivers later, and several posts before delivery reach
     * observers only once.
     */
    protected fun update(value: C = collection) {
        when {
            ThreadUtil.isInMainThread() -> this.value = value.asMutable()
            else -> postValue(value.asMutable())
        }
    }

    protected abstract fun C.asMutable(): MC

    /**
     * Executes the action on the data, then updates it unless the action returned false.
     *
     * @param action the action to execute on the data
     */
    protected inline fun <R> doAndUpdate(action: MC.() -> R): R =
            action(collection).also {
                // Only a false Boolean result skips the update; any other result, Unit included,
                // notifies observers.
                if (it !is Boolean || it) update()
            }

    override fun refresh() = update()
}
