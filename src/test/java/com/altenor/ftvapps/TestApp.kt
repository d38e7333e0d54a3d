package com.altenor.ftvapps

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.Global
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import java.time.Duration

/** Test helpers: a local server for the app, the extractor and thumbnails; waiting; following intents. */
object TestApp {
    /** Serves each decoded path (with query) of routes; anything else is a 404. The app is pointed at it. */
    fun serve(routes: Map<String, String>): MockWebServer {
        val server = MockWebServer()
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                routes[URLDecoder.decode(request.path, "UTF-8")]?.let { MockResponse().setBody(it) }
                    ?: MockResponse().setResponseCode(404)
        })
        server.start()
        val base = server.url("/").toString()
        Global.instance.curServer = base
        System.setProperty("extractor.url", base)
        Common.youtubeImgURL = base + "img/#.jpg"
        return server
    }

    /** Runs the main looper (and lets background work go on) until condition gives non-null. */
    fun <T> waitFor(condition: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            condition()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    /** Starts the activity that the manifest gives for the intent, as the system would. */
    fun follow(intent: Intent): Activity {
        val name = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
    }

    /** The texts that a screen shows, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible view that shows text. */
    fun find(view: View, text: String): View = findOrNull(view, text) ?: throw AssertionError("no view shows " + text)

    /** Taps the view, or the nearest view around it that takes taps, and runs what that posts. */
    fun tap(view: View) {
        var target = view
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findOrNull(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findOrNull(view.getChildAt(it), text) }
        else -> null
    }

    fun video(id: String, title: String) = """{"id":"$id","title":"$title"}"""

    fun feed(vararg items: String, pageInfo: String? = null) =
        """{${pageInfo?.let { "\"pageInfo\":$it," } ?: ""}"items":[${items.joinToString(",")}]}"""
}
