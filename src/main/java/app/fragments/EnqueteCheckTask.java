/*
 * Asks the server in the background whether a survey of the given kind should be shown, then, back
 * on the main thread, either opens that survey in a WebViewFragment or pops the back stack.
 * doInBackground reduces the server reply to a Boolean and onPostExecute acts on it. The kind
 * fixed at construction feeds both the check URL's kbn parameter and the survey page URL.
 */
package app.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

public final class EnqueteCheckTask extends AsyncTask {
    public final BaseFragment fragment;
    public final String kind;
    public EnqueteCheckTask(BaseFragment owner, Context context, String kind) {
        super();
        this.fragment = owner;
        this.kind = kind;
    }
    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;
        String kind = this.kind;
        OkHttpClient client = new OkHttpClient();
        // Starting empty means any failure before the body is read leaves a value unequal to
        // "true", so the task yields false.
        String str = "";

        try {
            App app = App.instance;
            Token token = app.getToken();
            Member member = Member.findMember();
            String msg = member.getCodeOfCoupon();
            // A member without a coupon code still sends userCode, as an empty value, rather than
            // leaving the parameter out.
            if (msg == null) {
                msg = "";
            }

            // Only the scheme, authority and path of this base are copied into the builder, so the
            // three parameters below make up the whole query.
            Uri baseUri = Uri.parse("https://takeout.restaurant.example/api/displayEnquete");
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(baseUri.getScheme());
            builder.authority(baseUri.getAuthority());
            builder.path(baseUri.getPath());
            builder.appendQueryParameter("appToken", token.getToken());
            builder.appendQueryParameter("userCode", msg);
            builder.appendQueryParameter("kbn", kind);
            String url = builder.build().toString();

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            str = client.newCall(request).execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exact, case-sensitive match: a body of "TRUE" or "true\n" counts as false.
        return "true".equals(str);
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean bool = (Boolean) result;
        super.onPostExecute(bool);

        try {
            boolean isDisplayed = bool;
            if (isDisplayed) {
                WebViewFragment webViewFragment = WebViewFragment.newInstance();
                webViewFragment.title = "アンケート";
                webViewFragment.url = "https://takeout.restaurant.example/api/enquete?kbn=".concat(kind);
                webViewFragment.zoomEnabled = false;
                fragment.replaceFragment(webViewFragment, (String)null);
            } else {
                // A negative answer, including one caused by a failed request, leaves this screen
                // by popping the back stack.
                fragment.getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            // failures are ignored
        }

    }
}
