package jp.alvorix.shoppass.genkisushi.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.a_2;
import androidx.fragment.app.r0_2;

import com.bumptech.glide.e;

import events.ActionDispatcher;

import jp.alvorix.shoppass.genkisushi.App;

import fragments.BaseFragment;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
    public App app;
    public ProgressDialog progressDialog;
    public CompositeSubscription subscriptions;
    public ActionDispatcher dispatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView();
        this.subscriptions = new CompositeSubscription();
        this.app = (App) this.getApplication();
        this.app.getGson();
        this.app.getApiAdapter();
        this.dispatcher = this.app.getCache();
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressNumberFormat(null);
        this.progressDialog.setProgressPercentFormat(null);
        this.progressDialog.setCanceledOnTouchOutside(false);
        e.I(this.getWindow(), true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.subscriptions.unsubscribe();
    }

    @Override
    public final void onPause() {
        this.dispatcher.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.dispatcher.register(this);
    }

    public final void replaceFragment(BaseFragment fragment, String tag) {
        r0_2 fragmentManager = this.o();
        if (tag != null && fragmentManager.w(tag) != null) {
            fragmentManager.H();
        }

        a_2 fragmentTransaction = new a_2(fragmentManager);
        fragmentTransaction.e(fragment, tag);
        fragmentTransaction.c(tag);
        fragmentTransaction.g(true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }
}
