package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * Binds the notification RecyclerView into the fragment; unbind nulls it, and a second unbind
 * throws.
 */
public class UserNotificationFragment_ViewBinding implements Unbinder {
  public UserNotificationFragment fragment;

  public UserNotificationFragment_ViewBinding(UserNotificationFragment fragment, View source) {
    this.fragment = fragment;
    fragment.recycleNotice = Utils.findRequiredViewAsType(source, R.id.recycle_notification, "field 'recycleNotice'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    UserNotificationFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.recycleNotice = null;
  }
}
