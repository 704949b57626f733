/*
 * One row of the report store (storage.SqliteReportStore), one field per ReportColumns column.
 */
package com.chuanglan.shanyan_sdk.init.report;

public class ReportRecord {
    public String identifier;
    public String processName;
    public String sdkMode;
    public String netState;
    public String reqTime;
    public String resTime;
    public String resCode;
    public String innerCode;
}
