/*
 * Hosts a single MainFragment as the root of the container. It reuses an instance that is already
 * attached or restored, and creates a new one only when none exists.
 */
package com.altenor.ftvapps.framework

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.hktv.freetv.R

import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

class MainActivity : SupportActivity() {

    var mMain : SupportFragment? = null

    override fun onAttachFragment(fragment: Fragment) {
        // Keeps only the first MainFragment attached, which during state restore can happen inside
        // super.onCreate before the lookup below.
        if (mMain == null && fragment is MainFragment) mMain = fragment
        super.onAttachFragment(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (mMain == null) mMain = findFragment(MainFragment::class.java);
        if (mMain == null) {
            val mainBundle = Bundle();
            mMain = MainFragment()
            // A new fragment gets an empty argument bundle.
            mMain!!.arguments = mainBundle
        };

        loadRootFragment(R.id.fl_main_container, mMain!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
