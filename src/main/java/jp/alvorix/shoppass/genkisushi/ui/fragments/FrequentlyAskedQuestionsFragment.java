/*
 * Shows the FAQ page in a WebView, choosing between two fixed pages by comparing the current time
 * with a cutoff. setupViews picks the page and loads it, while loadData only shows progress.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import base.BaseFragment;
import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.alvorix.shoppass.genkisushi.R;

public class FrequentlyAskedQuestionsFragment extends BaseFragment {

    @BindView(R.id.asked_question)
    WebView webView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_frequently_asked_question;
    }

    @Override
    public final void setupViews() {

        setToolbarTitle("よくある質問", true,false);
        String url ="";
        try {
            String dateString = "2023/05/31 23:59:59";
            // The pattern has no time zone, so the cutoff is read in the device's default zone and
            // the switch happens at that local time.
            SimpleDateFormat  dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = dateFormat.parse(dateString);
            Date dateNow= Calendar.getInstance().getTime();

            // Before the cutoff the first page loads, and at or after it the second loads, since
            // Date.before is false at the exact cutoff instant.
            if(dateNow.before(date))
                url = "https://app.example/html/api/faq.html";
            else
                url = "https://app.example/html/api/faq2.html";

        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure falls back to the first page.
            url = "https://app.example/html/api/faq.html";
        }

        loadWebPage(webView, url, 0,false);
    }

    @Override
    public final void readArguments(Bundle getData) {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void loadData() {
        showProgress();
    }
}
