/*
 * Helpers for splitting strings on a separator, reformatting date strings and small null or zero
 * checks. splitParts and lastPart build on countParts and getPart, which first rewrite every
 * separator occurrence to '^' and then work on that character alone.
 */
package com.kf.ttjsq.utils;

import android.graphics.Color;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {


    /**
     * Prepends '#' when it is missing, so "ff0000" and "#ff0000" parse alike. An empty string
     * fails at charAt(0), and Color.parseColor throws on unrecognised text.
     */
    public int parseColor(String hexColor) {
        if (hexColor.charAt(0) != '#') {
            hexColor = "#" + hexColor;
        }
        return Color.parseColor(hexColor);
    }


    /**
     * 计算按分隔符分出的段数
     * @param split  分隔符
     * @param string 输入字符串
     * @return 分隔符出现次数加一，分隔符未出现时为0
     */
    public static int countParts(String split, String string) {
        if(split=="^") {
        } else {
            // After this replacement, any '^' already in the input also counts as a separator; for
            // example "a,b^c" with "," yields 3 parts.
            string = string.replace(split,"^");
        }

        int i;
        int spcnt = 0;
        for(i = 0; i < string.length(); i++) { // 计算Split出现的次数
            if(string.charAt(i) == '^') {
                spcnt++;
            }
        }
        // Example: "a,b,c" with "," becomes "a^b^c", which has 2 marks, so the result is 3. A
        // string with no separator gives 0 rather than 1.
        return (spcnt == 0 ? spcnt : spcnt+1);
    } // countPart


    /**
     * 获取分隔符后的字符串片段
     * @param split  分隔符
     * @param string 输入字符串
     * @param i      分隔出的第i个段落
     * @return 获取分隔符后的第i个字符串片段
     */
    public static String getPart(String split, String string, int i) {
        if(split=="^") {
        } else {
            string = string.replace(split,"^");
        }

        int j = 0;
        String part = "";
        // j counts the marks passed so far. Characters are collected only while j equals i, and
        // the loop stops once j passes i. For "a,,c" with ",", i=1 returns "" and i=2 returns "c";
        // an i beyond the last part also returns "".
        for(int k = 0; k < string.length(); k++) { // 取第i.段
            if(string.charAt(k) == '^') {
                j++;
            } else {
                if(j == i) {
                    part= part +string.charAt(k);
                }
            }
            if(j>i) break;
        }
        return part;
    } // getPart


    /**
     * 按分隔符将字符串拆分成一个String数组
     */
    public static String[] splitParts(String split,String string) {
        int allPart = countParts(split , string);
        // With no separator present, countParts gives 0, so the result is an empty array rather
        // than one element holding the whole string.
        String[] part = new String[allPart];
        for (int i = 0; i < allPart; i++) {
            part[i] = getPart(split,string,i);
        }
        return part;
    }


    /**
     * 获取字符串中的最后一个段落
     * @param split  分隔符
     * @param string 输入字符串
     * @return 获取字符串中的最后一个段落
     */
    public static String lastPart(String split, String string) {
        int spcnt = countParts(split,string);
        String part = "";
        // For "x/y/z" with "/", spcnt is 3 and part 2 is "z". Without a separator the result is
        // "".
        if (spcnt > 0) part = getPart(split,string,spcnt-1);
        return part;
    } // lastPart


    /**
     * 输出格式为    "MM-dd HH:mm"
     */
    public static String toShortDateTime(String dateString) {
        return reformatDate(dateString,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm");
    }


    /**
     * 日期转换工具
     * @param datestring 日期字符串
     * @param pattern1   日期字符串原始的格式化
     * @param pattern2   日期字符串将要转换的格式化
     * @return 格式化后的日期字符串
     */
    public static String reformatDate(String datestring, String pattern1, String pattern2) {
        //转换日期
        DateFormat df1 = new SimpleDateFormat(pattern1);
        Date d1 = null;
        try {
            d1 = df1.parse(datestring);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input text is returned unchanged instead of an exception.
            return datestring;
        }
        DateFormat df2 = new SimpleDateFormat(pattern2);
        return df2.format(d1);
    }


    public static boolean isNotEmpty(String str){
        // Null and empty both count as empty; a string of spaces counts as non-empty.
        if (str == null || str.equals("") || str.length() == 0)
            return false;
        else
            return true;
    }

    public static boolean isNonZero(int number){
        if (number==0)
            return false;
        else
            return true;
    }
}
