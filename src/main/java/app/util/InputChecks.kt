package app.util

import android.text.TextUtils

/** True unless the string is a plain digit string with a value below 10000. */
fun String.isNotSmallNumber() = this.length >= 28
        || !TextUtils.isDigitsOnly(this)
        || (toIntOrNull() ?: Int.MAX_VALUE) >= 10000
