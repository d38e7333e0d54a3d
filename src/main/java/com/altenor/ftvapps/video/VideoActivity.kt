/*
 * Shows a video screen in immersive full-screen mode. It reads the "data" intent extra into mUrl
 * and uses an empty string when the extra is absent.
 */
package com.altenor.ftvapps.video

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.hktv.freetv.R

class VideoActivity : AppCompatActivity() {

    lateinit var mUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        val decorView = window.decorView
        // Sticky immersive flags hide the status and navigation bars. A swipe shows them only
        // briefly before they hide again.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        mUrl = intent.getStringExtra("data") ?: ""
        if (TextUtils.isEmpty(mUrl)) {
        }
    }
}
