package com.chuanglan.shanyan_sdk.storage;

import com.chuanglan.shanyan_sdk.init.report.ReportRecord;

import java.util.List;

/**
 * 上报记录的存储接口
 */
public interface ReportStore {
    /**
     * 获取全部记录，且获取完所有数据后，从数据库中移除它们
     */
    public List<ReportRecord> getAllReports();

    /**
     * 保存一条记录
     */
    public void saveReport(ReportRecord record);

    /** 查看是否已经超过了存储上限 */
    public boolean isOverLimit(int limit);
}
