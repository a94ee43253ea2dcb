/*
 * Connects the five buttons of the dialog's layout to ClickWaitingTimeCellDialog.OnClick. It also
 * keeps each button view so that unbind can detach the listeners again. The constructor looks up
 * every id in source, and Utils.findRequiredView throws if any id is absent. Each button gets a
 * DebouncingOnClickListener, which suppresses rapid repeated clicks before they reach the dialog.
 * A binding can be unbound only once.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ClickWaitingTimeCellDialog_ViewBinding implements Unbinder {
    /**
     * Receives the clicks; unbind sets it to null, and that null also marks the binding as
     * cleared.
     */
    public ClickWaitingTimeCellDialog target;

    /**
     * These view fields are kept only so that unbind can remove their listeners.
     */
    public View yoyakuReservationView;

    public View yoyakuOrderView;

    public View takeoutReservationView;

    public View takeoutOrderView;

    public View closeView;

    public ClickWaitingTimeCellDialog_ViewBinding(ClickWaitingTimeCellDialog target, View source) {
        this.target = target;

        View view;
        // The quoted text is used only in the exception message when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.bt_yoyaku_reservation, "method 'OnClick'");
        yoyakuReservationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same method, which tells the buttons apart by view
                // id.
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_yoyaku_order, "method 'OnClick'");
        yoyakuOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_takeout_reservation, "method 'OnClick'");
        takeoutReservationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_takeout_order, "method 'OnClick'");
        takeoutOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_close, "method 'OnClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public final void unbind() {
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        yoyakuReservationView.setOnClickListener(null);
        yoyakuReservationView = null;
        yoyakuOrderView.setOnClickListener(null);
        yoyakuOrderView = null;
        takeoutReservationView.setOnClickListener(null);
        takeoutReservationView = null;
        takeoutOrderView.setOnClickListener(null);
        takeoutOrderView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
