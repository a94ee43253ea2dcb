/*
 * Connects the reservation dialog's OK and cancel buttons to its single OnClick method and removes
 * that connection on unbind. The constructor runs when onCreateDialog calls ButterKnife.bind, and
 * unbind may succeed only once.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ConfirmReservationDialog_ViewBinding
  implements Unbinder
{
  public ConfirmReservationDialog target;
  public View cancelView;
  public View okView;
  
  public ConfirmReservationDialog_ViewBinding(final ConfirmReservationDialog dialog, View source)
  {
    target = dialog;
    // findRequiredView throws if the layout has no bt_ok, so a missing id fails when the dialog is
    // created rather than on a click.
    View view = Utils.findRequiredView(source, R.id.bt_ok, "method 'OnClick'");
    okView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap cannot reach the listener twice.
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
    // target also serves as the bound flag: a second unbind finds it null and throws
    // IllegalStateException instead of dereferencing the nulled views.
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
