/*
 * Binds three inflated screens (coupon detail, coupon use and notice detail) to typed view
 * references and packs each set into one seven-slot holder, which can also carry a barcode scan
 * result. Each companion bind method looks up every required child by resource ID, throws a
 * NullPointerException naming the resource when one is absent, and then calls the matching
 * constructor. That constructor tags the holder with a kind and puts each view in a fixed slot.
 * Callers read the slots back through the public fields and must cast them by kind, because the
 * slot order differs from the parameter order. Only kind 4 has its own toString text; every other
 * kind uses the default.
 */
package app.views

import android.content.Intent
import b5.FooterBinding
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import jp.alvorix.shoppass.genkisushi.R

// Holds up to seven values whose meaning depends on [kind]: screen view bindings and a scan result.
class ViewBinder {
    /**
     * Selects which constructor filled the slots and so what each slot holds: 4 scan result, 6, 7
     * and 8 screen view bindings.
     */
    @JvmField
    val kind: Int
    @JvmField
    var fourth: Any? = null
    @JvmField
    var fifth: Any? = null
    @JvmField
    var sixth: Any? = null
    @JvmField
    var seventh: Any? = null
    /**
     * For kinds 6, 7 and 8 this is the screen's root layout; for kind 4, toString reads it as the
     * contents String.
     */
    @JvmField
    var root: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Stores each argument in its same-named slot and does not check that the values match the
     * kind. This is the only constructor that can produce kind 4, whose toString expects root,
     * second, fifth and sixth to be Strings, third a ByteArray, fourth an Int and seventh an
     * Intent.
     */
    constructor(root: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, seventh: Any?, kind: Int) {
        this.kind = kind
        this.root = root
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    constructor(
        rootView: LinearLayout?,
        progressBar: ProgressBar?,
        imageView: ImageView?,
        bannerLayout: RelativeLayout?,
        dateView: TextView?,
        titleView: TextView?,
        bodyView: WebView?
    ) {
        // Slots do not follow parameter order here: the date text goes to third and the image to
        // fourth, so anyone reading a kind 8 holder must use this mapping rather than argument
        // positions.
        kind = 8
        root = rootView
        second = progressBar
        fourth = imageView
        fifth = bannerLayout
        third = dateView
        sixth = titleView
        seventh = bodyView
    }

    constructor(
        rootView: LinearLayout?,
        codeView: TextView?,
        descriptionView: TextView?,
        expirationView: TextView?,
        limitView: TextView?,
        nameView: TextView?,
        descriptionWebView: WebView?
    ) {
        // The code text goes to third and the description text to second, the reverse of their
        // parameter order.
        kind = 7
        root = rootView
        third = codeView
        second = descriptionView
        fourth = expirationView
        fifth = limitView
        sixth = nameView
        seventh = descriptionWebView
    }

    constructor(
        rootView: RelativeLayout?,
        detailButton: Button?,
        buttonLayout: LinearLayout?,
        descriptionView: TextView?,
        expirationView: TextView?,
        nameView: TextView?,
        detailWebView: WebView?
    ) {
        // The description text sits in third and the button layout in fourth, unlike kind 7, where
        // third holds the code text.
        kind = 6
        root = rootView
        second = detailButton
        fourth = buttonLayout
        third = descriptionView
        fifth = expirationView
        sixth = nameView
        seventh = detailWebView
    }

    override fun toString(): String {
        when (kind) {
            4 -> {
                // A null byte array counts as zero bytes, so a result without raw bytes prints "(0
                // bytes)" and one with 16 bytes prints "(16 bytes)". Each cast throws
                // ClassCastException if its slot holds a value of another type.
                val rawBytes = third as ByteArray?
                val byteCount = rawBytes?.size ?: 0
                return "Format: " + (second as String?) + "\nContents: " + (root as String?) + "\nRaw bytes: (" + byteCount +
                    " bytes)\nOrientation: " + (fourth as Int?) + "\nEC level: " + (fifth as String?) +
                    "\nBarcode image: " + (sixth as String?) + "\nOriginal intent: " + (seventh as Intent?) + "\n"
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun bindCouponDetail(view: View): ViewBinder {
            // Each lookup casts the found view, and when it is null the elvis calls missingView,
            // so the first absent ID stops binding with an exception that names that resource.
            val btnCouponDetail = view.findViewById<View>(R.id.btn_coupon_detail) as Button?
                ?: missingView(view, R.id.btn_coupon_detail)
            val itemToolbar = view.findViewById<View>(R.id.item_toolbar)
                ?: missingView(view, R.id.item_toolbar)
            // Binds the included toolbar through FooterBinding; the returned binding is not kept
            // in this holder.
            FooterBinding.bind(itemToolbar)
            val llButton = view.findViewById<View>(R.id.ll_button) as LinearLayout?
                ?: missingView(view, R.id.ll_button)
            // These layouts must be present for binding to succeed, but they are not handed to the
            // holder.
            view.findViewById<View>(R.id.ll_coupon) as LinearLayout?
                ?: missingView(view, R.id.ll_coupon)
            view.findViewById<View>(R.id.ll_expriration) as LinearLayout?
                ?: missingView(view, R.id.ll_expriration)
            view.findViewById<View>(R.id.ll_webview) as LinearLayout?
                ?: missingView(view, R.id.ll_webview)
            val tvCouponDescription = view.findViewById<View>(R.id.tv_coupon_description) as TextView?
                ?: missingView(view, R.id.tv_coupon_description)
            val tvCouponDetailExpiration = view.findViewById<View>(R.id.tv_coupon_detail_expiration) as TextView?
                ?: missingView(view, R.id.tv_coupon_detail_expiration)
            val tvCouponDetailName = view.findViewById<View>(R.id.tv_coupon_detail_name) as TextView?
                ?: missingView(view, R.id.tv_coupon_detail_name)
            val wvCouponDetail = view.findViewById<View>(R.id.wv_coupon_detail) as WebView?
                ?: missingView(view, R.id.wv_coupon_detail)
            // The root cast throws ClassCastException if the inflated root is not a
            // RelativeLayout.
            return ViewBinder(
                view as RelativeLayout, btnCouponDetail, llButton, tvCouponDescription,
                tvCouponDetailExpiration, tvCouponDetailName, wvCouponDetail
            )
        }

        @JvmStatic
        fun bindCouponUse(view: View): ViewBinder {
            // Both layouts are checked only for presence; the holder keeps just the text views and
            // the web view.
            view.findViewById<View>(R.id.ll_expriration) as LinearLayout?
                ?: missingView(view, R.id.ll_expriration)
            view.findViewById<View>(R.id.ll_title_coupon) as LinearLayout?
                ?: missingView(view, R.id.ll_title_coupon)
            val tvCouponCode = view.findViewById<View>(R.id.tv_coupon_code) as TextView?
                ?: missingView(view, R.id.tv_coupon_code)
            val tvCouponDescription = view.findViewById<View>(R.id.tv_coupon_description) as TextView?
                ?: missingView(view, R.id.tv_coupon_description)
            val tvCouponUseExpiration = view.findViewById<View>(R.id.tv_coupon_use_expiration) as TextView?
                ?: missingView(view, R.id.tv_coupon_use_expiration)
            val tvCouponUseLimit = view.findViewById<View>(R.id.tv_coupon_use_limit) as TextView?
                ?: missingView(view, R.id.tv_coupon_use_limit)
            val tvCouponUseName = view.findViewById<View>(R.id.tv_coupon_use_name) as TextView?
                ?: missingView(view, R.id.tv_coupon_use_name)
            val wvCouponUseDes = view.findViewById<View>(R.id.wv_coupon_use_des) as WebView?
                ?: missingView(view, R.id.wv_coupon_use_des)
            // Here the root must be a LinearLayout, or the cast throws ClassCastException.
            return ViewBinder(
                view as LinearLayout, tvCouponCode, tvCouponDescription, tvCouponUseExpiration,
                tvCouponUseLimit, tvCouponUseName, wvCouponUseDes
            )
        }

        @JvmStatic
        fun bindNoticeDetail(view: View): ViewBinder {
            // The progress bar and image are looked up before the banner layout, but the
            // constructor stores them in second and fourth.
            val initialProgressBannerNotice = view.findViewById<View>(R.id.initialProgressBar_banner) as ProgressBar?
                ?: missingView(view, R.id.initialProgressBar_banner)
            val ivNoticeDetail = view.findViewById<View>(R.id.iv_notice_detail) as ImageView?
                ?: missingView(view, R.id.iv_notice_detail)
            val rlBannerNotice = view.findViewById<View>(R.id.rl_banner_notice) as RelativeLayout?
                ?: missingView(view, R.id.rl_banner_notice)
            val tvNotificationDate30 = view.findViewById<View>(R.id.tv_notifi_detail_date) as TextView?
                ?: missingView(view, R.id.tv_notifi_detail_date)
            val tvNotificationName = view.findViewById<View>(R.id.tv_notifi_detail_title) as TextView?
                ?: missingView(view, R.id.tv_notifi_detail_title)
            val webNotificationDetails = view.findViewById<View>(R.id.web_notifi_detail_body) as WebView?
                ?: missingView(view, R.id.web_notifi_detail_body)
            return ViewBinder(
                view as LinearLayout, initialProgressBannerNotice, ivNoticeDetail, rlBannerNotice,
                tvNotificationDate30, tvNotificationName, webNotificationDetails
            )
        }

        /**
         * Returning Nothing lets each call sit on the right of an elvis operator while the bound
         * variable keeps a non-null type. getResourceName throws Resources.NotFoundException if
         * the ID itself is unknown.
         */
        private fun missingView(view: View, id: Int): Nothing {
            val name = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $name")
        }
    }
}
