/*
 * Binds Android views from three layouts into one holder with five Object slots. Each static
 * factory looks up its required views by ID in a fixed order and stops at the first one that is
 * missing, reporting that view's resource name in a NullPointerException. When all views are
 * present, it hands a subset of them to one of the constructors, and the constructor decides which
 * slot gets which view. inflate also inflates the dialog layout itself, while the two bind methods
 * work on an existing root view.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b5.FooterBinding;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * The five untyped slots hold the views of one of several layouts, depending on the constructor.
 * Callers cast each slot to the view type that layout has there.
 */
public final class ShopSettingBinding {

    /**
     * What each slot holds depends on the factory or constructor used; for example, second is a
     * FooterBinding after bindMailboxView, an EditText after bindSearchView and a Button after
     * inflate.
     */
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object third;
    public final Object fifth;

    public static ShopSettingBinding bindMailboxView(View rootView) {
        // id is updated before every lookup, so when a lookup returns null the nested ifs fall
        // through with id naming that view; only the first missing view is reported.
        int id;
        MissingResId:
        {
            id = R.id.ic_add_list;
            android.widget.ImageView icAddList = (android.widget.ImageView) rootView.findViewById(R.id.ic_add_list);
            // icAddList, icMailBox, rlItemOss, rlItemTermsOfService, tvItemOss and
            // tvItemTermsOfService must exist for binding to succeed, though none of them is
            // stored in a slot.
            if ((android.widget.ImageView) icAddList != null) {
                id = R.id.ic_mail_box;
                android.widget.ImageView icMailBox = (android.widget.ImageView) rootView.findViewById(R.id.ic_mail_box);
                if ((android.widget.ImageView) icMailBox != null) {
                    id = R.id.item_navigation_bar;
                    View itemNavigationBar = rootView.findViewById(R.id.item_navigation_bar);
                    if (itemNavigationBar != null) {
                        // The footer binding is built as soon as item_navigation_bar is found,
                        // before the later views are checked, so it is created even when a later
                        // lookup fails.
                        FooterBinding fbinding = FooterBinding.bind((View) itemNavigationBar);
                        id = R.id.rl_answer_and_edit_question;
                        android.widget.RelativeLayout rlAnswerAndEditQuestion = (android.widget.RelativeLayout) rootView.findViewById(R.id.rl_answer_and_edit_question);
                        if ((android.widget.RelativeLayout) rlAnswerAndEditQuestion != null) {
                            id = R.id.rl_item_oss;
                            android.widget.RelativeLayout rlItemOss = (android.widget.RelativeLayout) rootView.findViewById(R.id.rl_item_oss);
                            if ((android.widget.RelativeLayout) rlItemOss != null) {
                                id = R.id.rl_item_terms_of_service;
                                android.widget.RelativeLayout rlItemTermsOfService = (android.widget.RelativeLayout) rootView.findViewById(R.id.rl_item_terms_of_service);
                                if ((android.widget.RelativeLayout) rlItemTermsOfService != null) {
                                    id = R.id.rl_mail_box;
                                    android.widget.RelativeLayout rlMailBox = (android.widget.RelativeLayout) rootView.findViewById(R.id.rl_mail_box);
                                    if ((android.widget.RelativeLayout) rlMailBox != null) {
                                        id = R.id.tv_item_oss;
                                        TextView tvItemOss = (TextView) rootView.findViewById(R.id.tv_item_oss);
                                        if ((TextView) tvItemOss != null) {
                                            id = R.id.tv_item_terms_of_service;
                                            TextView tvItemTermsOfService = (TextView) rootView.findViewById(R.id.tv_item_terms_of_service);
                                            if ((TextView) tvItemTermsOfService != null) {
                                                id = R.id.tv_remove_register;
                                                TextView tvRemoveRegister = (TextView) rootView.findViewById(R.id.tv_remove_register);
                                                if ((TextView) tvRemoveRegister != null) {
                                                    // Calls the five-Object constructor: root goes to
                                                    // first, footer to second,
                                                    // rlAnswerAndEditQuestion to third, rlMailBox to
                                                    // fourth, and tvRemoveRegister to fifth.
                                                    return new ShopSettingBinding((LinearLayout) rootView, (FooterBinding) fbinding, (RelativeLayout) rlAnswerAndEditQuestion, (RelativeLayout) rlMailBox, (TextView) tvRemoveRegister);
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
        // For example, if ic_mail_box is absent, id still equals R.id.ic_mail_box here, and the
        // message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Unlike bindMailboxView, this keeps the root in first, because the six-argument constructor
     * stores rootView.
     */
    public static ShopSettingBinding bindSearchView(View rootView) {
        int id;
        MissingResId:
        {
            id = R.id.ed_search_value;
            android.widget.EditText edSearchValue = (android.widget.EditText) rootView.findViewById(R.id.ed_search_value);
            // formSearch must be present, but like the footer binding it is not kept in any slot.
            if (edSearchValue != null) {
                id = R.id.expandableListView1;
                android.widget.ExpandableListView expandableListView1 = (android.widget.ExpandableListView) rootView.findViewById(R.id.expandableListView1);
                if (expandableListView1 != null) {
                    id = R.id.form_search;
                    android.widget.RelativeLayout formSearch = (android.widget.RelativeLayout) rootView.findViewById(R.id.form_search);
                    if ((android.widget.RelativeLayout) formSearch != null) {
                        id = R.id.item_navigation_bar;
                        // item_navigation_bar is fetched as a plain View and handed to
                        // FooterBinding.bind before iv_cancel and iv_search are checked.
                        View itemNavigationBar = rootView.findViewById(R.id.item_navigation_bar);
                        if (itemNavigationBar != null) {
                            FooterBinding fbinding = FooterBinding.bind((View) itemNavigationBar);
                            id = R.id.iv_cancel;
                            android.widget.ImageView ivCancel = (android.widget.ImageView) rootView.findViewById(R.id.iv_cancel);
                            if ((android.widget.ImageView) ivCancel != null) {
                                id = R.id.iv_search;
                                android.widget.ImageView ivSearch = (android.widget.ImageView) rootView.findViewById(R.id.iv_search);
                                if ((android.widget.ImageView) ivSearch != null) {
                                    // Calls the six-argument constructor, which stores neither the
                                    // footer binding nor ivCancel's slot position as given:
                                    // ivCancel ends up in fourth and ivSearch in fifth.
                                    return new ShopSettingBinding((LinearLayout) rootView, (android.widget.EditText) edSearchValue, (android.widget.ExpandableListView) expandableListView1, (FooterBinding) fbinding, (android.widget.ImageView) ivCancel, (android.widget.ImageView) ivSearch);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Same failure path as bindMailboxView: the resource name of the first missing ID among
        // the six lookups ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ShopSettingBinding inflate(LayoutInflater layoutInflater) {
        // Inflates setting_service_dialog without a parent and without attaching it; its root must
        // be a LinearLayout, or the cast in the constructor call throws ClassCastException.
        View rootView = layoutInflater.inflate(R.layout.setting_service_dialog, null, /* attachToRoot = */ false);
            int id;
            MissingResId:
            {
                id = R.id.bt_cancel;
                android.widget.Button btCancel = (android.widget.Button) rootView.findViewById(R.id.bt_cancel);
                    if (btCancel != null) {
                        id = R.id.bt_oke;
                        android.widget.Button btOke = (android.widget.Button) rootView.findViewById(R.id.bt_oke);
                            if (btOke != null) {
                                id = R.id.tv_message_dialog;
                                TextView tvMessageDialog = (TextView) rootView.findViewById(R.id.tv_message_dialog);
                                    if ((TextView) tvMessageDialog != null) {
                                        id = R.id.tv_title_dialog;
                                        TextView tvTitleDialog = (TextView) rootView.findViewById(R.id.tv_title_dialog);
                                            if ((TextView) tvTitleDialog != null) {
                                                // Calls the five-Object constructor: root, btCancel,
                                                // btOke, tvMessageDialog and tvTitleDialog fill
                                                // first through fifth, in that order.
                                                return new ShopSettingBinding((LinearLayout) rootView, (android.widget.Button) btCancel
                                                    , (android.widget.Button) btOke, (TextView) tvMessageDialog
                                                    , (TextView) tvTitleDialog);
                                            }
                                }
                            }
                    }
            }
        // The dialog needs bt_cancel, bt_oke, tv_message_dialog and tv_title_dialog, checked in
        // that order; the first absent one is named in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * rootView is accepted but not stored, so first holds btCancel and not the root; the other
     * five buttons fill first to fifth in parameter order.
     */
    public ShopSettingBinding(
        LinearLayout rootView,
        Button btCancel,
        Button btOke,
        Button tvMessageDialog,
        Button tvTitleDialog,
        Button button5) {
        this.first = btCancel;
        this.second = btOke;
        this.third = tvMessageDialog;
        this.fourth = tvTitleDialog;
        this.fifth = button5;
    }

    /**
     * One-button dialog layout: the root and its OK button.
     */
    public ShopSettingBinding(LinearLayout rootView, Button btOk) {
        // With five arguments this resolves to the five-Object constructor, so first is the root,
        // second is the OK button and the other three slots are null.
        this(rootView, btOk, null, null, null);
    }

    /**
     * Stores its arguments unchanged, in parameter order; bindMailboxView and inflate both end
     * here.
     */
    public ShopSettingBinding(
            Object first,
            Object second,
            Object third,
            Object fourth,
            Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public ShopSettingBinding(
            LinearLayout rootView,
            EditText edSearchValue,
            ExpandableListView expandableListView1,
            FooterBinding formSearch,
            ImageView itemNavigationBar,
            ImageView ivCancel) {
        // The FooterBinding parameter is dropped, and the parameters named itemNavigationBar and
        // ivCancel receive the fifth and sixth arguments, so these names do not match what
        // bindSearchView passes.
        this.first = rootView;
        this.second = edSearchValue;
        this.third = expandableListView1;
        this.fourth = itemNavigationBar;
        this.fifth = ivCancel;
    }
}
