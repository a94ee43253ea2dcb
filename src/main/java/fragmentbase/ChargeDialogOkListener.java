package fragmentbase;

import android.content.DialogInterface;

/**
 * OK of SushiCaFragment's "charging has ended" notice: nothing more than closing it, which the
 * dialog does itself.
 */
public final class ChargeDialogOkListener implements DialogInterface.OnClickListener {
    /**
     * AlertDialog closes itself after a button's listener returns, so the body stays empty.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
