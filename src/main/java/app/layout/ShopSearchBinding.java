package app.layout;

import android.view.View;

import b5.FooterBinding;
import jp.alvorix.shoppass.genkisushi.R;

/**
 * Views of three layouts that share this binding: the brand search (fragment_shop_search_brand:
 * storeList and the three brand tabs with their logos), the keyword/GPS search
 * (repeater_fragment_shop_search: storeList, searchEdit, the search and cancel icons, nearbyLayout)
 * and the questionnaire (fragment_questionnaire: the question and indicator containers, title,
 * step text, the two buttons and the navigation bar). root is the layout's root; a view the bound
 * layout lacks is null.
 */
public final class ShopSearchBinding {
    public final View root;
    public final View storeList;
    public final View firstTab;
    public final View secondTab;
    public final View thirdTab;
    public final View firstTabLogo;
    public final View secondTabLogo;
    public final View thirdTabLogo;
    public final View searchEdit;
    public final View searchClearButton;
    public final View storeListButton;
    public final View nearbyLayout;
    public final View questionContainer;
    public final View indicatorContainer;
    public final View titleView;
    public final View stepView;
    public final View primaryButton;
    public final View secondaryButton;
    public final FooterBinding footer;

    /**
     * Any lookup may return null, since one class binds three different layouts. Callers must use
     * only the views of the layout they inflated.
     */
    public ShopSearchBinding(View root) {
        this.root = root;
        this.storeList = root.findViewById(R.id.recycle_shop);
        this.firstTab = root.findViewById(R.id.btn_genkiSushiBrand);
        this.secondTab = root.findViewById(R.id.btn_oubeiBrand);
        this.thirdTab = root.findViewById(R.id.btn_senryoBrand);
        this.firstTabLogo = root.findViewById(R.id.tab_genki);
        this.secondTabLogo = root.findViewById(R.id.tab_uobei);
        this.thirdTabLogo = root.findViewById(R.id.tab_senryo);
        this.searchEdit = root.findViewById(R.id.ed_search_value);
        // Field names follow their use, not the ids: searchClearButton is R.id.iv_search,
        // storeListButton is R.id.iv_cancel, and stepView is R.id.tv_coupon_name.
        this.searchClearButton = root.findViewById(R.id.iv_search);
        this.storeListButton = root.findViewById(R.id.iv_cancel);
        this.nearbyLayout = root.findViewById(R.id.show_search_explain_text);
        this.questionContainer = root.findViewById(R.id.layout_question_container);
        this.indicatorContainer = root.findViewById(R.id.indicator_survey);
        this.titleView = root.findViewById(R.id.tv_question_title);
        this.stepView = root.findViewById(R.id.tv_coupon_name);
        this.primaryButton = root.findViewById(R.id.bt_answer_or_save);
        this.secondaryButton = root.findViewById(R.id.bt_next_step);
        View navigationBar = root.findViewById(R.id.item_navigation_bar);
        // footer is null for layouts without the navigation bar.
        this.footer = navigationBar == null ? null : FooterBinding.bind(navigationBar);
    }

    /**
     * Equivalent to the constructor.
     */
    public static ShopSearchBinding bind(View root) {
        return new ShopSearchBinding(root);
    }
}
