package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The beacon stamp library's SQLite files, by kind: 0 checkin (checkin.db), 1 beacon_proximity
 * (beacon_proximity.db: the shop and proximity cached per beacon), 2 beacon_log (grp.db: beacons
 * already stamped since the last 05:00 reset).
 */
public class DbHelper extends SQLiteOpenHelper {

    /** The shared checkin helper (LogDropService creates it on first use). */
    public static DbHelper checkinHelper;

    public final int kind;

    /**
     * kind decides which table onCreate makes, so it must match the file that name opens.
     */
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An unknown kind creates no table. onCreate runs only when the file is first made, so a
        // table added later never reaches an existing file.
        switch (kind) {
            case 0:
                db.execSQL("CREATE TABLE IF NOT EXISTS checkin (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "uuid TEXT, major INTEGER, minor INTEGER, created_at TEXT)");
                break;
            case 1:
                db.execSQL("CREATE TABLE IF NOT EXISTS beacon_proximity (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "shop_id TEXT, uuid TEXT, major INTEGER, minor INTEGER, proximity TEXT, created_at TEXT)");
                break;
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS beacon_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "uuid TEXT, major INTEGER, minor INTEGER, created_at TEXT)");
                break;
            case 3:
                // The app's push_messages (misc.db): information ids already shown as a notification.
                db.execSQL("CREATE TABLE IF NOT EXISTS push_messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, information_id TEXT)");
                break;
        }
    }

    /**
     * Does nothing, so raising version leaves the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** True when beacon_log in db holds a row for this beacon. */
    public static boolean hasBeaconLog(SQLiteDatabase db, int major, int minor, String uuid) {
        // Parameters are bound as text; SQLite compares them with major and minor as numbers
        // because those columns have INTEGER affinity. Only the uuid match ignores case.
        Cursor cursor = db.rawQuery("SELECT 1 FROM beacon_log WHERE major = ? AND minor = ? AND uuid = ? COLLATE NOCASE LIMIT 1",
                new String[]{Integer.toString(major), Integer.toString(minor), uuid});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
