package com.altenor.ftvapps.apis

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

object NetUtils {
    /** The rows of the home page at path, keyed and ordered as the server gives them. */
    fun getMovieConfig(activity: Activity, path: String): Observable<HashMap<String, MovieConfig>> =
        Observable.fromCallable<HashMap<String, MovieConfig>> {
            val call = DefaultHttpJsonManager.instance!!.retrofit.create(Apis::class.java).getPage(path)
            val response = call.execute()
            response.body() ?: throw IOException("HTTP " + response.code() + " for " + call.request().url())
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
