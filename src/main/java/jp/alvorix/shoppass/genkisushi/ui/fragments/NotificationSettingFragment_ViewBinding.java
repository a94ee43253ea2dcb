/*
 * Binds the push switch by id into NotificationSettingFragment and clears it on unbind.
 * findRequiredViewAsType fails if the view is missing or is not a SwitchCompat. A second unbind
 * throws IllegalStateException because target is already null.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class NotificationSettingFragment_ViewBinding implements Unbinder {
  public NotificationSettingFragment target;

  public NotificationSettingFragment_ViewBinding(NotificationSettingFragment target, View source) {
    this.target = target;

    target.switchCompatPush = Utils.findRequiredViewAsType(source, R.id.switch_notification_push, "field 'switchCompatPush'", SwitchCompat.class);
  }

  @Override
  public final void unbind() {
    NotificationSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompatPush = null;
  }
}
