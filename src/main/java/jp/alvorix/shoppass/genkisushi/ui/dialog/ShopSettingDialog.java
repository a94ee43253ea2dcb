/*
 * Dialog fragment with no members of its own; all of its behaviour comes from BaseDialogFragment.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import base.BaseDialogFragment;

public class ShopSettingDialog extends BaseDialogFragment {
}
