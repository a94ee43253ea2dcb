/*
 * Runs the launch screen. onCreate checks and inflates the splash layout and schedules
 * SplashRunnable mode 0 after one second. onResume either forwards a notification launch to
 * TopActivity or, after a notification-permission prompt shown at most once, calls checkAgreement.
 * checkAgreement either schedules SplashRunnable mode 1 or reveals the start button, which is
 * wired to FragmentClickListener mode 5. checkStoreData and goToNextScreen form the exit path:
 * they register two stores with fixed IDs one per call, and only once both exist do they start
 * TopActivity or the terms screen and finish. The "key_agree" preference decides agreement in both
 * places.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;

import app.reservation.SplashRunnable;
import helpers.LocationUpdateListener;

import com.activeandroid.Cache;
import com.bumptech.glide.Glide;

import app.dialogs.SettingsGuideDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;

import errors.ErrorReporter;

import prefs.AppPreferences;

import listeners.FragmentClickListener;

import app.binding.FormBinding;
import app.util.AppHelpers;

public class SplashActivity extends BaseActivity implements ErrorReporter {
    public LocationManager locationManager;
    public List stores;
    public FormBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);
        // Each required child is looked up in turn, and id is updated before each lookup. If any
        // lookup returns null, control falls through to the throw with id naming the first missing
        // view. For example, a layout lacking btn_startApp fails with that resource name.
        View view = this.getLayoutInflater().inflate(R.layout.splash_screen_activity, null, false);
        int id = R.id.bg_startButton;
        if ((ImageView) view.findViewById(R.id.bg_startButton) != null) {
            id = R.id.btn_startApp;
            Button button = (Button) view.findViewById(R.id.btn_startApp);
            if (button != null) {
                id = R.id.coverNetworkLoading;
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.coverNetworkLoading);
                if (linearLayout != null) {
                    id = R.id.initialProgressBar;
                    if ((ProgressBar) view.findViewById(R.id.initialProgressBar) != null) {
                        id = R.id.logo;
                        if ((ImageView) view.findViewById(R.id.logo) != null) {
                            id = R.id.rl_startButton;
                            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_startButton);
                            if (relativeLayout != null) {
                                this.binding = new FormBinding((RelativeLayout) view, button, linearLayout, relativeLayout);
                                this.setContentView((RelativeLayout) view);

                                try {
                                    // Test stores are loaded only in debug builds; any failure
                                    // here is ignored and does not stop startup.
                                    if (App.isDebug) {
                                        this.stores = Store.findTestStores();
                                        this.stores.size();
                                    }
                                } catch (Exception ignored) {
                                }

                                (new Handler()).postDelayed(new SplashRunnable(this, 0), 1000L);
                                ((Button) this.binding.button).setOnClickListener(new FragmentClickListener(this, 5));
                                return;
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the onResume that follows see the new notification
        // extras in handleNotificationIntent.
        this.setIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 位置情報
        if (requestCode == 10 &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                // ロケーションマネージャの参照を取得
                locationManager = (LocationManager) Cache.getContext().getSystemService(LOCATION_SERVICE);
                // 位置情報の更新を受け取る準備をする
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        3000L,
                        10.0F,
                        new LocationUpdateListener(this, 0));
            } catch (Exception e) {
                //ignore
            }
        }

        // Code 20 is the notification request made in onResume. The flow continues to
        // checkAgreement whether or not it was granted.
        if (requestCode == 20) {
            this.checkAgreement();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // A notification launch forwards to TopActivity and returns here, skipping device
            // registration, the button reset and the agreement check.
            if (this.handleNotificationIntent()) {
                return;
            }

            Token.registerDevice(null);
        } catch (Exception ignored) {
        }

        ((Button) this.binding.button).setVisibility(View.GONE);

        try {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            SettingsGuideDialogFragment dialog = new SettingsGuideDialogFragment();
            dialog.splashActivity = this;
            // "key_notification" is set to true before prompting, so each prompt below appears at
            // most once across launches.
            boolean value = AppPreferences.getBoolean("key_notification");
            if (!value) {
                // On API 33 and later the runtime permission is requested and the method returns;
                // checkAgreement then runs from onRequestPermissionsResult with code 20. On older
                // versions, disabled notifications show the settings guide dialog instead and also
                // return.
                if (Build.VERSION.SDK_INT >= 33) {
                    int permission = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        AppPreferences.putBoolean("key_notification", true);
                        ActivityCompat.requestPermissions(this, new String[] {"android.permission.POST_NOTIFICATIONS"}, 20);
                        return;
                    }
                } else {
                    boolean notificationsEnabled = AppHelpers.areNotificationsEnabled(this);
                    if (!notificationsEnabled) {
                        dialog.show(fragmentManager, "notification");
                        AppPreferences.putBoolean("key_notification", true);
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Reached when no prompt was needed or when the prompt logic threw.
        this.checkAgreement();
    }

    /**
     * With "key_agree" set, SplashRunnable mode 1 runs after one second; otherwise the start
     * button is shown for the user to proceed.
     */
    public final void checkAgreement() {
        boolean val = AppPreferences.getBoolean("key_agree");
        if (val) {
            (new Handler()).postDelayed(new SplashRunnable(this, 1), 1000L);
        } else {
            ((Button) this.binding.button).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true when the launch intent carried notification data and a forward to TopActivity
     * was attempted. The activity finishes unless starting failed, and true is returned even then.
     * PUT_STAMP_NOTIFICATION takes priority and is passed on as an int defaulting to 0.
     */
    public final boolean handleNotificationIntent() {
        if (this.getIntent().getExtras() != null) {
            String notification;
            if (this.getIntent().hasExtra("PUT_STAMP_NOTIFICATION")) {
                try {
                    Intent intent = new Intent(this, TopActivity.class);
                    intent.putExtra("PUT_STAMP_NOTIFICATION", this.getIntent().getIntExtra("PUT_STAMP_NOTIFICATION", 0));
                    this.startActivity(intent);
                    this.finish();
                } catch (Exception ignored) {
                }

                return true;
            } else {
                notification = this.getIntent().getStringExtra("PUT_NOTIFICATION");
                // Without a PUT_NOTIFICATION string, any of the four known extras are gathered
                // into a map and passed as the map's toString form. For example, only type "1"
                // present gives "{type=1}". With several keys, their order follows HashMap
                // iteration.
                if (TextUtils.isEmpty(notification)) {
                    Map hashMap = new HashMap();
                    if (this.getIntent().getExtras().containsKey("information_id")) {
                        hashMap.put("information_id", this.getIntent().getExtras().getString("information_id"));
                    }

                    if (this.getIntent().getExtras().containsKey("type")) {
                        hashMap.put("type", this.getIntent().getExtras().getString("type"));
                    }

                    if (this.getIntent().getExtras().containsKey("store_id")) {
                        hashMap.put("store_id", this.getIntent().getExtras().getString("store_id"));
                    }

                    if (this.getIntent().getExtras().containsKey("version")) {
                        hashMap.put("version", this.getIntent().getExtras().getString("version"));
                    }

                    // An empty map leaves notification empty, so the method falls through and
                    // returns false.
                    if (hashMap.size() > 0) {
                        notification = hashMap.toString();
                    }
                }

                if (!TextUtils.isEmpty(notification)) {
                    try {
                        Intent intent = new Intent(this, TopActivity.class);
                        intent.putExtra("PUT_NOTIFICATION", notification);
                        this.startActivity(intent);
                        this.finish();
                    } catch (Exception ignored) {
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shows the cover view while stores are missing. Each call registers at most one store, the
     * second ID first, and does not advance. Only when both IDs are found does it hide the cover
     * and call goToNextScreen. Exceptions leave the screen as it is.
     */
    public final void checkStoreData() {
        Integer firstStoreId = 4091;
        Integer secondStoreId = 4092;
        try {
            ((LinearLayout) this.binding.rootView).setVisibility(View.VISIBLE);
            boolean secondStoreMissing = Store.findById(secondStoreId) == null;
            if (secondStoreMissing) {
                Store.registerSecondStore(this);
            } else {
                boolean firstStoreMissing = Store.findById(firstStoreId) == null;
                if (firstStoreMissing) {
                    Store.registerFirstStore(this);
                } else {
                    ((LinearLayout) this.binding.rootView).setVisibility(View.GONE);
                    this.goToNextScreen();
                }
            }
        } catch (Exception ignored) {

        }

    }

    public final void goToNextScreen() {
        Glide glide = Glide.get(Cache.getContext().getApplicationContext());
        // Glide's memory cache is cleared before leaving the splash screen.
        glide.clearMemory();

        try {
            Intent intent = null;
            // Agreed users go to TopActivity; otherwise they go to the combined terms and privacy
            // screen.
            boolean agree = AppPreferences.getBoolean("key_agree");
            if (agree) {
                intent = new Intent(this, TopActivity.class);
            } else {
                intent = new Intent(this, TermOfServicePrivacyPolicyActivity.class);
            }

            try {
                // "key_bluetooth" is reset to false on every exit through this method.
                AppPreferences.putBoolean("key_bluetooth", false);
            } catch (Exception ignored) {

            }

            this.startActivity(intent);
        } catch (Exception ignored) {

        }

        // finish runs even if building or starting the intent threw, so the splash screen always
        // closes here.
        this.finish();
    }
}
