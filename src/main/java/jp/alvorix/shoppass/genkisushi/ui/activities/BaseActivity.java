/*
 * Base activity that the other screens extend, setting up shared state in onCreate: the App
 * instance, a subscription group, a dispatcher taken from the app's cache, and a preconfigured
 * progress dialog. Dispatcher registration is tied to the visible lifetime, registered in onResume
 * and unregistered in onPause. The subscriptions are unsubscribed in onDestroy. onPause and
 * onDestroy are final, so subclasses cannot skip this cleanup. replaceFragment swaps fragments in
 * a single container and records each swap on the back stack.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dispatch.ActionDispatcher;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;

import app.fragments.BaseFragment;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
    public App app;
    public ProgressDialog progressDialog;
    /**
     * Every subscription added here is ended together when onDestroy calls unsubscribe.
     */
    public CompositeSubscription subscriptions;
    /**
     * Registered in onResume and unregistered in onPause, so it only holds this activity while it
     * is in the foreground.
     */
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
        // Indeterminate spinner with no number or percent labels; touching outside it does not
        // dismiss it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressNumberFormat(null);
        this.progressDialog.setProgressPercentFormat(null);
        this.progressDialog.setCanceledOnTouchOutside(false);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.subscriptions.unsubscribe();
    }

    @Override
    public final void onPause() {
        // Unregistering before super.onPause keeps the order symmetric with onResume, which
        // registers after super.onResume.
        this.dispatcher.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.dispatcher.register(this);
    }

    public final void replaceFragment(BaseFragment fragment, String tag) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // If a fragment with this tag already exists, the top back-stack entry is popped
        // synchronously first, so reopening a tagged screen does not stack a second copy.
        if (tag != null && fragmentManager.findFragmentByTag(tag) != null) {
            fragmentManager.popBackStackImmediate();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.repeater_container, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        // commitAllowingStateLoss does not throw when called after state is saved, but that
        // transaction can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }
}
