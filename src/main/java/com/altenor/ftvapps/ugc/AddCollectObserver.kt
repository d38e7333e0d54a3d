/*
 * Reacts to an Observable from the favourites store: any emitted count marks the page as saved and
 * shows a toast, and an error shows its message.
 */
package com.altenor.ftvapps.ugc

import android.widget.Toast
import com.hktv.freetv.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Marks the page's video as saved once the favourites hold it. */
class AddCollectObserver(val activity: UgcActivity) : Observer<Int> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(count: Int) {
        activity.hasSave = true
        Toast.makeText(activity, R.string.text_saved, Toast.LENGTH_SHORT).show()
    }

    override fun onError(e: Throwable) {
        // Falls back to toString when the error has no message.
        Toast.makeText(activity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onComplete() {
    }
}
