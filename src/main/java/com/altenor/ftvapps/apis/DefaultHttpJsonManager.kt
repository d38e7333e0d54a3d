package com.altenor.ftvapps.apis

import android.os.Handler
import android.os.Looper
import com.altenor.ftvapps.xuefeng.Global
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DefaultHttpJsonManager private constructor() {
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** JSON API of the app's server, Global.instance.curServer as it is now; callbacks run on the main thread. */
    val retrofit: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(Global.instance.curServer)
            .client(client)
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    companion object {
        val instance: DefaultHttpJsonManager? by lazy { DefaultHttpJsonManager() }
    }
}
