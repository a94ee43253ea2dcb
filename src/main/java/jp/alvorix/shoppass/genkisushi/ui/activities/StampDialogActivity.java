package jp.alvorix.shoppass.genkisushi.ui.activities;

import android.os.Bundle;

import com.bumptech.glide.e;

import dialogs.StampDialogFragment;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

public class StampDialogActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e.I(this.getWindow(), true);
        this.setContentView(R.layout.activity_call_dialog);
        Store store = Store.findById(this.getIntent().getIntExtra("store_id", 0));
        StampDialogFragment fragment = new StampDialogFragment();
        fragment.store = store;
        fragment.show(this.o(), "stamp");
        fragment.setCancelable(false);
    }
}
