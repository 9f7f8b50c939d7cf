package com.gardenor.util.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that delivers the last value only once to observers, instead of broadcasting
 * it to all observers and re-delivering the last value to any new observer. This is useful for
 * event-like objects, such as a dialog being shown.
 */
@Suppress("unused")
open class SingleLiveEvent<T : Any> : MutableLiveData<T>() {

    /**
     * Keyed by the wrapper that LiveData sees; holds the caller's observer and whether a value is
     * still pending for it.
     */
    private val pendingObservers = ConcurrentHashMap<Observer<in T>, Pair<Observer<in T>, AtomicBoolean>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Wrap the observer so that it only receives values still pending for it
        val wrappedObserver = object : Observer<T> {
            // The flag is cleared before delivery, so each setValue reaches each observer at most
            // once.
            override fun onChanged(value: T) {
                synchronized(pendingObservers) {
                    // this is the wrapper itself, matching the map key.
                    pendingObservers[this]?.let { (observer, pending) ->
                        if (pending.compareAndSet(true, false)) {
                            observer.onChanged(value)
                        }
                    }
                }
            }
        }

        synchronized(pendingObservers) {
            // Starts as not pending, so a value set before observing is not delivered to this
            // observer.
            pendingObservers[wrappedObserver] = observer to AtomicBoolean(false)
        }
        super.observe(owner, wrappedObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)

        // Remove entries that are using this observer
        synchronized(pendingObservers) {
            pendingObservers.iterator().let { iterator ->
                while (iterator.hasNext()) {
                    // The entry key is the wrapper and the pair's first item is the caller's
                    // observer, so passing either one matches.
                    val (wrappedObserver, observerAndPending) = iterator.next()
                    val (originalObserver, _) = observerAndPending

                    if (observer == wrappedObserver || observer == originalObserver) {
                        iterator.remove()
                        // The entry key is the wrapper that LiveData holds.
                        super.removeObserver(wrappedObserver)
                        // Removes at most one entry per call.
                        break
                    }
                }
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Every observer is marked pending before dispatch; inactive ones keep the flag and
        // receive the value once when they become active.
        synchronized(pendingObservers) {
            pendingObservers.values.forEach { pair ->
                pair.second.set(true)
            }
        }
        super.setValue(value)
    }
}
