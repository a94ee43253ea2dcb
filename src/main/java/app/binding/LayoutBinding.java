package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.binding.SettingsBinding;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * View binding shared by several small layouts; which views a, b and c hold depends on the
 * factory or constructor that built it. inflateTop: the top screen (b its root, c its footer tabs).
 */
public final class LayoutBinding {
    /**
     * 0 from the three-argument constructor. Otherwise the factory's screen: 1 top, 2 notice list,
     * 3 notification setting.
     */
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;

    public LayoutBinding(Object a, Object b, Object c) {
        this.kind = 0;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * a is always null when this constructor is used.
     */
    public LayoutBinding(Object b, Object c, int kind) {
        this.kind = kind;
        this.a = null;
        this.b = b;
        this.c = c;
    }

    /** Inflates the top screen: the fragment container above the footer tabs. */
    public static LayoutBinding inflateTop(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_top, null, false);
        // id is reassigned before each lookup, so the exception names the view that was missing:
        // the footer first, then the container.
        int id = R.id.ll_footer;
        View footer = root.findViewById(id);
        if (footer != null) {
            SettingsBinding footerBinding = SettingsBinding.bindCouponDetails(footer);
            id = R.id.repeater_container;
            // The container is only checked for presence. It is not kept in the binding.
            if ((FrameLayout) root.findViewById(id) != null) {
                return new LayoutBinding((RelativeLayout) root, footerBinding, 1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /** Binds the notification setting screen: b its root, c the push switch. */
    public static LayoutBinding bindNotificationSetting(View root) {
        int id = R.id.switch_notification_push;
        // A view with this id that is not a SwitchCompat fails with ClassCastException, not with
        // the exception below.
        androidx.appcompat.widget.SwitchCompat pushSwitch = root.findViewById(id);
        if (pushSwitch != null) {
            return new LayoutBinding((LinearLayout) root, pushSwitch, 3);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /** Binds the notice list screen: b its root, c the list. */
    public static LayoutBinding bindNotificationList(View root) {
        int id = R.id.recycle_notification;
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(id);
        if (list != null) {
            return new LayoutBinding((LinearLayout) root, list, 2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
