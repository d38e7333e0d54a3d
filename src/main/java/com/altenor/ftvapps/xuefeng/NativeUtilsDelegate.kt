package com.altenor.ftvapps.xuefeng

interface NativeUtilsDelegate {
    /** Called when loading native ads has ended, whether any loaded or not. */
    fun onNativeLoaded()
}
