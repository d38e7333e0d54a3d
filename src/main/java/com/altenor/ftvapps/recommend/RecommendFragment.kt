/*
 * Shows a list of recommended playlists and starts playback when one is tapped. onLazyInitView
 * fetches the "Recommand" feed through Retrofit, drops filtered entries, and turns the rest into
 * RecomData rows whose url joins the video id and the playlist id. A tapped row is sent to
 * PlayListItems for its playlist, or, when Global reports the quota reached, to getGuessData,
 * which extracts the video's related streams with ExtractorHelper. Both paths end in onGotItems,
 * which shows an interstitial and, once it closes, opens the player with the first item and the
 * full list.
 */
package com.altenor.ftvapps.recommend

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.protobuf.TextFormatEscaper
import com.hktv.freetv.R
import com.altenor.ftvapps.apis.Apis
import com.altenor.ftvapps.apis.DefaultHttpJsonManager
import com.altenor.ftvapps.components.extroctor.ExtractorHelper
import com.altenor.ftvapps.components.extroctor.RelatedStreamInfo
import com.altenor.ftvapps.framework.base.BaseMainFragment
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.model.YoutubeFeed
import com.altenor.ftvapps.recommend.model.RecomData
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.Global
import com.altenor.ftvapps.xuefeng.InterstitialUtils
import com.altenor.ftvapps.xuefeng.PlayListItems

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import org.schabi.newpipe.extractor.stream.StreamType

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendFragment : BaseMainFragment(), ListItemClickListener, PlayListItems.Companion.ListIdItemsListener {

    lateinit var mRootView: View
    lateinit var mAdapter: RecomAdapter
    private lateinit var mItemList: RecyclerView
    /**
     * Rows are RecomData; onListClickListener casts entries by position, so this list must stay
     * index-aligned with what the adapter shows.
     */
    lateinit var mData: ArrayList<Any>
    /**
     * Holds the running extraction so that a new request or onDestroy can dispose it, keeping at
     * most one extraction in flight.
     */
    private var currentWorker: Disposable? = null
    private var currentUrl = ""

    /**
     * Builds a play list from currentUrl without the playlist service: the video itself first,
     * then its related non-live videos, and passes it to onGotItems on the main thread.
     */
    fun getGuessData() {
        currentWorker?.dispose()
        currentWorker = ExtractorHelper.getStreamInfo(0, currentUrl, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info: StreamInfo ->
                    onGotItems(ArrayList<FeedBean>().apply {
                        // The source video goes first so that onGotItems plays it at position 0.
                        add(FeedBean().apply {
                            id = info.id
                            title = info.name
                        })
                        val rel = RelatedStreamInfo.getInfo(info)
                        rel.relatedItems.forEach {
                            val feed = FeedBean()
                            // ".../watch?v=xyz" splits on "=" into two parts and split[1], "xyz",
                            // becomes the id; urls without "=" are skipped.
                            val split = it.url.split("=")
                            val streamItem = it as? StreamInfoItem
                            if (split.size > 1 && streamItem != null) {
                                // Live streams are left out of the related list.
                                if (streamItem.streamType != StreamType.LIVE_STREAM) {
                                    feed.id = split[1]
                                    feed.title = streamItem.name
                                    add(feed)
                                }
                            }
                        }
                    })
                }, {
                    // Any extraction error only shows a toast; nothing is played.
                    Toast.makeText(context, "video not available", Toast.LENGTH_LONG).show()
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        mRootView = inflater.inflate(R.layout.fragment_recomment_list, null)
        mRootView.findViewById<TextView>(R.id.tv_title_name).text = getString(R.string.text_recommandList)
        mItemList = mRootView.findViewById(R.id.items_list)
        mData = ArrayList()
        // context!! throws if the fragment is not attached when the view is created.
        mAdapter = RecomAdapter(context!!, mData, this, false)
        mItemList.layoutManager = LinearLayoutManager(context)
        mItemList.adapter = mAdapter
        return mRootView
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // A fresh list is filled by the callback and handed to the adapter through setData.
        mData = ArrayList()

        DefaultHttpJsonManager.instance!!
                .retrofit
                .create(Apis::class.java)
                .getFeed("Recommand")
                .enqueue(object : Callback<YoutubeFeed> {
                    // On network failure the list is hidden and the request url is logged.
                    override fun onFailure(call: Call<YoutubeFeed>, t: Throwable) {
                        mItemList.visibility = View.GONE
                        Common.logJsonError("Recom", call.request().url().toString())
                    }

                    override fun onResponse(call: Call<YoutubeFeed>, response: Response<YoutubeFeed>) {
                        mItemList.visibility = View.VISIBLE
                        if (response.code() == 200 && response.body() != null) {
                            val feed = response.body()!!
                            // Iterating from the end lets removeAt drop items without shifting the
                            // indices still to be visited.
                            for (position in feed.items.size - 1 downTo 0) {
                                val item = feed.items[position]
                                // entries whose id is not a plain 11-character video id are stored encrypted
                                if (item.id.length != 11 && !item.id.contains("&t=")) {
                                    item.id = TextFormatEscaper.decryptID(item.id)
                                    item.title = TextFormatEscaper.decrypt(item.title)
                                }

                                // Entries for which shouldShow returns false are removed after any
                                // decryption.
                                if (!Common.shouldShow(item.allowed, item.blocked, 0)) {
                                    feed.items.removeAt(position)
                                }
                            }
                            for (item in feed.items) {
                                val data = RecomData()
                                data.name = item.title
                                data.uploader = item.description
                                data.thumbnailUrl = item.imgurl
                                data.url = "https://www.youtube.com/watch?v=" + item.id + "&list=" + item.playlistId
                                mData.add(data)
                            }
                            mAdapter.setData(mData)
                        } else {
                            mItemList.visibility = View.GONE
                            Common.logJsonError("Recom", call.request().url().toString())
                        }
                    }
                })
    }

    override fun onItemClickListener(pos: Int) {

    }

    override fun onListClickListener(pos: Int) {
        // Rows without a url, or whose url lacks "list=", are ignored.
        val url = (mData[pos] as RecomData).url ?: return
        val split = url.split("list=")

        if (split.size < 2) return
        this.currentUrl = split[0]
        // For a row named "Top" with playlist "PL1" the id is "Top_PL1".
        val listID = (mData[pos] as RecomData).name + "_" + split[1]

        // When the quota is reached the playlist lookup is skipped and related streams of the
        // video are extracted instead.
        if (Global.instance.reachedQuota) {
            getGuessData()
        } else {
            PlayListItems.getDataByListID(activity!!, listID, this, url)
        }
    }

    /**
     * Called both by PlayListItems and by getGuessData; the player starts only after the
     * interstitial closes.
     */
    override fun onGotItems(items: ArrayList<FeedBean>) {
        InterstitialUtils.instance.showInterstitialAd(
                object : InterstitialUtils.InterAdsListener {
                    override fun onShowing() {
                    }

                    override fun onAdClosed() {
                        val context = context!!
                        val viewIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(context.packageName + "ftv://ugc")
                        )
                        // items[0] is read unchecked, so the list must hold at least one entry.
                        viewIntent.putExtra("url", "https://www.youtube.com/watch?v=" + items[0].id)
                        viewIntent.putExtra("relatedList", items)
                        viewIntent.putExtra("position", 0)
                        context.startActivity(viewIntent)
                    }
                }
        )
    }

    /**
     * If the playlist lookup fails, related streams of the same video are tried instead.
     */
    override fun onFailedGotItems() {
        getGuessData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending extraction from showing a toast or starting the player after
        // the fragment is gone.
        currentWorker?.dispose()
        currentWorker = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
