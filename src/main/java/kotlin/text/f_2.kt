/*
 * Groups static helpers for focus-search geometry, edge-effect pulls, parsing BLE advertising
 * records, probing image headers, API error dialogs, Glide image loading, POST connections,
 * caller-tagged debug logging and launcher badge updates, plus a small abstract base. Most helpers
 * stand alone, but some work as chains. parseScanRecord reads fields through J and writes into a
 * ScanRecordTarget and TxPowerCache. The logging methods build their tag from i(), o() and l(),
 * then trim it with m(). setBadgeCount fans out to P and O, and both find the launcher activity
 * through s. The image loaders get their header from appUserAgent, and j combines k and D.
 */
package kotlin.text

import android.app.Notification
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import android.widget.EdgeEffect
import android.widget.ImageView
import android.widget.ProgressBar

import app.imaging.ImageLoadListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.request.RequestOptions

import app.dialogs.MessageDialog

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.UUID

import jp.selnerex.android.ble.beacon.Beacon2
import jp.selnerex.android.ble.beacon.BeaconScanConfig
import jp.alvorix.shoppass.genkisushi.R
import jp.alvorix.shoppass.genkisushi.models.`object`.Information

import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger

import org.json.JSONObject

import prefs.AppPreferences

import retrofit.RetrofitError

import scan.ScanRecordTarget

import txpower.TxPowerCache

/**
 * Subclasses supply the abstract members; the constructor value a is exposed as a plain JVM field
 * and is read here only by toString().
 */
abstract class f_2(@JvmField val a: Int) {

    abstract fun M(value: Boolean)

    abstract fun F(value: Int)

    abstract fun G(value: Typeface?, value2: Boolean)

    abstract fun r(value: Array<InputFilter>?): Array<InputFilter>?

    abstract fun A(): Boolean

    abstract fun Q(value: Boolean)

    /**
     * toString() returns this value in place of the default text when a is 13.
     */
    abstract fun h(): String

    abstract fun V(value: TransformationMethod?): TransformationMethod?

    companion object {
        @JvmStatic
        fun B(uri: Uri?): Boolean {
            if (uri != null && "content" == uri.scheme) {
                val authority = uri.authority

                return "media" == authority
            }

            return false
        }

        // Any failure while checking counts as "true".
        @JvmStatic
        fun isRead(info: Information?): Boolean {
            // The result is false only when every check passes: storeId is 4092, the distribution
            // date is not before the fixed limit, isRead is not 1, and informationId is not one of
            // 1735, 1736 or 1737.
            try {
                // The pattern needs a numeric zone offset such as +0900; a date that does not
                // match throws a ParseException, which the catch below turns into true.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                val dFormat = SimpleDateFormat("yyyy-MM-dd")
                val dtm = format.parse(info!!.distributionDate)
                val limit = dFormat.parse("2019-12-13")
                if (info.storeId.toInt() != 4092) return true
                if (dtm!!.before(limit)) return true
                if (info.isRead.toInt() == 1) return true
                // Ids 1735 to 1737 do not return false here and fall through to return true. For
                // example, storeId 4092, a late date, isRead 0 and id 1735 give true, but id 100
                // gives false.
                if (info.informationId.toInt() != 1735 && info.informationId.toInt() != 1736
                    && info.informationId.toInt() != 1737
                ) return false
            } catch (e: Exception) {
            }
            return true
        }

        // Gap along the move direction between source's leading edge and dest's near edge, clamped
        // to zero when they overlap. FOCUS_LEFT with source.left 100 and dest.right 60 gives 40;
        // with dest.right 120 it gives 0. Any other direction throws.
        @JvmStatic
        fun D(direction: Int, source: Rect, dest: Rect): Int {
            when (direction) {
                FOCUS_LEFT -> return Math.max(0, source.left - dest.right)
                FOCUS_RIGHT -> return Math.max(0, dest.left - source.right)
                FOCUS_UP -> return Math.max(0, source.top - dest.bottom)
                FOCUS_DOWN -> return Math.max(0, dest.top - source.bottom)
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Distance between the centres on the axis perpendicular to the move, using integer
        // halves. For FOCUS_UP, a source at left 0 with width 100 has centre 50, a dest at left 80
        // with width 40 has centre 100, and the result is 50.
        @JvmStatic
        fun E(direction: Int, source: Rect, dest: Rect): Int {
            when (direction) {
                FOCUS_UP, FOCUS_DOWN -> return Math.abs(
                    source.left + source.width() / 2 - dest.left - dest.width() / 2
                )
                FOCUS_LEFT, FOCUS_RIGHT -> return Math.abs(
                    source.top + source.height() / 2 - dest.top - dest.height() / 2
                )
                else -> throw java.lang.IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        // Below API 31 the edge effect cannot report a stretch distance, so 0 is returned.
        @JvmStatic
        fun q(edgeEffect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return edgeEffect.distance
            }
            return 0f
        }

        // On API 31 and above, the value onPullDistance returns is passed back to the caller.
        // Older levels apply onPull and report the whole delta as consumed.
        @JvmStatic
        fun H(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return edgeEffect.onPullDistance(deltaDistance, displacement)
            }
            edgeEffect.onPull(deltaDistance, displacement)
            return deltaDistance
        }

        // Walks the advertising data fields: 7 marks the stored beacon, 10 records a per-address
        // byte, 255 with company id 76 is decoded into a beacon.
        @JvmStatic
        @Throws(IOException::class)
        fun parseScanRecord(scanRecord: ByteArray, arg: ScanRecordTarget) {
            // The cast assumes the target's beacons array holds Beacon2 entries; only slot 0 is
            // ever read or written.
            val beacon = arg.beacons as Array<Beacon2?>
            val dis = DataInputStream(ByteArrayInputStream(scanRecord))
            var field: Int

            while (true) {
                // Each field begins with a length byte that counts the type byte plus the data. A
                // length of 0 ends the loop, and running out of bytes makes readUnsignedByte throw
                // EOFException.
                field = dis.readUnsignedByte()
                if (field < 1) {
                    break
                }

                val type = dis.readByte().toInt() and 255
                // For example, a length byte of 26 leaves 25 data bytes after the type.
                val dataLength = field - 1
                // bytes of this field that were not read while handling it
                var skip = dataLength

                when (type) {
                    7 -> {
                        // The data is read and dropped. isInitialized is set on whatever already
                        // sits in slot 0; an empty slot is left as is.
                        if (dataLength > 1) {
                            J(dis, dataLength)
                            beacon[0]?.isInitialized = true
                            // The field was read in full, so nothing is left to skip.
                            skip = 0
                        }
                    }

                    10 -> {
                        // Type 10 is handled only with exactly one data byte; other lengths are
                        // skipped whole at the end of the loop.
                        if (dataLength == 1) {
                            val rssi = dis.readByte()
                            val device = arg.device as BluetoothDevice
                            val levels = TxPowerCache.levels
                            val address = device.address.uppercase()
                            // The first octet is ORed with 0xC0, so "12:34:…" becomes "D2:34:…".
                            // The result is always at least 0xC0, so toHexString yields two digits
                            // and the address shape is kept.
                            val lAddress = address.replaceFirst(
                                "[0-9A-F]{2}".toRegex(),
                                Integer.toHexString(
                                    (Integer.parseInt(address.split(":")[0], 16) or 0xC0).toByte().toInt() and 255
                                )
                            ).uppercase()
                            // The same byte is stored under both the original and the altered
                            // address.
                            levels.put(address, rssi)
                            levels.put(lAddress, rssi)
                            skip = 0
                        }
                    }

                    255 -> {
                        if (dataLength > 2) {
                            // The company id is little-endian: the bytes 4C 00 give 76.
                            val manufacturer =
                                dis.readByte().toInt() and 255 or (dis.readByte().toInt() and 255 shl 8)
                            val manufacturerData = J(dis, dataLength - 2)
                            // Other company ids have their data consumed without touching slot 0.
                            if (manufacturer == 76) {
                                val device = arg.device as BluetoothDevice?
                                val rssi = arg.rssi
                                val param = manufacturerData[0]
                                // The code value must be at least 21 and at most size minus 2. The
                                // UUID, major, minor and tx fields occupy indices 2 to 22, and the
                                // bounds require at least 23 bytes, so every read below stays in
                                // range.
                                val code = manufacturerData[1].toInt() and 255
                                val bean: Beacon2?
                                if (code <= manufacturerData.size - 2 && code >= 21) {
                                    var pos = 2
                                    var hi: Long = 0
                                    // Indices 2 to 9 form the high 64 bits of the UUID,
                                    // big-endian.
                                    while (pos < 10) {
                                        hi =
                                            hi shl 8 or (manufacturerData[pos].toLong() and 255.toLong())
                                        pos++
                                    }
                                    var lo: Long = 0
                                    // Indices 10 to 17 form the low 64 bits, so the UUID keeps
                                    // byte order.
                                    while (pos < 18) {
                                        lo =
                                            manufacturerData[pos].toLong() and 255.toLong() or (lo shl 8)
                                        pos++
                                    }
                                    val uuid = UUID(hi, lo)
                                    // Major comes from indices 18 and 19 and minor from 20 and 21,
                                    // both big-endian. pos then reaches 22 for the signed tx byte.
                                    val major =
                                        manufacturerData[pos].toInt() and 255 shl 8 or (manufacturerData[pos + 1].toInt() and 255)
                                    val minor =
                                        manufacturerData[pos + 2].toInt() and 255 shl 8 or (manufacturerData[pos + 3].toInt() and 255)
                                    pos += 4
                                    val txPower = manufacturerData[pos]
                                    val scanQuirk = BeaconScanConfig.hasScanQuirk
                                    // The beacon is stamped with elapsedRealtime, a boot-relative
                                    // clock that is not affected by wall-clock changes.
                                    bean =
                                        Beacon2(
                                            device,
                                            uuid,
                                            major,
                                            minor,
                                            txPower.toInt(),
                                            rssi,
                                            SystemClock.elapsedRealtime()
                                        )
                                } else {
                                    // A payload that fails the length check clears slot 0 rather
                                    // than keeping an older beacon.
                                    bean = null
                                }

                                beacon[0] = bean
                            }
                            // J has already consumed the data, so this holds whether or not the
                            // company id matched.
                            skip = 0
                        }
                    }
                }

                // Bytes of fields that were not handled are skipped; a short skip means the record
                // ended mid-field and throws EOFException.
                if (skip > 0 && dis.skipBytes(skip) != skip) {
                    throw EOFException("Unexpected EOF.")
                }
            }
        }

        // Reads exactly length bytes one at a time and throws IOException if the stream ends
        // first; a length of 0 returns an empty array.
        @JvmStatic
        @Throws(IOException::class)
        fun J(`is`: DataInputStream, length: Int): ByteArray {
            val bytes = ByteArray(length)

            for (i in 0 until length) {
                val b = `is`.read()
                if (b == -1) {
                    throw IOException("Unexpected EOF.")
                }

                bytes[i] = (b and 255).toByte()
            }

            return bytes
        }

        // Takes frame 2 of a fresh stack trace, counting this method as frame 0, and returns that
        // frame's class name. It returns an empty string if the trace is too short or fails.
        @JvmStatic
        fun i(): String {
            return try {
                Throwable().stackTrace.get(2).className
            } catch (e: java.lang.Exception) {
                ""
            }
        }

        // Line number of the same frame as i(), as a decimal string; a negative number means the
        // frame has no line information.
        @JvmStatic
        fun o(): String {
            return try {
                Integer.toString(Throwable().stackTrace.get(2).lineNumber)
            } catch (e: java.lang.Exception) {
                ""
            }
        }

        // Method name of the same frame as i() and o().
        @JvmStatic
        fun l(): String {
            return try {
                Throwable().stackTrace.get(2).methodName
            } catch (e: java.lang.Exception) {
                ""
            }
        }

        // Log tags are limited to their last 23 characters.
        @JvmStatic
        fun m(tag: String): String {
            // For example, a 30-character tag keeps characters 7 through 29.
            return if (tag.length > 23) tag.substring(tag.length - 23, tag.length) else tag
        }

        // Returns the first orientation any parser reports other than -1. It returns -1 for a null
        // stream or when no parser finds one.
        @JvmStatic
        @Throws(IOException::class)
        fun t(
            parsers: List<ImageHeaderParser>,
            `is`: InputStream?,
            arrayPool: ArrayPool
        ): Int {
            if (`is` == null) return -1
            // Streams without mark support are wrapped in RecyclableBufferedInputStream, so each
            // parser can start again from the same point.
            val exifIs: InputStream =
                if (`is`.markSupported()) {
                    `is`
                } else {
                    RecyclableBufferedInputStream(`is`, arrayPool)
                }
            // The mark allows up to 5242880 bytes of reading before reset, which lets each parser
            // read the header again from the start.
            exifIs.mark(5242880)
            for (index in parsers.indices) {
                val parser = parsers[index]
                try {
                    val orientation = parser.getOrientation(exifIs, arrayPool)
                    if (orientation != -1) {
                        return orientation
                    }
                } finally {
                    // This runs on the returning path as well, so the stream is rewound to the
                    // mark before the orientation is returned.
                    exifIs.reset()
                }
            }
            return -1
        }

        // Same walk as t(), but it returns the first image type other than UNKNOWN, and UNKNOWN
        // for a null stream.
        @JvmStatic
        @Throws(IOException::class)
        fun w(
            parsers: List<ImageHeaderParser>,
            `is`: InputStream?,
            arrayPool: ArrayPool
        ): ImageHeaderParser.ImageType {
            if (`is` == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            val markStream: InputStream =
                if (`is`.markSupported()) {
                    `is`
                } else {
                    RecyclableBufferedInputStream(`is`, arrayPool)
                }
            markStream.mark(5242880)
            for (index in parsers.indices) {
                val parser = parsers[index]
                try {
                    val type = parser.getType(markStream)
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    markStream.reset()
                }
            }
            val type2 = ImageHeaderParser.ImageType.UNKNOWN
            return type2
        }

        // The ByteBuffer form of w(): the buffer is rewound to position 0 after each parser rather
        // than using a mark.
        @JvmStatic
        @Throws(IOException::class)
        fun x(
            parsers: List<ImageHeaderParser>,
            buffer: ByteBuffer?
        ): ImageHeaderParser.ImageType {
            if (buffer == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            for (index in parsers.indices) {
                val parser = parsers[index]
                try {
                    val type = parser.getType(buffer)
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    (buffer as Buffer).position(0)
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        // 2703 gets only the network message. Codes of 500 and above share the server title, with
        // messages for 503, 500 and a default. Everything else, including -1 from errorCode(), gets
        // the client title, and only 400, 401 and 404 set a message.
        @JvmStatic
        fun showApiError(ctx: Context, code: Int) {
            // A new OK-only dialog is built on each call and shown at the end of every branch.
            val dialog = MessageDialog(ctx)
            dialog.showOkOnly()
            // This branch sets no title.
            if (code == 2703) {
                dialog.setMessage(ctx.resources.getString(R.string.message_not_net_work))
            } else if (code >= 500) {
                dialog.setTitle(ctx.resources.getString(R.string.title_dialog_error_api_500))
                if (code == 503) {
                    dialog.setMessage(ctx.resources.getString(R.string.message_dialog_error_api_503))
                } else if (code == 500) {
                    dialog.setMessage(ctx.resources.getString(R.string.message_dialog_error_api_500))
                } else {
                    dialog.setMessage(ctx.resources.getString(R.string.message_dialog_error_api_500_default))
                }
            } else {
                dialog.setTitle(ctx.resources.getString(R.string.title_dialog_error_api_400))
                if (code == 400) {
                    dialog.setMessage(ctx.resources.getString(R.string.message_dialog_error_api_400))
                } else if (code == 401) {
                    dialog.setMessage(ctx.resources.getString(R.string.message_dialog_error_api_401))
                } else if (code == 404) {
                    dialog.setMessage(ctx.resources.getString(R.string.message_dialog_error_api_404))
                }
            }
            // Codes in the client range without a message, such as 403, still show a dialog with
            // just the title.
            dialog.show()
        }

        // Returns the HTTP status of a RetrofitError, 2703 when there was no response, -1 otherwise.
        @JvmStatic
        fun errorCode(exception: Throwable?): Int {
            val retrofitError: RetrofitError
            try {
                // A null throwable or one that is not a RetrofitError fails this cast; the
                // exception is caught and printed, and the method returns -1.
                retrofitError = exception as RetrofitError
                val response = retrofitError.response
                if (response == null) {
                    return 2703
                }
                return response.status
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            return -1
        }

        // Nothing happens without an ImageView. A null or empty url shows no_image_list directly,
        // with no request. Otherwise the request carries the User-Agent from appUserAgent() and
        // falls back to no_image_list on error.
        @JvmStatic
        fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
            if (imageView == null) {
                return
            }

            if (url != null && !url.isEmpty()) {
                // Clearing the view first cancels any earlier request on it, so a reused view
                // cannot show an older image.
                Glide.with(context!!).clear(imageView)
                val builder = LazyHeaders.Builder()
                builder.addHeader("User-Agent", appUserAgent(context))
                val headers = builder.build()
                val glideUrl = GlideUrl(url, headers)
                // The image is center-cropped, and Glide's AUTOMATIC strategy decides what to keep
                // in the disk cache.
                Glide.with(context).asDrawable().load(glideUrl)
                    .apply(
                        RequestOptions().centerCrop().error(
                            R.drawable.no_image_list
                        ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(imageView)
            } else {
                imageView.setImageResource(R.drawable.no_image_list)
            }
        }

        // Same as loadImage(), except that no_image_list is also shown as the placeholder while
        // loading.
        @JvmStatic
        fun loadImageWithPlaceholder(ctxt: Context?, url: String?, imageView: ImageView?) {
            if (imageView == null) {
                return
            }

            if (url != null && !url.isEmpty()) {
                // Same clear-before-load order as loadImage().
                Glide.with(ctxt!!).clear(imageView)
                val builder = LazyHeaders.Builder()
                builder.addHeader("User-Agent", appUserAgent(ctxt))
                val headers = builder.build()
                val glideUrl = GlideUrl(url, headers)
                Glide.with(ctxt).asDrawable().load(glideUrl)
                    .apply(
                        RequestOptions().centerCrop().placeholder(
                            R.drawable.no_image_list
                        ).error(
                            R.drawable.no_image_list
                        ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(imageView)
            } else {
                imageView.setImageResource(R.drawable.no_image_list)
            }
        }

        // Returns without touching the views when ctxt is null. A null or empty URL hides the
        // progress bar and shows no_image_shoptop without a request.
        @JvmStatic
        fun loadImageWithProgress(
            ctxt: Context?,
            url: String?,
            imageView: ImageView?,
            progressBar: ProgressBar?
        ) {
            if (ctxt == null) {
                return
            }
            if (url == null || url.isEmpty()) {
                progressBar!!.visibility = View.GONE
                imageView!!.setImageResource(R.drawable.no_image_shoptop)
            } else {
                val builder = LazyHeaders.Builder()
                builder.addHeader("User-Agent", appUserAgent(ctxt))
                val headers = builder.build()
                val glideURL = GlideUrl(url, headers)
                Glide.with(ctxt).clear(imageView!!)
                // The listener receives the progress bar and 0; errors fall back to
                // no_image_shoptop.
                Glide.with(ctxt).load(glideURL).listener(ImageLoadListener(progressBar, 0))
                    .apply(
                        RequestOptions().centerCrop().error(
                            R.drawable.no_image_shoptop
                        ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    ).into(imageView)
            }
        }

        // Builds "android.reperater/<versionCode>", for example "android.reperater/57" for version
        // code 57. A null context or a failed package lookup returns an empty string.
        @JvmStatic
        fun appUserAgent(context: Context?): String {
            var version: Long = 0
            try {
                version = context!!.packageManager.getPackageInfo(context.packageName, 0).versionCode
                    .toLong()
                return "android.reperater/$version"
            } catch (e: Exception) {
            }
            return ""
        }

        // Builds a form-encoded POST connection with a device-describing User-Agent.
        @JvmStatic
        @Throws(IOException::class)
        fun openPostConnection(urlString: String?): HttpURLConnection {
            // A null or malformed string throws MalformedURLException here.
            val url = URL(urlString)
            // The result has the form "GRP-STAMP/1.0 (<brand> <model>; Android <release>(<sdk>);
            // <fingerprint>)".
            val userAgent = "GRP-STAMP/1.0 (" +
                Build.BRAND + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT +
                        "); " + Build.FINGERPRINT +
                ")"
            // openConnection does not connect yet; the caller writes the form body, which sends
            // the request.
            val connection = url.openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.requestMethod = "POST"
            // Only the connect timeout is set, 30000 ms; reads use the connection's default
            // timeout.
            connection.connectTimeout = 30000
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.setRequestProperty("User-Agent", userAgent)
            return connection
        }

        @JvmStatic
        fun b() {
            Log.d(
                m(
                    java.lang.String.format(
                        "%s(%s)",
                        i(),
                        o()
                    )
                ),
                java.lang.String.format("%s", l())
            )
        }

        @JvmStatic
        fun c(message: String?) {
            // Same tag as b(); the message is "<method>, <message>", and a null message is printed
            // as "(null)".
            Log.d(
                m(
                    java.lang.String.format(
                        "%s(%s)",
                        i(),
                        o()
                    )
                ),
                java.lang.String.format(
                    "%s, %s",
                    l(),
                    if (null == message) "(null)" else message
                )
            )
        }

        @JvmStatic
        fun d(format: String?, vararg args: Any?) {
            // The fixed fallback text stays when format is null or does not fit args; the
            // formatting exception is dropped.
            var formatted =
                "\u3010\u30ed\u30b0\u751f\u6210\u3011\u6587\u5b57\u5217\u306e\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3010\u30ed\u30b0\u751f\u6210\u3011"
            try {
                formatted = java.lang.String.format(format, *args)
            } catch (e: java.lang.Exception) {
            }
            Log.d(
                m(
                    java.lang.String.format(
                        "%s(%s)",
                        i(),
                        o()
                    )
                ),
                java.lang.String.format(
                    "%s, %s",
                    l(),
                    formatted
                )
            )
        }

        @JvmStatic
        fun e(tr: Throwable?) {
            // Logged at error level, with the throwable's stack trace attached when tr is not
            // null.
            Log.e(
                m(
                    java.lang.String.format(
                        "%s(%s)",
                        i(),
                        o()
                    )
                ),
                java.lang.String.format("%s", l()),
                tr
            )
        }

        @JvmStatic
        fun f(json: JSONObject?) {
            // The JSON is written through toString(); a null object is printed as "(null)".
            Log.d(
                m(
                    java.lang.String.format(
                        "%s(%s)",
                        i(),
                        o()
                    )
                ),
                java.lang.String.format(
                    "%s, %s",
                    l(),
                    if (null == json) "(null)" else json.toString()
                )
            )
        }

        // Pushes the badge count through every launcher-specific mechanism, ignoring failures.
        @JvmStatic
        fun setBadgeCount(context: Context, count: Int) {
            AppPreferences.getInt("temp_badge_count")
            // The stored "temp_badge_count" plus count is what every mechanism below receives. For
            // example, stored 3 and count 2 send 5. The sum is not written back here.
            val param = AppPreferences.getInt("temp_badge_count") + count
            try {
                // This throws ShortcutBadgeException when ShortcutBadger finds no supported
                // launcher; that case is ignored and the other mechanisms still run.
                ShortcutBadger.applyCountOrThrow(context, param)
            } catch (ex: ShortcutBadgeException) {
            }

            try {
                // ShortcutBadger is given a blank notification that carries only the app icon,
                // together with the count.
                ShortcutBadger.applyNotification(
                    context, Notification.Builder(
                        context
                    ).setContentTitle("").setContentText("").setSmallIcon(
                        R.drawable.ic_launcher
                    ).build(), param
                )
            } catch (ex: Exception) {
            }

            try {
                val notification = Notification.Builder(context).setContentTitle("").setContentText("")
                    .setSmallIcon(
                        R.drawable.ic_launcher
                    ).build()
                // Reflection looks up a field named extraNotification and calls its
                // setMessageCount(int). Where the field does not exist, the lookup throws and the
                // catch ignores it.
                val extraNotification = notification.javaClass.getDeclaredField(
                    "extraNotification"
                ).get(notification)
                extraNotification.javaClass.getDeclaredMethod(
                    "setMessageCount",
                    Integer.TYPE
                ).invoke(extraNotification, param)
            } catch (ex: Exception) {
            }

            try {
                // Without a launcher activity, this broadcast is skipped.
                val className = s(context)
                if (className != null) {
                    try {
                        val packageName = context.packageName
                        // The broadcast carries the count together with the package name and
                        // launcher activity name.
                        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                        intent.putExtra("badge_count", param)
                        intent.putExtra("badge_count_package_name", packageName)
                        intent.putExtra("badge_count_class_name", className)
                        context.sendBroadcast(intent)
                    } catch (ex: Exception) {
                        ex.message
                    }
                }
            } catch (ex: Exception) {
            }

            try {
                // P and O each run in their own try, so a failure in one does not stop the other.
                P(context, param)
            } catch (ex: Exception) {
            }

            try {
                O(context, param)
            } catch (ex: Exception) {
            }
        }

        @JvmStatic
        fun P(context: Context, count: Int) {
            // Returns without sending anything when the app has no launcher activity.
            var className = s(context)
            if (className == null) {
                return
            }
            var packageName = context.packageName
            // The show flag is set only for positive counts; the count itself is sent as a string.
            var showMessage = count > 0

            try {
                var intent = Intent().run {
                    action = "com.sonyericsson.home.action.UPDATE_BADGE"
                    putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", packageName)
                    putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", className)
                    putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", showMessage)
                    putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString())
                }
                context.sendBroadcast(intent)
            } catch (e: Exception) {
                e.message
            }
        }

        @JvmStatic
        fun O(context: Context, count: Int) {
            // Returns early when s() finds no launcher activity.
            var className = s(context) ?: return
            var packageName = context.packageName

            try {
                var intent1 = Intent().run {
                    action = "com.htc.launcher.action.UPDATE_SHORTCUT"
                    putExtra("packagename", packageName)
                    putExtra("count", count)
                }
                context.sendBroadcast(intent1)

                var intent2 = Intent().run {
                    action = "com.htc.launcher.action.SET_NOTIFICATION"

                    // flattenToShortString drops a repeated package prefix; package "a.b" with
                    // class "a.b.Main" gives "a.b/.Main".
                    val cmpName = ComponentName(packageName, className).flattenToShortString()
                    putExtra("com.htc.launcher.extra.COMPONENT", cmpName)
                    putExtra("com.htc.launcher.extra.COUNT", count)
                }
                context.sendBroadcast(intent2)
            } catch (e: Exception) {
                e.message
            }
        }

        // Queries all launcher activities and returns the first whose package matches this app's,
        // ignoring case. It returns null when the app has none.
        @JvmStatic
        fun s(context: Context): String? {
            val pm = context.packageManager
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)

            for (info in pm.queryIntentActivities(intent, 0)) {
                if (info.activityInfo.applicationInfo.packageName.equals(
                        context.packageName,
                        ignoreCase = true
                    )
                ) {
                    return info.activityInfo.name
                }
            }
            return null
        }

        @JvmStatic
        fun storeIdForBrand(code: Int?): Int? {
            // 25, 26 and 27 map to 4093, 4094 and 4095; every other code, including 0 and
            // negatives, maps to -1. The declared nullable result is never null.
            return when (code!!) {
                25 -> 4093
                26 -> 4094
                27 -> 4095
                else -> -1
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun g(sb: Appendable, elem: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform takes priority over every type check below.
            if (transform != null) {
                sb.append(transform(elem))
            } else if (elem == null || elem is CharSequence) {
                // Appendable.append(null) writes the four characters "null".
                sb.append((elem as CharSequence?))
            } else if (elem is Char) {
                sb.append(elem)
            } else {
                // Any other value is written through toString(), so 5 becomes "5".
                sb.append(elem.toString())
            }
        }

        // Decides whether dest is a better focus candidate than closest when moving from source.
        @JvmStatic
        fun j(direction: Int, source: Rect, dest: Rect, closest: Rect): Boolean {
            // dest counts only if it overlaps source on the perpendicular axis, as checked by k.
            val maybeCandidate: Boolean = k(direction, source, dest)

            // A closest that already overlaps, or a dest that does not, ends at return false.
            if (!k(
                    direction,
                    source,
                    closest
                ) && maybeCandidate
            ) {
                // If closest extends past source's leading edge, and so does not lie fully in the
                // move direction, dest wins at once.
                when (direction) {
                    FOCUS_LEFT -> if (source.left < closest.right) {
                        return true
                    }
                    FOCUS_RIGHT -> if (source.right > closest.left) {
                        return true
                    }
                    FOCUS_UP -> if (source.top < closest.bottom) {
                        return true
                    }
                    FOCUS_DOWN -> if (source.bottom > closest.top) {
                        return true
                    }
                    else -> throw IllegalArgumentException(
                        ("direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    )
                }
                // For horizontal moves, dest wins whenever this point is reached.
                if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                    return true
                } else {
                    val gap = D(direction, source, dest)
                    // distance from source to the far edge of closest
                    val farEdgeDistance = when (direction) {
                        FOCUS_LEFT -> source.left - closest.left
                        FOCUS_UP -> source.top - closest.top
                        FOCUS_RIGHT -> closest.right - source.right
                        FOCUS_DOWN -> closest.bottom - source.bottom
                        else -> throw IllegalArgumentException(
                            ("direction must be one of "
                                    + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                        )
                    }
                    // For a vertical move, dest loses when its gap is at least the distance to
                    // closest's far edge, with a minimum of 1. FOCUS_DOWN with source.bottom 100
                    // and dest.top 150 gives a gap of 50. If closest.bottom is 180, the far edge
                    // is 80, so dest wins; if it is 140, the far edge is 40, so dest loses.
                    if (gap >= kotlin.math.max(1, farEdgeDistance)) {
                        return false
                    }
                }
                return true
            }

            return false
        }

        // Checks whether dest overlaps source on the axis perpendicular to direction.
        @JvmStatic
        fun k(direction: Int, source: Rect, dest: Rect): Boolean {
            when (direction) {
                // Touching edges count; dest.bottom equal to source.top still overlaps.
                FOCUS_LEFT, FOCUS_RIGHT -> return dest.bottom >= source.top && dest.top <= source.bottom
                FOCUS_UP, FOCUS_DOWN -> return dest.right >= source.left && dest.left <= source.right
                else -> throw IllegalArgumentException(
                    ("direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                )
            }
        }

        // Checks whether dest lies in the given direction from source.
        @JvmStatic
        fun z(direction: Int, source: Rect, dest: Rect): Boolean {
            when (direction) {
                // dest must start beyond source's leading edge and must not reach past its
                // trailing edge. For a source spanning 100 to 200, a dest spanning 50 to 150
                // passes for FOCUS_LEFT, while one starting at 120 fails.
                FOCUS_LEFT -> if ((source.right <= dest.right && source.left < dest.right)
                    || source.left <= dest.left
                ) {
                    return false
                }
                FOCUS_RIGHT -> if ((source.left >= dest.left && source.right > dest.left)
                    || source.right >= dest.right
                ) {
                    return false
                }
                FOCUS_UP -> if ((source.bottom <= dest.bottom && source.top < dest.bottom)
                    || source.top <= dest.top
                ) {
                    return false
                }
                FOCUS_DOWN -> if ((source.top >= dest.top && source.bottom > dest.top)
                    || source.bottom >= dest.bottom
                ) {
                    return false
                }
                else -> throw java.lang.IllegalArgumentException(
                    ("direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                )
            }

            return true
        }
    }

    /**
     * An a of 13 returns h(); any other value gives the default class-and-hash text.
     */
    override fun toString(): String {
        return when (a) {
            13 -> h()
            else -> super.toString()
        }
    }
}
