package app.fragments

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import jp.alvorix.shoppass.genkisushi.App
import jp.alvorix.shoppass.genkisushi.models.`object`.Information

class ActionClickListener(val fragment: MainShopFragment, val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val labelList = MainShopFragment.waitTimeItems
        // Every branch returns. Any index outside 0 to 7 opens the action sheet.
        when (index) {
            0 -> {
                val tagetGyoza = NotificationFragment()
                val bundle = Bundle().apply {
                    putInt("KEY_STORE_ID", 4092)
                    putBoolean("KEY_NEW_TOP", true)
                }
                // Arguments are attached before the fragment is shown.
                tagetGyoza.arguments = bundle
                fragment.replaceFragment(tagetGyoza, null)
                return
            }
            1 -> {
                // When gpsReady, opens this app's details settings through a
                // "package:<packageName>" URI. Otherwise it opens the location source settings.
                if (fragment.gpsReady) {
                    val uIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", fragment.context!!.packageName, null)
                    uIntent.data = uri
                    fragment.startActivity(uIntent)
                    return
                }
                val gpsIntent = Intent()
                gpsIntent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                fragment.startActivity(gpsIntent)
                return
            }
            2 -> {
                // Branches 2 and 3 differ only in the App.appType value set before the menu is
                // shown.
                App.appType = 1
                fragment.replaceFragment(StoreListFragment.newInstance(), null)
                return
            }
            3 -> {
                App.appType = 2
                fragment.replaceFragment(StoreListFragment.newInstance(), null)
                return
            }
            4 -> {
                fragment.replaceFragment(WebViewFragment.newInstance().apply {
                    this.title = ""
                    this.url = "https://store.example/"
                    this.cache_allowed = true
                    this.hasBackButton = true
                    this.webCanGoBack = true
                }, null)
                return
            }
            5 -> {
                // storeNoticeList must hold at least one entry, or indexing throws.
                val information = Information.getStoreNoticeList()[0] as Information
                fragment.replaceFragment(
                    NoticeDetailFragment.newInstance(
                        information.informationId,
                        information.brandId,
                        information.storeId,
                        information.type,
                        0, 1
                    ), null
                )
                return
            }
            6 -> {
                // storeNoticeList must hold at least two entries, or indexing throws.
                val information2 = Information.getStoreNoticeList()[1] as Information
                fragment.replaceFragment(
                    NoticeDetailFragment.newInstance(
                        information2.informationId,
                        information2.brandId,
                        information2.storeId,
                        information2.type,
                        0, 1
                    ), null
                )
                return
            }
            7 -> {
                fragment.replaceFragment(ShopListFragment.newInstance(), null)
                return
            }
            else -> {
                val actions: MutableList<String> = ArrayList()
                actions.add("みなと亭")
                actions.add("海の家")
                actions.add("ひかり")
                // The menu pages of the three brands (25, 26, 27), in the order of the names above.
                val urls = arrayOf(
                    "https://www.alpha.example/app/menu/",
                    "https://www.beta.example/app/menu/",
                    "https://www.gamma.example/app/menu/"
                )
                // An AlertDialog list stands in for the action sheet: a title, the brand names and
                // a close button. Back presses and taps outside the dialog do not dismiss it.
                val dialog = AlertDialog.Builder(fragment.context)
                    .setTitle("MENUを見る")
                    .setItems(actions.toTypedArray()) { _, which ->
                        fragment.showMessageDialog(actions[which] + "MENU", urls[which])
                    }
                    .setNegativeButton("閉じる", null)
                    .setCancelable(false)
                    .create()
                dialog.window?.setGravity(81)
                dialog.show()
            }
        }
    }

}
