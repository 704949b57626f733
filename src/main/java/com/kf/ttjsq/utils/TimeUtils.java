/*
 * Formats the current date and time as strings and compares or subtracts such strings.
 * minutesUntil first uses compareDateTime to return 0 when the end time is not later than now.
 * Otherwise it parses both times with seconds and converts their difference into whole minutes.
 */
package com.kf.ttjsq.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    //获取当前日期  格式yyyy-MM-dd
    public static String getToday() {
        String today = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(new Date(System.currentTimeMillis()));
        return today;
    }


    //获取当前时间  格式yyyy-MM-dd HH:mm:ss
    public static String getNow() {
        String today = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        today = sdf.format(new Date(System.currentTimeMillis()));
        return today;
    }


    /**
     * 描 述：以分钟为单位，比较 2个时间大小的方法
     *
     * @param DATE1 输入1
     * @param DATE2 输入2
     * @return <p>0：参数无效</p>
     *          <p>1：DATE1大于DATE2</p>
     *          <p>2：DATE1等于DATE2</p>
     *          <p>3：DATE1小于DATE2</p>
     */
    public static int compareDateTime(String DATE1, String DATE2) {    //两个时间，时间参数的格式为yyyy-MM-dd HH:mm
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Both strings are parsed with the minute pattern. A string that carries seconds still
            // parses, because parse stops once the pattern is matched, so seconds are ignored and
            // two times in the same minute compare as equal (2).
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);

            if (dt2.getTime() < dt1.getTime()) {        // 比较
                return 1;                               // 大于
            } else if (dt2.getTime() == dt1.getTime()) {
                return 2;                               // 等于
            } else if (dt2.getTime() > dt1.getTime()) {
                return 3;                               // 小于
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when either string fails to parse.
        return 0;
    }


    /**
     * 描 述：距结束时间剩余的分钟数
     *
     * @return 剩余分钟数
     */
    public static long minutesUntil(String end) {
        int compareResult = compareDateTime(getNow(), end);
        // Codes 1 and 2 mean now is at or after end at minute precision, so even an end a few
        // seconds ahead within the same minute gives 0. An end string that fails either pattern
        // leaves all counts at 0, so it also returns 0.
        if (compareResult == 1 ||            //如果结束时间比当前时间早
                compareResult == 2) {        //或与当前时间相同
            return 0;                               //返回0
        }
        //返回剩余时间（分钟）
        long day = 0, hour = 0, minute = 0;
        String dateStart = getNow();             //当前时间
        String dateStop = end;                    //结束时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //时间格式化
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(dateStop);
            d2 = sdf.parse(dateStart);
            //毫秒ms
            long diff = d1.getTime() - d2.getTime();
            day = diff / (24 * 60 * 60 * 1000);

            //下面这个数算出来的是小时
            hour = (diff / (60 * 60 * 1000) - day * 24);

            //下面这个可以算出来分钟数
            minute = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);

            System.out.println(day + "天" + hour + "小时" + minute + "分");
        } catch (Exception e) {
        }

        // Hour and minute are each the remainder left after the larger unit, so this sum equals
        // diff/60000. A 90-minute gap gives day 0, hour 1 and minute 30, and returns 90; leftover
        // seconds are dropped.
        return day * 24 * 60 + hour * 60 + minute;
    }
}
