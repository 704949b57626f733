/*
 * Stores report records in SQLite through ReportDbHelper, one row per ReportRecord. Saving inserts
 * a row inside a transaction and then closes the database. Reading returns every row ordered by
 * processName and deletes them all in the same transaction, so each read empties the table. The
 * limit check counts rows, and the helper picks the database file from the userNumber given to the
 * constructor.
 */
package com.chuanglan.shanyan_sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chuanglan.shanyan_sdk.init.report.ReportRecord;
import com.chuanglan.shanyan_sdk.storage.ReportSchema.ReportColumns;

import java.util.ArrayList;
import java.util.List;

public class SqliteReportStore implements ReportStore {
    /** 数据库辅助对象 */
    private ReportDbHelper dbHelper;

    public SqliteReportStore(Context context, String userNumber) {
        this.dbHelper = new ReportDbHelper(context, userNumber);
    }

    /**
     * Rows come back sorted by processName as text, so the order is alphabetical, e.g. proc10
     * comes before proc2.
     */
    @Override
    public List<ReportRecord> getAllReports() {
        // 参数准备
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 开始一个事务
        db.beginTransaction();
        // 查询所有数据
        Cursor cursor = db
                .query(ReportDbHelper.REPORT_TABLE, null, null, null, null,
                        null, ReportColumns.processNameColumn + " ASC", null);

        // 一行数据对应一条记录
        List<ReportRecord> list = new ArrayList<ReportRecord>();
        // Each getColumnIndex finds its column because opening the database ran onCreate, which
        // creates the table with all eight columns; an empty table skips the loop and returns an
        // empty list.
        while (cursor.moveToNext()) {
            ReportRecord record = new ReportRecord();
            record.identifier = cursor.getString(cursor.getColumnIndex(ReportColumns.identifierColumn));
            record.processName = cursor.getString(cursor.getColumnIndex(ReportColumns.processNameColumn));
            record.sdkMode = cursor.getString(cursor.getColumnIndex(ReportColumns.sdkModeColumn));
            record.netState = cursor.getString(cursor.getColumnIndex(ReportColumns.netStateColumn));
            record.reqTime = cursor.getString(cursor.getColumnIndex(ReportColumns.reqTimeColumn));
            record.resTime = cursor.getString(cursor.getColumnIndex(ReportColumns.resTimeColumn));
            record.resCode = cursor.getString(cursor.getColumnIndex(ReportColumns.resCodeColumn));
            record.innerCode = cursor.getString(cursor.getColumnIndex(ReportColumns.innerCodeColumn));
            list.add(record);
        }
        cursor.close();

        // 删除数据，并关闭对象
        db.delete(ReportDbHelper.REPORT_TABLE, null, null);

        // 标记事务成功
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();
        // 关闭数据库对象
        db.close();

        return list;
    }

    @Override
    public void saveReport(ReportRecord record) {
        // A null record is ignored without opening the database; null fields of a record are
        // stored as SQL NULL.
        if (record == null) {
            return;
        }
        // 参数准备
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 开始一个事务
        db.beginTransaction();
        // 填写要插入的数据
        ContentValues values = new ContentValues();
        values.put(ReportColumns.identifierColumn, record.identifier);
        values.put(ReportColumns.processNameColumn, record.processName);
        values.put(ReportColumns.sdkModeColumn, record.sdkMode);
        values.put(ReportColumns.netStateColumn, record.netState);
        values.put(ReportColumns.reqTimeColumn, record.reqTime);
        values.put(ReportColumns.resTimeColumn, record.resTime);
        values.put(ReportColumns.resCodeColumn, record.resCode);
        values.put(ReportColumns.innerCodeColumn, record.innerCode);

        // 插入数据
        db.insert(ReportDbHelper.REPORT_TABLE, null, values);

        // 标记事务成功
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();
        // 关闭数据库对象
        db.close();
    }

    // 查看是否已经超过了存储上限
    @Override
    public boolean isOverLimit(int limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // count(*) always returns exactly one row, even for an empty table, so moveToFirst and
        // getLong(0) below need no empty-result check.
        Cursor cur = db.rawQuery("select count(*) from " + ReportDbHelper.REPORT_TABLE,
                null);
        cur.moveToFirst();
        long count = cur.getLong(0);
        cur.close();
        // Strictly greater: with limit 100, a table of 100 rows returns false and one of 101 rows
        // returns true.
        return count > limit;
    }

}
