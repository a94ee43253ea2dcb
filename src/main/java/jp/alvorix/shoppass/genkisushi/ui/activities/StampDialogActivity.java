/*
 * Hosts a non-cancelable StampDialog for the store whose ID arrives in the "store_id" extra, on
 * top of the call-dialog layout.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import android.os.Bundle;

import androidx.core.view.WindowCompat;

import jp.alvorix.shoppass.genkisushi.ui.dialog.StampDialog;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

public class StampDialogActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);
        this.setContentView(R.layout.activity_call_dialog);
        // A missing extra defaults to ID 0, and the store lookup's result is passed to the dialog
        // as is.
        Store store = Store.findById(this.getIntent().getIntExtra("store_id", 0));
        StampDialog fragment = new StampDialog();
        fragment.store = store;
        fragment.show(this.getSupportFragmentManager(), "stamp");
        fragment.setCancelable(false);
    }
}
