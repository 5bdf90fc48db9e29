package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged

/** Passes a value on only when it differs from the last one passed. */
fun <T> LiveData<T>.ignoreUnchanged(): LiveData<T> = distinctUntilChanged()
