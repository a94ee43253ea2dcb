package app.notification

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.google.android.material.behavior.SwipeDismissBehavior
import app.dialogs.DialogCallback
import app.fragments.ShopSearchFragment
import app.fragments.ShopSearchFragment2
import app.fragments.ShopListFragment
import app.fragments.StoreListFragment
import app.fragments.ShopDetailsFragment
import app.fragments.ShopRegisterFragment
import app.fragments.BaseFragment
import app.util.AppPreferences
import j.f0
import j.y_2
import jp.alvorix.shoppass.genkisushi.ui.activities.EcPaymentActivity
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity
import k0.k0_2
import kotlin.reflect.jvm.internal.c2_2
import kotlin.reflect.jvm.internal.d1_2
import kotlin.reflect.jvm.internal.d3_2
import kotlin.reflect.jvm.internal.g1_2
import kotlin.reflect.jvm.internal.g2_2
import kotlin.reflect.jvm.internal.j1
import kotlin.reflect.jvm.internal.k2_2
import kotlin.reflect.jvm.internal.m1_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.i_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.c1_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.d0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.l0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.l_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.r0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.s0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.t0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.z_2
import kotlin.reflect.jvm.internal.impl.descriptors.o0_2
import kotlin.reflect.jvm.internal.impl.descriptors.t_2
import kotlin.reflect.jvm.internal.impl.descriptors.u_2
import kotlin.reflect.jvm.internal.impl.descriptors.x_2
import kotlin.reflect.jvm.internal.impl.protobuf.c0_2
import kotlin.reflect.jvm.internal.impl.protobuf.d_2
import kotlin.reflect.jvm.internal.impl.types.b0_2
import org.json.JSONArray
import org.json.JSONException
import java.util.Arrays
import java.util.HashSet
import java.util.MissingFormatArgumentException
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

/**
 * Each instance serves one role chosen by kind, and value holds a different type per role. Every
 * method casts value to the type its role expects, so calling a method that belongs to another
 * kind throws ClassCastException.
 */
class ConfirmDialogListener(@JvmField var value: Any?, @JvmField val kind: Int) : DialogCallback, c9.o_2, t_2,
    l0.r_2, h0.b_2, y_2, k.z0_2, j.k_2, k0.e, kotlin.reflect.jvm.internal.impl.descriptors.m_2,
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.h_2 {

    override fun A(uri: Uri, strArr: Array<String?>?, strArr2: Array<String?>?): Cursor? {
        val client = value as ContentProviderClient? ?: return null
        try {
            // The selection binds strArr2 to the single "query = ?" placeholder. A RemoteException
            // from the provider is logged and turned into null.
            return client.query(uri, strArr, "query = ?", strArr2, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    /**
     * The unstable client can be null, which A and close both tolerate. This client must be
     * released with close().
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri), 10
    )

    constructor(activity: FragmentActivity) : this(ActivityConfig().also { it.enabled = true }, 0) {
        activity.applicationContext
    }

    /**
     * Kind 28 needs a Stack because balance() casts value to one. Kind 26 starts with no value,
     * and any unlisted kind shares a6.a_2.e.
     */
    constructor(kind: Int) : this(
        when (kind) {
            18 -> HashSet<Any?>()
            26 -> null
            28 -> Stack<Any?>()
            else -> a6.a_2.e
        },
        kind
    )

    constructor(info: ContentInfo) : this(info, 22)

    override fun B(i: Int) {
    }

    override fun O(i: Int) {
    }

    /**
     * The else branch catches every kind not listed, and it expects value to be a
     * ShopSearchFragment2.
     */
    override fun onOptionSelected(i: Int) {
        when ( kind ) {

            4 -> {
                val activity = value as EcPaymentActivity
                val intent = Intent(activity.applicationContext, SplashActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
            13 -> {
                val fragment = value as BaseFragment
                if (!fragment.isLock) {
                    // Nothing happens while the fragment is locked. With more than one entry
                    // reported by x() it calls H(); otherwise it finishes every activity in the
                    // task's affinity.
                    if (fragment.fragmentManager!!.x() > 1) {
                        fragment.fragmentManager!!.H()
                    } else {
                        fragment.activity!!.finishAffinity()
                    }
                }
            }
            14 -> {
                // The request code comes back to TopActivity. Kind 14 and the fallback branch both
                // use 1, and kind 16 uses 2.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                ((value as StoreListFragment).activity as TopActivity).startActivityForResult(intent, 1)
            }
            15 -> {
                val localSelectStoreFragment = value as ShopDetailsFragment
                // The store id is saved before either branch, so it persists even when neither
                // branch runs.
                AppPreferences.putInt(
                    localSelectStoreFragment.shop.getStoreId(),
                    "StoreID_Register"
                )

                if (localSelectStoreFragment.selectedStore == null) {
                    val shopListFragment = ShopListFragment.newInstance()
                    val fragmentManager = localSelectStoreFragment.activity!!.o()
                    // Pops the whole back stack before showing the shop list.
                    fragmentManager.q(androidx.fragment.app.p0_2(fragmentManager, null, -1, 1), false)
                    localSelectStoreFragment.addFragment(shopListFragment, null)
                } else if (localSelectStoreFragment.canRegister) {
                    val storeId = localSelectStoreFragment.shop.getStoreId()
                    val registerFragment = ShopRegisterFragment()
                    val bundle = Bundle()
                    bundle.putInt("key_from_fragment", 3)
                    bundle.putInt("key_store_id", storeId)
                    registerFragment.arguments = bundle
                    localSelectStoreFragment.addFragment(registerFragment, null)
                }
            }
            16 -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                ((value as ShopSearchFragment).activity as TopActivity).startActivityForResult(intent, 2)
            }
            else -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                ((value as ShopSearchFragment2).activity as TopActivity).startActivityForResult(intent, 1)
            }

        }
    }

    override fun onPositiveClick() {
        when ( kind ) {

            // Kinds 4, 13 and 15 take no action on the positive button.
            4, 13 -> {
            }
            14 -> {
                val storeListFragment = value as StoreListFragment

                storeListFragment.onPositiveAction()
            }
            15 -> {
            }
            16 -> {
                val localShopSearchFragment = value as ShopSearchFragment
                localShopSearchFragment.search("サンプル店", false)
            }
            else -> {
                val localShopSearchFragment = value as ShopSearchFragment2
                // The mode must be set before reload so the reload uses it.
                localShopSearchFragment.mode = 2
                localShopSearchFragment.reload(false)
            }

        }

    }

    override fun onDismiss() {
        when (kind) {
            // Dismissing kind 4 leads to the splash screen, just as selecting an option does.
            // finish() runs after the new activity starts.
            4 -> {
                val activity = value as EcPaymentActivity
                activity.startActivity(Intent(activity.applicationContext, SplashActivity::class.java))
                activity.finish()
            }
            else -> return
        }
    }

    /**
     * The bundle is copied, so later edits to the caller's bundle are not seen. A null bundle
     * fails at once with the message "data".
     */
    constructor(bundle: Bundle?) : this(Bundle(bundle ?: throw NullPointerException("data")), 2) {
    }

    fun getBoolean(key: String): Boolean {
        val stringParam = getStringParam(key)
        // Only "1" or a case-insensitive "true" counts, so a missing key or any other text gives
        // false.
        return "1" == stringParam || java.lang.Boolean.parseBoolean(stringParam)
    }

    fun getInteger(key: String): Int? {
        val stringParam = getStringParam(key)
        // A missing or empty value gives null without logging; only unparsable text is logged.
        if (!TextUtils.isEmpty(stringParam)) {
            try {
                return Integer.parseInt(stringParam)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of ${shortKey(key)}($stringParam) into an int"
                )
                return null
            }
        }
        return null
    }

    fun getEventTime(): Long? {
        val eventTime = getStringParam("gcm.n.event_time") ?: return null
        if (TextUtils.isEmpty(eventTime)) return null
        return try {
            eventTime.toLong()
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "Couldn't parse value of ${shortKey("gcm.n.event_time")}($eventTime) into a long"
            )
            null
        }
    }

    fun getJsonArrayParam(str: String): JSONArray? {
        val stringParam = getStringParam(str)
        if (TextUtils.isEmpty(stringParam)) return null
        return try {
            JSONArray(stringParam)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "Malformed JSON for key ${shortKey(str)}: $stringParam, falling back to default"
            )
            null
        }
    }

    fun getLightSettings(): IntArray? {
        val jSONArray = getJsonArrayParam("gcm.n.light_settings") ?: return null
        return try {
            val iArr = IntArray(3)
            // Exactly three entries are required: a color string, then two ints. optInt yields 0
            // for a missing or non-numeric entry. Color.parseColor throws IllegalArgumentException
            // on an unknown color, which the second catch handles like a rejected value.
            if (jSONArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val color = Color.parseColor(jSONArray.optString(0))
            // A parsed color equal to -16777216 is rejected through the IllegalArgumentException
            // path.
            if (color != -16777216) {
                iArr[0] = color
                iArr[1] = jSONArray.optInt(1)
                iArr[2] = jSONArray.optInt(2)
                return iArr
            }
            throw IllegalArgumentException("Transparent color is invalid")
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: $jSONArray. Skipping setting LightSettings"
            )
            null
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + jSONArray + ". " + e.message + ". Skipping setting LightSettings"
            )
            null
        }
    }

    fun getLocArgs(str: String): Array<out Any?>? {
        // Every element is turned into a string with optString. An empty JSON array gives a
        // zero-length array, not null.
        val jSONArray = getJsonArrayParam("${str}_loc_args") ?: return null
        val length = jSONArray.length()
        val strArr = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            strArr[i] = jSONArray.optString(i)
        }
        return strArr
    }

    fun getLocKey(str: String): String? {
        return getStringParam("${str}_loc_key")
    }

    /**
     * A literal value for str2 wins. Otherwise its loc key is looked up as a string resource in
     * package str. Without loc args the plain string is returned. A format with more placeholders
     * than args gives null instead of throwing.
     */
    fun getLocalizedString(str: String, resources: Resources, str2: String): String? {
        val stringParam = getStringParam(str2)
        if (!TextUtils.isEmpty(stringParam)) {
            return stringParam
        }
        val locKey = getLocKey(str2)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val identifier = resources.getIdentifier(locKey, "string", str)
        // getIdentifier returns 0 when the resource does not exist.
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                "${shortKey("${str2}_loc_key")} resource not found: ${str2} Default value will be used."
            )
            return null
        }
        val locArgs = getLocArgs(str2)
        if (locArgs == null) {
            return resources.getString(identifier)
        }
        try {
            return resources.getString(identifier, *locArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for ${shortKey(str2)}: ${Arrays.toString(locArgs)
                } Default value will be used.", e
            )
            return null
        }
    }

    /**
     * An exact key wins. For a "gcm.n." key the "gcm.notification." form is tried next, e.g.
     * "gcm.n.title" falls back to "gcm.notification.title". A key present in neither form yields
     * null.
     */
    fun getStringParam(str: String): String? {
        val bundle =  value as Bundle
        // str is key
        var str = str
        if (bundle.containsKey(str)) {
            return bundle.getString(str)
        }
        if (str.startsWith("gcm.n.")) {
            val replace: String =
                if (!str.startsWith("gcm.n.")) str else str.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(replace)) {
                str = replace
                return bundle.getString(str)
            }
        }
        // str is key
        return bundle.getString(str)
    }

    fun getVibrateTimings(): LongArray? {
        val jSONArray = getJsonArrayParam("gcm.n.vibrate_timings") ?: return null
        return try {
            // At least two timings are required; a one-element array is logged and dropped.
            // Non-numeric entries become 0 through optLong.
            if (jSONArray.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = jSONArray.length()
            val lArr = LongArray(length)
            for (i in 0 until length) {
                lArr[i] = jSONArray.optLong(i)
            }
            lArr
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $jSONArray. Skipping setting vibrateTimings."
            )
            null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $jSONArray. Skipping setting vibrateTimings."
            )
            null
        }
    }

    // Copy of the data that keeps only the analytics keys and the sender.
    fun getAnalyticsBundle(): Bundle {
        val data = value as Bundle
        // Keys are removed from the copy while iterating the original, so removal never disturbs
        // the iteration.
        val bundle = Bundle(data)
        for (key in data.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    override fun J(menu: j.m_2): Boolean {
        val presenter = value as k.j_2
        // The presenter's own menu c is never forwarded. Other menus go to callback e, and the
        // result is false when e is null.
        if (menu == presenter.c) {
            return false
        }
        menu as f0
        val callback = presenter.e
        return if (callback != null) {
            callback.J(menu)
        } else false
    }

    override fun j(menu: j.m_2) {
        val toolbar = value as Toolbar
        val actionMenuPresenter = toolbar.a.A
        if (actionMenuPresenter != null && actionMenuPresenter.i()) {
            return
        }
        val it = (toolbar.N.c as CopyOnWriteArrayList<*>).iterator()
        if (it.hasNext()) {
            throw androidx.privacysandbox.ads.adservices.java.internal.a_2.i(it)
        }
    }

    override fun b(menu: j.m_2, allMenusAreClosing: Boolean) {
        if (menu is f0) {
            menu.G.k().c(false)
        }
        val presenter = value as k.j_2
        presenter.e?.b(menu, allMenusAreClosing)
    }

    override fun l(menu: j.m_2, menuItem: MenuItem): Boolean {
        return false
    }

    override fun a(view: View): Boolean {
        val behavior = value as SwipeDismissBehavior<*>
        if (behavior.r(view)) {
            // 1 is View.LAYOUT_DIRECTION_RTL. The view slides off to the left, by its negative
            // width, for direction 0 in RTL or direction 1 in LTR, and is then made invisible.
            val isRtl = view.layoutDirection == 1
            val swipeDirection = behavior.d
            k0_2.k(view, if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    override fun K(): Int {
        return (value as ContentInfo).flags
    }

    override fun M(): ContentInfo {
        return value as ContentInfo
    }

    override fun f(): Int {
        return (value as ContentInfo).source
    }

    override fun g(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun close() {
        val client = value as ContentProviderClient?
        client?.close()
    }

    /**
     * Every lock() must be matched by an unlock() on the same thread.
     */
    override fun lock() {
        (value as ReentrantLock).lock()
    }

    override fun unlock() {
        (value as ReentrantLock).unlock()
    }

    // Pushes a byte string onto the rope stack, merging smaller pieces so the rope stays balanced.
    fun balance(byteString: d_2) {
        if (byteString.j()) {
            val size = byteString.size()
            val minLengthByDepth = c0_2.o
            var depth = Arrays.binarySearch(minLengthByDepth, size)
            if (depth < 0) {
                // binarySearch returns -(insertionPoint) - 1 on a miss. These two steps turn that
                // into insertionPoint - 1, the last index whose entry is below size. For example,
                // -5 (insertion point 4) becomes 3.
                depth++
                depth = -depth - 1
            }
            val depthLimit = minLengthByDepth[depth + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = value as Stack<d_2>
            // A piece is merged only when the stack top is shorter than the next depth's entry.
            // Otherwise it is pushed as is.
            if (!stack.isEmpty() && stack.peek().size() < depthLimit) {
                val minLength = minLengthByDepth[depth]
                var merged: d_2 = stack.pop()
                // Smaller pieces below the current depth's length are joined first, so the new
                // piece is appended to their combined run.
                while (!stack.isEmpty() && stack.peek().size() < minLength) {
                    val left = stack.pop()
                    merged = c0_2(left, merged)
                }
                var rope = c0_2(merged, byteString)
                // The new rope keeps absorbing stack tops until the top reaches the entry one past
                // the rope's own depth.
                while (!stack.isEmpty()) {
                    val lengths = c0_2.o
                    var ropeDepth = Arrays.binarySearch(lengths, rope.b)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val limit = lengths[ropeDepth]
                    if (stack.peek().size() >= limit) {
                        break
                    }
                    val left = stack.pop()
                    rope = c0_2(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(byteString)
            return
        }
        // Any non-leaf must be a c0_2. Its halves are visited c before d, so pieces are pushed in
        // byte order.
        if (byteString !is c0_2) {
            throw IllegalArgumentException("Has a new type of ByteString been created? Found ${byteString.javaClass}")
        }
        balance(byteString.c)
        balance(byteString.d)
    }

    fun findKotlinClass(classId: u8.b_2, jvmMetadataVersion: t8.f_2): ConfirmDialogListener? {
        // Nested names become JVM binary names, e.g. package "a.b" with relative "Outer.Inner"
        // gives "a.b.Outer$Inner". The package prefix is left out when g().d() is true.
        val relativeClassName = classId.h().b().replace('.', '$')
        val className =
            if (!classId.g().d()) classId.g().toString() + "." + relativeClassName else relativeClassName
        val klass = com.bumptech.glide.e.N(value as ClassLoader, className)
        if (klass != null) {
            val kotlinClass = e4.b_2.l(klass)
            if (kotlinClass != null) {
                return ConfirmDialogListener(kotlinClass, 27)
            }
        }
        return null
    }

    override fun x(classId: u8.b_2): kotlin.reflect.jvm.internal.impl.serialization.deserialization.g_2? {
        val packageFragmentProvider = value as kotlin.reflect.jvm.internal.impl.descriptors.j0_2
        val packageFqName = classId.g()
        // The first class data found wins; fragments of other types are skipped.
        for (fragment in x_2.i(packageFragmentProvider, packageFqName)) {
            if (fragment is kotlin.reflect.jvm.internal.impl.serialization.deserialization.r_2) {
                val classData = fragment.p.x(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    override fun C(descriptor: u_2, data: Any?): Any? {
        return d1_2(value as kotlin.reflect.jvm.internal.z0_2, descriptor)
    }

    override fun E(descriptor: s0_2, data: Any?): Any? {
        return C(descriptor, data)
    }

    // Picks the property class by mutability and by the number of receivers.
    override fun I(descriptor: r0_2, data: Any?): Any? {
        val container = value as kotlin.reflect.jvm.internal.z0_2
        // A and B are counted, so receiverCount is always 0, 1 or 2. descriptor.f selects which
        // group of three classes is used.
        val receiverCount = (if (descriptor.A != null) 1 else 0) + (if (descriptor.B != null) 1 else 0)
        if (descriptor.f) {
            when (receiverCount) {
                0 -> return g1_2(container, descriptor)
                1 -> return j1(container, descriptor)
                2 -> return m1_2(container, descriptor)
            }
        } else {
            when (receiverCount) {
                0 -> return c2_2(container, descriptor)
                1 -> return g2_2(container, descriptor)
                2 -> return k2_2(container, descriptor)
            }
        }
        throw d3_2("Unsupported property: $descriptor", 0)
    }

    override fun P(descriptor: l_2, data: Any?): Any? {
        return null
    }

    override fun d(descriptor: d0_2, data: Any?): Any? {
        return null
    }

    override fun e(descriptor: z_2, data: Any?): Any? {
        return null
    }

    override fun i(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.g_2, data: Any?): Any? {
        return null
    }

    override fun n(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.f0, data: Any?): Any? {
        return null
    }

    override fun o(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.j0_2, data: Any?): Any? {
        return null
    }

    override fun q(descriptor: c1_2, data: Any?): Any? {
        return null
    }

    override fun t(descriptor: l0_2, data: Any?): Any? {
        return null
    }

    override fun w(descriptor: t0_2, data: Any?): Any? {
        return C(descriptor, data)
    }

    override fun z(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.m_2, data: Any?): Any? {
        return C(descriptor, data)
    }

    /**
     * Every builder step ignores its argument and returns this, so build() always yields the
     * stored value unchanged.
     */
    override fun D(): t_2 {
        return this
    }

    override fun F(owner: kotlin.reflect.jvm.internal.impl.descriptors.k_2): t_2 {
        return this
    }

    override fun G(visibility: kotlin.reflect.jvm.internal.impl.descriptors.o_2): t_2 {
        return this
    }

    override fun H(): t_2 {
        return this
    }

    override fun L(additionalAnnotations: i_2): t_2 {
        return this
    }

    override fun N(name: u8.f_2): t_2 {
        return this
    }

    override fun Q(modality: Int): t_2 {
        return this
    }

    override fun R(): t_2 {
        return this
    }

    override fun build(): u_2 {
        return value as d9.c_2
    }

    override fun c(parameters: List<*>?): t_2 {
        return this
    }

    override fun h(kind: Int): t_2 {
        return this
    }

    override fun m(parameter: o0_2?): t_2 {
        return this
    }

    override fun p(): t_2 {
        return this
    }

    override fun s(type: b0_2): t_2 {
        return this
    }

    override fun u(): t_2 {
        return this
    }

    override fun v(): t_2 {
        return this
    }

    override fun y(): t_2 {
        return this
    }

    override fun toString(): String {
        // Kind 22 holds a ContentInfo, and kind 25 holds the String it prints.
        return when (kind) {
            22 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            25 -> value as String
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: ConfirmDialogListener? = null

        @JvmStatic
        fun hasNotificationFlag(bundle: Bundle): Boolean {
            // Both key forms are checked, and only the exact string "1" counts, unlike getBoolean,
            // which also accepts "true".
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString(
                "gcm.n.e".replace(
                    "gcm.n.",
                    "gcm.notification."
                )
            )
        }

        @JvmStatic
        fun shortKey(str: String): String {
            // Six characters is the length of "gcm.n.", so "gcm.n.title" becomes "title".
            return if (str.startsWith("gcm.n.")) str.substring(6) else str
        }
    }
}
