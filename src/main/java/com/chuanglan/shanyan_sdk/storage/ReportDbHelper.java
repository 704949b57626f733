/*
 * Opens a per-user report database and defines its single table. The file name is a fixed prefix,
 * then the userNumber, then .db, so each userNumber gets its own file. The four-argument parent
 * constructor puts that file in the StorageDirs database folder, and the parent runs onCreate
 * every time the database is opened.
 */
package com.chuanglan.shanyan_sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.chuanglan.shanyan_sdk.storage.ReportSchema.ReportColumns;

public class ReportDbHelper extends StorageDbHelper {
    /** 存放上报记录的表 */
    public static final String REPORT_TABLE = "report_roccess";
    public static final String REPORT_NAME = "report";
    /** 数据库名前缀 */
    private static final String DB_NAME_PREFIX = "chuanglan_store_";
    /** 数据库版本 */
    private static final int DB_VERSION = 1;

    /**
     * 构造函数
     * 
     * @param context
     * Context to use to open or create the database
     * @param userNumber
     * 数据库名的后缀
     */
    public ReportDbHelper(Context context, String userNumber) {
        super(context, DB_NAME_PREFIX + userNumber + ".db", null,
                DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        StringBuilder sb = null;
        // 创建 report_roccess 表
        sb = new StringBuilder();
        // IF NOT EXISTS is required because onCreate runs on every getReadableDatabase and
        // getWritableDatabase call, not only on first creation; a plain CREATE TABLE would fail on
        // the second open.
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(REPORT_TABLE).append("(");
        sb.append("_id").append(" INTEGER primary key AUTOINCREMENT,");
        sb.append(ReportColumns.identifierColumn).append(" text,");
        sb.append(ReportColumns.processNameColumn).append(" text,");
        sb.append(ReportColumns.sdkModeColumn).append(" text,");
        sb.append(ReportColumns.netStateColumn).append(" text,");
        sb.append(ReportColumns.reqTimeColumn).append(" text,");
        sb.append(ReportColumns.resTimeColumn).append(" text,");
        sb.append(ReportColumns.resCodeColumn).append(" text,");
        sb.append(ReportColumns.innerCodeColumn).append(" text)");
        db.execSQL(sb.toString());
    }

}
