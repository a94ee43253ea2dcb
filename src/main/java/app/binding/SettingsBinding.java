/*
 * Wraps an inflated LinearLayout screen in an object holding twelve of its child views, each
 * located by ID and confirmed present before the object is built. Two static binders,
 * bindCouponDetails and bindSettings, walk fixed nested chains of findViewById lookups on the
 * given root. Each keeps twelve of the views it finds and hands them to one of two constructors,
 * which fill the same fields in different orders and with different view kinds. A binder stops at
 * the first lookup that returns null and throws a NullPointerException naming that resource, so a
 * returned binding means every checked ID was present.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;


import jp.alvorix.shoppass.genkisushi.R;

/**
 * Every field is final and set once by a constructor. What a field holds depends on which binder
 * built the object, so read that binder's argument mapping rather than the field name before using
 * a field.
 */
public final class SettingsBinding {
    /**
     * The view passed to the binder, cast to LinearLayout. The binders call findViewById on it
     * before any check, so it must be non-null. Its class must be LinearLayout or a subclass, or
     * the cast throws ClassCastException after all lookups have succeeded.
     */
    public final LinearLayout rootView;
    /**
     * Typed as View so one field can take either an ImageView or a RelativeLayout.
     * bindCouponDetails stores img_coupon here and bindSettings stores rl_data_item_order_store,
     * so callers needing the concrete type must cast according to the binder used.
     */
    public final View iconOne;
    /**
     * img_food_details from bindCouponDetails, rl_data_item_oss from bindSettings.
     */
    public final View iconTwo;
    /**
     * img_shop_details from bindCouponDetails, rl_data_item_policy from bindSettings.
     */
    public final View iconThree;
    /**
     * img_stamp from bindCouponDetails, rl_data_item_reset from bindSettings.
     */
    public final View iconFour;
    /**
     * rl_coupon from bindCouponDetails, rl_data_delete_credit_card_info from bindSettings. The
     * four row fields are the only ones that hold a RelativeLayout under both mappings.
     */
    public final RelativeLayout rowOne;
    /**
     * rl_food_details from bindCouponDetails, rl_data_item_contact_us from bindSettings.
     */
    public final RelativeLayout rowTwo;
    /**
     * rl_shop_details from bindCouponDetails, rl_data_item_edit from bindSettings.
     */
    public final RelativeLayout rowThree;
    /**
     * rl_stamp from bindCouponDetails, rl_data_item_faq from bindSettings.
     */
    public final RelativeLayout rowFour;
    /**
     * tv_coupon from bindCouponDetails. bindSettings passes tv_version here, not tv_title_setting,
     * which it only checks for presence.
     */
    public final TextView titleText;
    /**
     * Typed as View. It gets tv_food_details, a TextView, from bindCouponDetails and
     * rl_data_item_terms_of_service, a RelativeLayout, from bindSettings.
     */
    public final View extraRowOne;
    /**
     * Typed as View. It gets tv_shop_details from bindCouponDetails and rl_security_and_safety
     * from bindSettings.
     */
    public final View extraRowTwo;
    /**
     * Declared TextView, which also admits a SwitchCompat because SwitchCompat descends from
     * TextView through Button. bindSettings stores switch_setting_app here and bindCouponDetails
     * stores tv_stamp. Switch calls such as isChecked need a cast, plus an instanceof check if the
     * binding may come from either binder.
     */
    public final TextView versionText;

    /**
     * Used by bindCouponDetails. Parameters follow field declaration order and are stored as given
     * with no null checks, so only the binder's own checks guarantee non-null fields. Its
     * ImageView second parameter and TextView last parameter make the coupon binder's call resolve
     * to this overload rather than the other one.
     */
    public SettingsBinding(LinearLayout rootView, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
                           ImageView iconFour, RelativeLayout rowOne, RelativeLayout rowTwo,
                           RelativeLayout rowThree, RelativeLayout rowFour, TextView titleText,
                           TextView extraRowOne, TextView extraRowTwo, TextView versionText) {
        // Only references are copied; the views stay in rootView's tree and the binding does not
        // detach them.
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.titleText = titleText;
        // The two extra fields receive TextViews through View-typed slots here, so reading their
        // text requires a cast back to TextView.
        this.extraRowOne = extraRowOne;
        this.extraRowTwo = extraRowTwo;
        this.versionText = versionText;
    }

    /**
     * Used by bindSettings. Parameters run in a different order from the fields: the four rows
     * first, then eight more RelativeLayouts, then the switch, and the TextView last. Its
     * RelativeLayout second parameter and SwitchCompat twelfth parameter make the settings
     * binder's call resolve here rather than to the first constructor.
     */
    public SettingsBinding(LinearLayout rootView, RelativeLayout rowOne, RelativeLayout rowTwo,
                           RelativeLayout rowThree, RelativeLayout rowFour, RelativeLayout iconOne,
                           RelativeLayout iconTwo, RelativeLayout iconThree, RelativeLayout iconFour,
                           RelativeLayout extraRowOne, RelativeLayout extraRowTwo, SwitchCompat versionText,
                           TextView titleText) {
        this.rootView = rootView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        // The icon fields receive RelativeLayouts in this constructor, which their View type
        // allows.
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.extraRowOne = extraRowOne;
        this.extraRowTwo = extraRowTwo;
        // The SwitchCompat lands in the TextView-typed versionText by a plain reference widening;
        // nothing is converted.
        this.versionText = versionText;
        // Assigned last to match the parameter order; bindSettings supplies tv_version here.
        this.titleText = titleText;
    }

    /**
     * Confirms that the coupon, food, shop and stamp tab views exist under rootView and builds a
     * binding from twelve of them through the first constructor. Before each lookup, the ID about
     * to be searched is written into id. Each found view gates the next lookup by nesting, so the
     * first null drops out of the whole chain to the throw, with id naming that view. Later
     * lookups are skipped, so at most one missing view is reported per call.
     */
    public static SettingsBinding bindCouponDetails(View rootView) {
        // Seeded with the first ID in the chain, so a root lacking hsv reports hsv without any
        // further lookups.
        int id = R.id.hsv;
        // hsv must be present, but its reference is dropped after the test, so it cannot be
        // reached through the binding. Casting a null result never throws in Java. The cast fails
        // only when a view with this ID exists but is not a HorizontalScrollView.
        if ((HorizontalScrollView) rootView.findViewById(R.id.hsv) != null) {
            // Worked example: if both img_coupon and tv_stamp are absent, id becomes img_coupon
            // here and the next check fails. Control then jumps to the throw and the message names
            // img_coupon, while tv_stamp is never searched.
            id = R.id.img_coupon;
            // findViewById searches rootView and its descendants and returns the first match it
            // meets, so a duplicated ID elsewhere in the tree can shadow the intended view.
            ImageView imgCoupon = (ImageView) rootView.findViewById(R.id.img_coupon);
            if (imgCoupon != null) {
                id = R.id.img_food_details;
                ImageView imgFoodDetails = (ImageView) rootView.findViewById(R.id.img_food_details);
                if (imgFoodDetails != null) {
                    id = R.id.img_shop_details;
                    ImageView imgShopDetails = (ImageView) rootView.findViewById(R.id.img_shop_details);
                    if (imgShopDetails != null) {
                        id = R.id.img_stamp;
                        // img_stamp becomes iconFour, the last of the four image slots.
                        ImageView imgStamp = (ImageView) rootView.findViewById(R.id.img_stamp);
                        if (imgStamp != null) {
                            id = R.id.rl_coupon;
                            // The four rl_ views kept from here on become rowOne to rowFour, in
                            // the same coupon, food, shop, stamp order as the images.
                            RelativeLayout rlCoupon = (RelativeLayout) rootView.findViewById(R.id.rl_coupon);
                            if (rlCoupon != null) {
                                id = R.id.rl_food_details;
                                RelativeLayout rlFoodDetails = (RelativeLayout) rootView.findViewById(R.id.rl_food_details);
                                if (rlFoodDetails != null) {
                                    // rl_main_tab, like hsv, is required yet not kept. Removing it
                                    // from the layout makes every call fail even though no field
                                    // refers to it.
                                    id = R.id.rl_main_tab;
                                    if ((RelativeLayout) rootView.findViewById(R.id.rl_main_tab) != null) {
                                        id = R.id.rl_shop_details;
                                        RelativeLayout rlShopDetails = (RelativeLayout) rootView.findViewById(R.id.rl_shop_details);
                                        if (rlShopDetails != null) {
                                            id = R.id.rl_stamp;
                                            RelativeLayout rlStamp = (RelativeLayout) rootView.findViewById(R.id.rl_stamp);
                                            if (rlStamp != null) {
                                                // The four tv_ labels close the chain and fill
                                                // titleText, extraRowOne, extraRowTwo and
                                                // versionText, in that order.
                                                id = R.id.tv_coupon;
                                                TextView tvCoupon = (TextView) rootView.findViewById(R.id.tv_coupon);
                                                if (tvCoupon != null) {
                                                    id = R.id.tv_food_details;
                                                    TextView tvFoodDetails = (TextView) rootView.findViewById(R.id.tv_food_details);
                                                    if (tvFoodDetails != null) {
                                                        id = R.id.tv_shop_details;
                                                        TextView tvShopDetails = (TextView) rootView.findViewById(R.id.tv_shop_details);
                                                        if (tvShopDetails != null) {
                                                            id = R.id.tv_stamp;
                                                            TextView tvStamp = (TextView) rootView.findViewById(R.id.tv_stamp);
                                                            if (tvStamp != null) {
                                                                // Reached only when all fifteen lookups succeeded.
                                                                // Arguments map by position: the images go to
                                                                // iconOne to iconFour and the rl_ rows to rowOne to
                                                                // rowFour. tvCoupon goes to titleText, tvFoodDetails
                                                                // and tvShopDetails to the View-typed extra rows,
                                                                // and tvStamp to versionText. The root cast happens
                                                                // here, so a non-LinearLayout root throws
                                                                // ClassCastException only after every child was
                                                                // found.
                                                                return new SettingsBinding((LinearLayout) rootView, imgCoupon, imgFoodDetails, imgShopDetails, imgStamp, rlCoupon, rlFoodDetails, rlShopDetails, rlStamp, tvCoupon, tvFoodDetails, tvShopDetails, tvStamp);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of the nesting at the first null, while id still holds the ID
        // that lookup used. getResourceName returns the full package:type/entry form, so the
        // message shows which layout entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers need no throws clause. A caller that must
        // survive a mismatched layout has to catch it around the bind call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Confirms that the settings screen's icons, rows, labels and switch all exist under rootView,
     * then builds a binding from twelve of them through the second constructor. It uses the same
     * pattern as bindCouponDetails: set id, look up, nest on non-null. The first missing view
     * therefore aborts the chain and is named in the exception. Most checked views are only tested
     * and dropped. Only ten RelativeLayouts, the switch and tv_version are handed on.
     */
    public static SettingsBinding bindSettings(View rootView) {
        // Seeded with the first icon's ID, so a root without it is reported at once.
        int id = R.id.ic_delete_credit_card_info;
        // The ic_ icons are required but none is kept; each is only tested for presence. The cast
        // applies to the lookup result, so an icon ID attached to a non-ImageView throws
        // ClassCastException instead of reaching the throw at the end.
        if ((ImageView) rootView.findViewById(R.id.ic_delete_credit_card_info) != null) {
            id = R.id.ic_item_contact_us;
            if ((ImageView) rootView.findViewById(R.id.ic_item_contact_us) != null) {
                id = R.id.ic_item_edit;
                if ((ImageView) rootView.findViewById(R.id.ic_item_edit) != null) {
                    id = R.id.ic_item_faq;
                    if ((ImageView) rootView.findViewById(R.id.ic_item_faq) != null) {
                        id = R.id.ic_item_order_store;
                        if ((ImageView) rootView.findViewById(R.id.ic_item_order_store) != null) {
                            id = R.id.ic_item_oss;
                            if ((ImageView) rootView.findViewById(R.id.ic_item_oss) != null) {
                                id = R.id.ic_item_policy;
                                if ((ImageView) rootView.findViewById(R.id.ic_item_policy) != null) {
                                    id = R.id.ic_item_reset;
                                    // ic_item_reset is required here although the rl_item_ rows
                                    // below have no reset entry, so the icon and row chains do not
                                    // line up one to one.
                                    if ((ImageView) rootView.findViewById(R.id.ic_item_reset) != null) {
                                        id = R.id.ic_item_security_and_safety;
                                        if ((ImageView) rootView.findViewById(R.id.ic_item_security_and_safety) != null) {
                                            id = R.id.ic_item_switch;
                                            if ((ImageView) rootView.findViewById(R.id.ic_item_switch) != null) {
                                                id = R.id.ic_item_terms_of_service;
                                                if ((ImageView) rootView.findViewById(R.id.ic_item_terms_of_service) != null) {
                                                    id = R.id.ic_item_version;
                                                    if ((ImageView) rootView.findViewById(R.id.ic_item_version) != null) {
                                                        // The rl_data_ rows start here. Nine of them are
                                                        // kept: they feed the four row fields, then iconOne
                                                        // to iconFour, then extraRowOne.
                                                        id = R.id.rl_data_delete_credit_card_info;
                                                        RelativeLayout rlDataDelete = (RelativeLayout) rootView.findViewById(R.id.rl_data_delete_credit_card_info);
                                                        if (rlDataDelete != null) {
                                                            id = R.id.rl_data_item_contact_us;
                                                            RelativeLayout rlDataContact = (RelativeLayout) rootView.findViewById(R.id.rl_data_item_contact_us);
                                                            if (rlDataContact != null) {
                                                                id = R.id.rl_data_item_edit;
                                                                RelativeLayout rlDataEdit = (RelativeLayout) rootView.findViewById(R.id.rl_data_item_edit);
                                                                if (rlDataEdit != null) {
                                                                    id = R.id.rl_data_item_faq;
                                                                    RelativeLayout rlDataFaq = (RelativeLayout) rootView.findViewById(R.id.rl_data_item_faq);
                                                                    if (rlDataFaq != null) {
                                                                        id = R.id.rl_data_item_order_store;
                                                                        // rl_data_item_order_store is the first rl_data_
                                                                        // view passed into an icon field (iconOne) rather
                                                                        // than a row field.
                                                                        RelativeLayout rlDataOrderStore = (RelativeLayout) rootView.findViewById(R.id.rl_data_item_order_store);
                                                                        if (rlDataOrderStore != null) {
                                                                            id = R.id.rl_data_item_oss;
                                                                            RelativeLayout rlDataOss = (RelativeLayout) rootView.findViewById(R.id.rl_data_item_oss);
                                                                            if (rlDataOss != null) {
                                                                                id = R.id.rl_data_item_policy;
                                                                                RelativeLayout rlDataPolicy = (RelativeLayout) rootView.findViewById(R.id.rl_data_item_policy);
                                                                                if (rlDataPolicy != null) {
                                                                                    id = R.id.rl_data_item_reset;
                                                                                    RelativeLayout rlDataReset = (RelativeLayout) rootView.findViewById(R.id.rl_data_item_reset);
                                                                                    if (rlDataReset != null) {
                                                                                        // rl_data_item_switch is required but dropped,
                                                                                        // unlike the rl_data_ views around it.
                                                                                        id = R.id.rl_data_item_switch;
                                                                                        if ((RelativeLayout) rootView.findViewById(R.id.rl_data_item_switch) != null) {
                                                                                            id = R.id.rl_data_item_terms_of_service;
                                                                                            RelativeLayout rlDataTerms = (RelativeLayout) rootView.findViewById(R.id.rl_data_item_terms_of_service);
                                                                                            if (rlDataTerms != null) {
                                                                                                // rl_data_item_version is likewise required but not
                                                                                                // kept.
                                                                                                id = R.id.rl_data_item_version;
                                                                                                if ((RelativeLayout) rootView.findViewById(R.id.rl_data_item_version) != null) {
                                                                                                    // The rl_ rows from here on are each checked for
                                                                                                    // presence and dropped. A layout may omit
                                                                                                    // rl_item_reset, since no lookup asks for it, but
                                                                                                    // lacking any other listed rl_ row fails the bind.
                                                                                                    id = R.id.rl_delete_credit_card_info;
                                                                                                    if ((RelativeLayout) rootView.findViewById(R.id.rl_delete_credit_card_info) != null) {
                                                                                                        id = R.id.rl_item_contact_us;
                                                                                                        if ((RelativeLayout) rootView.findViewById(R.id.rl_item_contact_us) != null) {
                                                                                                            id = R.id.rl_item_edit;
                                                                                                            if ((RelativeLayout) rootView.findViewById(R.id.rl_item_edit) != null) {
                                                                                                                id = R.id.rl_item_faq;
                                                                                                                if ((RelativeLayout) rootView.findViewById(R.id.rl_item_faq) != null) {
                                                                                                                    id = R.id.rl_item_order_store;
                                                                                                                    if ((RelativeLayout) rootView.findViewById(R.id.rl_item_order_store) != null) {
                                                                                                                        id = R.id.rl_item_oss;
                                                                                                                        if ((RelativeLayout) rootView.findViewById(R.id.rl_item_oss) != null) {
                                                                                                                            id = R.id.rl_item_policy;
                                                                                                                            if ((RelativeLayout) rootView.findViewById(R.id.rl_item_policy) != null) {
                                                                                                                                id = R.id.rl_item_security_and_safety;
                                                                                                                                if ((RelativeLayout) rootView.findViewById(R.id.rl_item_security_and_safety) != null) {
                                                                                                                                    id = R.id.rl_item_switch;
                                                                                                                                    if ((RelativeLayout) rootView.findViewById(R.id.rl_item_switch) != null) {
                                                                                                                                        id = R.id.rl_item_terms_of_service;
                                                                                                                                        if ((RelativeLayout) rootView.findViewById(R.id.rl_item_terms_of_service) != null) {
                                                                                                                                            id = R.id.rl_item_version;
                                                                                                                                            if ((RelativeLayout) rootView.findViewById(R.id.rl_item_version) != null) {
                                                                                                                                                id = R.id.rl_security_and_safety;
                                                                                                                                                // rl_security_and_safety is kept and becomes
                                                                                                                                                // extraRowTwo, while the rl_item_security_and_safety
                                                                                                                                                // row just checked is not kept.
                                                                                                                                                RelativeLayout rlSecurity = (RelativeLayout) rootView.findViewById(R.id.rl_security_and_safety);
                                                                                                                                                if (rlSecurity != null) {
                                                                                                                                                    id = R.id.rl_title_top_setting;
                                                                                                                                                    // The title bar is required but dropped.
                                                                                                                                                    if ((RelativeLayout) rootView.findViewById(R.id.rl_title_top_setting) != null) {
                                                                                                                                                        id = R.id.switch_setting_app;
                                                                                                                                                        // The cast requires the view with this ID to be a
                                                                                                                                                        // SwitchCompat or a subclass; any other
                                                                                                                                                        // CompoundButton there throws ClassCastException.
                                                                                                                                                        SwitchCompat switchSetting = (SwitchCompat) rootView.findViewById(R.id.switch_setting_app);
                                                                                                                                                        if (switchSetting != null) {
                                                                                                                                                            // The tv_ labels are each tested and dropped, except
                                                                                                                                                            // tv_version, which is the last lookup.
                                                                                                                                                            id = R.id.tv_delete_credit_card_info;
                                                                                                                                                            if ((TextView) rootView.findViewById(R.id.tv_delete_credit_card_info) != null) {
                                                                                                                                                                id = R.id.tv_item_contact_us;
                                                                                                                                                                if ((TextView) rootView.findViewById(R.id.tv_item_contact_us) != null) {
                                                                                                                                                                    id = R.id.tv_item_edit;
                                                                                                                                                                    if ((TextView) rootView.findViewById(R.id.tv_item_edit) != null) {
                                                                                                                                                                        id = R.id.tv_item_faq;
                                                                                                                                                                        if ((TextView) rootView.findViewById(R.id.tv_item_faq) != null) {
                                                                                                                                                                            id = R.id.tv_item_order_store;
                                                                                                                                                                            if ((TextView) rootView.findViewById(R.id.tv_item_order_store) != null) {
                                                                                                                                                                                id = R.id.tv_item_oss;
                                                                                                                                                                                if ((TextView) rootView.findViewById(R.id.tv_item_oss) != null) {
                                                                                                                                                                                    id = R.id.tv_item_policy;
                                                                                                                                                                                    if ((TextView) rootView.findViewById(R.id.tv_item_policy) != null) {
                                                                                                                                                                                        id = R.id.tv_item_reset;
                                                                                                                                                                                        // tv_item_reset is required even though no
                                                                                                                                                                                        // rl_item_reset row is.
                                                                                                                                                                                        if ((TextView) rootView.findViewById(R.id.tv_item_reset) != null) {
                                                                                                                                                                                            id = R.id.tv_item_security_and_safety;
                                                                                                                                                                                            if ((TextView) rootView.findViewById(R.id.tv_item_security_and_safety) != null) {
                                                                                                                                                                                                id = R.id.tv_item_switch;
                                                                                                                                                                                                if ((TextView) rootView.findViewById(R.id.tv_item_switch) != null) {
                                                                                                                                                                                                    id = R.id.tv_item_terms_of_service;
                                                                                                                                                                                                    if ((TextView) rootView.findViewById(R.id.tv_item_terms_of_service) != null) {
                                                                                                                                                                                                        id = R.id.tv_item_version;
                                                                                                                                                                                                        if ((TextView) rootView.findViewById(R.id.tv_item_version) != null) {
                                                                                                                                                                                                            id = R.id.tv_title_setting;
                                                                                                                                                                                                            // tv_title_setting is required but not kept;
                                                                                                                                                                                                            // titleText receives tv_version instead.
                                                                                                                                                                                                            if ((TextView) rootView.findViewById(R.id.tv_title_setting) != null) {
                                                                                                                                                                                                                id = R.id.tv_version;
                                                                                                                                                                                                                // tv_version is the final link, and the method
                                                                                                                                                                                                                // returns only if it too is found.
                                                                                                                                                                                                                TextView tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
                                                                                                                                                                                                                if (tvVersion != null) {
                                                                                                                                                                                                                    // Arguments map by position to the second
                                                                                                                                                                                                                    // constructor. The delete, contact, edit and faq
                                                                                                                                                                                                                    // rl_data_ views become rowOne to rowFour, and
                                                                                                                                                                                                                    // order_store, oss, policy and reset become iconOne
                                                                                                                                                                                                                    // to iconFour. terms and rlSecurity become
                                                                                                                                                                                                                    // extraRowOne and extraRowTwo, the switch becomes
                                                                                                                                                                                                                    // versionText and tv_version becomes titleText. As
                                                                                                                                                                                                                    // in the coupon binder, the root cast runs only
                                                                                                                                                                                                                    // here.
                                                                                                                                                                                                                    return new SettingsBinding((LinearLayout) rootView, rlDataDelete, rlDataContact, rlDataEdit, rlDataFaq, rlDataOrderStore, rlDataOss, rlDataPolicy, rlDataReset, rlDataTerms, rlSecurity, switchSetting, tvVersion);
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked example: a layout missing only rl_item_faq passes every check before it, and id
        // was last set to rl_item_faq. That check fails and the message names rl_item_faq; the tv_
        // labels after it are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // Same unchecked exception and message prefix as bindCouponDetails, so a caller using both
        // binders can handle failures the same way.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
