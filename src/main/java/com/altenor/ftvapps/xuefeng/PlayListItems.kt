/*
 * Fetches one named feed through the shared Retrofit client and reports it to a listener as either
 * a list of videos or a failure. The call is enqueued, so both callbacks arrive later. Each
 * callback first drops the result if the activity has been destroyed by then, and in that case the
 * listener is never called.
 */
package com.altenor.ftvapps.xuefeng

import android.app.Activity
import com.altenor.ftvapps.apis.Apis
import com.altenor.ftvapps.apis.DefaultHttpJsonManager
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.model.YoutubeFeed
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayListItems {
    companion object {
        /** Gets the videos of the playlist listID from the server's feed of that name; none once activity is destroyed. */
        fun getDataByListID(activity: Activity, listID: String, listener: ListIdItemsListener, url: String) {
            DefaultHttpJsonManager.instance!!
                .retrofit
                .create(Apis::class.java)
                .getFeed(listID)
                .enqueue(object : Callback<YoutubeFeed> {
                    override fun onFailure(call: Call<YoutubeFeed>, t: Throwable) {
                        if (activity.isDestroyed) return
                        listener.onFailedGotItems()
                    }

                    override fun onResponse(call: Call<YoutubeFeed>, response: Response<YoutubeFeed>) {
                        if (activity.isDestroyed) return
                        val items = response.body()?.items
                        // A successful response with a null body or an empty item list still
                        // counts as a failure, so onGotItems always gets at least one item.
                        if (response.isSuccessful && !items.isNullOrEmpty()) {
                            listener.onGotItems(ArrayList(items))
                        } else {
                            listener.onFailedGotItems()
                        }
                    }
                })
        }

        interface ListIdItemsListener {
            fun onGotItems(items: ArrayList<FeedBean>)
            fun onFailedGotItems()
        }
    }
}
