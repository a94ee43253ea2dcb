/*
 * Shows a full-screen confirmation dialog with an OK and a cancel button. The generated view
 * binding sends clicks on both buttons to OnClick, which tells the reservation listener on OK and
 * dismisses the dialog in either case. The caller sets the listener through the public target
 * field, and it is cleared when the dialog's view is destroyed.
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
import dialogs.ReservationListener;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.fragments.AuthenticClubFragment;

public class ConfirmReservationDialog
  extends BaseDialogFragment
{
  /**
   * Receives the OK action. When it is null, OK only closes the dialog.
   */
  public ReservationListener target;
  
  public ConfirmReservationDialog() {}
  
  @OnClick({2131296342, 2131296338})
  public void OnClick(View view)
  {
    int id = view.getId();
    if (id != R.id.bt_cancel)
    {
      if (id == R.id.bt_ok)
      {
        ReservationListener listener = target;
        // The listener is cast to AuthenticClubFragment, so any other ReservationListener
        // implementation put in target throws ClassCastException when OK is pressed.
        if (listener != null) {
          ((AuthenticClubFragment)listener).getFragmentManager().e();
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
    super.show(manager, "ConfirmReservationDialog");
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle bundle)
  {
    Dialog dialog = new Dialog(getContext());
    // no title bar, full screen
    dialog.getWindow().requestFeature(1);
    dialog.getWindow().setFlags(1024, 1024);
    dialog.setContentView(R.layout.dialog_confirm_reservation);
    // Binding has to follow setContentView, because the binding looks up bt_ok and bt_cancel in
    // the dialog's content and throws if either one is absent.
    ButterKnife.bind(this, dialog);
    dialog.show();
    return dialog;
  }
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // Once the view is gone, this dialog no longer keeps the listener fragment reachable.
    target = null;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialogInterface)
  {
    super.onDismiss(dialogInterface);
  }
}
