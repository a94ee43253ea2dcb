/*
 * Carries out the data wipe confirmed in DataDeleteDialogFragment. Index 0 empties every table in
 * the ActiveAndroid database except android_metadata and sqlite_sequence, clears the stored
 * last-update value and Glide's disk cache, nulls the app token, makes sure an Update row exists,
 * and calls Token.registerDevice with null. It then replaces the confirmation with
 * DataDeleteCompleteDialogFragment. Any other index only dismisses.
 */
package app.dialogs;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.Update;

import prefs.AppPreferences;

public final class DeleteDataClickListener implements View.OnClickListener {
    public final int index;
    public final DataDeleteDialogFragment dialog;

    public DeleteDataClickListener(DataDeleteDialogFragment dialog, int index) {
        this.index  = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final DataDeleteDialogFragment dialog = this.dialog;
        switch (index) {
            case 0:
                // ok ボタンが選択
                final String table = "sqlite_master";
                final String PREFIX_SELECT = "SELECT * FROM ";
                final String PREFIX_DELETE = "DELETE FROM ";
                final String SUFFIX_TABLE_FILTER = " WHERE type='table';";
                final String ANDROID_METADATA = "android_metadata";
                final String SQLITE_SEQUENCE = "sqlite_sequence";

                dialog.getContext();
                final SQLiteDatabase database = ActiveAndroid.getDatabase();
                final ArrayList<String> tableNames = new ArrayList<>();
                // sqlite_master lists schema objects; the filter keeps only tables, and column 1
                // holds the table name.
                final Cursor cursor = database.rawQuery(PREFIX_SELECT + table + SUFFIX_TABLE_FILTER,
                        null);
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    final String tableName = cursor.getString(1);
                    // For example, the names android_metadata, sqlite_sequence, t1 and t2 lead to
                    // deletes on t1 and t2 only.
                    if (!tableName.equals(ANDROID_METADATA) &&
                            !tableName.equals(SQLITE_SEQUENCE)) {
                        tableNames.add(tableName);
                    }
                    cursor.moveToNext();
                }

                // All names are collected and the cursor is closed before any DELETE runs. A
                // DELETE without WHERE removes every row but keeps the table's schema.
                cursor.close();
                for (String name : tableNames) {
                    database.execSQL(PREFIX_DELETE + name);
                }
                
                AppPreferences.putString(
                        "information_last_update", null);

                final Glide instance =
                        Glide.get(dialog.getContext ());
                // The disk cache is cleared on an AsyncTask worker thread, so this call returns
                // before the clearing finishes.
                new ClearCacheTask().execute(instance);

                dialog.app.token = null;
                // Because the wipe removed the Update rows, a default one is saved again when none
                // remains.
                if (Update.getLatest() == null) {
                    Update.createDefault().save();
                }
                dialog.app.getClass();
                Token.registerDevice(null);

                dialog.dismiss();
                // The completion dialog is shown through this fragment's FragmentManager under the
                // tag ConfirmDataDeleteCompDialog.
                new DataDeleteCompleteDialogFragment().show(dialog.getFragmentManager(),
                        "ConfirmDataDeleteCompDialog");

                break;
            default:
                // cancel ボタンが選択
                dialog.dismiss();
                break;
        }
    }
}
