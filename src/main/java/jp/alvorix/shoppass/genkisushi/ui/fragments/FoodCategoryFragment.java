/*
 * Renders a menu genre as HTML in a WebView. readArguments takes the Genre parcel. populateViews
 * titles the action bar with the genre's name, configures the WebView, and puts generated markup
 * in place of the @datagenren@ placeholder in one of two HTML asset templates. Genres with layout
 * type "5" get their free text followed by one block per item (image, name, price). Other genres
 * get the genre image followed by the free text.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import java.io.IOException;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Genre;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Item;

import org.apache.commons.io.IOUtils;

import base.BaseFragment;


public class FoodCategoryFragment extends BaseFragment {

  @BindView(R.id.wv_menus_detail) WebView wvMenuDetail;
  public Genre genre;

  @Override public final void populateViews() {
    // Set name of Action bar.
    setActionBarTitle(genre.getName(), true, false);
    // Hide keyboard
    hideKeyboard();

    Genre g = genre;

    final StringBuffer items = new StringBuffer();
    String htmlString = "";
    // JavaScript is enabled so the onLoad handlers that call trimImage can run.
    wvMenuDetail.getSettings().setJavaScriptEnabled(true);
    wvMenuDetail.getSettings().setDomStorageEnabled(true);
    wvMenuDetail.setWebViewClient(new WebViewClient());
    wvMenuDetail.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    wvMenuDetail.clearCache(true);
    if ("5".equals(g.getLayoutType())) {
      String freeText = String.format("<div class='read'> %s </div>", g.getFreeText());
      for (int position = 0; position < g.getItems().size(); position++) {
        // Ids are 1-based: the first item gets canvas img1, and its image URL and "img1" are
        // passed to trimImage. Values go into the markup unescaped.
        items.append(
            String.format("<div class=\"menu\">"
                    + "<canvas id=\"img%s\"><img src=\"%s\" onLoad=\"trimImage('%s','img%s')\" />"
                    + "</canvas>"
                    + "    <div class=\"menu-right\">"
                    + "        <div class=\"menu-title\">%s</div>"
                    + "        <div class=\"price\">%s </div>"
                    + "    </div>\n"
                    + "</div>",
                position + 1,
                ((Item) g.getItems().get(position)).getImageUrl(),
                ((Item) g.getItems().get(position)).getImageUrl(),
                position + 1,
                ((Item) g.getItems().get(position)).getName(),
                ((Item) g.getItems().get(position)).getPrice()));
      }

      String text = new StringBuilder(freeText).append(items.toString()).toString();

      // If the asset cannot be read, the stack trace is printed and nothing is loaded into the
      // WebView.
      try {
        htmlString =
            IOUtils.toString(getHostActivity().getAssets().open("menu_detail_js.html"))
                .replace("@datagenren@", text);
        wvMenuDetail.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      String paramImg = String.format("<img src='%s' >", g.getImageUrl());
      String freeArea = String.format("<div class='free-area'> %s </div>", g.getFreeText());
      String text = paramImg + freeArea;

      try {
        htmlString =
            IOUtils.toString(getHostActivity().getAssets().open("menu_no_layout.html"))
                .replace("@datagenren@", text);
        wvMenuDetail.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override public final void readArguments(Bundle args) {
    this.genre = args.getParcelable("PUT_GENRE");
  }

  @Override public final void cleanUp() {
  }

  @Override public final void onResume() {
    super.onResume();
  }

  @Override public final int getLayoutId() {
    return R.layout.repeater_fragment_cooking_category;
  }
}
