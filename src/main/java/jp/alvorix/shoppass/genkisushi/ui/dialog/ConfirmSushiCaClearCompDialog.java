/*
 * Shows a full-screen notice whose only control is an OK button that closes it. Callers open it
 * through showDialog, and the generated binding routes the button's clicks to OnClick.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseDialogFragment;

import jp.alvorix.shoppass.genkisushi.R;

public class ConfirmSushiCaClearCompDialog
  extends BaseDialogFragment
{
  public ConfirmSushiCaClearCompDialog() {}
  
  @OnClick({2131296342})
  public void OnClick(View view)
  {
    // Only bt_ok is bound, so no other id reaches this method, and any that did would be ignored.
    if (view.getId() == R.id.bt_ok) {
      dismiss();
    }
  }
  
  public final void showDialog(FragmentManager manager)
  {
    // The tag is the key the FragmentManager stores this dialog under, so lookups by tag have to
    // use this exact string.
    super.show(manager, "ConfirmDataDeleteCompDialog");
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle bundle)
  {
    Dialog dialog = new Dialog(getContext());
    // no title bar, full screen
    dialog.getWindow().requestFeature(1);
    dialog.getWindow().setFlags(1024, 1024);
    dialog.setContentView(R.layout.dialog_confirm_sushica_clear_comp);
    // Binding must come after setContentView so the binding can find bt_ok in the inflated layout.
    ButterKnife.bind(this, dialog);
    dialog.show();
    return dialog;
  }
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
  }
  
  @Override
  public final void onDismiss(DialogInterface dialogInterface)
  {
    super.onDismiss(dialogInterface);
  }
}
