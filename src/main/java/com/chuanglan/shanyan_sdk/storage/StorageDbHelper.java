package com.chuanglan.shanyan_sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class StorageDbHelper extends SQLiteOpenHelper {

    /** 当数据库文件不在内置存储里，而是要放在sd卡或存储空间的其他路径
     * 时，该成员记录该数据库文件 */
    private File databaseFile = null;

    /**
     * 构造函数
     * @param context
     * Context to use to open or create the database
     * @param name
     * of the database file
     * @param factory
     * to use for creating cursor objects, or null for the default
     * @param version
     * of the database
     */
    public StorageDbHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, false);
    }

    /**
     * 构造函数
     * @param context
     * Context to use to open or create the database
     * @param name
     * of the database file
     * @param factory
     * to use for creating cursor objects, or null for the default
     * @param version
     * of the database
     * @param customDir
     * 为true时数据库文件使用默认路径，否则放到存储卡的数据库目录
     */
    public StorageDbHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version, boolean customDir) {
        super(context, name, factory, version);
        if (customDir) {
            // 数据库文件放到内置存储中（默认情况下的路径）
            databaseFile = null;
        } else {
            // 数据库文件放到存储卡（sd卡或存储空间的其他路径）
            File folder = StorageDirs.getDatabaseDir();
            // 获取数据库文件的文件句柄
            databaseFile = StorageDirs.getOrCreateFile(folder, name);
        }
    }

    /**
     * 为表添加一个TEXT类型的字段
     */
    public void addTextColumn(SQLiteDatabase db, String table_name,
            String column_name) {
        StringBuffer addSb = new StringBuffer();
        addSb.append("ALTER TABLE ").append(table_name).append(" ADD ")
                .append(column_name).append(" TEXT");
        db.execSQL(addSb.toString());
    }

    /**
     * 获取可读的数据库
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        if (databaseFile == null) {
            db = super.getReadableDatabase();
        } else {
            db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        }

        // 每次都调用一次onCreate，保证表一定存在
        onCreate(db);
        return db;
    }

    /**
     * 获取可写的数据库
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        if (databaseFile == null) {
            db = super.getWritableDatabase();
        } else {
            db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        }

        // 每次都调用一次onCreate，保证表一定存在
        onCreate(db);
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
