/*
 * Holds the column names of the report table; ReportDbHelper uses them to create the table and
 * SqliteReportStore to write and read rows, so renaming one here changes both sides together.
 */
package com.chuanglan.shanyan_sdk.storage;

public interface ReportSchema {
    interface ReportColumns {
        public static final String identifierColumn = "identifier";
        public static final String processNameColumn = "processName";
        public static final String sdkModeColumn = "sdkMode";
        public static final String netStateColumn = "netState";
        public static final String reqTimeColumn = "reqTime";
        public static final String resTimeColumn = "resTime";

        public static final String resCodeColumn = "resCode";

        public static final String innerCodeColumn = "innerCode";

    }
}
