/*
 * Connects the number-send dialog's OK and cancel buttons to its single OnClick method and removes
 * both listeners on unbind.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ConfirmSushiCaNumberSendDialog_ViewBinding
  implements Unbinder
{
  public ConfirmSushiCaNumberSendDialog target;
  public View cancelView;
  public View okView;
  
  public ConfirmSushiCaNumberSendDialog_ViewBinding(final ConfirmSushiCaNumberSendDialog dialog, View source)
  {
    target = dialog;
    // findRequiredView throws if bt_ok is absent, so a layout mismatch fails when the dialog is
    // created.
    View view = Utils.findRequiredView(source, R.id.bt_ok, "method 'OnClick'");
    okView = view;
    // The debouncing listener drops a tap that comes before the previous one is handled, so a
    // double tap cannot start two send tasks.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        dialog.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'OnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        dialog.OnClick(clicked);
      }
    });
  }
  
  @Override
  public final void unbind()
  {
    // target is the bound flag: after the first unbind it is null, and a second call throws
    // IllegalStateException.
    if (target != null)
    {
      target = null;
      okView.setOnClickListener(null);
      okView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
