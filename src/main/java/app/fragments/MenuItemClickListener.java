package app.fragments;

import android.view.View;

import java.util.Arrays;

import com.google.zxing.integration.android.IntentIntegrator;
import jp.alvorix.shoppass.genkisushi.ui.activities.CaptureActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public final class MenuItemClickListener
  implements View.OnClickListener
{
  /**
   * Modes 0, 1 and 2 each switch to another StampFragment with fixed store and tab values. Any
   * other mode starts the QR scanner.
   */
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
    int i = mode;
    if (i != 0)
    {
      StampFragment fragment;
      if (i != 1)
      {
        if (i != 2)
        {
          IntentIntegrator integrator = new IntentIntegrator((TopActivity)owner.getActivity());
          integrator.setDesiredBarcodeFormats(Arrays.asList(new String[] { "QR_CODE" }));
          integrator.addExtra("PROMPT_MESSAGE", "QRコードを読み取ってください");
          integrator.addExtra("SCAN_CAMERA_ID", Integer.valueOf(0));
          integrator.addExtra("BEEP_ENABLED", Boolean.valueOf(false));
          integrator.addExtra("BARCODE_IMAGE_ENABLED", Boolean.valueOf(true));
          integrator.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.valueOf(false));
          integrator.setCaptureActivity(CaptureActivity.class);
          // The scan result comes back to the activity's onActivityResult with the integrator's
          // request code.
          integrator.initiateScan();
          return;
        }
        fragment = owner;
        // The fields are updated before replaceFragment so this fragment matches what it hands
        // over to the new one.
        fragment.selectedTab = 27;
        fragment.storeIdArg = 4095;
        fragment.replaceFragment(StampFragment.newInstance(4095, 27), null);
        return;
      }
      fragment = owner;
      fragment.selectedTab = 25;
      fragment.storeIdArg = 4093;
      fragment.replaceFragment(StampFragment.newInstance(4093, 25), null);
      return;
    }
    StampFragment fragment = owner;
    fragment.selectedTab = 26;
    fragment.storeIdArg = 4094;
    fragment.replaceFragment(StampFragment.newInstance(4094, 26), null);
  }
}
