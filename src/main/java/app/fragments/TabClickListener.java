/*
 * Handles taps on the three tabs of ShopSearchFragment. Index 0 selects the first tab, 1 the
 * second, and any other value the third. Each tap hides the keyboard and marks only the chosen tab
 * as selected. It switches each tab logo to its on or off drawable and records the 1-based
 * selectedTab. It then resets paging, clears the list and searches with that tab's fixed search
 * term.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * ◇◇◇ タブのクリックリスナ ◇◇◇
 */
public final class TabClickListener implements View.OnClickListener {

    public final int index;
    public final ShopSearchFragment fragment;

    public TabClickListener(ShopSearchFragment fragment, int index) {
        // The index is fixed when the listener is built, so each tab view needs its own instance.
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // index is 0-based while selectedTab is 1-based: index 0 gives selectedTab 1. Any index
        // other than 0 or 1, including a negative one, falls to the third tab.
        switch (index) {
            case 0:
                fragment.hideKeyboard();
                ((RelativeLayout) fragment.binding.firstTab).setSelected(true);
                ((ImageView) fragment.binding.firstTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_genki_logo));
                ((ImageView) fragment.binding.secondTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_uobei_logo_off));
                ((ImageView) fragment.binding.thirdTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_senryo_logo_off));
                ((RelativeLayout) fragment.binding.secondTab).setSelected(false);
                ((RelativeLayout) fragment.binding.thirdTab).setSelected(false);
                // The page counter is reset to 1 and the adapter emptied before searching, so the
                // new results start from the first page in an empty list.
                fragment.selectedTab = 1;
                fragment.pager = 1;
                fragment.adapter.clearItems();
                // Every tab passes false as the second argument.
                fragment.searchStores("元気寿司", false);
                break;

            case 1:
                fragment.hideKeyboard();
                ((RelativeLayout) fragment.binding.firstTab).setSelected(false);
                ((RelativeLayout) fragment.binding.secondTab).setSelected(true);
                ((ImageView) fragment.binding.firstTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_genki_logo_off));
                ((ImageView) fragment.binding.secondTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_uobei_logo));
                ((ImageView) fragment.binding.thirdTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_senryo_logo_off));
                ((RelativeLayout) fragment.binding.thirdTab).setSelected(false);
                fragment.selectedTab = 2;
                fragment.pager = 1;
                fragment.adapter.clearItems();
                fragment.searchStores("魚べい", false);
                break;

            default:
                // The default branch has no break because it is the last case in the switch.
                fragment.hideKeyboard();
                ((RelativeLayout) fragment.binding.firstTab).setSelected(false);
                ((RelativeLayout) fragment.binding.secondTab).setSelected(false);
                ((RelativeLayout) fragment.binding.thirdTab).setSelected(true);
                ((ImageView) fragment.binding.firstTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_genki_logo_off));
                ((ImageView) fragment.binding.secondTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_uobei_logo_off));
                ((ImageView) fragment.binding.thirdTabLogo).setImageDrawable(fragment.getResources().getDrawable(R.drawable.tab_senryo_logo));
                fragment.selectedTab = 3;
                fragment.pager = 1;
                fragment.adapter.clearItems();
                fragment.searchStores("千両", false);
        }
    }
}
