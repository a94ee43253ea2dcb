package app.views

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import annotations.SpecialAnnotations
import backends.BackendRegistry
import clock.UptimeClock
import clock.WallClock
import databinding.FooterBinding
import databinding.ShopSettingBinding
import engine.EngineJobListener
import executor.GlideExecutor
import factory.Factory
import inject.Provider
import names.ClassId
import names.Name
import persistence.ClientHealthMetricsStore
import persistence.EventStore
import pool.FactoryPools
import preferences.AppPreferences
import scheduling.Uploader
import scheduling.WorkScheduler
import synchronization.SynchronizationGuard
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import jp.alvorix.shoppass.genkisushi.R

// Holds up to seven values whose meaning depends on [kind]: screen view bindings, a tooltip window,
// an annotation argument collector, an uploader factory, an engine job factory and a scan result.
class ViewBinder : kotlin.reflect.jvm.internal.impl.load.kotlin.n, Factory<Any> {
    /**
     * Selects which constructor filled the slots and so what each slot holds: 0 tooltip window, 1
     * annotation argument collector, 3 engine job factory, 4 scan result, 6, 7 and 8 screen view
     * bindings; the no-argument constructor sets 2.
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
    @JvmField
    var root: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    constructor() {
        kind = 2
    }

    /**
     * Takes every slot as given, with no type checks; [toString] with kind 4 later casts root and
     * second to String, third to ByteArray, fourth to Int, fifth and sixth to String and seventh
     * to Intent.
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

    /**
     * Slots are not filled in parameter order: the date view goes to third and the image view to
     * fourth, so callers must read by slot, not by position.
     */
    constructor(
        rootView: LinearLayout?,
        progressBar: ProgressBar?,
        imageView: ImageView?,
        bannerLayout: RelativeLayout?,
        dateView: TextView?,
        titleView: TextView?,
        bodyView: WebView?
    ) {
        kind = 8
        root = rootView
        second = progressBar
        fourth = imageView
        fifth = bannerLayout
        third = dateView
        sixth = titleView
        seventh = bodyView
    }

    /**
     * The description view lands in second and the code view in third, the reverse of the
     * parameter order.
     */
    constructor(
        rootView: LinearLayout?,
        codeView: TextView?,
        descriptionView: TextView?,
        expirationView: TextView?,
        limitView: TextView?,
        nameView: TextView?,
        descriptionWebView: WebView?
    ) {
        kind = 7
        root = rootView
        third = codeView
        second = descriptionView
        fourth = expirationView
        fifth = limitView
        sixth = nameView
        seventh = descriptionWebView
    }

    /**
     * The tooltip view is inflated with no parent, so its layout parameters come only from the
     * window parameters set below.
     */
    constructor(context: Context) {
        kind = 0
        val params = WindowManager.LayoutParams()
        fourth = params
        // Scratch objects kept with the tooltip: a rectangle and two two-element int arrays.
        fifth = Rect()
        sixth = IntArray(2)
        seventh = IntArray(2)
        root = context
        val view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null)
        second = view
        third = view.findViewById<TextView>(R.id.message)
        params.title = ViewBinder::class.java.simpleName
        params.packageName = context.packageName
        // TYPE_APPLICATION_SUB_PANEL
        params.type = 1002
        // WRAP_CONTENT
        params.width = -2
        params.height = -2
        // PixelFormat.TRANSLUCENT
        params.format = -3
        params.windowAnimations = R.style.Animation_AppCompat_Tooltip
        // FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE
        params.flags = 24
    }

    /**
     * The description view lands in third and the button layout in fourth, not in parameter order.
     */
    constructor(
        rootView: RelativeLayout?,
        detailButton: Button?,
        buttonLayout: LinearLayout?,
        descriptionView: TextView?,
        expirationView: TextView?,
        nameView: TextView?,
        detailWebView: WebView?
    ) {
        kind = 6
        root = rootView
        second = detailButton
        fourth = buttonLayout
        third = descriptionView
        fifth = expirationView
        sixth = nameView
        seventh = detailWebView
    }

    /**
     * The loader is stored twice, in root for [m], [s] and [u] and in third for [l]; second starts
     * as the empty argument map that the visitor methods fill.
     */
    constructor(
        loader: kotlin.reflect.jvm.internal.impl.load.kotlin.e,
        descriptor: kotlin.reflect.jvm.internal.impl.descriptors.f_2,
        classId: ClassId,
        results: MutableList<Any?>,
        source: kotlin.reflect.jvm.internal.impl.descriptors.s0_2
    ) {
        kind = 1
        third = loader
        fourth = descriptor
        fifth = classId
        sixth = results
        seventh = source
        root = loader
        second = HashMap<Name, kotlin.reflect.jvm.internal.impl.resolve.constants.g_2>()
    }

    /**
     * The pool is built before the executor slots are assigned and is passed this object while it
     * is still being constructed.
     */
    constructor(
        diskCacheExecutor: GlideExecutor?,
        sourceExecutor: GlideExecutor?,
        sourceUnlimitedExecutor: GlideExecutor?,
        animationExecutor: GlideExecutor?,
        jobListener: EngineJobListener?,
        resourceListener: EngineJobListener?
    ) {
        kind = 3
        // The pool holds at most 150 instances.
        seventh = FactoryPools.threadSafe(150, AppPreferences(this, 5))
        root = diskCacheExecutor
        second = sourceExecutor
        third = sourceUnlimitedExecutor
        fourth = animationExecutor
        fifth = jobListener
        sixth = resourceListener
    }

    /**
     * Expects root to sixth and seventh to hold providers, and fourth a q0_2; any other content
     * fails with ClassCastException. Each call asks every provider again and builds new clocks, so
     * no Uploader shares its clocks with another.
     */
    override fun get(): Any {
        val context = (root as Provider<*>).get() as Context
        val backendRegistry = (second as Provider<*>).get() as BackendRegistry
        val eventStore = (third as Provider<*>).get() as EventStore
        val workScheduler = (fourth as androidx.lifecycle.q0_2<*>).get() as WorkScheduler
        val executor = (fifth as Provider<*>).get() as Executor
        val guard = (sixth as Provider<*>).get() as SynchronizationGuard
        val wallClock = WallClock(12)
        val uptimeClock = UptimeClock(12)
        val metricsStore = (seventh as Provider<*>).get() as ClientHealthMetricsStore
        return Uploader(context, backendRegistry, eventStore, workScheduler, executor, guard, wallClock, uptimeClock, metricsStore)
    }

    /**
     * Adds one annotation to the results list unless the loader rejects its class. With the
     * REPEATABLE class id, the class named in its value argument is tested too, and a rejection
     * there also drops the annotation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun l() {
        val loader: kotlin.reflect.jvm.internal.impl.load.kotlin.d_2 = third as kotlin.reflect.jvm.internal.impl.load.kotlin.e
        val classId = fifth as ClassId
        val arguments = second as HashMap<Name, kotlin.reflect.jvm.internal.impl.resolve.constants.g_2>
        var skip = false
        if (classId == SpecialAnnotations.REPEATABLE) {
            // The wrapped annotation class decides whether this one is skipped.
            val value = arguments[Name.identifier("value")]
            val constant: kotlin.reflect.jvm.internal.impl.resolve.constants.g_2? =
                value as? kotlin.reflect.jvm.internal.impl.resolve.constants.t_2
            // When value is missing or not a class literal, skip stays false and only the outer
            // class id is tested.
            if (constant != null) {
                val literal = constant.a as? kotlin.reflect.jvm.internal.impl.resolve.constants.r_2
                if (literal != null) {
                    skip = loader.e(literal.a.a)
                }
            }
        }
        // Returning here leaves the results list unchanged; the collected arguments are dropped.
        if (skip || loader.e(classId)) {
            return
        }
        (sixth as MutableList<Any?>).add(
            kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2(
                (fourth as kotlin.reflect.jvm.internal.impl.descriptors.f_2).m(),
                arguments,
                seventh as kotlin.reflect.jvm.internal.impl.descriptors.s0_2
            )
        )
    }

    /**
     * The returned FooterBinding receives this collector, so values it gathers for the name can be
     * stored back into this collector.
     */
    override fun m(name: Name): kotlin.reflect.jvm.internal.impl.load.kotlin.o_2 {
        return FooterBinding(root as kotlin.reflect.jvm.internal.impl.load.kotlin.e, name, this)
    }

    /**
     * Putting a name that is already present replaces its earlier value, so the last value seen
     * for an argument wins.
     */
    @Suppress("UNCHECKED_CAST")
    override fun p(name: Name, value: kotlin.reflect.jvm.internal.impl.resolve.constants.f_2) {
        val constant = kotlin.reflect.jvm.internal.impl.resolve.constants.t_2(
            kotlin.reflect.jvm.internal.impl.resolve.constants.r_2(value)
        )
        (second as HashMap<Name, kotlin.reflect.jvm.internal.impl.resolve.constants.g_2>).put(name, constant)
    }

    /**
     * An enum argument is stored by class id and entry name only; no enum class is loaded here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun r(name: Name, enumClassId: ClassId, enumEntryName: Name) {
        val constant = kotlin.reflect.jvm.internal.impl.resolve.constants.j_2(enumClassId, enumEntryName)
        (second as HashMap<Name, kotlin.reflect.jvm.internal.impl.resolve.constants.g_2>).put(name, constant)
    }

    /**
     * A nested annotation gets its own fresh results list, which is handed with the visitor to
     * ShopSettingBinding.
     */
    override fun s(classId: ClassId, name: Name): kotlin.reflect.jvm.internal.impl.load.kotlin.n {
        val list = ArrayList<Any?>()
        val visitor = (root as kotlin.reflect.jvm.internal.impl.load.kotlin.e)
            .f(classId, kotlin.reflect.jvm.internal.impl.descriptors.s0_2.n_2, list)
        return ShopSettingBinding(visitor, this, name, list)
    }

    override fun toString(): String {
        when (kind) {
            4 -> {
                // A missing byte array prints as 0 bytes instead of failing.
                val rawBytes = third as ByteArray?
                val byteCount = rawBytes?.size ?: 0
                return "Format: " + (second as String?) + "\nContents: " + (root as String?) + "\nRaw bytes: (" + byteCount +
                    " bytes)\nOrientation: " + (fourth as Int?) + "\nEC level: " + (fifth as String?) +
                    "\nBarcode image: " + (sixth as String?) + "\nOriginal intent: " + (seventh as Intent?) + "\n"
            }
            else -> return super.toString()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun u(name: Name, value: Any?) {
        val constant = kotlin.reflect.jvm.internal.impl.load.kotlin.e.l(
            root as kotlin.reflect.jvm.internal.impl.load.kotlin.e,
            name,
            value
        )
        (second as HashMap<Name, kotlin.reflect.jvm.internal.impl.resolve.constants.g_2>).put(name, constant)
    }

    companion object {
        @JvmStatic
        fun bindCouponDetail(view: View): ViewBinder {
            // Each lookup either returns the view or throws through [missingView], so a binder is
            // never built with a missing child.
            val btnCouponDetail = com.bumptech.glide.e.o(view, R.id.btn_coupon_detail) as Button?
                ?: missingView(view, R.id.btn_coupon_detail)
            val itemToolbar = com.bumptech.glide.e.o(view, R.id.item_toolbar)
                ?: missingView(view, R.id.item_toolbar)
            // The toolbar binding is created only to check the toolbar's own children; it is not
            // kept.
            FooterBinding.bind(itemToolbar)
            val llButton = com.bumptech.glide.e.o(view, R.id.ll_button) as LinearLayout?
                ?: missingView(view, R.id.ll_button)
            // These layouts are looked up only so a missing one fails at bind time; they are not
            // stored.
            com.bumptech.glide.e.o(view, R.id.ll_coupon) as LinearLayout?
                ?: missingView(view, R.id.ll_coupon)
            com.bumptech.glide.e.o(view, R.id.ll_expriration) as LinearLayout?
                ?: missingView(view, R.id.ll_expriration)
            com.bumptech.glide.e.o(view, R.id.ll_webview) as LinearLayout?
                ?: missingView(view, R.id.ll_webview)
            val tvCouponDescription = com.bumptech.glide.e.o(view, R.id.tv_coupon_description) as TextView?
                ?: missingView(view, R.id.tv_coupon_description)
            val tvCouponDetailExpiration = com.bumptech.glide.e.o(view, R.id.tv_coupon_detail_expiration) as TextView?
                ?: missingView(view, R.id.tv_coupon_detail_expiration)
            val tvCouponDetailName = com.bumptech.glide.e.o(view, R.id.tv_coupon_detail_name) as TextView?
                ?: missingView(view, R.id.tv_coupon_detail_name)
            val wvCouponDetail = com.bumptech.glide.e.o(view, R.id.wv_coupon_detail) as WebView?
                ?: missingView(view, R.id.wv_coupon_detail)
            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return ViewBinder(
                view as RelativeLayout, btnCouponDetail, llButton, tvCouponDescription,
                tvCouponDetailExpiration, tvCouponDetailName, wvCouponDetail
            )
        }

        @JvmStatic
        fun bindCouponUse(view: View): ViewBinder {
            com.bumptech.glide.e.o(view, R.id.ll_expriration) as LinearLayout?
                ?: missingView(view, R.id.ll_expriration)
            com.bumptech.glide.e.o(view, R.id.ll_title_coupon) as LinearLayout?
                ?: missingView(view, R.id.ll_title_coupon)
            val tvCouponCode = com.bumptech.glide.e.o(view, R.id.tv_coupon_code) as TextView?
                ?: missingView(view, R.id.tv_coupon_code)
            val tvCouponDescription = com.bumptech.glide.e.o(view, R.id.tv_coupon_description) as TextView?
                ?: missingView(view, R.id.tv_coupon_description)
            val tvCouponUseExpiration = com.bumptech.glide.e.o(view, R.id.tv_coupon_use_expiration) as TextView?
                ?: missingView(view, R.id.tv_coupon_use_expiration)
            val tvCouponUseLimit = com.bumptech.glide.e.o(view, R.id.tv_coupon_use_limit) as TextView?
                ?: missingView(view, R.id.tv_coupon_use_limit)
            val tvCouponUseName = com.bumptech.glide.e.o(view, R.id.tv_coupon_use_name) as TextView?
                ?: missingView(view, R.id.tv_coupon_use_name)
            val wvCouponUseDes = com.bumptech.glide.e.o(view, R.id.wv_coupon_use_des) as WebView?
                ?: missingView(view, R.id.wv_coupon_use_des)
            // The root must be a LinearLayout here, unlike the coupon detail screen.
            return ViewBinder(
                view as LinearLayout, tvCouponCode, tvCouponDescription, tvCouponUseExpiration,
                tvCouponUseLimit, tvCouponUseName, wvCouponUseDes
            )
        }

        @JvmStatic
        fun bindNoticeDetail(view: View): ViewBinder {
            val initialProgressBannerNotice = com.bumptech.glide.e.o(view, R.id.initialProgressBar_banner) as ProgressBar?
                ?: missingView(view, R.id.initialProgressBar_banner)
            val ivNoticeDetail = com.bumptech.glide.e.o(view, R.id.iv_notice_detail) as ImageView?
                ?: missingView(view, R.id.iv_notice_detail)
            val rlBannerNotice = com.bumptech.glide.e.o(view, R.id.rl_banner_notice) as RelativeLayout?
                ?: missingView(view, R.id.rl_banner_notice)
            val tvNotificationDate30 = com.bumptech.glide.e.o(view, R.id.tv_notifi_detail_date) as TextView?
                ?: missingView(view, R.id.tv_notifi_detail_date)
            val tvNotificationName = com.bumptech.glide.e.o(view, R.id.tv_notifi_detail_title) as TextView?
                ?: missingView(view, R.id.tv_notifi_detail_title)
            val webNotificationDetails = com.bumptech.glide.e.o(view, R.id.web_notifi_detail_body) as WebView?
                ?: missingView(view, R.id.web_notifi_detail_body)
            return ViewBinder(
                view as LinearLayout, initialProgressBannerNotice, ivNoticeDetail, rlBannerNotice,
                tvNotificationDate30, tvNotificationName, webNotificationDetails
            )
        }

        /**
         * Reports the resource name rather than the numeric id. getResourceName throws if the id
         * is not a known resource.
         */
        private fun missingView(view: View, id: Int): Nothing {
            val name = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $name")
        }
    }
}
