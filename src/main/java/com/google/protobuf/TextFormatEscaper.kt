package com.google.protobuf

import android.util.Base64

/** The feed's stored form of ids and titles (Base64 of the UTF-8 text), decoded. */
object TextFormatEscaper {
    @JvmStatic
    fun decryptID(id: String): String = String(Base64.decode(id, Base64.DEFAULT), Charsets.UTF_8)

    @JvmStatic
    fun decrypt(text: String?): String? = text?.let { decryptID(it) }
}
