/*
 * Launches the app's launcher activity and then runs up to 20 rounds, one screen per round. Each
 * round waits until the app is idle, saves a PNG of the screen, and then does exactly one thing,
 * checked in this order: answer a new permission request, open an activity the app started inside
 * its own package, stop when the app starts something outside the package, perform the next tap
 * from the list, or stop. Two values carry over from round to round: the current activity and the
 * last permission request answered. Setting the activity to null ends the loop.
 */
package jp.alvorix.shoppass.genkisushi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): does the host's part and no more. It launches the manifest's launcher activity,
 * runs the main looper so that the app's own calls complete, answers the system's permission dialog (allow),
 * follows each activity that the app starts, taps the views named in -Dtaps (ids, comma-separated) when the
 * app waits for the user, and writes what the screen shows: target/start/screen-N.png, and the activity,
 * fragments and dialog shown.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File out = new File("target/start");
        out.mkdirs();
        // split gives [""] when the property is unset, and an empty entry between two commas, so
        // the remove below clears the single empty entry. For example, "a,b" becomes [a, b] and
        // unset becomes [].
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.remove("");
        // Holds the request answered last; the check below compares by reference, so the same
        // request isn't answered again in a later round.
        PermissionsRequest answered = null;
        Activity activity = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        for (int screen = 1; activity != null && screen <= 20; screen++) {
            // Waits at most a minute, so a screen that never goes idle is still saved and the loop
            // goes on.
            AppTestRunner.settleUntil(AppTestRunner::appIdle);
            show(activity, new File(out, "screen-" + screen + ".png"));
            // Robolectric takes the intent off the queue, so each started activity is seen once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                // The system's permission dialog, answered "allow".
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
                // every requested permission reports as granted.
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            } else if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(context.getPackageName())) {
                // The new activity replaces the old one; the next round saves it as the next
                // screen.
                activity = launch(next);
            } else if (next != null) {
                System.out.println("started outside the app: " + next);
                activity = null;
            } else if (!taps.isEmpty()) {
                String id = taps.poll();
                System.out.println("tap: " + id);
                // The id is a resource name such as one given in -Dtaps, resolved through the
                // app's package at run time.
                activity.findViewById(activity.getResources().getIdentifier(id, "id", context.getPackageName())).performClick();
            } else {
                activity = null;
            }
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views are laid out before the first screen is saved.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("fragment: " + fragment.getClass().getName() + " (" + fragment.getTag() + ")");
            }
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a decor view can have before layout,
        // so both sizes are kept at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: for a 1080x1920 screen and an 800x400 dialog it
            // shifts the drawing by (140, 760).
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (OutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + png.getPath());
    }
}
