/*
 * Reuses the barcode scanner library's capture screen unchanged, adding nothing.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
