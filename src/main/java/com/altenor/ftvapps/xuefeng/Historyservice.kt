package com.altenor.ftvapps.xuefeng

import android.content.Context
import android.preference.PreferenceManager
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.model.YoutubeFeed
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.schabi.newpipe.extractor.stream.StreamInfo

/**
 * A list of videos kept as the JSON of a YoutubeFeed in the preferences under key: the history, the
 * guess-you-like list or the favourites.
 */
class Historyservice(val context: Context, val key: String) {

    /** The stored feed, or an empty one when none is stored. */
    fun getHistory(): Observable<YoutubeFeed> = background { read() }

    /** Puts the video at position (first for 0), once; emits the new count. */
    fun saveItemToJson(info: StreamInfo, position: Int): Observable<Int> =
        saveItems(listOf(FeedBean().apply { id = info.id; title = info.name; description = info.uploaderName }), position)

    /** Puts the videos at position, each once; emits the new count. */
    fun saveItems(items: List<FeedBean>, position: Int): Observable<Int> = background {
        val feed = read()
        feed.items.removeAll(items)
        feed.items.addAll(Math.min(position, feed.items.size), items)
        write(feed)
    }

    /** Takes the video out; emits the new count. */
    fun removeItem(id: String): Observable<Int> = background {
        val feed = read()
        feed.items.remove(FeedBean().also { it.id = id })
        write(feed)
    }

    private fun read(): YoutubeFeed {
        val json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)
        return json?.let { Gson().fromJson(it, YoutubeFeed::class.java) } ?: YoutubeFeed()
    }

    private fun write(feed: YoutubeFeed): Int {
        Helper(context).saveStringData(key, Gson().toJson(feed))
        return feed.items.size
    }

    private fun <T> background(work: () -> T): Observable<T> =
        Observable.fromCallable(work).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
