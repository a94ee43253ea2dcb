/*
 * Handles a click on MainShopFragment, choosing one fixed action by the index given at
 * construction. Indices 0 to 7 either swap in another fragment through fragment.replaceFragment or
 * open a system settings screen, and each branch returns right after starting it. Any other index
 * builds and shows an action sheet dialog from three fixed names. That dialog reads its texts and
 * colours from static fields on a_2. Branches 2 and 3 also write the shared static App.appType
 * before navigating.
 */
package app.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.NoticeFragment
import app.ui.listeners.ViewClickDispatcher
import com.khoiron.actionsheets.a_2
import com.khoiron.actionsheets.d_2
import jp.alvorix.shoppass.genkisushi.App
import jp.alvorix.shoppass.genkisushi.R
import jp.alvorix.shoppass.genkisushi.models.`object`.Information

class ActionClickListener(val fragment: MainShopFragment, val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val labelList = MainShopFragment.waitTimeItems
        when (index) {
            0 -> {
                val tagetGyoza = NotificationFragment()
                val bundle = Bundle().apply {
                    putInt("KEY_STORE_ID", 4092)
                    putBoolean("KEY_NEW_TOP", true)
                }
                // Arguments are attached before the fragment is handed to replaceFragment, so they
                // are already in place when the new fragment reads them.
                tagetGyoza.arguments = bundle
                fragment.replaceFragment(tagetGyoza, null)
                return
            }
            1 -> {
                // When gpsReady is true the user goes to this app's details page in system
                // settings, addressed by a package: URI built from the app's package name;
                // otherwise the location source settings screen opens.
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
                // Properties are set through apply on the new instance, so they are all in place
                // before replaceFragment receives it.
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
                // Takes the first entry of the store notice list, which must hold at least one
                // Information or the index and cast throw; its id, brand, store and type are
                // forwarded unchanged.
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
                // Same as index 5 but with the second entry, so the notice list needs at least two
                // items here.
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
                // Runs for every index above 7 and for negative ones; the three names go to the
                // d_2 constructor together with the fragment's context.
                val actions: MutableList<String> = ArrayList()
                actions.add("みなと亭")
                actions.add("海の家")
                actions.add("ひかり")
                // the sheet's title and cancel texts are shared settings; the dialog is then built and shown here
                val sheet = d_2(fragment.context, actions)
                a_2.a = "MENUを見る"
                // The sheet instance is read back from c.value after each a_2 text is set, and
                // every later step works on actionSheet.
                val titledSheet = sheet.c.value as d_2
                a_2.b = "閉じる"
                val actionSheet = titledSheet.c.value as d_2
                val listener = NoticeFragment(fragment, 6)
                val sheetContext = actionSheet.a
                val builder = AlertDialog.Builder(sheetContext)
                val sheetView = LayoutInflater.from(sheetContext).inflate(R.layout.action_sheet, null)
                actionSheet.e = sheetView.findViewById<View>(R.id.tvTitle) as AppCompatTextView
                actionSheet.f = sheetView.findViewById<View>(R.id.tvCancelAction) as AppCompatTextView
                val lineTitle = sheetView.findViewById<View>(R.id.line_title) as LinearLayoutCompat
                actionSheet.h = sheetView.findViewById<View>(R.id.line_content) as LinearLayoutCompat
                actionSheet.i = sheetView.findViewById<View>(R.id.line_cancel) as LinearLayoutCompat
                // Only a and b are assigned in this branch; the colours f, e and c and the values
                // d and g are used as a_2 currently holds them.
                actionSheet.e.setText(a_2.a)
                actionSheet.f.setText(a_2.b)
                actionSheet.e.setTextColor(a_2.f)
                actionSheet.f.setTextColor(a_2.e)
                actionSheet.a().d = a_2.d
                actionSheet.a().e = a_2.g
                // Both container backgrounds must be GradientDrawables or the cast throws; stroke
                // and fill share the colour a_2.c, with a 3 pixel stroke.
                val contentBackground = actionSheet.h.background as GradientDrawable
                val color = a_2.c
                contentBackground.setStroke(3, color)
                contentBackground.setColor(color)
                actionSheet.h.background = contentBackground
                val cancelBackground = actionSheet.i.background as GradientDrawable
                cancelBackground.setStroke(3, color)
                cancelBackground.setColor(color)
                actionSheet.i.background = cancelBackground
                actionSheet.g = sheetView.findViewById<View>(R.id.myRecyclerview) as RecyclerView
                actionSheet.g.layoutManager = LinearLayoutManager(sheetContext, 1, false)
                actionSheet.g.adapter = actionSheet.a()
                actionSheet.a().c()
                builder.setView(sheetView)
                // The dialog is created only once the view is fully set up, and its window is
                // adjusted through safe calls because d is nullable.
                actionSheet.d = builder.create()
                actionSheet.d?.window?.attributes?.windowAnimations = R.style.DialogAnimations_SmileWindow
                // Not cancelable, so back presses and touches outside the dialog leave the sheet
                // open.
                actionSheet.d?.setCancelable(false)
                actionSheet.d?.window?.setGravity(81)
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // backgrounds show.
                actionSheet.d?.window?.setBackgroundDrawable(ColorDrawable(0))
                actionSheet.d?.show()
                // The row callback and the cancel-click handler are attached after show(), with
                // the NoticeFragment built earlier wrapped in the callback.
                actionSheet.a().c = SheetRowCallback(actionSheet, listener, 13)
                actionSheet.f.setOnClickListener(ViewClickDispatcher(actionSheet, 1))
            }
        }
    }

}
