/*
 * Keeps two tab fragments in one container and switches between them by showing one and hiding the
 * others; search is pushed as a new fragment on top. The home tab gets an empty path and isFirst
 * set to true, and the recommend tab starts hidden.
 */
package com.altenor.ftvapps.framework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altenor.ftvapps.home.MovieFragment
import com.altenor.ftvapps.recommend.RecommendFragment
import com.altenor.ftvapps.search.SearchFragment
import com.hktv.freetv.R
import me.yokeyword.fragmentation.SupportFragment

/** MainActivity's root: the home and recommend tabs, and the way into search. */
class MainFragment : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // After a restore the child manager already holds the restored tabs, so adding them again
        // would stack duplicates in the container.
        if (childFragmentManager.fragments.isEmpty()) {
            val home = MovieFragment()
            home.arguments = Bundle().apply {
                putString("path", "")
                putBoolean("isFirst", true)
            }
            val recommend = RecommendFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.fl_tab_container, home)
                .add(R.id.fl_tab_container, recommend)
                .hide(recommend)
                .commit()
        }
        view.findViewById<View>(R.id.btn_home).setOnClickListener { showTab(MovieFragment::class.java) }
        view.findViewById<View>(R.id.btn_recommend).setOnClickListener { showTab(RecommendFragment::class.java) }
        view.findViewById<View>(R.id.btn_search).setOnClickListener { start(SearchFragment()) }
        return view
    }

    private fun showTab(tab: Class<*>) {
        val transaction = childFragmentManager.beginTransaction()
        // Every child fragment is visited, so tapping the tab that is already shown still commits
        // a transaction that changes nothing visible.
        childFragmentManager.fragments.forEach {
            if (tab.isInstance(it)) transaction.show(it) else transaction.hide(it)
        }
        transaction.commit()
    }
}
