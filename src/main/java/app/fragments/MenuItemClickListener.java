/*
 * Click handler shared by several views of a StampFragment, with the mode chosen at construction
 * deciding what a click does. Modes 0, 1 and 2 each store a tab and store id pair on the owning
 * fragment and replace it with a new StampFragment built from the same pair. Any other mode builds
 * a QR-only scan intent from a zxing IntentIntegrator and starts the capture activity for a
 * result.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.zxing.integration.android.IntentIntegrator;
import jp.alvorix.shoppass.genkisushi.ui.activities.CaptureActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public final class MenuItemClickListener
  implements View.OnClickListener
{
  public final int mode;
  public final StampFragment owner;
  
  public MenuItemClickListener(StampFragment fragment, int mode)
  {
    this.mode = mode;
    this.owner = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The nested checks map mode 0 to the last block, 1 to the one above it, 2 to the one above
    // that, and every other value to the scanner.
    int i = mode;
    if (i != 0)
    {
      StampFragment fragment;
      if (i != 1)
      {
        if (i != 2)
        {
          // The owner's activity must be a TopActivity, or this cast throws.
          IntentIntegrator integrator = new IntentIntegrator((TopActivity)owner.getActivity());
          List desiredBarcodeFormats = Arrays.asList(new String[] { "QR_CODE" }); integrator.setDesiredBarcodeFormats(desiredBarcodeFormats);
          // Extras are collected in the integrator's map first and copied onto the intent by type
          // further down.
          HashMap extras = (HashMap) integrator.getMoreExtras();
          extras.put("PROMPT_MESSAGE", "QRコードを読み取ってください");
          extras.put("SCAN_CAMERA_ID", Integer.valueOf(0));
          extras.put("BEEP_ENABLED", Boolean.valueOf(false));
          extras.put("BARCODE_IMAGE_ENABLED", Boolean.valueOf(true));
          extras.put("SCAN_ORIENTATION_LOCKED", Boolean.valueOf(false));
          integrator.setCaptureActivity(CaptureActivity.class);
          if (integrator.getCaptureActivity() == null) {
            integrator.setCaptureActivity(com.journeyapps.barcodescanner.CaptureActivity.class);
          }
          Class captureClass = integrator.getCaptureActivity();
          Activity activity = (TopActivity) owner.getActivity();
          Intent intent = new Intent(activity, captureClass);
          intent.setAction("com.google.zxing.client.android.SCAN");
          // Formats are joined with commas, so ["QR_CODE"] gives "QR_CODE" and a list of QR_CODE
          // and EAN_13 would give "QR_CODE,EAN_13".
          if (desiredBarcodeFormats != null)
          {
            StringBuilder formats = new StringBuilder();
            Iterator formatIterator = ((List<String>) desiredBarcodeFormats).iterator();
            while (formatIterator.hasNext())
            {
              String format = (String) formatIterator.next();
              if (formats.length() > 0) {
                formats.append(',');
              }
              formats.append(format);
            }
            intent.putExtra("SCAN_FORMATS", formats.toString());
          }
          intent.addFlags(67108864);
          intent.addFlags(524288);
          // Each extra goes in through the putExtra overload for its runtime type, and any other
          // type falls back to its toString(). With the entries set above, SCAN_CAMERA_ID goes in
          // as int 0, the three flags as booleans, and PROMPT_MESSAGE through the String fallback.
          Iterator entryIterator = extras.entrySet().iterator();
          while (entryIterator.hasNext())
          {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if ((value instanceof Integer))
            {
              intent.putExtra(key, (((Integer) value).intValue()));
            }
            else if ((value instanceof Long))
            {
              intent.putExtra(key, (((Long) value).longValue()));
            }
            else if ((value instanceof Boolean))
            {
              intent.putExtra(key, (((Boolean) value).booleanValue()));
            }
            else if ((value instanceof Double))
            {
              intent.putExtra(key, (((Double) value).doubleValue()));
            }
            else if ((value instanceof Float))
            {
              intent.putExtra(key, (((Float) value).floatValue()));
            }
            else if ((value instanceof Bundle))
            {
              intent.putExtra(key, (Bundle) value);
            }
            else if ((value instanceof int[]))
            {
              intent.putExtra(key, (int[]) value);
            }
            else if ((value instanceof long[]))
            {
              intent.putExtra(key, (long[]) value);
            }
            else if ((value instanceof boolean[]))
            {
              intent.putExtra(key, (boolean[]) value);
            }
            else if ((value instanceof double[]))
            {
              intent.putExtra(key, (double[]) value);
            }
            else if ((value instanceof float[]))
            {
              intent.putExtra(key, (float[]) value);
            }
            else if ((value instanceof String[]))
            {
              intent.putExtra(key, (String[]) value);
            }
            else
            {
              intent.putExtra(key, value.toString());
            }
          }
          // The scan result comes back to the activity's onActivityResult with
          // the integrator's request code.
          activity.startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
          // Returning here keeps the scanner branch from falling through into the tab switching
          // below.
          return;
        }
        // Mode 2: the owner's fields are set before the replace, so they record which pair was
        // opened.
        fragment = owner;
        fragment.selectedTab = 27;
        fragment.storeIdArg = 4095;
        fragment.replaceFragment(StampFragment.newInstance(4095, 27), null);
        return;
      }
      // Mode 1 takes the same steps with its own tab and store id pair.
      fragment = owner;
      fragment.selectedTab = 25;
      fragment.storeIdArg = 4093;
      fragment.replaceFragment(StampFragment.newInstance(4093, 25), null);
      return;
    }
    // Mode 0 takes the same steps with its own tab and store id pair.
    StampFragment fragment = owner;
    fragment.selectedTab = 26;
    fragment.storeIdArg = 4094;
    fragment.replaceFragment(StampFragment.newInstance(4094, 26), null);
  }
}
