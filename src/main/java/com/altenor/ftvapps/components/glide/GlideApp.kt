/*
 * Builds a new GlideRequests on each call, tied to a lifecycle that starts each listener as it is
 * added and never stops it, with no child request managers.
 */
package com.altenor.ftvapps.components.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.RequestManagerTreeNode

/** Hands out the app's GlideRequests, started at once and kept for the application's lifetime. */
object GlideApp {
    @JvmStatic
    fun with(context: Context): GlideRequests {
        val lifecycle = object : Lifecycle {
            // Starting listeners at once lets requests load without waiting for an activity's
            // onStart.
            override fun addListener(listener: LifecycleListener) = listener.onStart()
            override fun removeListener(listener: LifecycleListener) {}
        }
        return GlideRequests(Glide.get(context), lifecycle, RequestManagerTreeNode { emptySet() }, context.applicationContext)
    }
}
