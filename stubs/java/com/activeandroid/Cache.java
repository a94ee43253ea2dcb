// Stand-in for ActiveAndroid (no registry serves it): the members this app calls, over android.database.sqlite.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Holds the context, the open database and the table of each model class. */
public final class Cache {
    /**
     * Fixed here, whereas ActiveAndroid takes the name from the AA_DB_NAME manifest entry, with
     * this as default.
     */
    private static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null && sContext == application) {
            return;
        }
        // A new Application is a new process on Android: it gets its own database, not the last one's.
        dispose();
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Empty here, whereas ActiveAndroid runs its migration scripts on upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Like ActiveAndroid, every model class of the app's package gets its table at start.
        scanForModels(sContext.getPackageName());
        SQLiteDatabase db = sHelper.getWritableDatabase();
        for (TableInfo info : sTables.values()) {
            db.execSQL(info.createSql());
        }
    }

    static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public static synchronized SQLiteDatabase openDatabase() {
        return sHelper.getWritableDatabase();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The table of a model class; its table is created on first use if the start scan missed it. */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            sTables.put(type, info);
            if (sHelper != null) {
                sHelper.getWritableDatabase().execSQL(info.createSql());
            }
        }
        return info;
    }

    private static void scanForModels(String packageName) {
        ClassLoader loader = Cache.class.getClassLoader();
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> roots = loader.getResources(path);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    scanDirectory(new File(URLDecoder.decode(root.getPath(), "UTF-8")), packageName, loader);
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            addIfModel(name.substring(0, name.length() - 6).replace('/', '.'), loader);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Tables are then made on first use.
        }
    }

    private static void scanDirectory(File dir, String packageName, ClassLoader loader) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, packageName + "." + name, loader);
            } else if (name.endsWith(".class")) {
                addIfModel(packageName + "." + name.substring(0, name.length() - 6), loader);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void addIfModel(String className, ClassLoader loader) {
        try {
            Class<?> type = Class.forName(className, false, loader);
            if (Model.class.isAssignableFrom(type) && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())
                    && !sTables.containsKey(type)) {
                sTables.put(type, new TableInfo((Class<? extends Model>) type));
            }
        } catch (Throwable ignored) {
            // A class that cannot be loaded is no model of ours.
        }
    }
}
