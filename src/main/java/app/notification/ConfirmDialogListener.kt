/*
 * Serves two roles: it answers dialog button events, and it reads notification data out of a
 * Bundle. The meaning of `value` depends on the constructor and `kind`. It holds an activity or
 * fragment for dialog kinds, a copied Bundle for kind 2, a RatingPreferences for kind 0 and a
 * String for kind 25. Each getter goes through getStringParam, which casts `value` to Bundle, so
 * the getters need the Bundle constructor. getJsonArrayParam sits under the light, vibration and
 * localization-argument readers, and every parse failure is logged and turned into null rather
 * than thrown.
 */
package app.notification

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialogs.DialogCallback
import app.fragments.ShopSearchFragment
import app.fragments.ShopSearchFragment2
import app.fragments.ShopListFragment
import app.fragments.StoreListFragment
import app.fragments.ShopDetailsFragment
import app.fragments.ShopRegisterFragment
import app.fragments.BaseFragment
import app.rating.RatingPreferences
import prefs.AppPreferences
import jp.alvorix.shoppass.genkisushi.ui.activities.EcPaymentActivity
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity
import org.json.JSONArray
import org.json.JSONException
import java.util.Arrays
import java.util.MissingFormatArgumentException

/**
 * `kind` picks the branch in each callback, and that branch casts `value` to the type it expects,
 * so the value passed in must match the kind.
 */
class ConfirmDialogListener(@JvmField var value: Any?, @JvmField val kind: Int) : DialogCallback {

    /**
     * Stores preferences built from the application context, not the activity itself, with kind 0,
     * which has no named branch in any callback.
     */
    constructor(activity: FragmentActivity) : this(RatingPreferences(activity.applicationContext), 0) {
    }

    /**
     * Leaves `value` null, which only fits kinds whose branches never read it, such as 20.
     */
    constructor(kind: Int) : this(null, kind)

    override fun onOptionSelected(i: Int) {
        when ( kind ) {

            // Starts SplashActivity and then finishes the payment screen; onDismiss does the same
            // for kind 4, so closing the dialog either way leads to the splash screen.
            4 -> {
                val activity = value as EcPaymentActivity
                val intent = Intent(activity.applicationContext, SplashActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
            13 -> {
                val fragment = value as BaseFragment<*>
                if (!fragment.isLock) {
                    // Nothing happens while the fragment is locked. With more than one entry
                    // reported by getBackStackEntryCount() it pops the back stack; otherwise it finishes every activity in the
                    // task's affinity.
                    if (fragment.fragmentManager!!.backStackEntryCount > 1) {
                        // Pops synchronously, so the previous fragment is back before this
                        // callback returns.
                        fragment.fragmentManager!!.popBackStackImmediate()
                    } else {
                        fragment.activity!!.finishAffinity()
                    }
                }
            }
            14 -> {
                // Opens the system location settings with request code 1; kind 16 uses code 2 for
                // the same screen, so a result handler can tell kind 16 apart.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                ((value as StoreListFragment).activity as TopActivity).startActivityForResult(intent, 1)
            }
            15 -> {
                val localSelectStoreFragment = value as ShopDetailsFragment
                // The store id is saved before either branch, so it is stored even when neither
                // branch runs, that is, with a questionnaire present but the view not yet ready.
                AppPreferences.putInt(
                    localSelectStoreFragment.store.getId(),
                    "StoreID_Register"
                )

                // No questionnaire leads to the shop list; a questionnaire with a ready view leads
                // to registration; any other case only saves the id.
                if (localSelectStoreFragment.questionnaire == null) {
                    val shopListFragment = ShopListFragment.newInstance()
                    val fragmentManager = localSelectStoreFragment.activity!!.supportFragmentManager
                    // Pops the whole back stack before showing the shop list.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    localSelectStoreFragment.replaceFragment(shopListFragment, null)
                } else if (localSelectStoreFragment.isViewReady) {
                    val storeId = localSelectStoreFragment.store.getId()
                    val registerFragment = ShopRegisterFragment()
                    val bundle = Bundle()
                    // The register screen receives the origin marker 3 and the chosen store id as
                    // arguments.
                    bundle.putInt("key_from_fragment", 3)
                    bundle.putInt("key_store_id", storeId)
                    registerFragment.arguments = bundle
                    localSelectStoreFragment.replaceFragment(registerFragment, null)
                }
            }
            // Kind 20 is a plain notice: OK only closes it.
            20 -> {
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

            // Kinds 4, 13, 14, 15 and 20 take no action on the positive button.
            4, 13, 14, 20 -> {
            }
            15 -> {
            }
            16 -> {
                val localShopSearchFragment = value as ShopSearchFragment
                localShopSearchFragment.searchStores("サンプル店", false)
            }
            else -> {
                // Kinds 0 and 2, and any kind without its own branch, land here and need `value`
                // to be a ShopSearchFragment2.
                val localShopSearchFragment = value as ShopSearchFragment2
                // The search phase must be set before the search so the search uses it.
                localShopSearchFragment.searchPhase = 2
                localShopSearchFragment.searchStores(false)
            }

        }

    }

    override fun onDismiss() {
        when (kind) {
            // Same restart as the kind 4 option path, so dismissing does not leave the user on the
            // payment screen.
            4 -> {
                val activity = value as EcPaymentActivity
                activity.startActivity(Intent(activity.applicationContext, SplashActivity::class.java))
                activity.finish()
            }
            else -> return
        }
    }

    /**
     * A null bundle throws NullPointerException with message "data". Otherwise the mappings are
     * copied, so later puts or removes on the caller's bundle do not show up here. Kind 2 has no
     * named dialog branch.
     */
    constructor(bundle: Bundle?) : this(Bundle(bundle ?: throw NullPointerException("data")), 2) {
    }

    fun getBoolean(key: String): Boolean {
        val stringParam = getStringParam(key)
        // True for "1" or any casing of "true"; a missing key gives null, which parseBoolean
        // treats as false.
        return "1" == stringParam || java.lang.Boolean.parseBoolean(stringParam)
    }

    /**
     * Missing or empty gives null without logging; "12" gives 12; "1.5" logs a warning and gives
     * null.
     */
    fun getInteger(key: String): Int? {
        val stringParam = getStringParam(key)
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
        // Through getStringParam this also finds "gcm.notification.event_time"; "abc" logs a
        // warning and yields null.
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

    /**
     * Missing, empty and malformed values all return null, so callers cannot tell them apart.
     */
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

    /**
     * Expects exactly three entries: a color string, then two ints read with optInt, which gives 0
     * for non-numbers. For example, ["#FF0000", 100, 200] gives [-65536, 100, 200].
     */
    fun getLightSettings(): IntArray? {
        val jSONArray = getJsonArrayParam("gcm.n.light_settings") ?: return null
        return try {
            val iArr = IntArray(3)
            if (jSONArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // An unknown color string makes parseColor throw IllegalArgumentException, which the
            // second catch logs.
            val color = Color.parseColor(jSONArray.optString(0))
            // A parsed color equal to this constant is rejected through the
            // IllegalArgumentException path.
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
        // Reads key + "_loc_args"; optString turns every element into text, so ["3", 5] becomes
        // ["3", "5"].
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
     * `str` is the package name used for resource lookup and `str2` the base key. A literal value
     * wins; otherwise the string resource named by the loc key is used, formatted with loc args
     * when they exist.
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
        // getIdentifier returns 0 when no string resource has that name, which the next check
        // treats as not found.
        val identifier = resources.getIdentifier(locKey, "string", str)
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
            // The arguments are spread into the format call; fewer arguments than the format's
            // placeholders throws MissingFormatArgumentException, which returns null here.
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
     * Looks up the exact key first, then, for "gcm.n." keys, the "gcm.notification." form. For
     * example, "gcm.n.title" absent but "gcm.notification.title" present returns the latter's
     * value.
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

    /**
     * Needs at least two entries; optLong yields 0 for non-numeric ones. For example, [0, 200,
     * 100] gives a LongArray of three.
     */
    fun getVibrateTimings(): LongArray? {
        val jSONArray = getJsonArrayParam("gcm.n.vibrate_timings") ?: return null
        return try {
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
        val bundle = Bundle(data)
        // Iterates the original's key set while removing from the copy, so the loop never changes
        // the set it walks. {"google.c.a.e":"1", "from":"x", "title":"t"} keeps the first two.
        for (key in data.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    override fun toString(): String {
        // Kind 25 holds the String it prints.
        return when (kind) {
            25 -> value as String
            else -> super.toString()
        }
    }

    companion object {
        /**
         * A shared static slot; nothing in this class writes to it.
         */
        @JvmField
        var instance: ConfirmDialogListener? = null

        @JvmStatic
        fun hasNotificationFlag(bundle: Bundle): Boolean {
            // Reads the bundle directly rather than through getStringParam; either "gcm.n.e" or
            // "gcm.notification.e" equal to "1" sets the flag.
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString(
                "gcm.n.e".replace(
                    "gcm.n.",
                    "gcm.notification."
                )
            )
        }

        @JvmStatic
        fun shortKey(str: String): String {
            // Strips the six-character prefix for log text: "gcm.n.title" becomes "title", and
            // other keys stay unchanged.
            return if (str.startsWith("gcm.n.")) str.substring(6) else str
        }
    }
}
