/*
 * Shows a full-screen confirmation before a coupon is used. On OK, the listener's confirm hook
 * runs, then its coupon is used, and then the dialog dismisses. Cancel only dismisses. The caller
 * sets the listener through target, and it is cleared when the view is destroyed.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.h_2;

import butterknife.ButterKnife;
import butterknife.OnClick;

import dialogs.BaseDialogFragment;
import dialogs.UseCouponListener;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.fragments.CouponDetailFragment;

public class ConfirmUseCouponDialog
  extends BaseDialogFragment
{
  /**
   * Handles the OK action. When it is null, OK just closes the dialog.
   */
  public UseCouponListener target;
  
  public ConfirmUseCouponDialog() {}
  
  @OnClick({2131296342, 2131296338})
  public void OnClick(View view)
  {
    int id = view.getId();
    if (id != R.id.bt_cancel)
    {
      if (id == R.id.bt_ok)
      {
        UseCouponListener listener = target;
        if (listener != null)
        {
          // The listener is cast to CouponDetailFragment, so any other UseCouponListener
          // implementation put in target throws ClassCastException when OK is pressed.
          CouponDetailFragment fragment = (CouponDetailFragment)listener;
          // Both fragment calls run before dismiss(), so they execute while this dialog is still
          // showing, with onConfirmUseCoupon first and coupon.use second.
          fragment.onConfirmUseCoupon();
          fragment.coupon.use(fragment);
        }
        dismiss();
      }
    }
    else {
      dismiss();
    }
  }
  
  public final void showDialog(h_2 manager)
  {
    super.show(manager, "ConfirmUseCouponDialog");
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle bundle)
  {
    Dialog dialog = new Dialog(getContext());
    // no title bar, full screen
    dialog.getWindow().requestFeature(1);
    dialog.getWindow().setFlags(1024, 1024);
    dialog.setContentView(R.layout.dialog_confirm_use_coupon);
    // Binding has to follow setContentView so that bt_ok and bt_cancel can be found in the
    // dialog's content.
    ButterKnife.bind(this, dialog);
    dialog.show();
    return dialog;
  }
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // Once the view is destroyed, this dialog no longer holds the coupon fragment.
    target = null;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialogInterface)
  {
    super.onDismiss(dialogInterface);
  }
}
