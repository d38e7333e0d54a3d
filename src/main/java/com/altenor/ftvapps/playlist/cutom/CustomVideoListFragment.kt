/*
 * Takes its list, path and title through putParam before it is shown, then draws them once in
 * onCreateView. A tap on a row opens UgcActivity with the same list. Of putParam's arguments, only
 * list, path and title are kept.
 */
package com.altenor.ftvapps.playlist.cutom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.recommend.ListItemClickListener
import com.altenor.ftvapps.recommend.RecomAdapter
import com.altenor.ftvapps.recommend.model.RecomData
import com.altenor.ftvapps.ugc.UgcActivity
import com.hktv.freetv.R
import me.yokeyword.fragmentation.SupportFragment

/** The whole list of a home row, under its title; a tap opens the video. */
class CustomVideoListFragment : SupportFragment(), ListItemClickListener {

    var mList = ArrayList<FeedBean>()
    var mPath = ""
    var mTitle = ""

    /**
     * Call this before the view is created; onCreateView reads the fields only once, so later
     * calls change nothing on screen.
     */
    fun putParam(bean: FeedBean?, list: ArrayList<FeedBean>?, path: String, title: String, channel: String) {
        // A null list becomes an empty one, so the screen shows just the title.
        mList = list ?: ArrayList()
        mPath = path
        mTitle = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recomment_list, container, false)
        view.findViewById<TextView>(R.id.tv_title_name).text = mTitle
        val list = view.findViewById<RecyclerView>(R.id.items_list)
        list.layoutManager = LinearLayoutManager(context)
        // true sends every tap to onItemClickListener, whose position indexes mList because the
        // rows were mapped from it in order.
        list.adapter = RecomAdapter(context!!, ArrayList<Any>(mList.map { RecomData.of(it) }), this, true)
        return view
    }

    override fun onItemClickListener(pos: Int) {
        UgcActivity.open(activity!!, mList, pos)
    }

    override fun onListClickListener(pos: Int) {
    }
}
