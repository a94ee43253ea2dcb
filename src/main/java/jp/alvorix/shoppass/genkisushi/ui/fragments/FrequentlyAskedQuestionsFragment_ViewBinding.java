/*
 * Binds the FAQ WebView into FrequentlyAskedQuestionsFragment by id, failing with the quoted field
 * description if it is absent or is not a WebView. unbind may run only once: it nulls its stored
 * target before clearing the field, and a repeat call throws.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class FrequentlyAskedQuestionsFragment_ViewBinding implements Unbinder {
    public FrequentlyAskedQuestionsFragment target;

    public FrequentlyAskedQuestionsFragment_ViewBinding(FrequentlyAskedQuestionsFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.asked_question, "field 'webView'", WebView.class);
    }

    @Override
    public final void unbind() {
        FrequentlyAskedQuestionsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
    }
}
