/*
 * Kotlin extension helpers that turn possibly null strings into numbers, prices and formatted
 * dates, convert dp to pixels, open the dialer, load images with Glide, start UMeng, JPush and
 * Bugly, and fetch ViewModels. The parsing helpers return zero instead of throwing, and the date
 * helpers build on that fallback.
 */
package com.dorronor.shbstaff.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import cn.jpush.android.api.JPushInterface

import com.bumptech.glide.Glide
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure

import java.text.SimpleDateFormat

/**
 * Null or unparseable text such as "12a" yields 0, so a real 0 and bad input look the same to
 * callers.
 */
fun String?.toIntValue(): Int {
    if (null == this) return 0
    return try {
        Integer.parseInt(this)
    } catch (ignored: Exception) {
        0
    }
}

fun String.appendSpan(
    text: String, span: Any, flag: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
): SpannableStringBuilder {
    return SpannableStringBuilder(this).append(text, span, flag)
}

fun String?.toDoubleValue(): Double {
    var d = 0.0
    this?.toDoubleOrNull()?.let {
        d = it
    }
    return d
}

fun String?.toLongValue(): Long {
    var l: Long = 0
    this?.toLongOrNull()?.let {
        l = it
    }
    return l
}

fun String?.priceFormat(): String {
    return NumberFormatUtils.format(this.toDoubleValue())
}

/**
 * applyDimension scales by screen density and toInt truncates: 3 dp at density 1.5 gives 4.5,
 * returned as 4.
 */
fun Int.dp2px(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

fun String?.dialPhone(context: Context) {
    if (this.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$this")).apply {
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}

fun String?.timeFormat(format: String, isSecond: Boolean = true): String? {
    if (null == this) {
        return null
    }
    // Unparseable text becomes 0 and so formats as the epoch; with isSecond, "1500" becomes
    // 1500000 milliseconds.
    var l = this.toLongValue()
    if (isSecond) {
        l *= 1000
    }
    return l.timeFormat(format)
}

fun Long.timeFormat(format: String): String {
    // A new SimpleDateFormat is built on each call, using the default locale and time zone.
    return SimpleDateFormat(format).format(this)
}

fun ImageView.loadPhoto(url: String?) {
    if (url.isNullOrEmpty()) return
    Glide.with(this.context).load(url).asBitmap().into(this)
}

fun Context.preInitThirdLibrary() {
    UMConfigure.setLogEnabled(true)
    UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "umen")
}

fun Context.initThirdLibrary() {

    UMConfigure.init(
        this,
        "YOUR_UMENG_APP_KEY",
        "umen",
        UMConfigure.DEVICE_TYPE_PHONE,
        null
    )

    //极光推送
    JPushInterface.setDebugMode(true)
    JPushInterface.init(this)

    //腾讯bug
    CrashReport.initCrashReport(this.applicationContext, "YOUR_BUGLY_APP_ID", true)
}

/**
 * The ViewModel is scoped to this activity, so repeated calls within it return the same instance.
 */
fun <T : ViewModel> FragmentActivity.obtainViewModel(clazz: Class<T>): T =
    ViewModelProviders.of(this).get(clazz)

fun <T : ViewModel> Fragment.obtainViewModel(clazz: Class<T>): T =
    ViewModelProviders.of(this).get(clazz)
