package q6;

import android.webkit.WebViewClient;

/**
 * The rank detail page's client: links open inside the WebView.
 */
public class RankWebClient extends WebViewClient {
}
