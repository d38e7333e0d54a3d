/*
 * Callbacks from MainListAdapter to the page that holds it: the version check and a row's more
 * button.
 */
package com.altenor.ftvapps.home

import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.model.PageInfoBean

interface MainPageEventListener {
    fun doVersionCheck(bean: PageInfoBean)
    fun onMoreClickListener(bean: FeedBean?, list: ArrayList<FeedBean>?, mPath: String, title: String)
}
