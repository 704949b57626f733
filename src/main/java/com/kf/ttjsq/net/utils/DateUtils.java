/*
 * Static date helpers built on Calendar and GregorianCalendar in the default time zone and locale,
 * with no shared state between calls. startOfDay and endOfDay pin a date to 00:00:00.000 or
 * 23:59:59.999 and return a java.sql.Timestamp, and most day, week and year boundary methods pass
 * their result through them. Week methods treat Monday as the first day. Other methods shift dates
 * by days or minutes, list dates within a range, and compare "HH:mm" clock times. Month arguments
 * are 1-based in getMonthStart but 0-based in getDateGroups and getMonthDates.
 */
package com.kf.ttjsq.net.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {

    /**
     * Indexed by year % 12, so a year divisible by 12 maps to the first entry.
     */
    public static final String[] ZODIAC_ANIMALS = { "猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊" };

    public static final String[] CONSTELLATION_NAMES = { "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
            "魔羯座" };
    /**
     * Day of the month on which each month's entry in CONSTELLATION_NAMES begins, indexed by
     * 0-based month.
     */
    public static final int[]    CONSTELLATION_START_DAYS = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };

    public static String getZodiacAnimal(Date from) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        int idx = c.get(Calendar.YEAR) % 12;
        return ZODIAC_ANIMALS[idx];
    }

    /**
     * MONTH is 0-based. A day before that month's start day falls under the previous entry, and
     * January before the 20th wraps to index 11; for example Jan 10 gives index -1, then 11, and
     * Mar 25 stays at 2.
     */
    public static String getConstellation(Date from) {
        if (from == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        int idx = c.get(Calendar.MONTH);
        if (c.get(Calendar.DAY_OF_MONTH) < CONSTELLATION_START_DAYS[idx]) {
            idx--;
        }
        if (idx >= 0) {
            return CONSTELLATION_NAMES[idx];
        } else {
            return CONSTELLATION_NAMES[11];
        }
    }

    /**
     * 返回当天的开始时间
     * @return Timestamp
     */
    public static Date getTodayStart() {
        return startOfDay(new Date());
    }

    /**
     * 返回当天的结束时间
     * @return Timestamp
     */
    public static Date getTodayEnd() {
        return endOfDay(new Date());
    }

    /**
     * 返回昨天的开始时间
     * @return Timestamp
     */
    public static Date getYesterdayStart() {
        // Yesterday is today's start moved back one calendar day; the tomorrow methods move
        // forward the same way.
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(DateUtils.getTodayStart());
        gc.add(Calendar.DATE, -1);
        return gc.getTime();
    }

    /**
     * 返回昨天的结束时间
     * @return Timestamp
     */
    public static Date getYesterdayEnd() {
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(DateUtils.getTodayEnd());
        gc.add(Calendar.DATE, -1);
        return gc.getTime();
    }

    /**
     * 返回明天的开始时间
     * @return Timestamp
     */
    public static Date getTomorrowStart() {
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(DateUtils.getTodayStart());
        gc.add(Calendar.DATE, 1);
        return gc.getTime();
    }

    /**
     * 返回明天的结束时间
     * @return Timestamp
     */
    public static Date getTomorrowEnd() {
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(DateUtils.getTodayEnd());
        gc.add(Calendar.DATE, 1);
        return gc.getTime();
    }

    /**
     * 返回当周的第一天开始时间
     */
    public static Date getThisWeekStart() {
        Date now = new Date();
        Calendar cd = Calendar.getInstance();
        cd.setTime(now);
        // 获取今天是一周的第几天
        int day_of_week = cd.get(Calendar.DAY_OF_WEEK);
        // 如果今天是周日 应该减6 非周日 减去real-1
        if (day_of_week == 1) {
            day_of_week += 7;
        }
        cd.add(Calendar.DATE, 2 - day_of_week);
        return DateUtils.startOfDay(cd.getTime());
    }

    /**
     * 返回当周的最后一天结束时间
     */
    public static Date getThisWeekEnd() {
        Calendar cd = Calendar.getInstance();
        cd.setTime(DateUtils.getThisWeekStart());
        // Monday plus 6 days is Sunday, and endOfDay then sets it to 23:59:59.999.
        cd.add(Calendar.DAY_OF_WEEK, 6);
        return endOfDay(cd.getTime());
    }

    /**
     * 返回某年的第一天开始时间
     */
    public static Date getYearStart(int year) {
        Calendar cd = Calendar.getInstance();
        // Only year, month and day are set here; startOfDay then clears the current time of day.
        cd.set(Calendar.YEAR, year);
        cd.set(Calendar.MONTH, Calendar.JANUARY);
        cd.set(Calendar.DAY_OF_MONTH, 1);
        return startOfDay(cd.getTime());
    }

    /**
     * 返回某年的最后一天结束时间
     */
    public static Date getYearEnd(int year) {
        Calendar cd = Calendar.getInstance();
        cd.set(Calendar.YEAR, year);
        cd.set(Calendar.MONTH, Calendar.DECEMBER);
        cd.set(Calendar.DAY_OF_MONTH, 31);
        return endOfDay(cd.getTime());
    }

    public static int getDayOfWeekIndex(Date date) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Sunday gives 0 and Saturday gives 6.
        return cd.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * A null date means the current time. Returns a Timestamp, so callers declared to return Date
     * hand out a Timestamp.
     */
    public static java.sql.Timestamp startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new java.sql.Timestamp(calendar.getTimeInMillis());
    }

    public static java.sql.Timestamp endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59,
                59);
        calendar.set(Calendar.MILLISECOND, 999);
        return new java.sql.Timestamp(calendar.getTimeInMillis());
    }

    /**
     * 获得指定某年某月的第一天
     *
     * @param year
     * @param month
     * @return
     */
    public static Date getMonthStart(int year, int month) {
        Calendar cd = Calendar.getInstance();
        // month is 1-based here; the time of day stays at the current time because nothing resets
        // it.
        cd.set(year, month - 1, 1);
        return cd.getTime();
    }

    public static int getDiffDays(Date beginDate, Date endDate) {
        if (beginDate == null || endDate == null) {
            throw new IllegalArgumentException("getDiffDays param is null!");
        }

        // Integer division truncates toward zero: 47 hours gives 1 and -47 hours gives -1.
        long diff = (endDate.getTime() - beginDate.getTime()) / (1000 * 60 * 60 * 24);
        return new Long(diff).intValue();
    }

    public static long getDiffMillis(Date before, Date after) {
        return after.getTime() - before.getTime();
    }

    /**
     * When both are null the result is null, and equal dates return date1; minDate returns date0
     * for equal dates.
     */
    public static Date maxDate(Date date0, Date date1) {
        if (date0 == null) {
            return date1;
        } else if (date1 == null) {
            return date0;
        }

        return date0.after(date1) ? date0 : date1;
    }

    public static Date minDate(Date date0, Date date1) {
        if (date0 == null) {
            return date1;
        } else if (date1 == null) {
            return date0;
        }

        return date0.after(date1) ? date1 : date0;
    }

    /**
     * 获取当前日期所在季度第一个月的同一天
     *
     * @param date
     * @return
     */
    public static Date getQuarterStart(Date date) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        int month = cd.get(Calendar.MONTH);
        int day = cd.get(Calendar.DAY_OF_MONTH);
        // The table maps the 0-based month to its quarter, so May (4) gives 2 * 3 - 3 = 3, April;
        // the day of month is kept, capped at that month's last day, and the time is kept.
        cd.set(Calendar.DAY_OF_MONTH, 1);
        cd.set(Calendar.MONTH, new int[] { 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4 }[month] * 3 - 3);
        cd.set(Calendar.DAY_OF_MONTH, Math.min(day, cd.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return cd.getTime();
    }

    /**
     * 在日期上添加指定的天数
     *
     * @param date 日期
     * @param amount 天数
     * @return 日期
     */
    public static Date addDays(Date date, int amount) {
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // The calendar is lenient, so an out-of-range day rolls over: Jan 30 plus 5 becomes Feb 4.
        // The minute helpers below roll over into hours the same way.
        gc.set(Calendar.DATE, gc.get(Calendar.DATE) + amount);
        return gc.getTime();
    }

    public static Date subtractDays(Date date, int amount) {
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        gc.set(Calendar.DATE, gc.get(Calendar.DATE) - amount);
        return gc.getTime();
    }

    public static Date subtractMinutes(Date date, int minutes) {
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        gc.set(Calendar.MINUTE, gc.get(Calendar.MINUTE) - minutes);
        return gc.getTime();
    }

    public static Date addMinutes(Date date, int minutes) {
        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        gc.set(Calendar.MINUTE, gc.get(Calendar.MINUTE) + minutes);
        return gc.getTime();
    }

    /**
     * Months are 0-based here. The same year covers begMonth to endMonth inclusive; otherwise the
     * range runs from begMonth to December, through every full year in between, then January to
     * endMonth.
     */
    public static List<List<Date>> getDateGroups(int begYear, int begMonth, int endYear, int endMonth, int betweenDay) {
        List<List<Date>> ret = new ArrayList<>();
        if (begYear == endYear) {
            for (int i = begMonth; i <= endMonth; i++) {
                ret.add(getMonthDates(begYear, i, betweenDay));
            }
        } else {
            for (int i = begMonth; i < 12; i++) {
                ret.add(getMonthDates(begYear, i, betweenDay));
            }
            for (int i = begYear + 1; i < endYear; i++) {
                for (int j = 0; j < 12; j++) {
                    ret.add(getMonthDates(i, j, betweenDay));
                }
            }
            for (int i = 0; i <= endMonth; i++) {
                ret.add(getMonthDates(endYear, i, betweenDay));
            }
        }

        return ret;
    }

    public static List<Date> getMonthDates(int year, int month, int betweenDay) {
        List<Date> ret = new ArrayList<>();
        final GregorianCalendar gc = new GregorianCalendar(year, month, 1);
        final int lastDay = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
        // betweenDay must be at least 1 or i never reaches lastDay. For a 30-day month and step
        // 10, dates 1, 11 and 21 are added, then the last day, 30, always closes the list.
        for (int i = 1; i < lastDay; i += betweenDay) {
            ret.add(gc.getTime());
            gc.add(Calendar.DAY_OF_MONTH, betweenDay);
        }
        ret.add(new GregorianCalendar(year, month, lastDay).getTime());
        return ret;
    }

    public static Date formatDate(Date date, String formater) {
        SimpleDateFormat sdf = new SimpleDateFormat(formater);
        // Formatting and parsing back drops any field the pattern lacks, so "yyyy-MM-dd" clears
        // the time; on a parse failure the input date is returned unchanged.
        String str = sdf.format(date);
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date combineDateAndTime(Date date, String time) {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = dateformat1.format(date);

        // time must follow "HH:mm:ss" to parse; otherwise the stack trace is printed and the
        // original date is returned.
        String dateTimeStr = dateStr + " " + time;
        try {
            date = (Date) dateformat2.parseObject(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 判断时间是否包含在指定的时间范围内
     * @param targetTimeRange 时间范围，格式为：HH:mm-HH:mm 例如00:00-09:00
     * @param ceilTime 时间字符串，格式：HH:mm
     * @return
     */
    public static boolean isTimeInRange(String targetTimeRange, String ceilTime) {
        if (targetTimeRange == null || !targetTimeRange.contains("-") || !targetTimeRange.contains(":")) {
            throw new IllegalArgumentException("Illegal Argument arg:" + targetTimeRange);
        }
        if (ceilTime == null || !ceilTime.contains(":")) {
            throw new IllegalArgumentException("Illegal Argument arg:" + ceilTime);
        }

        String[] timeArr = targetTimeRange.split("-");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        try {
            // All three values are parsed onto the same base day, so their millisecond values
            // compare as clock times; start is inclusive and end exclusive.
            long ceil = sdf.parse(ceilTime).getTime();
            long start = sdf.parse(timeArr[0]).getTime();
            long end = sdf.parse(timeArr[1]).getTime();

            // 结束时间为00:00时改写为24:00（改写后的值未参与下面的比较）
            if (timeArr[1].equals("00:00")) {
                timeArr[1] = "24:00";
            }

            // 如果结束时间小于开始时间 比如19:00~09:00
            // 表示跨天
            if (end < start) {
                // 跨天意味着时间为 [start,24]+[0:end],end必定小于start
                return (ceil < end || ceil >= start);
            } else {// 如果是 07:00-09:00 或者 0:00~09:00
                // 表示当天
                return (ceil >= start && ceil < end);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Illegal Argument arg:" + targetTimeRange);
        }
    }

    public static int getWeekOfYear(Date date) {
        Calendar c = new GregorianCalendar();
        // Weeks start on Monday and week 1 must be seven full days, so days before the year's
        // first Monday count in the previous year's last week.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.setTime(date);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getLastWeekOfYear(int year) {
        Calendar c = new GregorianCalendar();
        // The week number of Dec 31; it can be week 1 of the following year when Dec 31 falls
        // before that year's first Monday.
        c.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return getWeekOfYear(c.getTime());
    }

    public static Date getWeekStartDate(int year, int week) {
        Calendar date = new GregorianCalendar();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, Calendar.JANUARY);
        date.set(Calendar.DAY_OF_MONTH, 1);

        Calendar baseDate = (GregorianCalendar) date.clone();
        // Counts from Jan 1 plus week * 7 days, then snaps to that week's Monday; the current time
        // of day is kept.
        baseDate.add(Calendar.DATE, week * 7);
        return DateUtils.startOfWeek(baseDate.getTime());
    }

    public static Date getWeekEndDate(int year, int week) {
        Calendar date = new GregorianCalendar();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, Calendar.JANUARY);
        date.set(Calendar.DAY_OF_MONTH, 1);

        Calendar baseDate = (GregorianCalendar) date.clone();
        baseDate.add(Calendar.DATE, week * 7);
        return DateUtils.endOfWeek(baseDate.getTime());
    }

    public static Date startOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // Within a Monday-first week, so a Sunday moves back six days; the time of day is
        // unchanged, as it is in endOfWeek.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTime();
    }

    public static Date endOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        return c.getTime();
    }

    public static List<Date> getDatesBetween(Date startDate, Date endDate) {
        List<Date> ret = new ArrayList<>();
        Calendar cd = Calendar.getInstance();
        cd.setTime(startDate);

        // Both ends inclusive, and each entry keeps startDate's time of day; the 2017 range in
        // main yields 365 dates.
        while (startDate.getTime() <= endDate.getTime()) {
            ret.add(cd.getTime());
            cd.add(Calendar.DAY_OF_YEAR, 1);
            startDate = cd.getTime();
        }

        return ret;
    }

    public static String getWeekdayName(Date date) {
        // The weekday name follows the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String ret = sdf.format(date);
        return ret;
    }

    /**
     * 计算时间差的各部分，但结果未被使用，始终返回0
     */
    public static long getTimeDiffParts(Date lastLoginDate, Date todayDate, String partStr) {
        long diff = lastLoginDate.getTime() - todayDate.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (diff % (1000 * 60)) / 1000;
        return 0L;
    }

    public static long getDiffInUnit(Date date1, Date date2, String partStr) {
        long diff = date1.getTime() - date2.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = diff / (1000 * 60 * 60);
        long minutes = diff / (1000 * 60);
        // Each unit is truncated toward zero; any unrecognised partStr falls back to days, and a
        // null partStr throws NullPointerException.
        if (partStr.equals("day")) {
            return days;
        } else if (partStr.equals("hour")) {
            return hours;
        } else if (partStr.equals("min")) {
            return minutes;
        } else {
            return days;
        }
    }

    public static void main(String[] args) {
        List<Date> dates = getDatesBetween(getYearStart(2017), getYearEnd(2017));
        System.out.println(dates);

        boolean isOk = isTimeInRange("00:00-09:01", "09:00");
        System.out.println(isOk);

        isOk = isTimeInRange("20:00-01:00", "00:00");
        System.out.println(isOk);
    }

    /**
     * 天数+1
     * 1-7 7天制
     * @param day 1-7
     */
    public static int toNextWeekday(int day) {
        // Sunday-last numbering: 7 wraps to 1, and any value outside 1-7 returns 2.
        switch (day) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * 返回星期的中文名称
     * @param day 1-7 7天制，1为周一
     */
    public static String getChineseWeekdayName(int day) {
        // A value outside 1-7 returns only the bare prefix "周".
        switch (day) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";
            default:
                return "周";
        }
    }
}
