/*
 * Shows a full-screen confirmation whose OK button wipes local app data and whose cancel button
 * only dismisses. On OK it deletes all rows from the user tables of the ActiveAndroid database,
 * clears a stored preference, and starts a background cache clear. It then drops appState.cache,
 * recreates a default Update row if none is found, and resets the token. Finally it replaces
 * itself with ConfirmDataDeleteCompDialog. Every step except the cache clear runs synchronously on
 * the main thread.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;

import java.util.ArrayList;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.Update;

import base.BaseDialogFragment;

import u0.g_2;

import utils.PreferenceUtils;

public class ConfirmDataDeleteDialog extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getContext());

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_confirm_data_delete);
        ButterKnife.bind(this, dialog);
        dialog.show();

        return dialog;
    }

    @OnClick({R.id.bt_ok, R.id.bt_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                //すべてのテーブルのデータを消去する 
                SQLiteDatabase db = ActiveAndroid.getDatabase();
                List<String> tableNames = new ArrayList<>();
                // In sqlite_master, column 1 is the table name; the columns are type, name,
                // tbl_name, rootpage, sql.
                Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Skips Android's locale table and the AUTOINCREMENT counter table. Because
                    // the counters are not reset, new ids continue after the old ones. Tables are
                    // emptied, not dropped.
                    if (!cursor.getString(1).equals("android_metadata") && !cursor.getString(1).equals("sqlite_sequence")) {
                        tableNames.add(cursor.getString(1));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                // Names are collected first and deleted only after the cursor is closed, so no
                // table is modified while it is being iterated.
                for (String tableName : tableNames) {
                    db.execSQL("DELETE FROM " + tableName);
                }
                
                //プリファレンスのお知らせアップデート日付を消去する
                PreferenceUtils.save("information_last_update", null);

                //キャッシュ（画像データ）を消去する
                g_2 i = g_2.e(getContext());
                // execute returns at once, so the completion dialog may appear before the cache is
                // actually cleared.
                new ClearCacheTask().execute(i);

                appState.cache = null;
                                          
                //アップデートを作り直す
                if (Update.getLatest() == null) {
                    Update.createDefault().save();
                }

                //トークンをリセットする
                Token.save(null);
                
                // Uses the same fragment manager this dialog was shown with, which is why
                // getFragmentManager is called right after dismiss.
                dismiss();
                ConfirmDataDeleteCompDialog d = new ConfirmDataDeleteCompDialog();
                d.showDialog(getFragmentManager());

                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    public final void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "ConfirmDataDeleteDialog");
    }

    /**
     * A static nested class keeps no reference to the dismissed dialog. execute must pass at least
     * one argument, because doInBackground reads params[0].
     */
    public static final class ClearCacheTask extends AsyncTask<g_2, Void, Void> {
        @Override
        public final Void doInBackground(g_2... params) {
            g_2 i = params[0];
            // the cache may only be cleared off the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Triggered only when doInBackground is called directly on the main thread; going
                // through execute avoids this throw.
                throw new IllegalArgumentException("YOu must call this method on a background thread");
            }
            i.b.g.a().clear();
            return null;
        }
    }
}
