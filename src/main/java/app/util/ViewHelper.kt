/*
 * Declares an abstract contract of swipe, margin and drag queries for subclasses, and gathers
 * static helpers in its companion that Java callers reach through @JvmStatic. The helpers reformat
 * date strings with SimpleDateFormat, resolve theme attributes, adjust TextView padding and
 * visibility, and build PrecomputedTextCompat parameters. startBeaconScan and stopBeaconScan share
 * state through the "grp" shared preferences (user_id, beacon_uuids, run) and through the request
 * code from getStampId. Start hands that code to MessageUtils.scheduleAlarm, and stop cancels a
 * LogDropService PendingIntent built with the same code. getBeaconUuids reads back the JSON array
 * that startBeaconScan stores, and createSignature signs a string assembled from two decrypt
 * results and the current epoch seconds.
 */
package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions

import beacon.BeaconException
import crypto.Signer
import helpers.MessageUtils
import selneza.jp.grp.stamp.service.BeaconScanService
import selneza.jp.grp.stamp.service.LogDropService

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray
import org.json.JSONException

/**
 * Abstract members carry no body here, and none of the companion helpers call them, so each
 * concrete subclass alone decides their behaviour.
 */
abstract class ViewHelper {
    /**
     * The offset is passed as a Float, while the width and distance queries below return Int, so
     * any conversion between the two falls to the subclass.
     */
    abstract fun canSwipeView(view: View, swipeOffset: Float): Boolean

    abstract fun setMarginOffset(
        params: ViewGroup.MarginLayoutParams,
        outerOffset: Int,
        innerOffset: Int
    )

    abstract fun getMarginEnd(params: ViewGroup.MarginLayoutParams): Int

    abstract fun toFraction(value: Int): Float

    abstract fun getDragState(): Int

    abstract fun getMaxDragDistance(): Int

    abstract fun getSwipeDirection(): Int

    abstract fun getSwipeThreshold(): Int

    abstract fun getViewWidth(view: View): Int

    abstract fun getCoordinatorWidth(layout: CoordinatorLayout): Int

    abstract fun getAnimationDuration(): Int

    abstract fun shouldDismiss(swipeOffset: Float): Boolean

    abstract fun isViewDismissable(view: View): Boolean

    abstract fun shouldSettle(minDistance: Float, swipeOffset: Float): Boolean

    companion object {
        /**
         * Parses date with the caller's pattern and writes it back as four-digit year, month and
         * day joined by slashes. It returns null when MessageUtils.isEmpty reports the input empty
         * or when parsing fails, and it prints the stack trace only in the failure case.
         */
        @JvmStatic
        fun formatDate(date: String?, pattern: String?): String? {
            // The formatter is built before the try, so a pattern that SimpleDateFormat rejects
            // throws out of this method instead of giving null.
            val format: DateFormat = SimpleDateFormat(pattern)
            try {
                if (!MessageUtils.isEmpty(date)) {
                    // DateFormat.parse reads from the start of the string and ignores trailing
                    // text, so input longer than the pattern still parses.
                    val parsed = format.parse(date!!)
                    // Parsing and formatting both use the default time zone, so the calendar day
                    // is kept as written.
                    return SimpleDateFormat("yyyy/MM/dd").format(parsed)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Takes a 'T'-separated timestamp with no zone and keeps only its date, with a two-digit
         * year; the time fields are parsed and then dropped.
         */
        @JvmStatic
        fun formatIsoDateShort(date: String?): String? {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            try {
                if (!MessageUtils.isEmpty(date)) {
                    val parsed = format.parse(date!!)
                    return SimpleDateFormat("yy/MM/dd").format(parsed)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Unlike the two helpers above, this input carries a zone offset, so the parsed instant is
         * shown in the device's default zone. The printed day can therefore differ from the day
         * written in the string, and month and day are not zero-padded.
         */
        @JvmStatic
        fun formatIsoZonedDateDotted(date: String?): String? {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            try {
                if (!MessageUtils.isEmpty(date)) {
                    val parsed = format.parse(date!!)
                    return SimpleDateFormat("yy.M.d").format(parsed)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Passing true resolves references through to the final value, so the caller receives the
         * data rather than a pointer to another resource. It returns null when the current theme
         * does not define the attribute.
         */
        @JvmStatic
        fun resolveAttribute(context: Context, attr: Int): TypedValue? {
            val value = TypedValue()
            if (context.theme.resolveAttribute(attr, value, true)) {
                return value
            }
            return null
        }

        /**
         * Only a value typed as a boolean counts. A missing attribute, or one that resolves to any
         * other type, yields defaultValue.
         */
        @JvmStatic
        fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
            val value = resolveAttribute(context, attr)
            if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
                return value.data != 0
            }
            return defaultValue
        }

        /**
         * Gives callers a non-null TypedValue or fails loudly. The message names the component and
         * the attribute's resource name, and getResourceName itself throws if attr is not a valid
         * resource id.
         */
        @JvmStatic
        fun resolveOrThrow(context: Context, attr: Int, componentName: String?): TypedValue {
            val value = resolveAttribute(context, attr)
            if (value == null) {
                val message = String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName, context.resources.getResourceName(attr)
                )
                throw IllegalArgumentException(message)
            }
            return value
        }

        /**
         * Sets the gap from the top of the view to the first baseline. API 28 and later delegate
         * to the platform call. Older versions set top padding to height plus the negative font
         * extent; for example, height 40 with ascent -30 gives top padding 10.
         */
        @JvmStatic
        fun applyTopFontPadding(
            height: Int,
            textView: TextView
        ) {
            // A negative height throws IllegalArgumentException before the view is touched.
            Preconditions.checkArgumentNonnegative(height)
            if (Build.VERSION.SDK_INT >= 28) {
                textView.setFirstBaselineToTopHeight(height)
                return
            }
            val fontMetricsInt = textView.getPaint().getFontMetricsInt()
            // With font padding included, the first line sits below the font's top rather than its
            // ascent, so the matching extent is used.
            val i = if (textView.getIncludeFontPadding()) fontMetricsInt.top else fontMetricsInt.ascent
            // When height does not exceed the font extent, padding is left as it was instead of
            // being set to zero or a negative value.
            if (height > kotlin.math.abs(i)) {
                textView.setPadding(
                    textView.getPaddingLeft(),
                    height + i,
                    textView.getPaddingRight(),
                    textView.getPaddingBottom()
                )
            }
        }

        /**
         * Mirror of applyTopFontPadding for the last baseline. It has no platform shortcut, and
         * bottom padding becomes height minus the positive descent or bottom; for example, height
         * 12 with descent 5 gives bottom padding 7.
         */
        @JvmStatic
        fun applyBottomFontPadding(
            height: Int,
            textView: TextView
        ) {
            Preconditions.checkArgumentNonnegative(height)
            val fontMetricsInt = textView.getPaint().getFontMetricsInt()
            val i = if (textView.getIncludeFontPadding()) fontMetricsInt.bottom else fontMetricsInt.descent
            if (height > kotlin.math.abs(i)) {
                textView.setPadding(
                    textView.getPaddingLeft(),
                    textView.getPaddingTop(),
                    textView.getPaddingRight(),
                    height - i
                )
            }
        }

        /**
         * From API 23 the single-argument overload is used. Earlier versions need the two-argument
         * form that takes the view's context.
         */
        @JvmStatic
        fun setTextAppearanceCompat(
            resId: Int,
            textView: TextView
        ) {
            if (Build.VERSION.SDK_INT >= 23) {
                textView.setTextAppearance(resId)
                return
            }
            textView.setTextAppearance(textView.getContext(), resId)
        }

        /**
         * A null view is ignored.
         */
        @JvmStatic
        fun show(
            view: View?
        ) {
            if (view != null) {
                view.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Like show but also makes the view clickable. Neither helper resets clickability, so hide
         * does not undo this.
         */
        @JvmStatic
        fun showClickable(
            view: View?
        ) {
            if (view != null) {
                view.setVisibility(View.VISIBLE)
                view.setClickable(true)
            }
        }

        /**
         * Runs two independent steps. It first stores the user and UUIDs and starts
         * BeaconScanService, then schedules the next 05:00 Tokyo alarm, and a failure in the first
         * step does not stop the second. Each step wraps its own Throwable in a BeaconException
         * and passes it to f_2.e.
         */
        @JvmStatic
        fun startBeaconScan(context: Context, userId: String?, beaconUuids: Array<String>?) {
            // Runs before any preference or service work.
            kotlin.text.f_2.b()
            try {
                try {
                    // Each key is written through its own editor and apply call, which commits
                    // asynchronously. The keys therefore land one by one, and a failure part-way
                    // leaves the earlier ones stored.
                    val editor = context.getSharedPreferences("grp", 0).edit()
                    editor.putString("user_id", userId)
                    editor.apply()
                    val array = JSONArray()
                    // A null beaconUuids throws here and is caught below. At that point user_id is
                    // already saved, but beacon_uuids and run are not.
                    for (uuid in beaconUuids!!) {
                        array.put(uuid)
                    }
                    // Stored as a JSON array string, the form getBeaconUuids parses back.
                    val uuidsJson = array.toString()
                    val editor2 = context.getSharedPreferences("grp", 0).edit()
                    editor2.putString("beacon_uuids", uuidsJson)
                    editor2.apply()
                    val editor4 = context.getSharedPreferences("grp", 0).edit()
                    editor4.putBoolean("run", true)
                    editor4.apply()
                    val intent = Intent(context, BeaconScanService::class.java)
                    // The service also receives the array directly as an extra, so it need not
                    // read preferences to get the UUIDs.
                    intent.putExtra("beacon_uuids", beaconUuids)
                    // If the platform refuses to start the service, the exception lands in the
                    // catch below, after all three preferences are written.
                    context.startService(intent)
                } catch (e: Throwable) {
                    kotlin.text.f_2.e(
                        BeaconException(
                            "\u30d3\u30fc\u30b3\u30f3\u30b9\u30ad\u30e3\u30f3\u958b\u59cb\u306b\u5931\u6557\u3057\u307e\u3057\u305f",
                            e
                        )
                    )
                }
                // Alarm scheduling runs even if starting the service failed.
                try {
                    // Throws BeaconException when the application meta-data cannot be read, and
                    // that skips scheduling entirely.
                    val requestCode = getStampId(context)
                    val timeZone = TimeZone.getTimeZone("Asia/Tokyo")
                    // Next 05:00 in Tokyo time
                    val target = Calendar.getInstance()
                    // The target keeps today's date in the Tokyo zone, and the lines below reset
                    // its time to 05:00:00.000.
                    target.setTimeZone(timeZone)
                    target.set(Calendar.HOUR_OF_DAY, 5)
                    target.set(Calendar.MINUTE, 0)
                    target.set(Calendar.SECOND, 0)
                    target.set(Calendar.MILLISECOND, 0)
                    val now = Calendar.getInstance()
                    now.setTimeZone(timeZone)
                    val targetMillis = target.getTimeInMillis()
                    val nowMillis = now.getTimeInMillis()
                    // Both instants are logged in whole seconds.
                    kotlin.text.f_2.d("target_s[%s], now_s[%s]", targetMillis / 1000L, nowMillis / 1000L)
                    // An exact 05:00 counts as still upcoming. At 04:59 Tokyo time today's 05:00
                    // is scheduled, while at 05:01 the target moves to tomorrow.
                    if (targetMillis >= nowMillis) {
                        MessageUtils.scheduleAlarm(context, targetMillis, requestCode)
                    } else {
                        // The day is added on the Tokyo-zoned calendar, so the result is 05:00
                        // Tokyo on the next calendar day.
                        target.add(Calendar.DAY_OF_MONTH, 1)
                        MessageUtils.scheduleAlarm(context, target.getTimeInMillis(), requestCode)
                    }
                } catch (e: Throwable) {
                    kotlin.text.f_2.e(
                        BeaconException(
                            "\u30d3\u30fc\u30b3\u30f3\u30b9\u30ad\u30e3\u30f3\u958b\u59cb\u306b\u5931\u6557\u3057\u307e\u3057\u305f",
                            e
                        )
                    )
                }
            } catch (e: Throwable) {
                kotlin.text.f_2.e(
                    BeaconException(
                        "\u30b5\u30fc\u30d3\u30b9\u8d77\u52d5\u306b\u5931\u6557\u3057\u307e\u3057\u305f",
                        e
                    )
                )
            }
        }

        /**
         * Reverses startBeaconScan. It removes user_id and beacon_uuids, sets run to false instead
         * of removing it, stops BeaconScanService and cancels the LogDropService PendingIntent.
         * Each failure is wrapped in a BeaconException and passed to f_2.e.
         */
        @JvmStatic
        fun stopBeaconScan(context: Context) {
            try {
                try {
                    val editor = context.getSharedPreferences("grp", 0).edit()
                    editor.remove("user_id")
                    editor.apply()
                    val editor2 = context.getSharedPreferences("grp", 0).edit()
                    editor2.remove("beacon_uuids")
                    editor2.apply()
                    val editor4 = context.getSharedPreferences("grp", 0).edit()
                    editor4.putBoolean("run", false)
                    editor4.apply()
                    // The service is stopped before getStampId runs, so missing meta-data still
                    // leaves the preferences cleared and the service stopped, and only the alarm
                    // cancellation is skipped.
                    context.stopService(Intent(context, BeaconScanService::class.java))
                    // Uses the same request code that startBeaconScan hands to
                    // MessageUtils.scheduleAlarm, with LogDropService as the target.
                    val service = PendingIntent.getService(
                        context, getStampId(context),
                        Intent(context, LogDropService::class.java), PendingIntent.FLAG_CANCEL_CURRENT
                    )
                    // Without an AlarmManager both cancellations are skipped silently.
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                    if (alarmManager != null) {
                        alarmManager.cancel(service)
                        // Cancelling the PendingIntent as well keeps it from being sent once the
                        // alarm is gone.
                        service.cancel()
                    }
                } catch (e: Throwable) {
                    kotlin.text.f_2.e(
                        BeaconException(
                            "\u30d3\u30fc\u30b3\u30f3\u30b9\u30ad\u30e3\u30f3\u505c\u6b62\u306b\u5931\u6557\u3057\u307e\u3057\u305f",
                            e
                        )
                    )
                }
            } catch (e: Throwable) {
                kotlin.text.f_2.e(
                    BeaconException(
                        "\u30b5\u30fc\u30d3\u30b9\u505c\u6b62\u306b\u5931\u6557\u3057\u307e\u3057\u305f",
                        e
                    )
                )
            }
        }

        // Request code derived from the GRPStampID meta-data value
        @JvmStatic
        @Throws(BeaconException::class)
        fun getStampId(
            context: Context
        ): Int {
            // The flag 128 is PackageManager.GET_META_DATA. Without any meta-data the bundle is
            // null and the resulting exception is wrapped in BeaconException, while a bundle
            // lacking the key gives 0 from getInt.
            val stampId: Int
            try {
                stampId = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                    .getInt("GRPStampID")
            } catch (e: Throwable) {
                throw BeaconException("MetaData GRPStampID \u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093", e)
            }
            // The string round trip returns the same int. A stamp ID of 3 gives 3*4+9449 = 9461,
            // and an absent key gives 9449. Large IDs wrap around in Int arithmetic.
            return Integer.valueOf(Integer.toString(stampId)) * 4 + 9449
        }

        /**
         * The signed message is the first decrypted value, then the current epoch seconds, then
         * value, so the result changes each second. A null value is appended as the text "null",
         * and any failure in decryption or signing returns null.
         */
        @JvmStatic
        fun createSignature(value: String?): String? {
            return try {
                val seconds = System.currentTimeMillis() / 1000L
                Signer.sign(
                    decrypt("D1DoBB4mzSmfPXyuWRuS3UO2J2C2hPCFo/KlCJ/l83kaBPU7cRZp7PtGIYX5Xq+c") + seconds.toString()
                            + value, decrypt("mdAlNtWKEvQFzhsBZR3BQriIKWSoyJ5Ma2PaPv4+/foAzfRn/L7ge7J613utSZ5r")
                )
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Returns null when beacon_uuids is absent or its JSON is malformed. A stored empty array
         * gives an empty array, and getString coerces any non-string element to text.
         */
        @JvmStatic
        fun getBeaconUuids(
            context: Context
        ): Array<String>? {
            val arrayList = ArrayList<String>()
            val string =
                context.getSharedPreferences("grp", 0).getString("beacon_uuids", null)
            if (string != null) {
                try {
                    val jsonArray = JSONArray(string)
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        arrayList.add(jsonArray.getString(i))
                    }
                } catch (e: JSONException) {
                    return null
                }
                return arrayList.toTypedArray<String>()
            }
            return null
        }

        /**
         * Reads GRPStampEnvironment from the same application meta-data as getStampId. A missing
         * bundle is wrapped in BeaconException.
         */
        @JvmStatic
        fun getApiBaseUrl(context: Context): String {
            val environment: String?
            try {
                environment = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                    .getString("GRPStampEnvironment")
            } catch (e: Throwable) {
                throw BeaconException("MetaData GRPStampEnvironment \u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093", e)
            }
            // A bundle without the key gives null and throws here, outside the try, as a
            // NullPointerException rather than a BeaconException. "develop" and "production" pick
            // their own hosts, and any other value, including different case, falls back to the
            // sandbox host.
            return when (environment!!) {
                "develop" -> "https://api-develop.service.example"
                "production" -> "https://api.service.example"
                else -> "https://api-sandbox.service.example"
            }
        }

        // Decodes Base64 and decrypts it with the AES key
        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
         * is outside the declared list. Bytes that do not match the key and the default "AES" mode
         * and padding surface as BadPaddingException or IllegalBlockSizeException.
         */
        fun decrypt(value: String?): String {
            val encrypted = Base64.decode(value, Base64.DEFAULT)
            val keyBytes = "PLACEHOLDER_KEY!".toByteArray()
            // AES accepts only 16, 24 or 32 key bytes, and any other length makes init throw
            // InvalidKeyException.
            val spec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, spec)
            val decrypted = cipher.doFinal(encrypted)
            // Kotlin's String(ByteArray) decodes as UTF-8.
            return String(decrypted)
        }

        /**
         * Shifts a yyyy-MM-dd date by days, including negative counts, with Calendar carrying
         * across month and year ends. Empty or unparseable input returns an empty string instead
         * of null.
         */
        @JvmStatic
        fun addDays(days: Int, date: String?): String {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val calendar = Calendar.getInstance()
            try {
                if (!MessageUtils.isEmpty(date)) {
                    // Only the first 10 characters are parsed, so trailing time text is dropped. A
                    // non-empty string shorter than 10 characters throws
                    // StringIndexOutOfBoundsException, which is not caught.
                    calendar.setTime(format.parse(date!!.substring(0, 10)))
                    calendar.add(Calendar.DAY_OF_MONTH, days)
                    return format.format(calendar.getTime())
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Null-safe ordering in which null sorts before any string; for example, (null, "a") gives
         * -1 and ("a", null) gives 1. The identity check returns 0 for two nulls or the same
         * instance before any comparison.
         */
        @JvmStatic
        fun compareNullable(first: String?, second: String?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }

        // Base64 without padding; the line counter starts negative, so no line feeds are written
        @JvmStatic
        fun encodeBase64(input: ByteArray): ByteArray {
            val length = input.size
            val table = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray()
            // Full 3-byte groups give 4 characters each. A leftover of 1 byte adds 2 and a
            // leftover of 2 adds 3, so 5 input bytes give 4+3 = 7 output bytes.
            var outLength = length / 3 * 4
            val remainder = length % 3
            if (remainder != 1) {
                if (remainder == 2) {
                    outLength += 3
                }
            } else {
                outLength += 2
            }
            val out = ByteArray(outLength)
            var inPos = 0
            var outPos = 0
            var lineCounter = -1
            while (true) {
                val next = inPos + 3
                if (next > length) {
                    break
                }
                // Packs three bytes into one 24-bit value, masking each with 0xff so that negative
                // bytes do not sign-extend. inPos steps by 2 to read the third byte and is then
                // reset to next.
                val high = ((input[inPos].toInt() and 0xff) shl 16) or ((input[inPos + 1].toInt() and 0xff) shl 8)
                inPos += 2
                val triple = (input[inPos].toInt() and 0xff) or high
                // Takes four 6-bit slices from high to low, each used as an index into the
                // alphabet.
                out[outPos] = table[(triple shr 18) and 0x3f]
                out[outPos + 1] = table[(triple shr 12) and 0x3f]
                out[outPos + 2] = table[(triple shr 6) and 0x3f]
                out[outPos + 3] = table[triple and 0x3f]
                val afterQuad = outPos + 4
                if (--lineCounter == 0) {
                    outPos += 5
                    out[afterQuad] = 10
                    lineCounter = 19
                } else {
                    outPos = afterQuad
                }
                inPos = next
            }
            // With one byte left, shifting it 4 places gives 12 bits for two characters. For
            // example, 0xFF becomes indices 63 and 48, which are "/w".
            if (inPos == length - 1) {
                val bits = (input[inPos].toInt() and 0xff) shl 4
                out[outPos] = table[(bits shr 6) and 0x3f]
                out[outPos + 1] = table[bits and 0x3f]
                return out
            }
            // With two bytes left, 16 bits shifted 2 places give 18 bits for three characters.
            if (inPos == length - 2) {
                val first = (input[inPos].toInt() and 0xff) shl 10
                val bits = ((input[inPos + 1].toInt() and 0xff) shl 2) or first
                out[outPos] = table[(bits shr 12) and 0x3f]
                out[outPos + 1] = table[(bits shr 6) and 0x3f]
                out[outPos + 2] = table[bits and 0x3f]
            }
            return out
        }

        /**
         * Parses the first day of the month, moves forward one month, then steps back one day, so
         * month 2 of a leap year gives 29. Month is 1-based, lenient parsing rolls 13 into January
         * of the next year, and any failure returns 0.
         */
        @JvmStatic
        fun daysInMonth(year: Int, month: Int): Int {
            return try {
                val calendar = Calendar.getInstance()
                calendar.setTime(SimpleDateFormat("yyyy-MM-dd").parse("$year-$month-1"))
                calendar.add(Calendar.MONTH, 1)
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                calendar.get(Calendar.DAY_OF_MONTH)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        // Last element of the progression from start to end with the given step
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // With step 3, start 0 and end 10, endMod is 1, startMod is 0 and diff is 1, giving 9
            // (0, 3, 6, 9). Start 1 and end 10 give diff 0 and return 10. Modulo results are
            // shifted to be non-negative so that negative bounds work.
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    return end - (if (diff < 0) diff + step else diff)
                }
            } else {
                // This branch is reached only when step <= 0, so this test catches exactly zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // For step -3, start 10 and end 0, startPositive is 1, the end remainder is 0 and
                // diff is 1, giving 1 (10, 7, 4, 1).
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    return (if (diff < 0) diff + negatedStep else diff) + end
                }
            }
            // An empty progression, such as a positive step with start >= end, returns end
            // unchanged.
            return end
        }

        /**
         * Builds text measurement parameters that match the view. From API 28 it wraps the view's
         * own; otherwise it copies the paint and assembles break strategy, hyphenation and text
         * direction by hand.
         */
        @JvmStatic
        fun getTextMetricsParams(view: AppCompatTextView): PrecomputedTextCompat.Params {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 28) {
                return PrecomputedTextCompat.Params(view.getTextMetricsParams())
            }
            // A copy of the paint, so later changes to the view's paint do not alter these
            // parameters.
            val paint = TextPaint(view.getPaint())
            var layoutRtl = false
            var breakStrategy: Int
            var hyphenationFrequency: Int
            // On API 23 and later these values are replaced by the view's own settings just below,
            // so only the pre-23 zeros reach the builder unchanged.
            if (sdk >= 23) {
                breakStrategy = 1
                hyphenationFrequency = 1
            } else {
                breakStrategy = 0
                hyphenationFrequency = 0
            }
            var heuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            if (sdk >= 23) {
                breakStrategy = view.getBreakStrategy()
                hyphenationFrequency = view.getHyphenationFrequency()
            }
            // Password fields are always measured left-to-right, whatever the layout direction.
            if (view.getTransformationMethod() is PasswordTransformationMethod) {
                heuristic = TextDirectionHeuristics.LTR
            } else if (sdk >= 28 && (view.getInputType() and 0xf) == 3) {
                val directionality = Character.getDirectionality(
                    DecimalFormatSymbols.getInstance(view.getTextLocale()).getDigitStrings()[0]
                        .codePointAt(0)
                )
                heuristic = if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                    directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                ) TextDirectionHeuristics.LTR else TextDirectionHeuristics.RTL
            } else {
                // 1 is View.LAYOUT_DIRECTION_RTL.
                if (view.getLayoutDirection() == 1) {
                    layoutRtl = true
                }
                // These cases follow View's text direction constants: 2 any-RTL, 3 LTR, 4 RTL, 5
                // locale, 6 first-strong-LTR (the default is kept), and 7 first-strong-RTL.
                // Inherit and plain first-strong fall to else, which turns RTL only for an RTL
                // layout.
                when (view.getTextDirection()) {
                    2 -> heuristic = TextDirectionHeuristics.ANYRTL_LTR
                    3 -> heuristic = TextDirectionHeuristics.LTR
                    4 -> heuristic = TextDirectionHeuristics.RTL
                    5 -> heuristic = TextDirectionHeuristics.LOCALE
                    6 -> {
                    }
                    7 -> heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (layoutRtl) {
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    }
                }
            }
            return PrecomputedTextCompat.Params.Builder(paint).setTextDirection(heuristic)
                .setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build()
        }

        /**
         * GONE also removes the view's space from layout. A null view is ignored.
         */
        @JvmStatic
        fun hide(view: View?) {
            if (view != null) {
                view.setVisibility(View.GONE)
            }
        }

        // INVISIBLE keeps the view's space in the layout; the older copy's questionnaire hides
        // its back button this way.
        @JvmStatic
        fun invisible(view: View?) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE)
            }
        }

        /**
         * Both ends are inclusive. Today is formatted and parsed again so that it becomes
         * midnight, which means the time of day never matters. Either string being empty, or
         * either failing to parse, gives false.
         */
        @JvmStatic
        fun isTodayInRange(start: String?, end: String?): Boolean {
            if (!MessageUtils.isEmpty(start) && !MessageUtils.isEmpty(end)) {
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                try {
                    val startDate = format.parse(start!!)
                    val endDate = format.parse(end!!)
                    // Time text after the yyyy-MM-dd part of start or end is ignored by parse, so
                    // those bounds also land on midnight.
                    val today = format.parse(format.format(Calendar.getInstance().getTime()))
                    if (startDate.getTime() <= today.getTime() && today.getTime() <= endDate.getTime()) {
                        return true
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            return false
        }
    }
}
