/*
 * An activity with no overrides, so AppCompatActivity behaviour applies unchanged.
 */
package jp.alvorix.shoppass.genkisushi.gmocheckin;

import androidx.appcompat.app.AppCompatActivity;

public class TopActivity extends AppCompatActivity {
}
