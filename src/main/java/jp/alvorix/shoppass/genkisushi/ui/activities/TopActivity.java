/*
 * Hosts the top screen: fragments are swapped into a content area by footer tabs, notification
 * extras, bus events and activity results, under a bar of four footer tabs. Inflating the layout
 * in onCreate goes through the setContentView overrides, which choose the first fragment from the
 * launch intent; later intents go through onNewIntent and showInformation. onActivityResult checks
 * a scanned stamp QR code against monthly hashes before calling rewardStamp, and passes other
 * results on to the search fragments. onResume compares the installed version with the stored
 * AppVersion and posts an update message to a retained MessageQueueFragment, which replays its
 * handler's queued messages when it resumes.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import app.ui.listeners.CompositeCallback;

import app.net.subscribers.ActionSubscriber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import app.reservation.MemberInfoAction;
import app.reservation.MessageHandler;
import app.reservation.TabClickListener;

import app.binding.SettingsBinding;

import app.fragments.MainShopFragment;
import app.fragments.NoticeDetailFragment;
import app.fragments.ShopDetailsFragment;
import app.fragments.ShopSearchFragment;
import app.fragments.ShopSearchFragment2;
import app.fragments.StampFragment;
import app.fragments.StoreDetailFragment;
import app.fragments.StoreListFragment;
import app.fragments.WebViewFragment;

import app.views.ViewBinder;

import com.activeandroid.query.Select;
import androidx.core.view.WindowCompat;

import com.squareup.otto.Subscribe;

import helpers.MessageUtils;

import prefs.AppPreferences;
import app.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.AbstractEntity;
import jp.alvorix.shoppass.genkisushi.models.object.AppVersion;
import jp.alvorix.shoppass.genkisushi.models.object.EmptyModel;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.History;
import jp.alvorix.shoppass.genkisushi.networks.api.CheckinApi;

import app.binding.LayoutBinding;
import kotlin.text.f_2;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopActivity extends BaseActivity {

	public static final int INITIAL_INDEX = 0;

	/**
	 * Binding for the whole top layout; its c field is cast to SettingsBinding to reach the footer
	 * tab bar.
	 */
	public LayoutBinding activityBinding;
	/**
	 * Footer tab bar binding: the four rows, their icons and labels.
	 */
	public SettingsBinding tabBinding;

	/**
	 * Same view as tabBinding.rootView, kept so hideFooter can hide the tab bar.
	 */
	public LinearLayout contentLayout;

	/**
	 * Every layout set through either override also shows the initial fragment, so the start
	 * screen appears as a side effect of inflation.
	 */
	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		Log.e("trace_two","setContentView");
		showInitialScreen();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		showInitialScreen();
	}

	/**
	 * Inflation, tab bar binding, the message queue fragment and the tab listeners are set up in
	 * that order; onNewIntent and onResume depend on the fragment tagged "TopActivity$a" added
	 * here.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
		try {
			activityBinding = LayoutBinding.inflateTop(getLayoutInflater());
			// This call reaches the setContentView(View) override, so showInitialScreen runs here,
			// before tabBinding and the footer listeners exist.
			setContentView((RelativeLayout) activityBinding.b);
			tabBinding = SettingsBinding.bindCouponDetails(((SettingsBinding) activityBinding.c).rootView);
			contentLayout = tabBinding.rootView;
			getApplicationContext();
			Token.getCurrent();
		} catch (Exception exception) {
		}

		LinearLayout rootView = tabBinding.rootView;
		CompositeCallback insetsListener = new CompositeCallback(5);
		ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
		// The queue fragment is added only on a fresh start; after recreation the fragment manager
		// restores the retained instance under the same tag, and adding it again would create a
		// second one.
		if (savedInstanceState == null) {
			try {
				MessageQueueFragment messageQueue = new MessageQueueFragment();
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().add(messageQueue, "TopActivity$a").commit();
			} catch (Exception e) {
			}
		}

		// Each footer row gets a TabClickListener built from this activity and a fixed index; the
		// pairing of rows to indices is not in layout order.
		this.tabBinding.rowFour.setOnClickListener(new TabClickListener(this, 0));
		this.tabBinding.rowOne.setOnClickListener(new TabClickListener(this, 1));
		this.tabBinding.rowThree.setOnClickListener(new TabClickListener(this, 2));
		this.tabBinding.rowTwo.setOnClickListener(new TabClickListener(this, 3));
	}

	/**
	 * Resets all four tabs to the plain icon, hides the soft keyboard, then gives the selected
	 * "_cu" icon to whichever row's view id equals resId. An id that matches no row leaves every
	 * tab unselected.
	 */
	public final void updateFooterTabs(int resId) {
		MessageUtils.setTextColor(R.color.color_text_footer_tab, this.tabBinding.versionText);
		MessageUtils.setTextColor(R.color.color_text_footer_tab, this.tabBinding.titleText);
		MessageUtils.setTextColor(R.color.color_text_footer_tab, (TextView) this.tabBinding.extraRowOne);
		MessageUtils.setTextColor(R.color.color_text_footer_tab, (TextView) this.tabBinding.extraRowTwo);
		((ImageView) this.tabBinding.iconOne).setImageResource(R.drawable.icon_coupon_3x);
		((ImageView) this.tabBinding.iconFour).setImageResource(R.drawable.icon_stamp_3x);
		((ImageView) this.tabBinding.iconTwo).setImageResource(R.drawable.icon_menu_3x);
		((ImageView) this.tabBinding.iconThree).setImageResource(R.drawable.icon_shop_3x);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		if (resId == tabBinding.rowOne.getId()) {
			MessageUtils.setTextColor(R.color.color_text_footer_tab, this.tabBinding.titleText);
			((ImageView) this.tabBinding.iconOne).setImageResource(R.drawable.icon_coupon_cu_3x);
		} else if (resId == tabBinding.rowFour.getId()) {
			MessageUtils.setTextColor(R.color.color_text_footer_tab, this.tabBinding.versionText);
			((ImageView) this.tabBinding.iconFour).setImageResource(R.drawable.icon_stamp_cu_3x);
		} else if (resId == tabBinding.rowTwo.getId()) {
			MessageUtils.setTextColor(R.color.color_text_footer_tab, (TextView) this.tabBinding.extraRowOne);
			((ImageView) this.tabBinding.iconTwo).setImageResource(R.drawable.icon_menu_cu_3x);
		} else if (resId == tabBinding.rowThree.getId()) {
			MessageUtils.setTextColor(R.color.color_text_footer_tab, (TextView) this.tabBinding.extraRowTwo);
			((ImageView) this.tabBinding.iconThree).setImageResource(R.drawable.icon_shop_cu_3x);
		}
	}

	/**
	 * Opens the screen for the footer row whose id is resId, always for the store id saved under
	 * KEY_STORE_ID; three of the rows push with the "shop_card_detail" tag.
	 */
	public final void onShopClicked(int resId) {
		int storeId = AppPreferences.getInt("KEY_STORE_ID");
		if (resId == tabBinding.rowOne.getId()) {
			StoreDetailFragment fragment = new StoreDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("STORE_ID", storeId);
			fragment.setArguments(bundle);
			replaceFragment(fragment, "shop_card_detail");
		} else if (resId == tabBinding.rowFour.getId()) {
			StampFragment fragment = StampFragment.createForStore(storeId);
			replaceFragment(fragment, "shop_card_detail");
		} else if (resId == tabBinding.rowTwo.getId()) {
			// The store's brand id picks the menu page: 25, 26 and 27 each have their own URL and
			// title, and any other brand opens nothing.
			Store store = Store.findById(storeId);
			int idBrand = store.getBrandId();
			if (idBrand == 27) {
				String url = "https://www.gamma.example/app/menu/";
				String title = "Gamma MENU";
				openMenuWebPage(title, url);
			} else if (idBrand == 26) {
				String url = "https://www.beta.example/app/menu/";
				String title = "Beta MENU";
				openMenuWebPage(title, url);
			} else if (idBrand == 25) {
				String url = "https://www.alpha.example/app/menu/";
				String title = "Alpha MENU";
				openMenuWebPage(title, url);
			}
		} else if (resId == tabBinding.rowThree.getId()) {
			Store store = Store.findById(storeId);
			// The position is passed as "latitude,longitude"; for example 1.5 and 2.5 give
			// "1.5,2.5".
			String storePosition = store.getLatitude() + "," + store.getLongitude();
			ShopDetailsFragment fragment = ShopDetailsFragment.newInstance(0, storeId, storePosition);
			replaceFragment(fragment, "shop_card_detail");
		}
	}

	/**
	 * Sets the WebViewFragment's public fields before replaceFragment, so they are in place before
	 * the fragment is shown; zoom is on and the page is marked as a main page.
	 */
	public final void openMenuWebPage(String title, String url) {
		String MENU_URL = url;
		WebViewFragment fragment1 = WebViewFragment.newInstance();
		fragment1.title = title;
		fragment1.url = MENU_URL;
		fragment1.zoomEnabled = true;
		fragment1.mainPage = true;
		replaceFragment(fragment1, null);
	}

	/**
	 * Hides the footer tab bar itself, because contentLayout is the tab bar root set in onCreate.
	 */
	public final void hideFooter() {
		ViewHelper.hide(contentLayout);
	}

	/**
	 * Show initial screen based on the stamp and notification extras of the launch intent
	 */
	public final void showInitialScreen() {
		// Any exception, such as a malformed notification value that fails parsing, is swallowed
		// and leaves the content area without a new fragment.
		try {
			setTitle(R.string.title_top_screen);
			Store.findTestStores();
			String notification = getIntent().getStringExtra("PUT_NOTIFICATION");

			// Launch extras are checked in priority order: a stamp notification store id, then the
			// absence of a notification string for the normal screen, then the notification
			// parameters.
			if (getIntent().hasExtra("PUT_STAMP_NOTIFICATION")) {// stamp notification
				int storeId = getIntent().getIntExtra("PUT_STAMP_NOTIFICATION", 0);
				StampFragment fragment = StampFragment.createForStore(storeId);
				replaceFragment(fragment, "shop_card_detail");
			} else if (notification == null) { // Show normal screen
				MainShopFragment fragment = new MainShopFragment();
				Bundle bundle = new Bundle();
				fragment.setArguments(bundle);
				replaceFragment(fragment, null);
			} else {
				Information notice = null;
				int infoId = 0;
				int storeId = 0;
				int brandId = 0;
				int type  =0;
				// Each parameter is split on "=" into key and value; for example
				// "information_id=12" sets infoId to 12 and "store_id=3" sets storeId to 3. Keys
				// are matched without regard to case, a repeated key keeps its last value, and the
				// "version" key fills brandId.
				List<String> parms = MessageUtils.splitParams(notification);
				List<String[]> data = new ArrayList<String[]>();
				for (String parm : parms) {
					String[] item = parm != null && !parm.isEmpty() ? parm.split("=") : null;
					data.add(item);
				}
				for (int  j = 0; j < data.size(); j++) {
					if (data.get(j)[0].equalsIgnoreCase("information_id")) {
						infoId = Integer.parseInt(data.get(j)[1]);
					}
					if (data.get(j)[0].equalsIgnoreCase("store_id")) {
						storeId = Integer.parseInt(data.get(j)[1]);
					}
					if (data.get(j)[0].equalsIgnoreCase("type")) {
						type = Integer.parseInt(data.get(j)[1]);
					}
					if (data.get(j)[0].equalsIgnoreCase("version")) {
						brandId = Integer.parseInt(data.get(j)[1]);
					}
				}
				// A locally stored notice supplies its own ids; otherwise a positive infoId still
				// opens the detail screen with brand 0, and with neither the store list is shown.
				notice = Information.findSingleByStore(storeId, infoId, type);
				if (notice != null) {
					NoticeDetailFragment launcher = NoticeDetailFragment.newInstance(notice.getInformationId(),
							notice.getBrandId(), notice.getStoreId(), notice.getType(), brandId, 4);
					replaceFragment(launcher, null);
				}else{
					if(infoId>0) {
						NoticeDetailFragment fragment = NoticeDetailFragment.newInstance(infoId, 0, storeId, type, brandId, 4);
						replaceFragment(fragment, null);
					}else {
						StoreListFragment first = StoreListFragment.newInstance();
						replaceFragment(first, null);
					}
				}
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Otto bus handler for Stamp events. It rebuilds only a StampFragment that is on screen,
	 * keeping its store id and selected tab, so other screens ignore the event.
	 */
	@Subscribe
	public void showStamp(jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp data) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			// the stamps were refetched: the stamp card shown is made again from them
			Fragment shown = getSupportFragmentManager().findFragmentById(R.id.repeater_container);
			if (shown instanceof StampFragment) {
				replaceFragment(StampFragment.newInstance(((StampFragment) shown).storeIdArg, ((StampFragment) shown).selectedTab), "shop_card_detail");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Handles a notification delivered while the activity already exists. Unlike
	 * showInitialScreen, it ignores a missing or empty string and routes notices through
	 * showInformation, so an open detail screen can be reused.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("trace_one","onNewIntent");
		try {
			Store.findTestStores();
			String notification = intent.getStringExtra("PUT_NOTIFICATION");
			if (!TextUtils.isEmpty(notification)) {
				int infoId = 0;
				int storeId = 0;
				int brandId = 0;
				int type = 0;
				List<String> parms = MessageUtils.splitParams(notification);
				List<String[]> data = new ArrayList<String[]>();
				for (String parm : parms) {
					String[] item = parm != null && !parm.isEmpty() ? parm.split("=") : null;
					data.add(item);
				}
				for (int j = 0; j < data.size(); j++) {
					if (data.get(j)[0].equalsIgnoreCase("information_id")) {
						infoId = Integer.parseInt(data.get(j)[1]);
					}
					if (data.get(j)[0].equalsIgnoreCase("store_id")) {
						storeId = Integer.parseInt(data.get(j)[1]);
					}
					if (data.get(j)[0].equalsIgnoreCase("type")) {
						type = Integer.parseInt(data.get(j)[1]);
					}
					if (data.get(j)[0].equalsIgnoreCase("version")) {
						brandId = Integer.parseInt(data.get(j)[1]);
					}
				}
				Information info = Information.findSingleByStore(storeId, infoId, type);
				if (info != null) {//if info exists
					// The parsed infoId is passed, not the stored notice's own id, so both
					// branches end in the same call.
					showInformation(infoId, storeId, type, brandId);
				}
				else{//if not exist
					if(infoId>0) {
						showInformation(infoId, storeId, type, brandId);
					}
					else{
						StoreListFragment first = StoreListFragment.newInstance();
						replaceFragment(first, null);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Looks only at the last fragment in the manager's list: a NoticeDetailFragment there reloads
	 * the new id in place, and anything else, or an empty list, is replaced by a fresh detail
	 * screen with brand 0.
	 */
	public final void showInformation(int infoId, int storeId, int type, int brandId) {
		Fragment topFragment = null;
		try {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (fragments.size() > 0) {
				topFragment = fragments.get(fragments.size() - 1);
				if (topFragment instanceof NoticeDetailFragment) {
					((NoticeDetailFragment) fragments.get(fragments.size() - 1)).loadInformationById(infoId);
				} else {
					NoticeDetailFragment launcher = NoticeDetailFragment.newInstance(infoId, 0, storeId, type, brandId, 4);
					replaceFragment(launcher, null);
				}
			} else {
				NoticeDetailFragment launcher = NoticeDetailFragment.newInstance(infoId, 0, storeId, type, brandId, 4);
				replaceFragment(launcher, null);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The version check runs on every resume, so an update prompt can come back each time the
	 * screen returns to the foreground.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		try {
			this.checkAppVersion();
		} catch (Exception exception) {
		}
	}

	/**
	 * Static, so it uses App.instance and the current Token instead of an activity. The request
	 * runs on a new thread, delivers on the main thread, fails after 20 seconds, passes each
	 * response to MemberInfoAction, and its subscription is held by the application.
	 * onActivityResult passes the QR code's third field here.
	 */
	public static void rewardStamp(final Integer storeId) {
		App application = App.instance;
		Token t = Token.getCurrent();
		application.addSubscription(
				application.getApiAdapter().create(CheckinApi.class).rewardStamp(t.getToken(), storeId, new EmptyModel())
						.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).timeout(20, TimeUnit.SECONDS)
						.doOnNext(new MemberInfoAction(application, 0)).subscribe(new ActionSubscriber(1)));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 49374 carries a QR scan result; request codes 1, 2 and 3 are forwarded to
		// search fragments in the content container.
		if (requestCode == 49374) {
			String scanContent;
			if (resultCode == RESULT_OK) {
				String contents = data.getStringExtra("SCAN_RESULT");
				String formatName = data.getStringExtra("SCAN_RESULT_FORMAT");
				byte[] rawBytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");
				int intentOrientation = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
				// Integer.MIN_VALUE is the default given to getIntExtra when the orientation extra
				// is missing, so it maps to a null orientation.
				Integer orientation = intentOrientation == Integer.MIN_VALUE ? null : Integer.valueOf(intentOrientation);
				String errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
				String imagePath = data.getStringExtra("SCAN_RESULT_IMAGE_PATH");
				scanContent = (String) new ViewBinder(contents,//getContents
						formatName,//formatName ;
						rawBytes,
						orientation,//orientation
						errorCorrectionLevel,//errorCorrectionLevel
						imagePath,
						data,
						4
				).root;
			} else {
				// A cancelled or failed scan still builds a ViewBinder, with only the raw intent,
				// so scanContent may still be non-null.
				scanContent = (String) new ViewBinder(null,//getContents
						null,//formatName ;
						null,
						null,//orientation
						null,//errorCorrectionLevel
						null,
						data,
						4
				).root;
			}
			// The scan is accepted only if its first field matches a monthly key. Every path that
			// reaches the end of this block without an earlier return shows the invalid QR code
			// toast.
			if (scanContent != null) {
				String actionBrand = null;
				String idStore = null;
				String idStamp = null;
				Integer idStampOld = null;
				Integer idStoreOld = null;
				boolean judge = false;
				try {
					String[] array = scanContent.split("-");//0:check code 1:store 2:stamp
					actionBrand = array[0];
					idStore = array[1];
					idStamp = array[2];
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// Calendar months are zero-based, so 2 here is the third month; the loop tries
					// 120 consecutive months from there.
					cal.set(2019, 2, 1);//start from March 2019
					for (int i = 0; i < 120; i++) {//check 120 months
						// daysInMonth takes a one-based month, hence the +1. The first key uses
						// the 31st of the starting month; after a miss the day goes back to 1, the
						// month moves forward, and the next key uses that month's last day, the
						// 30th.
						cal.set(Calendar.DATE, ViewHelper.daysInMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1));// last day of the month
						String textDate = sdf.format(cal.getTime());
						String stamp = MessageUtils.hash(textDate + "/STAMP_QR_SALT_PLACEHOLDER");//create key stamp
						if (stamp.equalsIgnoreCase(actionBrand)) {
							judge = true;
							break;
						} else {
							cal.set(Calendar.DATE, 1);
							cal.add(Calendar.MONTH, 1);
						}
					}
					// The second and third fields must parse as integers; a failure here is caught
					// by the outer handler and ends in the invalid QR toast.
					if (judge) {
						idStoreOld = Integer.parseInt(idStore);
						idStampOld = Integer.parseInt(idStamp);
						List<History> list = History.findByStore(f_2.storeIdForBrand(idStoreOld));
						try {//check the last stamp date
							// Only one stamp per day is allowed: with no history the stamp is
							// granted, otherwise the first history row's gain date is compared
							// with today's date in the same short format.
							if (list.size() == 0) {//no data -> reward stamp and end
								rewardStamp(idStampOld);
								return;
							} else {//have data -> check continues
								String lastDate = ViewHelper.formatIsoDateShort(list.get(0).getGainDate());
								SimpleDateFormat sdf1 = new SimpleDateFormat("yy/MM/dd");
								String currentDate = null;
								try {
									currentDate = sdf1.format(new Date());
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (currentDate.equalsIgnoreCase(lastDate)) {//already stamped today
									Toast.makeText(this.getApplicationContext(), getString(R.string.stamp_already), Toast.LENGTH_LONG).show();
									return;
								} else {//reward stamp and end
									rewardStamp(idStampOld);
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Toast.makeText(this.getApplicationContext(), getString(R.string.stamp_invalid_qrcode), Toast.LENGTH_LONG).show();
		} else if (requestCode == 1) {
			if (this.getSupportFragmentManager().findFragmentById(R.id.repeater_container) instanceof ShopSearchFragment2) {
				((ShopSearchFragment2) (this.getSupportFragmentManager().findFragmentById(R.id.repeater_container))).checkLocationSettings();
			}
		} else if (requestCode == 2) {
			// Request code 2 asks a ShopSearchFragment on screen to refresh its tab selection;
			// nothing happens if another fragment is shown.
			if (this.getSupportFragmentManager().findFragmentById(R.id.repeater_container) instanceof ShopSearchFragment) {
				((ShopSearchFragment) (this.getSupportFragmentManager().findFragmentById(R.id.repeater_container))).updateTabSelection();
			}
		} else if (requestCode == 3) {
			// Request code 3 redraws the search fragment's current brand tab, resets paging to 1,
			// clears the list and searches again for that tab's brand name; a selectedTab outside
			// 1 to 3 does nothing.
			Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
			if (fragment instanceof ShopSearchFragment) {
				ShopSearchFragment searchFragment = (ShopSearchFragment) fragment;
				int selectedTab = searchFragment.selectedTab;
				// reselect the current brand tab and reload its list
				if (selectedTab == 1) {
					searchFragment.hideKeyboard();
					((RelativeLayout) searchFragment.binding.firstTab).setSelected(true);
					((ImageView) searchFragment.binding.firstTabLogo).setImageResource(R.drawable.tab_genki_logo);
					((ImageView) searchFragment.binding.secondTabLogo).setImageResource(R.drawable.tab_uobei_logo_off);
					((ImageView) searchFragment.binding.thirdTabLogo).setImageResource(R.drawable.tab_senryo_logo_off);
					((RelativeLayout) searchFragment.binding.secondTab).setSelected(false);
					((RelativeLayout) searchFragment.binding.thirdTab).setSelected(false);
					searchFragment.selectedTab = 1;
					searchFragment.pager = 1;
					searchFragment.adapter.clearItems();
					searchFragment.searchStores("Alpha", false);
				} else if (selectedTab == 2) {
					searchFragment.hideKeyboard();
					((RelativeLayout) searchFragment.binding.firstTab).setSelected(false);
					((RelativeLayout) searchFragment.binding.secondTab).setSelected(true);
					((ImageView) searchFragment.binding.firstTabLogo).setImageResource(R.drawable.tab_genki_logo_off);
					((ImageView) searchFragment.binding.secondTabLogo).setImageResource(R.drawable.tab_uobei_logo);
					((ImageView) searchFragment.binding.thirdTabLogo).setImageResource(R.drawable.tab_senryo_logo_off);
					((RelativeLayout) searchFragment.binding.thirdTab).setSelected(false);
					searchFragment.selectedTab = 2;
					searchFragment.pager = 1;
					searchFragment.adapter.clearItems();
					searchFragment.searchStores("Beta", false);
				} else if (selectedTab == 3) {
					searchFragment.hideKeyboard();
					((RelativeLayout) searchFragment.binding.firstTab).setSelected(false);
					((RelativeLayout) searchFragment.binding.secondTab).setSelected(false);
					((RelativeLayout) searchFragment.binding.thirdTab).setSelected(true);
					((ImageView) searchFragment.binding.firstTabLogo).setImageResource(R.drawable.tab_genki_logo_off);
					((ImageView) searchFragment.binding.secondTabLogo).setImageResource(R.drawable.tab_uobei_logo_off);
					((ImageView) searchFragment.binding.thirdTabLogo).setImageResource(R.drawable.tab_senryo_logo);
					searchFragment.selectedTab = 3;
					searchFragment.pager = 1;
					searchFragment.adapter.clearItems();
					searchFragment.searchStores("Gamma", false);
				}
			}
		}
	}

	/**
	 * Permission results reach the activity, so they are passed on only to a search fragment in
	 * the content container; other fragments never receive them.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			if (this.getSupportFragmentManager().findFragmentById(R.id.repeater_container) instanceof ShopSearchFragment2 ||
					this.getSupportFragmentManager().findFragmentById(R.id.repeater_container) instanceof ShopSearchFragment) {
				this.getSupportFragmentManager().findFragmentById(R.id.repeater_container).onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * currentVersion stays 0 if the package lookup fails, so any positive stored version then
	 * counts as newer. Only the first AppVersion row is read, and a non-numeric version string is
	 * caught and ignored.
	 */
	public final void checkAppVersion() {
		long currentVersion = 0;
		try {
			currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {

		}

		try {
			List<AppVersion> appVersionList = new Select().from(AppVersion.class).execute();
			if (appVersionList.size() > 0) {
				AppVersion appVersion = appVersionList.get(0);
				long newVersion = Long.parseLong(appVersion.getVersion());
				if (newVersion > currentVersion) {
					// The message carries arg1 1 and the store URL as its object and is sent after
					// 200 ms; if the queue fragment cannot be found by its tag, no prompt is
					// posted.
					MessageQueueFragment messageQueueFragment = (MessageQueueFragment) this.getSupportFragmentManager().findFragmentByTag("TopActivity$a");

					if (messageQueueFragment != null) {
						messageQueueFragment.messageHandler.sendMessageDelayed(messageQueueFragment.messageHandler.obtainMessage(4609089, 1, 0, appVersion.getStoreUrl()), 200);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/*
	 * Retained fragment that replays queued messages to its handler on resume
	 *
	 */
	public final static class MessageQueueFragment extends Fragment {

		/**
		 * Retained fragment that outlives activity recreation, so its handler and queued messages
		 * survive configuration changes.
		 */
		public static final int RETAIN_ID = 0;

		/*
		 * Handler to process messages
		 */
		public final MessageHandler messageHandler = new MessageHandler();

		/**
		 * setRetainInstance keeps this instance across recreation, so onDestroy runs only when the
		 * fragment is really removed.
		 */
		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			try {
				setRetainInstance(true);
			} catch (Exception exception) {
			}
		}

		/**
		 * The new activity and paused=false are set before the queue is drained, so the replayed
		 * messages see the current activity when they are handled. Messages are resent oldest
		 * first, each removed from the queue before it is sent.
		 */
		@Override
		public final void onResume() {
			MessageHandler handler = messageHandler;
			super.onResume();
			try {
				handler.activity = (AppCompatActivity) getActivity();
				Vector queue = handler.queue;
				handler.paused = false;
				while (queue.size() > 0) {
					Message message = (Message) queue.elementAt(0);
					queue.removeElementAt(0);
					handler.sendMessage(message);
				}
			} catch (Exception e) {

			}
		}

		/**
		 * Sets paused so the handler knows no activity is in the foreground.
		 */
		@Override
		public final void onPause() {
			super.onPause();
			try {
				messageHandler.paused = true;
			} catch (Exception exception) {
			}
		}

		/**
		 * Drops the activity reference once the retained fragment is finally destroyed.
		 */
		@Override
		public final void onDestroy() {
			super.onDestroy();
			try {
				messageHandler.activity = null;
			} catch (Exception exception) {
			}
		}
	}
}
