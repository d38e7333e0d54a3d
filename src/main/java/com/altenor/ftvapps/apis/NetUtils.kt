package com.altenor.ftvapps.apis

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

object NetUtils {
    /** The rows of the home page at path, keyed and ordered as the server gives them. */
    fun getMovieConfig(activity: Activity, path: String): Observable<HashMap<String, MovieConfig>> =
        single<HashMap<String, MovieConfig>> {
            val call = DefaultHttpJsonManager.instance!!.retrofit.create(Apis::class.java).getPage(path)
            val response = call.execute()
            response.body() ?: throw IOException("HTTP " + response.code() + " for " + call.request().url())
        }.toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Runs call where it is subscribed. A failure after the caller disposed (such as the interrupted
     * request) is dropped, not sent to RxJavaPlugins.
     */
    fun <T : Any> single(call: () -> T): Single<T> = Single.create { emitter ->
        try {
            emitter.onSuccess(call())
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
