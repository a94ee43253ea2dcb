/*
 * Shows a genre's items in a two-column grid through FoodAdapter, with the genre's free text
 * rendered from HTML. readArguments takes the Genre parcel under PUT_GENRE. populateViews sets the
 * title and the text only when genre is non-null, but always reads genre's item list for the
 * adapter.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Genre;

import adapters.FoodAdapter;

import base.BaseFragment;

public class FoodDetailFragment extends BaseFragment {
  @BindView(R.id.recycle_detailFood) RecyclerView recyclerDetailFood;
  @BindView(R.id.tv_freeText) TextView tv_freeText;

  public FoodAdapter adapter;
  public Genre genre;

  @Override public final void populateViews() {
    if (genre != null) {
      // Set name of Action bar.
      setActionBarTitle(genre.getName(), true, false);
      // Hide keyboard
      hideKeyboard();
    }
    if (genre != null && genre.getFreeText() != null) {
      // tv_freeText is made visible only here, so a null free text leaves it as the layout defines
      // it.
      Spanned fromHtml = Html.fromHtml(genre.getFreeText());
      tv_freeText.setVisibility(View.VISIBLE);
      tv_freeText.setText(fromHtml);
      tv_freeText.setLinkTextColor(getResources().getColor(R.color.blue));
    }
    adapter = new FoodAdapter(getContext());
    adapter.items = genre.getItems();
    recyclerDetailFood.setHasFixedSize(true);
    recyclerDetailFood.setLayoutManager(new GridLayoutManager(getContext(), 2));
    // prepareViews runs after the layout manager is set and before the adapter is attached;
    // cleanUp pairs it with releaseViews.
    prepareViews();
    recyclerDetailFood.setAdapter(adapter);
  }

  @Override public final void readArguments(Bundle args) {
    this.genre = args.getParcelable("PUT_GENRE");
  }

  @Override public final void cleanUp() {
    releaseViews();
  }

  @Override public final void onResume() {
    super.onResume();
  }

  @Override public final int getLayoutId() {
    return R.layout.fragment_food_detail;
  }
}
