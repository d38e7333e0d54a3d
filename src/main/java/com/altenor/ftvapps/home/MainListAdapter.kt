/*
 * Binds each MovieConfig row to a title, a more button and up to count tappable titles. Server
 * rows are fetched on their first bind into rowItems and redrawn when the response arrives. A tap
 * on an item opens UgcActivity with the row's whole list, and more passes that same list to the
 * listener with the row's path and title.
 */
package com.altenor.ftvapps.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altenor.ftvapps.apis.Apis
import com.altenor.ftvapps.apis.DefaultHttpJsonManager
import com.altenor.ftvapps.apis.MovieConfig
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.model.YoutubeFeed
import com.altenor.ftvapps.ugc.UgcActivity
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.Global
import com.altenor.ftvapps.xuefeng.NativeUtilsDelegate
import com.hktv.freetv.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The rows of a home page. History and guess-you-like rows show the local lists; the recently-added row
 * shows the page's own feed (mPath), whose PageInfoBean goes to the version check once; every other row
 * shows the server feed that its path names.
 */
class MainListAdapter(
    val context: Context,
    val activity: Activity,
    val data: ArrayList<Any>,
    val listener: MainPageEventListener,
    val nativeDelegate: NativeUtilsDelegate
) : RecyclerView.Adapter<MainListAdapter.RowHolder>() {

    /**
     * Feed name for the page's own recent row; set it before that row is first bound, because
     * loadRow reads it then.
     */
    var mPath = ""
    /**
     * Keyed by the MovieConfig object itself, since it defines no equals, so two rows with equal
     * fields still load separately.
     */
    private val rowItems = HashMap<MovieConfig, ArrayList<FeedBean>>()
    /**
     * Limits doVersionCheck to one call per adapter, even if several recent rows load.
     */
    private var versionChecked = false

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_row_title)
        val more: View = view.findViewById(R.id.btn_row_more)
        val items: LinearLayout = view.findViewById(R.id.ll_row_items)
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_main_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = data[position] as MovieConfig
        // A null local list falls back to an empty one, so the row shows only its title.
        val items = when (row.cellShape) {
            Common.cellShapeHistory -> Global.instance.histories
            Common.cellShapeGussYouLike -> Global.instance.guessULikes
            else -> rowItems[row] ?: ArrayList<FeedBean>().also { rowItems[row] = it; loadRow(row) }
        } ?: ArrayList()
        holder.title.text = row.title
        // more gets the same list object; for a server row still loading, that is the empty list
        // that loadRow fills later.
        holder.more.setOnClickListener { listener.onMoreClickListener(null, items, row.path, row.title) }
        holder.items.removeAllViews()
        // take stops at the list size, so count 3 with 2 items shows 2, and count 0 shows none.
        items.take(row.count).forEachIndexed { index, item ->
            val text = TextView(context)
            text.text = item.title
            text.setPadding(0, 8, 0, 8)
            // The index is within the full list, so the video page opens on the tapped entry.
            text.setOnClickListener { UgcActivity.open(activity, items, index) }
            holder.items.addView(text)
        }
    }

    private fun loadRow(row: MovieConfig) {
        val isPageFeed = row.cellShape == Common.cellShapeRecent
        DefaultHttpJsonManager.instance!!
            .retrofit
            .create(Apis::class.java)
            .getFeed(if (isPageFeed) mPath else row.path)
            .enqueue(object : Callback<YoutubeFeed> {
                override fun onFailure(call: Call<YoutubeFeed>, t: Throwable) {
                    Common.logJsonError("Home", call.request().url().toString())
                }

                override fun onResponse(call: Call<YoutubeFeed>, response: Response<YoutubeFeed>) {
                    val feed = response.body()
                    if (feed == null) {
                        Common.logJsonError("Home", call.request().url().toString())
                        return
                    }
                    // Fills the list object that is already cached and captured by the more click
                    // handler, rather than replacing it.
                    rowItems[row]?.addAll(feed.items)
                    val pageInfo = feed.pageInfo
                    if (isPageFeed && pageInfo != null && !versionChecked && !Global.instance.updateAlertShowed) {
                        versionChecked = true
                        listener.doVersionCheck(pageInfo)
                    }
                    // Rebinding finds the cached list, now filled, so it draws the items without
                    // starting a second load.
                    notifyItemChanged(data.indexOf(row))
                }
            })
    }
}
