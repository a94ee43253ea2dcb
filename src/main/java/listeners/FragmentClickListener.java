package listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import app.dialogs.DataDeleteCompleteDialogFragment;
import app.dialogs.ForceUpdateDialogFragment;
import app.dialogs.UseCouponDialogFragment;
import app.fragments.CouponDetailFragment;
import app.fragments.ShopMapFragment;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.activities.EcPaymentActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import prefs.AppPreferences;

/**
 * Click handler whose action is chosen by kind: 3 the payment screen's back button, 4 and 6 the
 * back button of a web page screen, 5 the splash start button, 7 the consent button, 9 OK after
 * the data deletion, 10 OK of the forced update, 11 the use button of a coupon,
 * 12 the route button of the shop map.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FragmentClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 4 and 6, and any kind not listed, fall to default.
        switch (kind) {
            case 3:
                ((EcPaymentActivity) target).handleBack();
                return;
            case 5:
                ((SplashActivity) target).checkStoreData();
                return;
            case 7: {
                Activity activity = (Activity) target;
                // The flag is written before TopActivity starts. Finishing removes the consent
                // screen from the back stack.
                AppPreferences.putBoolean("key_agree", true);
                activity.startActivity(new Intent(activity, TopActivity.class));
                activity.finish();
                return;
            }
            case 9: {
                DataDeleteCompleteDialogFragment dialog = (DataDeleteCompleteDialogFragment) target;
                // The current activity is finished and the splash screen is started, so the app
                // comes back up fresh from the cleared data.
                dialog.dismiss();
                dialog.getActivity().finish();
                dialog.startActivity(new Intent(dialog.getContext(), SplashActivity.class));
                return;
            }
            case 10: {
                ForceUpdateDialogFragment dialog = (ForceUpdateDialogFragment) target;
                // startActivity comes before dismiss, so the dialog stays up if starting throws.
                dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.message)));
                dialog.dismiss();
                return;
            }
            case 11: {
                CouponDetailFragment fragment = (CouponDetailFragment) target;
                // The dialog is given the fragment as coupon before show. The tag names it in the
                // parent fragment manager.
                UseCouponDialogFragment dialog = new UseCouponDialogFragment();
                dialog.coupon = fragment;
                dialog.show(fragment.getParentFragmentManager(), "ConfirmUseCouponDialog");
                return;
            }
            case 12: {
                // The route of ShopMapFragment: the map app, else any app for geo URIs, else a
                // toast asking to install a map app. Locale.US keeps '.' as the decimal point.
                ShopMapFragment fragment = (ShopMapFragment) target;
                // %f writes six decimals, e.g. 35.5 becomes 35.500000. The name in parentheses is
                // the marker label, and z=15 is the zoom.
                Uri geoUri = Uri.parse(String.format(Locale.US, "geo:%f,%f?&q=%f,%f(%s)?z=15", fragment.latitude,
                        fragment.longitude, fragment.latitude, fragment.longitude, fragment.shopName));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoUri);
                // The first try is limited to the Google Maps app. ActivityNotFoundException means
                // it is absent.
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    fragment.startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, geoUri));
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.notify_install_map), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            // target must be an Activity here, or the cast throws ClassCastException.
            default:
                ((Activity) target).finish();
        }
    }
}
