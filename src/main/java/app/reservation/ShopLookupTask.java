/*
 * Finds the shop whose repeater id matches the given string in a list fetched off the main thread.
 * It records that shop's id and name on the EcPaymentActivity, then starts the shop-check API call
 * that ApiResultSubscriber type 0 handles. doInBackground returns the raw JSON text from
 * EcPaymentActivity.fetchWaitingTime. onPostExecute runs on the main thread, parses that text, and
 * either shows a not-found dialog or subscribes.
 */
package app.reservation;

import android.os.AsyncTask;

import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.networks.api.JudgeShopApi;
import jp.alvorix.shoppass.genkisushi.ui.activities.EcPaymentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ShopLookupTask extends AsyncTask {
    public final EcPaymentActivity activity;
    public final String repeaterShopId;
    public final int judgeType;

    public ShopLookupTask(EcPaymentActivity ecPaymentActivity, String str, int i) {
        super();
        this.activity = ecPaymentActivity;
        this.repeaterShopId = str;
        this.judgeType = i;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        EcPaymentActivity ecPaymentActivity = this.activity;
        Void[] voidArr = (Void[]) objArr;
        try {
            // Any exception is printed and turned into a null result instead of propagating.
            return EcPaymentActivity.fetchWaitingTime(ecPaymentActivity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        EcPaymentActivity ecPaymentActivity = this.activity;
        String str = (String) obj;
        super.onPostExecute(str);
        // i is the not-found flag. It stays 1 unless a matching entry is seen.
        int i = 1;
        try {
            JSONArray jSONArray = new JSONArray(str);
            int i2 = 1;
            // The loop does not stop at a match. When several entries match, the last one's
            // kgShopId and shopName win.
            for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i3);
                if (this.repeaterShopId.equals(jSONObject.getString("gmorepeaterShopId"))) {
                    // i is cleared at once, so if a later entry throws during parsing, the catch
                    // keeps the match. The lookup then proceeds with the values already stored.
                    i = 0;
                    ecPaymentActivity.lastUpdated = jSONObject.getLong("kgShopId");
                    ecPaymentActivity.title = jSONObject.getString("shopName");
                    i2 = 0;
                }
            }
            i = i2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i != 0) {
            ecPaymentActivity.showErrorDialog("\u5e97\u8217\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f");
            return;
        }
        long j = ecPaymentActivity.lastUpdated;
        long j2 = (long) this.judgeType;
        App app = App.instance;
        // The call runs on a new thread and delivers on the main thread. If no result arrives
        // within 20 seconds it fails with a timeout error, which ApiResultSubscriber shows as a
        // dialog. The subscription is registered with App.
        app.addSubscription(app.getBookingAdapter().create(JudgeShopApi.class).judgeShop(j, j2).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).timeout(20, TimeUnit.SECONDS).subscribe(new ApiResultSubscriber(ecPaymentActivity, 0)));
    }
}
