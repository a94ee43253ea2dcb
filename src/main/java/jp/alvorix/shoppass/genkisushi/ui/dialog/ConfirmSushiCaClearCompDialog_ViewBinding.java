/*
 * Connects the notice dialog's single OK button to its OnClick method and clears the listener and
 * view reference on unbind.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ConfirmSushiCaClearCompDialog_ViewBinding
  implements Unbinder
{
  public ConfirmSushiCaClearCompDialog target;
  public View okView;
  
  public ConfirmSushiCaClearCompDialog_ViewBinding(final ConfirmSushiCaClearCompDialog dialog, View source)
  {
    target = dialog;
    // Throws at bind time if the layout lacks bt_ok.
    View view = Utils.findRequiredView(source, R.id.bt_ok, "method 'OnClick'");
    okView = view;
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
    // A null target means unbind has already run, so a repeated call throws instead of touching
    // the nulled okView.
    if (target != null)
    {
      target = null;
      okView.setOnClickListener(null);
      okView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
