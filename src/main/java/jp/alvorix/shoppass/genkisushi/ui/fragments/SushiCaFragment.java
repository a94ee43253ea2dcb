/*
 * Shows a member's card screen: balance and points, Codabar and Code 128 barcodes of the card
 * number, the PIN, a rank logo and badge, and buttons that open server pages in a
 * WebViewRankDetailFragment. initViews loads cached values from AppPreferences and hooks layout
 * listeners on both barcode views. fetchBalance posts the card credentials as JSON to a balance
 * endpoint and returns the raw body, and the static updateViews pushes the public fields into the
 * views, redraws the barcodes and may open the rank detail page once. While resumed, the window is
 * secured against screenshots and set to full brightness, and onPause and onStop undo both.
 * onResume compares the clock with a fixed cutoff to set chargeExpired, which changes the charge
 * button, the logo and whether rank details appear.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import app.util.ViewHelper;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import app.dialogs.MessageDialog;

import com.journeyapps.barcodescanner.BarcodeEncoder;

import com.google.zxing.BarcodeFormat;

import org.json.JSONObject;

import app.dialogs.DialogCallback;

import base.BaseFragment;
import fragmentbase.BarcodeLayoutListener;
import fragmentbase.ExpirationDialogOkListener;
import fragmentbase.ChargeDialogOkListener;

import helpers.AnalyticsHelper;
import helpers.CommonUtils;
import prefs.AppPreferences;

/**
 * SushiCa screen: balance, point, barcodes and rank.
 */
public class SushiCaFragment extends BaseFragment implements DialogCallback {

    /**
     * ButterKnife binds these views from the layout that getLayoutId returns; they are read by the
     * click handlers, showBarcodes and updateViews.
     */
    @BindView(R.id.iv_sushica_barcode_codabar) ImageView ivSushiCaBarcodeCodabar;
    @BindView(R.id.iv_sushica_barcode_code128) ImageView ivSushiCaBarcodeCode128;
    @BindView(R.id.sushica_balance) TextView tvSushiCaBalance;
    @BindView(R.id.sushica_point) TextView tvSushiCaPoint;
    @BindView(R.id.sushica_lastupdate) TextView tvSushiCaLastUpdate;
    @BindView(R.id.iv_sushica_charge) ImageView ivSushiCaCharge;
    @BindView(R.id.tv_sushica_charge) TextView tvSushiCaCharge;
    @BindView(R.id.sushica_card_number) TextView tvSushiCaCardNumber;
    @BindView(R.id.sushica_pin_number) TextView tvSushiCaPinNumber;
    // SushiCa logo, rank
    @BindView(R.id.iv_sushica_logo) ImageView ivSushicaLogo;
    @BindView(R.id.iv_sushica_rank) ImageView ivSushicaRank;
    @BindView(R.id.sushica_rank_text1) TextView tvSushiCaRankText1;
    @BindView(R.id.sushica_rank_text2) TextView tvSushiCaRankText2;
    @BindView(R.id.sushica_rank_text3) TextView tvSushiCaRankText3;
    /**
     * These four frames act as buttons routed through onClick; initViews disables all of them at
     * start.
     */
    @BindView(R.id.sushica_display_barcode) FrameLayout frameDisplayBarcode;
    @BindView(R.id.sushica_charge) FrameLayout frameCharge;
    @BindView(R.id.sushica_use_history) FrameLayout frameUseHistory;
    @BindView(R.id.sushica_sum) FrameLayout frameSushicaSum;
    /**
     * Despite the tv prefix this is an ImageView; tapping it opens the expiry dialog built in
     * onClick.
     */
    @BindView(R.id.iv_sushica_expiration) ImageView tvSushiCaExpiration;

    // Balance
    public Integer sushicaBalance=UNSET_INT;
    // Point
    public Integer sushicaPoint=UNSET_INT;
    /**
     * Expiry timestamps come from preferences in initViews, with an empty string when missing, and
     * are only used by the expiry dialog.
     */
    public String balanceExpireDate=null;
    public String pointExpireDate=null;
    /**
     * initViews replaces this with the stored value or null, and updateViews skips the last-update
     * label while it is null.
     */
    public String lastUpdate="";
    public Integer sushicaAmount=UNSET_INT;
    /**
     * Matched in updateViews against five rank names; any other value, including the empty
     * default, shows the regular logo.
     */
    public String rankName="";
    /**
     * Each text is copied verbatim into its rank label by updateViews when non-null.
     */
    public String rankText1="", rankText2="", rankText3="";
    /**
     * One-shot request read by updateViews: when true and charging has not ended, it is reset to
     * false, the matching preference is cleared and the rank detail page opens.
     */
    public Boolean rankDetailRequested=false;
    // true once new charges are no longer accepted
    public Boolean chargeExpired = false;

    /**
     * Starting value for the integer fields, so a balance shows as 0 until real values arrive.
     */
    public static final int UNSET_INT=0;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. showBarcodes queues its 60-second hide task here, one new task per call.
     */
    public final Handler hideHandler = new Handler();

    public SushiCaFragment() {
    }

    /**
     * Attaching an empty Bundle means getArguments() returns a bundle rather than null.
     */
    public static SushiCaFragment newInstance() {
        SushiCaFragment fragment = new SushiCaFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_sushica;
    }

    /**
     * Nothing is restored from saved state; initViews reloads the values from preferences instead.
     */
    @Override
    public final void onRestore(Bundle savedInstanceState) {

    }

    @Override
    public final void loadData() {
    }

    /**
     * Runs the setup steps in order, and each guarded step reports its own numbered error without
     * stopping the rest.
     */
    @Override
    public final void initViews() {
        //(1) Toolbar_BackBtn display
        try {
            initToolbar(getContext().getResources().getString(R.string.title_fragment_sushica), true, false);
        } catch (Exception e) {
            showErrorDialog("Error (26) [" + e.getMessage() + "]");
        }

        //(2) Values from preferences
        sushicaBalance = AppPreferences.getInt("sushica_balance");
        // Balance and point are read as ints; the two expiry dates default to an empty string.
        sushicaPoint = AppPreferences.getInt("sushica_point");
        balanceExpireDate = AppPreferences.getString("sushica_balance_expire_date", "");
        pointExpireDate = AppPreferences.getString("sushica_point_expire_date", "");
        // A null default here, unlike the dates, lets updateViews leave the last-update label
        // untouched when no value is stored.
        lastUpdate = AppPreferences.getString("sushica_last_update", null);

        // All four action frames start disabled, so their taps do not reach onClick until
        // something enables them.
        frameDisplayBarcode.setEnabled(false);
        frameCharge.setEnabled(false);
        frameUseHistory.setEnabled(false);
        frameSushicaSum.setEnabled(false);

        try {
            // barcodes are created once the image views are laid out
            ViewTreeObserver vto1 = ivSushiCaBarcodeCodabar.getViewTreeObserver();
            vto1.addOnGlobalLayoutListener(new BarcodeLayoutListener(this, vto1));
            ViewTreeObserver vto2 = ivSushiCaBarcodeCode128.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new BarcodeLayoutListener(this, vto2));
        } catch (Exception e) {
            showErrorDialog("Error (27) [" + e.getMessage() + "]");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * ButterKnife routes taps on the four frames and the expiry image here; the switch picks the
     * action by view id.
     */
    @OnClick({R.id.sushica_display_barcode, R.id.sushica_charge, R.id.sushica_use_history, R.id.sushica_sum, R.id.iv_sushica_expiration})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sushica_display_barcode:
                showBarcodes();
                break;
            case R.id.sushica_charge:
                if(chargeExpired){ // 終了した場合
                    // Once charging has ended, a fixed notice dialog replaces the charge page, and
                    // ChargeDialogOkListener handles its only button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("新規チャージは2023/5/31をもって、終了いたしました。");
                    builder.setMessage("（店頭・オンライン・お持ち帰りネット予約注文時の途中チャージ含む）\nSushiCa残高が店頭でのお支払金額に不足する場合、現金と併用してお支払いいただけます。\nSushiCaに関する詳細はアプリTOPページ「SushiCaについて」よりご確認をお願いいたします。\n");
                    builder.setPositiveButton("はい", new ChargeDialogOkListener());
                    builder.show();
                }else{
                    // While charging is open, the charge page opens like the history and transfer
                    // pages, through openWebPage with the member's query string.
                    openWebPage("SushiCaチャージ",
                            "https://takeout.shop.example/api/sushica_charge_init"
                    );
                }
                break;
            case R.id.sushica_use_history:
                openWebPage("SushiCaご利用履歴",
                        "https://takeout.shop.example/api/sushica/historyInquiry"
                );
                break;
            case R.id.sushica_sum:
                openWebPage("SushiCa残高移行",
                        "https://takeout.shop.example/api/sushica/totaling"
                );
                break;
            case R.id.iv_sushica_expiration:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // "%,d" groups thousands with the default locale, so a balance of 12345 becomes
                // "12,345".
                String money = String.format("%,d", sushicaBalance);
                String point = String.format("%,d", sushicaPoint);
                // The stored expiry strings go to ViewHelper.formatDate together with the
                // ISO-style pattern they are stored in.
                String Money_Date = ViewHelper.formatDate(balanceExpireDate,"yyyy-MM-dd'T'HH:mm:ss");
                String Point_Date = ViewHelper.formatDate(pointExpireDate,"yyyy-MM-dd'T'HH:mm:ss");
                // The message has four lines: a money heading, the money date with its yen amount,
                // a points heading, and the point date with its Pt amount. For example, 1500 yen
                // shows as "1,500 円".
                StringBuffer sb = new StringBuffer();

                sb.append("SushiCaマネー有効期限" + "\n");
                sb.append(Money_Date + "まで有効: " + money + " 円" + "\n");
                sb.append("SushiCaポイント有効期限" + "\n");
                sb.append(Point_Date + "まで有効: " + point + " Pt");

                builder.setMessage(sb.toString());
                builder.setPositiveButton("はい", new ExpirationDialogOkListener());
                builder.show();
                break;
        }
    }



    /**
     * Opens the rank detail page with a JSON payload of token, user code, card number, PIN, caller
     * tag "rankButton" and app version code, loaded asynchronously.
     */
    @OnClick(R.id.iv_sushica_rank)
    public void onClick_sushicaRankImageView(View v) {
        try {
            Token token = App.instance.getToken();
            JSONObject postData = new JSONObject();
            try {
                // handling of anonymous mode
                String userCode = Member.findMember().getCodeOfCoupon();
                // A member without a coupon code is sent an empty userCode instead of null.
                if(userCode==null) userCode="";
                // version code
                long versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                postData.put("appToken", token.getToken());
                postData.put("userCode", userCode);
                postData.put("sushicaCardNo", CommonUtils.getSushicaCardNo());
                postData.put("sushicaPinNo", CommonUtils.getSushicaPinNo());
                postData.put("detailCaller", "rankButton");  // flag for handling back button
                postData.put("version", versionCode);
            } catch (Exception e) {
                showErrorDialog("Error (32) [" + e.getMessage() + "]");
            }
            WebViewRankDetailFragment fragment = new WebViewRankDetailFragment();
            fragment.title          = "SushiCaランクについて";
            fragment.encoding       = "UTF-8";
            fragment.initialUrl     = "https://takeout.shop.example/api/sushica/rankDetail";
            fragment.useAsyncInit   = true;
            fragment.postData       = postData.toString();
            // The detail fragment replaces this one through BaseFragment.replaceFragment with a
            // null second argument.
            replaceFragment(fragment, null);
        } catch (Exception e) {
            showErrorDialog("Error (33) [" + e.getMessage() + "]");
        }
    }

    /**
     * Undoes what onResume set, the same way onPause does, before the superclass stop runs.
     */
    @Override
    public final void onStop() {
        try {
            // clear secure flag (screenshots allowed again)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            showErrorDialog("Error (24) [" + e.getMessage() + "]");
        }
        // Brightness is restored in its own try, so a failure to clear the flag does not leave the
        // screen at full brightness.
        try {
            // reset screen brightness to default
            setScreenBrightness(App.savedBrightness);
        } catch (Exception e) {
            showErrorDialog("Error (25) [" + e.getMessage() + "]");
        }
        super.onStop();
    }

    /**
     * Clears the secure flag and restores the brightness saved in onResume, so other screens are
     * not left bright or unscreenshottable.
     */
    @Override
    public final void onPause() {
        try {
            // clear secure flag (screenshots allowed again)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            showErrorDialog("Error (22) [" + e.getMessage() + "]");
        }
        // The separate try keeps brightness restoration independent of the flag step above.
        try {
            // reset screen brightness to default
            setScreenBrightness(App.savedBrightness);
        } catch (Exception e) {
            showErrorDialog("Error (23) [" + e.getMessage() + "]");
        }
        super.onPause();
    }
    /**
     * Sets the charge state and its look, forces full brightness and the secure flag, then logs an
     * analytics event, each time the screen becomes active.
     */
    @Override
    public final void onResume() {

        super.onResume();

        // 期限確認
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Calendar.getInstance() gives the current moment, and SimpleDateFormat reads the cutoff
        // literal in the same default time zone.
        Calendar date = Calendar.getInstance();
        try {
            Date limitDate = format.parse("2023/05/31 23:59:59");
            Date now = date.getTime();
            // before() is strict, so the exact cutoff instant already counts as ended.
            if (now.before(limitDate)){ // 有効の場合
                chargeExpired = false;
                // The open state uses gray text and the normal charge icon; the ended state uses
                // light gray and the ended icon.
                tvSushiCaCharge.setTextColor(Color.GRAY);
                ivSushiCaCharge.setImageResource(R.drawable.sushica_icon_charge);
            }else{ // 終了した場合
                chargeExpired = true;
                tvSushiCaCharge.setTextColor(Color.LTGRAY);
                ivSushiCaCharge.setImageResource(R.drawable.sushica_icon_charge_end);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        try {
            // 画面明るさ変更
            // change screen brightness to maximum
            App.savedBrightness = getScreenBrightness();
            setScreenBrightness(1.0f);
        } catch (Exception e) {
            showErrorDialog("Error (20) [" + e.getMessage() + "]");
        }
        try {
            // secure flag (blocks screenshots of the card data)
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            showErrorDialog("Error (21) [" + e.getMessage() + "]");
        }
        // Firebaseアナリティクス
        String status = "0";	// 会員ステータス
        // Each resume logs a use_sushica event to Firebase Analytics, with member_status fixed at
        // "0" and the card number as sushica_id.
        String sushica_id = CommonUtils.getSushicaCardNo();
        Bundle bundle = new Bundle();
        bundle.putString("member_status", status);
        bundle.putString("sushica_id", sushica_id);
        AnalyticsHelper.firebaseAnalytics.logEvent("use_sushica", bundle);

    }

    /**
     * Opens a server page in WebViewRankDetailFragment by appending "?" and a query built from the
     * token, user code, version code and login flag to the given URL, loading it directly with
     * useAsyncInit false.
     */
    public final void openWebPage(String title, String url_path) {
        try {
            Token token = App.instance.getToken();
            String userCode = Member.findMember().getCodeOfCoupon();
            if(userCode==null) userCode="";
            // version code
            long versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            // Set arguments to pass to the next fragment
            HashMap<String, String> postDataMap = new HashMap<>();
            postDataMap.put("appToken", token.getToken());
            postDataMap.put("userCode", userCode);
            postDataMap.put("version", String.valueOf(versionCode));
            postDataMap.put("loginFlg", String.valueOf(CommonUtils.getLoginFlag()));
            // The pairs come from a HashMap, so their order in the query is not fixed.
            String postData = CommonUtils.buildQueryString(postDataMap);

            WebViewRankDetailFragment fragment = new WebViewRankDetailFragment();
            fragment.title = title;
            fragment.initialUrl = url_path + "?" + postData;
            fragment.useAsyncInit = false;
            replaceFragment(fragment, null);
        } catch (Exception e) {
            showErrorDialog("Error (31) [" + e.getMessage() + "]");
        }
    }



    /**
     * Returns the window's screenBrightness attribute. If reading fails, the fallback is 1.0. The
     * Android default of -1 means no override, so restoring -1 hands control back to the system
     * setting.
     */
    public final Float getScreenBrightness() {
        Float nCurBrightness = new Float(1.0);
        try {
            nCurBrightness = getActivity().getWindow().getAttributes().screenBrightness;
        } catch (Exception e) {
            showErrorDialog("Error (30) [" + e.getMessage() + "]");
        }
        return nCurBrightness;
    }

    /**
     * A null brightness leaves the window unchanged.
     */
    public final void setScreenBrightness(Float brightness) {
        try {
            if (brightness != null) {
                // The attributes object is changed and then passed back through setAttributes,
                // because the window applies new attributes only through that call.
                android.view.WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.screenBrightness = brightness;
                getActivity().getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            showErrorDialog("Error (29) [" + e.getMessage() + "]");
        }
    }

    // ==========================================
    // Shows the SushiCa card barcodes, card number and PIN for 60 seconds
    // ==========================================
    public final void showBarcodes() {
        // Hides the barcode, number and PIN views, redraws both barcodes at the views' current
        // size, fills the number and PIN, shows everything, then queues a hide task for 60 seconds
        // later. Each view step has its own try, so one failing view does not stop the others.
        try {
            String cardNo = CommonUtils.getSushicaCardNo();
            String pinNo = CommonUtils.getSushicaPinNo();
            try {
                ivSushiCaBarcodeCodabar.setVisibility(View.INVISIBLE);
                ivSushiCaBarcodeCode128.setVisibility(View.INVISIBLE);
            } catch (Exception e) { }
            try { tvSushiCaCardNumber.setVisibility(View.INVISIBLE); } catch (Exception e) { }
            try { tvSushiCaPinNumber.setVisibility(View.INVISIBLE); } catch (Exception e) { }
            Bitmap bitmapCodabar = null;
            Bitmap bitmapCode128 = null;
            try {
                // Codabar uses "A" / "C" as start and stop characters
                bitmapCodabar = new BarcodeEncoder().encodeBitmap("A"+cardNo+"C", BarcodeFormat.CODABAR, ivSushiCaBarcodeCodabar.getWidth(), ivSushiCaBarcodeCodabar.getHeight());
                // Code 128 is only attempted after the Codabar encode succeeds; if Codabar throws,
                // both bitmaps stay null.
                try {
                    bitmapCode128 = new BarcodeEncoder().encodeBitmap(cardNo, BarcodeFormat.CODE_128, ivSushiCaBarcodeCode128.getWidth(), ivSushiCaBarcodeCode128.getHeight());
                } catch (Exception e) { }
            } catch (Exception e) {
            }
            // card number grouped by four digits
            StringBuffer cardNoF = new StringBuffer();
            try{
                // Adds two spaces after every fourth character, so "1234567890123456" becomes
                // "1234  5678  9012  3456  " with a trailing gap. A null card number throws here
                // and leaves the text empty.
                for(int i = 1; i <=cardNo.length(); i++){
                    cardNoF.append(cardNo.substring(i - 1, i));
                    if(i % 4 == 0){
                        cardNoF.append("  ");
                    }
                }
            }catch(Exception e){
            }
            // A null bitmap clears the image view, so a failed encode shows nothing instead of an
            // old barcode.
            try { ivSushiCaBarcodeCodabar.setImageBitmap(bitmapCodabar); ivSushiCaBarcodeCode128.setImageBitmap(bitmapCode128);  } catch (Exception e) { }
            try { tvSushiCaCardNumber.setText(cardNoF.toString()); } catch (Exception e ) { }
            try { tvSushiCaPinNumber.setText(pinNo); } catch (Exception e ) { }
            try { ivSushiCaBarcodeCodabar.setVisibility(View.VISIBLE); ivSushiCaBarcodeCode128.setVisibility(View.VISIBLE); } catch (Exception e) { }
            try { tvSushiCaCardNumber.setVisibility(View.VISIBLE); } catch (Exception e) { }
            try { tvSushiCaPinNumber.setVisibility(View.VISIBLE); } catch (Exception e) { }

            try {
                // hide again after 60 seconds
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ivSushiCaBarcodeCodabar.setVisibility(View.INVISIBLE);
                            ivSushiCaBarcodeCode128.setVisibility(View.INVISIBLE);
                            tvSushiCaCardNumber.setVisibility(View.INVISIBLE);
                            tvSushiCaPinNumber.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                        }
                    }
                }, 1000 * 60);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            showErrorDialog("Error (28) [" + e.getMessage() + "]");
        }
    }


    // ==========================================
    // Refreshes balance, point, last update, barcodes and rank views
    // ==========================================
    public static void updateViews(SushiCaFragment self) {
        //(a) Balance
        try {
            // Each section checks its view and value for null and has its own try, so one failure
            // does not stop the later sections.
            if (self.tvSushiCaBalance != null && self.sushicaBalance != null) {
                String sushicaBalance_viewer = String.format("%,d", self.sushicaBalance);
                self.tvSushiCaBalance.setText(sushicaBalance_viewer);
            }
        } catch (Exception e) {
            self.showErrorDialog("Error (37) [" + e.getMessage() + "]");
        }

        //(b) Point
        try {
            if (self.tvSushiCaPoint != null && self.sushicaPoint != null) {
                String sushicaPoint_viewer = String.format("%,d", self.sushicaPoint);
                self.tvSushiCaPoint.setText(sushicaPoint_viewer);
            }
        } catch (Exception e) {
            self.showErrorDialog("Error (38) [" + e.getMessage() + "]");
        }

        //(c) Last Update
        try {
            if (self.tvSushiCaLastUpdate != null && self.lastUpdate != null) {
                // The shown text is the prefix resource, then the stored timestamp, then the
                // postfix resource.
                self.tvSushiCaLastUpdate.setText(self.getString(R.string.sushica_lastudpate_prefix)+self.lastUpdate+self.getString(R.string.sushica_lastudpate_postfix));
            }
        } catch (Exception e) {
            self.showErrorDialog("Error (39) [" + e.getMessage() + "]");
        }

        //(d) Barcodes
        self.showBarcodes();


        //(e) Rank images
        try {
            // Once charging has ended, the ended logo replaces every rank logo.
            if (self.chargeExpired) {
                self.ivSushicaLogo.setImageResource(R.drawable.sushica_rank_end);
            } else {
                // Comparing from the string literal keeps a null rankName safe; it falls through
                // to the regular logo.
                if ("regular".equals(self.rankName)) {
                    self.ivSushicaLogo.setImageResource(R.drawable.sushica_regular);
                } else if ("bronze".equals(self.rankName)) {
                    self.ivSushicaLogo.setImageResource(R.drawable.sushica_bronze);
                } else if ("gold".equals(self.rankName)) {
                    self.ivSushicaLogo.setImageResource(R.drawable.sushica_gold);
                } else if ("platinum".equals(self.rankName)) {
                    self.ivSushicaLogo.setImageResource(R.drawable.sushica_platinum);
                } else if ("silver".equals(self.rankName)) {
                    self.ivSushicaLogo.setImageResource(R.drawable.sushica_silver);
                } else {
                    self.ivSushicaLogo.setImageResource(R.drawable.sushica_regular);
                }
            }

            // rank, text1, text2, text3
            if (self.tvSushiCaRankText1 != null && self.rankText1 != null) {
                self.tvSushiCaRankText1.setText(self.rankText1);
            }
            if (self.tvSushiCaRankText2 != null && self.rankText2 != null) {
                self.tvSushiCaRankText2.setText(self.rankText2);
            }
            if (self.tvSushiCaRankText3 != null && self.rankText3 != null) {
                self.tvSushiCaRankText3.setText(self.rankText3);
            }


            // Rank image
            if (!self.chargeExpired) {
                // The default toolbar is looked up in the activity, because the badge's Y offset
                // has to include the toolbar's height.
                RelativeLayout toolbar = (RelativeLayout) self.getActivity().findViewById(R.id.rl_toolbar_default);

                // place the rank badge over the logo's right edge
                self.ivSushicaRank.setX(self.ivSushicaLogo.getRight() - self.ivSushicaRank.getWidth() / 2 - self.ivSushicaRank.getWidth() / 4);
                self.ivSushicaRank.setY(self.ivSushicaLogo.getY() + toolbar.getHeight());

                // The badge becomes a square one third of the logo height, for example 100 x 100
                // for a 300-pixel logo.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(self.ivSushicaLogo.getHeight() / 3, self.ivSushicaLogo.getHeight() / 3);
                self.ivSushicaRank.setLayoutParams(params);
            }
        } catch (Exception e) {
            self.showErrorDialog("Error (39) [" + e.getMessage() + "]");
        }


        // open the rank detail page once when requested
        if (!self.chargeExpired && self.rankDetailRequested) {
            self.rankDetailRequested = false;
            AppPreferences.putBoolean("sushica_rank_show_detail", false);
            try {
                Token token = App.instance.getToken();
                JSONObject postData = new JSONObject();
                try {
                    // handling of anonymous mode
                    String userCode = Member.findMember().getCodeOfCoupon();
                    if(userCode==null) userCode="";
                    // version code
                    long versionCode = self.getActivity().getPackageManager().getPackageInfo(self.getActivity().getPackageName(), 0).versionCode;
                    postData.put("appToken", token.getToken());
                    postData.put("userCode", userCode);
                    postData.put("sushicaCardNo", CommonUtils.getSushicaCardNo());
                    postData.put("sushicaPinNo", CommonUtils.getSushicaPinNo());
                    // The caller tag here is "balanceInquiry", while the rank button sends
                    // "rankButton".
                    postData.put("detailCaller", "balanceInquiry");  // flag for handling back button
                    postData.put("version", versionCode);
                } catch (Exception e) {
                    self.showErrorDialog("Error (32) [" + e.getMessage() + "]");
                }
                WebViewRankDetailFragment fragment = new WebViewRankDetailFragment();
                fragment.setArguments(new Bundle());
                // Unlike the rank button path, this one attaches empty arguments and uses an empty
                // title.
                fragment.title          = "";
                fragment.encoding       = "UTF-8";
                fragment.initialUrl     = "https://takeout.shop.example/api/sushica/rankDetail";
                fragment.useAsyncInit   = true;
                fragment.postData       = postData.toString();
                self.replaceFragment(fragment, null);
            } catch (Exception e) {
                self.showErrorDialog("Error (33) [" + e.getMessage() + "]");
            }
        }
    }

    // ==========================================
    // Requests the SushiCa balance inquiry and returns the response body
    // ==========================================
    public static String fetchBalance(SushiCaFragment self) throws IOException {
        // Holds the response body; it stays "" when any step fails, so callers get an empty string
        // rather than an exception.
        String json="";
        try {
            Token token = App.instance.getToken();
            JSONObject postData = new JSONObject();
            // handling of anonymous mode
            String userCode = Member.findMember().getCodeOfCoupon();
            if(userCode==null) userCode="";
            // version code
            PackageInfo pInfo = self.getActivity().getPackageManager().getPackageInfo(self.getActivity().getPackageName(), 0);
            String curLoginFlg = String.valueOf(CommonUtils.getLoginFlag());
            long versionCode = pInfo.versionCode;
            try {
                postData.put("appToken", token.getToken());
                postData.put("userCode", userCode);
                postData.put("version", versionCode);
                postData.put("loginFlg", curLoginFlg);
                postData.put("sushicaCardNo", CommonUtils.getSushicaCardNo());
                postData.put("sushicaPinNo", CommonUtils.getSushicaPinNo());
            } catch (Exception e) {
                // A failure while filling the payload is reported, and the request is still sent
                // with the fields added so far.
                self.showErrorDialog("Error (34) [" + e.getMessage() + "]");
            }

            // request body
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
            Request request = new Request.Builder().url("https://takeout.shop.example/api/sushica/balanceInquiry").post(requestBody).build();
            OkHttpClient client = new OkHttpClient();
            // execute() is synchronous and blocks until the response arrives.
            Response response = client.newCall(request).execute();
            // The body is read as text whatever the HTTP status is.
            json = response.body().string();
        } catch (Exception e) {
            // The error dialog is posted to the main looper, so it is shown on the UI thread
            // whatever thread this method runs on.
            final SushiCaFragment owner = self;
            final String message = e.getMessage();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    owner.showErrorDialog("Error (35) [" + message + "]");
                }
            });
        }
        return json;
    }



    // ==========================================
    // Error dialog
    // ==========================================
    public final void showErrorDialog(String errorMessage) {
        // The fixed text "error" goes in the message, and the numbered detail goes in the title
        // after a "[s]" prefix. The fragment is the listener, and its callbacks below do nothing.
        MessageDialog pd = new MessageDialog(getContext());
        pd.showOkOnly();
        pd.setMessage("error");
        pd.setTitle("[s]" + errorMessage);
        pd.listener = SushiCaFragment.this;
        pd.show();
    }
    /**
     * The DialogCallback methods are empty, so closing or confirming an error dialog takes no
     * further action.
     */
    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onPositiveClick() {

    }

    @Override
    public final void onOptionSelected(int positionId) {

    }
}
