/*
 * Fills CommonDialog's title, message and button fields from source and sends clicks on both
 * buttons to its onClick method. The button views are kept so that unbind can detach their
 * listeners. Lookups throw if an id is missing or the view has the wrong type. unbind clears the
 * dialog's fields and listeners, and can run only once.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class CommonDialog_ViewBinding implements Unbinder {
    public CommonDialog target;

    public View cancelView;

    public View okView;

    public CommonDialog_ViewBinding(CommonDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType both checks that the view exists and casts it to TextView.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tv_title'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message_dialog, "field 'tvMessage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onClick'");
        // Each button is looked up once and used both for the field and for the click listener.
        target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_oke, "field 'btOke' and method 'onClick'");
        target.btOke = Utils.castView(view, R.id.bt_oke, "field 'btOke'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public final void unbind() {
        // A local copy lets the dialog's fields be cleared after this.target has already been
        // nulled.
        CommonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tvMessage = null;
        target.btCancel = null;
        target.btOke = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
