/*
 * Formats and parses times with a per-thread cached SimpleDateFormat, and derives weekday labels,
 * unit differences, relative "time ago" labels and calendar offsets from millisecond timestamps.
 * Each pattern-taking method goes through getFormat, which keeps one format object per thread and
 * re-points it at the requested pattern. getCustomTimeShow builds on getMillisOffset and the
 * TimeConstants divisors. getBeforeYearMonthDay and getAfterYearMonthDay build on setCalendar.
 */
package com.zensavia.sdk.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Holds one format per thread, so calls on different threads never share a SimpleDateFormat
     * instance.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * Remembers the pattern last applied on this thread; getFormat compares against it to decide
     * whether the cached format is dropped.
     */
    private static final ThreadLocal<String> PATTERN_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * Length of each unit in milliseconds, used as divisors; DAY is 86,400,000, which still fits
     * in an int.
     */
    public final class TimeConstants {

        public static final int MILLIS = 1;
        public static final int SECOND = 1000;
        public static final int MINUTES = 60000;
        public static final int HOUR = 3600000;
        public static final int DAY = 86400000;
    }

    private DateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 返回pattern格式下的simpldate
     *
     * @param pattern 格式
     * @return SimpleDateFormat
     */
    private static SimpleDateFormat getFormat(final String pattern) {

        // Example on one thread: a call with null caches "yyyy-MM-dd HH:mm:ss"; a later call with
        // "yyyy" differs, so the cached format is removed and rebuilt for "yyyy"; a call with null
        // after that keeps the object and re-applies the default pattern.
        String oldPattern = PATTERN_THREAD_LOCAL.get();

        if ((pattern != null && !pattern.isEmpty()) && oldPattern != null) {
            if (!pattern.equals(oldPattern)) {
                SDF_THREAD_LOCAL.remove();
            }
        }

        if (pattern != null && !pattern.isEmpty()) {
            oldPattern = pattern;
        } else {
            oldPattern = "yyyy-MM-dd HH:mm:ss";
        }

        // Stored even when unchanged, so the next call always compares against the pattern now in
        // effect.
        PATTERN_THREAD_LOCAL.set(oldPattern);

        SimpleDateFormat format = SDF_THREAD_LOCAL.get();
        if (format == null) {
            if (pattern != null && !pattern.isEmpty()) {
                format = new SimpleDateFormat(pattern, Locale.getDefault());
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }
            SDF_THREAD_LOCAL.set(format);

        } else {
            // The same object is handed out again, so a format returned earlier on this thread
            // switches to the new pattern too.
            format.applyPattern(oldPattern);
        }


        return format;
    }

    /**
     * milliseconds to string
     *
     * @param millis  毫秒数
     * @param pattern 格式
     * @return 格式化时间字符串
     */
    public static String millis2String(final long millis, final String pattern) {
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss" in getFormat.
        return millis2String(millis, getFormat(pattern));
    }

    /**
     * @param millis 毫秒
     * @param format SimpleDateFormat
     * @return 格式化时间
     */
    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * string to milliseconds
     *
     * @param time    时间
     * @param pattern 格式
     * @return 时间字符串-1 异常
     */
    public static long string2Millis(final String time, final String pattern) {
        return string2Millis(time, getFormat(pattern));
    }

    /**
     * string to milliseconds
     *
     * @param time   时间
     * @param format SimpleDateFormat
     * @return 时间字符串-1 异常
     */
    public static long string2Millis(final String time, final DateFormat format) {
        // Any exception, including a parse mismatch or a null time, is swallowed and reported as
        // -1.
        try {
            return format.parse(time).getTime();
        } catch (Exception ignore) {
        }
        return -1;
    }

    /**
     * date to string
     *
     * @param date    日期
     * @param pattern 格式
     * @return 时间字符串
     */
    public static String date2String(final Date date, final String pattern) {
        return date2String(date, getFormat(pattern));
    }

    /**
     * date to string
     *
     * @param date   日期
     * @param format SimpleDateFormat
     * @return 时间字符串
     */
    public static String date2String(final Date date, final DateFormat format) {
        return format.format(date);
    }

    /**
     * string to date
     *
     * @param time    时间
     * @param pattern 格式
     * @return Date
     */
    public static Date string2Date(final String time, final String pattern) {
        return string2Date(time, getFormat(pattern));
    }

    /**
     * string to date
     *
     * @param time   时间
     * @param format SimpleDateFormat
     * @return Date
     */
    public static Date string2Date(final String time, final DateFormat format) {
        // Returns null instead of throwing when the text does not match the format or cannot be
        // parsed.
        try {
            return format.parse(time);
        } catch (Exception ignore) {
        }
        return null;
    }


    /**
     * 获取当前系统时间
     *
     * @return 时间
     */
    public static String getCurrentSystemTime(String format) {
        // The format argument is a pattern string here, so it goes through the thread's cached
        // formatter.
        return millis2String(System.currentTimeMillis(), format);
    }


    /**
     * 得到时间戳所对应的星期
     *
     * @param timestamp 时间戳 表示的时间
     * @return 星期几
     */
    public static String getWeekFromMillis(long timestamp) {
        // The weekday is computed in the default time zone, so the same timestamp can land on
        // different days on devices in different zones.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timestamp);
        String week = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "星期天";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
            default:
                break;
        }
        calendar.clear();
        return week;
    }

    /**
     * 换另一个指定的模式表示同一个时间。
     *
     * @param dateTime    时间
     * @param oldFormat   旧的格式
     * @param targeFormat 目标格式
     */
    public static String convertTimeFormat(String dateTime, String oldFormat, String targeFormat) {
        return millis2String(string2Millis(dateTime, oldFormat), targeFormat);
    }


    /**
     * Each constant's value string must match a case label in getMillisOffset, since that switch
     * compares strings rather than enum constants.
     */
    public enum TimeOffsetType {

        /**
         * 毫秒
         */
        Millis("Millis"),
        /**
         * 秒*
         */
        Seconds("Seconds"),

        /**
         * 分钟
         */
        Minutes("Minutes"),

        /**
         * 小时
         */
        Hours("Hours"),

        /**
         * 天
         */
        Days("Days");

        private String mValue = "";

        private TimeOffsetType(String value) {
            mValue = value;
        }

        public final String getValue() {
            return mValue;
        }
    }


    /**
     * 获取两个日间的毫秒差。
     *
     * @param minus  减数
     * @param plus   被减数
     * @param action 返回相差的类型
     * @return 差值
     */
    public static long getMillisOffset(long minus, long plus, TimeOffsetType action) {
        // The result is plus minus minus, so it is negative when plus is earlier.
        long off = (plus - minus);
        switch (action.getValue()) {

            case "Millis":
                // Integer division truncates toward zero: 90,000 ms in Minutes gives 1, and
                // -90,000 gives -1.
                off = off / TimeConstants.MILLIS;
                break;
            case "Seconds":
                off = off / TimeConstants.SECOND;
                break;
            case "Minutes":
                off = off / TimeConstants.MINUTES;
                break;
            case "Hours":
                off = off / TimeConstants.HOUR;
                break;
            case "Days":
                off = off / TimeConstants.DAY;
                break;
        }
        return off;
    }


    /**
     * 自定义时间
     *
     * @param time     给定的毫秒数
     * @param tailTime 对比的毫秒数
     * @return 对应的字符串
     */
    public static String getCustomTimeShow(long time, long tailTime) {
        String mCustomTime;
        // time is the earlier instant and tailTime the later one, so a time after tailTime gives a
        // negative offset that falls into the first branch.
        long offset = getMillisOffset(time, tailTime, TimeOffsetType.Millis);
        if (offset < TimeConstants.SECOND) {
            mCustomTime = "刚刚";
        } else if (offset < TimeConstants.MINUTES) {
            // Example: an offset of 45,300 ms is under a minute and is shown as 45 seconds ago.
            mCustomTime = String.format("%d秒前", offset / TimeConstants.SECOND);
        } else if (offset < TimeConstants.HOUR) {
            mCustomTime = String.format("%d分钟前", offset / TimeConstants.MINUTES);
        } else if (offset < TimeConstants.DAY) {
            mCustomTime = String.format("%d小时前", offset / TimeConstants.HOUR);
        } else if (offset >= TimeConstants.DAY && offset / TimeConstants.DAY < 30) {
            mCustomTime = String.format("%d天前", offset / TimeConstants.DAY);
        } else {
            String toStr1 = "yyyy";
            // The two years are compared to decide whether the year is printed; both go through
            // getFormat, which leaves "yyyy" as this thread's cached pattern.
            String toStr2 = millis2String(time, toStr1);
            String mCurYear = millis2String(tailTime, toStr1);
            if (offset >= TimeConstants.DAY && offset / TimeConstants.DAY >= 30 && toStr2.equals(mCurYear)) {
                // %tI is the 12-hour clock hour, and no AM or PM marker is printed.
                mCustomTime = String.format("%1$tm-%1$td %1$tI:%1$tM:%1$tS", time);
            } else if (offset >= TimeConstants.DAY && offset / TimeConstants.DAY >= 30 && !toStr2.equals(mCurYear)) {
                mCustomTime = String.format("%1$tY-%1$tm-%1$td %1$tI:%1$tM:%1$tS", time);

            } else {
                mCustomTime = String.format("%tF", time);
            }
        }
        return mCustomTime;
    }


    public static Calendar setCalendar(long time) {
        // Uses the default time zone and locale, unlike getWeekFromMillis, which asks for a
        // China-locale calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }


    /**
     * 得到给定时间向前偏移后的年月日
     *
     * @param time   给出的时间
     * @param offset 偏移量
     * @param field  具体时间
     */
    public static int[] getBeforeYearMonthDay(long time, int offset, int field) {
        Calendar calendar = setCalendar(time);
        // A lenient Calendar normalizes out-of-range values: subtracting 1 from MONTH in January
        // gives -1, which rolls over to December of the previous year.
        calendar.set(field, calendar.get(field) - offset);
        // Calendar.MONTH is zero-based, so 1 is added to report months as 1 to 12; the array is
        // {year, month, day}.
        int[] date = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
        calendar.clear();
        return date;
    }

    /**
     * 得到给定时间向后偏移后的年月日
     *
     * @param time   给出的时间
     * @param offset 偏移量
     * @param field  具体时间
     */
    public static int[] getAfterYearMonthDay(long time, int offset, int field) {
        Calendar calendar = setCalendar(time);
        // Overflow rolls forward the same way: day 31 plus 1 in a 31-day month becomes the 1st of
        // the following month.
        calendar.set(field, calendar.get(field) + offset);
        int[] date = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
        calendar.clear();
        return date;
    }
}
