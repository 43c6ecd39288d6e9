/*
 * Formats, parses and adjusts dates for the app, with formatting and parsing going through one
 * formatter per pattern per thread, built lazily by getSdf and kept in sdfMap. The month-boundary
 * helpers change the Date they are given, and their string variants format that changed object.
 * The month-list helpers move a Calendar back from a source date and reset it to that date after
 * each step. Month names come from the MONTHS array, so a name maps to a 0-based Calendar month
 * and back by its position in the array.
 */
package com.welvitor.zsmart.datamall.app.util;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日期转换实用类
 */
public class DateUtil {
    /**
     * 日期格式
     */
    public final static String LOG_FORMAT_TIME = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Each pattern constant is also the key under which getSdf caches its formatter.
     */
    public final static String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    public final static String FORMAT_DATE = "yyyy-MM-dd";
    public final static String FORMAT_MONTH = "yyyy-MM";
    /**
     * 日期用分割符
     */
    public static final String dateTimeFormat_second = "yyyy-MM-dd HH-mm-ss";

    /**
     * The string resources are read once, when the class is first loaded. Index 0 is January, so a
     * Calendar.MONTH value can be used directly as an index.
     */
    public final static String[] MONTHS = new String[] {
            AppContext.getInstance().getString(R.string.month_Jan) , AppContext.getInstance().getString(R.string.month_Feb) ,
            AppContext.getInstance().getString(R.string.month_Mar) , AppContext.getInstance().getString(R.string.month_Apr) ,
            AppContext.getInstance().getString(R.string.month_May) , AppContext.getInstance().getString(R.string.month_Jun) ,
            AppContext.getInstance().getString(R.string.month_jul) , AppContext.getInstance().getString(R.string.montj_Aug) ,
            AppContext.getInstance().getString(R.string.month_Sept) , AppContext.getInstance().getString(R.string.month_Oct) ,
            AppContext.getInstance().getString(R.string.month_Nov) , AppContext.getInstance().getString(R.string.month_Dec) };

    /**
     * Maps each pattern to a ThreadLocal. SimpleDateFormat keeps mutable state, so each thread
     * formats with its own instance instead of sharing one.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> sdfMap = new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();
    /**
     * Guards creation of a new ThreadLocal when a pattern is missing from sdfMap.
     */
    private static final Object lockObj = new Object();// 锁对象

    /**
     * Looks up the pattern's ThreadLocal, creating and storing one on a miss. The first get on a
     * thread builds a SimpleDateFormat in the default locale, and later calls on that thread reuse
     * it.
     */
    private static SimpleDateFormat getSdf(final String pattern) {
        ThreadLocal<SimpleDateFormat> tl = sdfMap.get(pattern);
        // 每个格式对应一个线程本地的SimpleDateFormat
        if (tl == null) {
            synchronized (lockObj) {
                tl = new ThreadLocal<SimpleDateFormat>() {
                    @Override
                    protected SimpleDateFormat initialValue() {
                        return new SimpleDateFormat(pattern, Locale.getDefault());
                    }
                };
                sdfMap.put(pattern, tl);
            }
        }

        return tl.get();
    }

    /**
     * 按照yyyy-MM-dd HH:mm:ss的格式，日期转字符串
     *
     * @param date
     * @return
     */
    public static String date2String(Date date) {
        return date2String(FORMAT_TIME, date);
    }

    /**
     * 得到当前时间
     * @return 字符串格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return date2String(new Date());
    }

    /**
     * 得到当前时间
     * @param format格式
     * @return format格式
     */
    public static String getCurrentTime(String format) {
        return date2String(format, new Date());
    }

    /**
     * 按照指定的格式，日期转字符串
     *
     * @param date
     * @return
     */
    public static String date2String(String format, Date date) {
        if (date == null) {
            return null;
        }

        // A null date has already returned null, so callers that chain in a null from the month
        // helpers get null back.
        return getSdf(format).format(date);
    }

    /**
     * 获取某月第一天日期
     *
     * @param date
     * @return
     */
    public static Date getMonthFirstDate(Date date) {
        // The argument itself is moved to the first day of its month at 00:00:00 and returned, so
        // the caller's Date changes too.
        if (date == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();

        c.setTime(date);

        // Day 1 always exists, so setting it never spills into the next month.
        c.set(Calendar.DATE, 1);

        // 将小时至0
        c.set(Calendar.HOUR_OF_DAY, 0);
        // 将分钟至0
        c.set(Calendar.MINUTE, 0);
        // 将秒至0
        c.set(Calendar.SECOND, 0);


        date.setTime(c.getTimeInMillis());

        return date;
    }

    /**
     * 获取某月第一天的字符串
     *
     * @param date
     * @return 按照yyyy-MM-dd HH:mm:ss的格式，日期转字符串
     */
    public static String getMonthFirstDateStr(Date date) {
        // A null date stays null through both steps.
        Date newDate = getMonthFirstDate(date);
        return date2String(newDate);
    }

    public static String getMonthFirstDateStr(String format, Date date) {
        Date newDate = getMonthFirstDate(date);
        return date2String(format, newDate);
    }

    /**
     * 获取某月最后一天日期
     *
     * @param date 输入的日期
     * @return
     */
    public static Date getMonthLastDate(Date date) {
        if (date == null) {
            return null;
        }

        // The argument is moved to 23:59:59 on the last day of its month and returned, so the
        // caller's object is changed.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The actual maximum follows the date's own month and year, for example 29 for a leap-year
        // February and 28 otherwise.
        int maxDay = c.getActualMaximum(Calendar.DATE);
        c.set(Calendar.DATE, maxDay);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        date.setTime(c.getTimeInMillis());
        return date;
    }

    /**
     * 获取某月最后一天的字符串
     *
     * @param date
     * @return
     */
    public static String getMonthLastDateStr(Date date) {
        Date newDate = getMonthLastDate(date);
        return date2String(newDate);
    }

    public static String getMonthLastDateStr(String format, Date date) {
        Date newDate = getMonthLastDate(date);
        return date2String(format, newDate);
    }

    /**
     * 传入月份前的当前的时间
     *
     * @param month 月份差值
     * @return
     */
    public static Date getPreviousMonthDate(int month) {
        // Zero or negative offsets are rejected with null rather than giving a future or current
        // date.
        if (month <= 0) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        // Calendar.add keeps the day inside the target month, so going back one month from the
        // 31st of a month lands on the last day of a 30-day month.
        c.add(Calendar.MONTH, -month);

        Date date = new Date(c.getTimeInMillis());

        return date;
    }

    /**
     * 传入时间组成的日期
     * @param year 年
     * @param month 月份 0 表示1月份
     * @param date 当前的日
     * @return
     */
    public static Date setDate(int year,int month,int date){
        // Only year, month and day are set, so the hour, minute and second come from the current
        // time. The month is 0-based.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR,year);
        c.set(Calendar.MONTH,month);
        c.set(Calendar.DATE,date);

        return new Date(c.getTimeInMillis());
    }

    /**
     * 传入月份的时间
     *
     * @param month
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getPreviousMonthDateStr(int month) {
        // A non-positive month gives a null date, which date2String turns into a null string.
        Date date = getPreviousMonthDate(month);
        return date2String(date);
    }

    /**
     * 传入月份的时间
     *
     * @param month
     * @return format格式
     */
    public static String getPreviousMonthDateStr(String format, int month) {
        Date date = getPreviousMonthDate(month);
        return date2String(format, date);
    }

    /**
     * Converts seconds to minutes as a float, for example 90 gives 1.5, and formatting is left to
     * StringUtil.MIN_FORMAT. Zero and negative values give the fixed text instead.
     */
    public static String secToMinute(int time) {
        String timeStr;
        if (time <= 0) {
            timeStr = "0.0 Min";
        } else {
            float minute = ((float) time / 60);
            timeStr = StringUtil.MIN_FORMAT.format(minute);
        }
        return timeStr;
    }

    /**
     * Builds an HH:mm:ss string. For example, 125 gives minute 2 and second 5, so "00:02:05". 3725
     * gives hour 1, minute 62 % 60 = 2 and second 3725-3600-120 = 5, so "01:02:05".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // From 100 hours up, that is 360000 seconds or more, the result is held at
                // "99:59:59" so the hour field stays at two digits.
                if (hour > 99) {
                    timeStr = "99:59:59";
                } else {
                    minute %= 60;
                    second = time - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 through 9 with a leading zero. Other values, including negative ones, are printed as
     * they are.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static Date parseStr2Date(String strDate) {
        return parseStr2Date(FORMAT_TIME, strDate);
    }

    /**
     * An empty pattern or input returns null without parsing. A ParseException is logged and also
     * gives null, so callers cannot tell a bad string from an empty one.
     */
    public static Date parseStr2Date(String pattern, String strDate) {
        if (StringUtil.isEmpty(pattern) || StringUtil.isEmpty(strDate)) {
            return null;
        }

        Date retDate = null;

        try {
            retDate = getSdf(pattern).parse(strDate);
        } catch (ParseException e) {
            Logger.e("Parse string to date error " + e.getLocalizedMessage());
        }

        return retDate;
    }

    /**
     * 获取日期的具体单位
     *
     * @param date
     * @param unit 单位
     * @return int date
     */
    public static int getDateUnit(Date date, int unit) {
        // -1 marks a null date. Otherwise unit must be a Calendar field constant such as
        // Calendar.YEAR.
        int dateUnit = -1;
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
            dateUnit = c.get(unit);
        }
        return dateUnit;
    }

    /**
     * 得到月份字符
     *
     * @param month
     * @return
     */
    public static String getMonthStr(int month) {
        // The month must be 0 to 11. Other values throw ArrayIndexOutOfBoundsException.
        return MONTHS[month];
    }

    public static String getMonthStrByDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return getMonthStr(c.get(Calendar.MONTH));
    }

    /**
     * 得到月份的数字
     *
     * @param monthStr
     * @return 一月份是1，二月份是2
     */
    public static int getMonthIntegerByStr(String monthStr) {
        // An unknown name makes indexOf return -1, so the result is 0 rather than 1 to 12.
        return Arrays.asList(MONTHS).indexOf(monthStr) + 1;
    }

    /**
     * 得到给定时间及之前共N个月份
     *
     * @param sourceDate
     * @param number     月份个数
     * @return int array of past month，index 0 为sourceDate当月，越往后距离越远 month 0 ~ 11
     */
    public static int[] getPastMonths(Date sourceDate, int number) {
        // As i counts down from number, the offset i-number runs 0, -1, -2 and so on. For example,
        // number 3 with a March source gives {2, 1, 0}.
        Calendar dc = Calendar.getInstance();
        dc.setTime(sourceDate);
        int[] pastMonths = new int[number];

        for (int i = number; i > 0; i--) {
            dc.add(Calendar.MONTH, i - number);
            pastMonths[number - i] = dc.get(Calendar.MONTH);
            // Resetting to the source date makes each offset relative to the original date instead
            // of adding up.
            dc.setTime(sourceDate);
        }

        return pastMonths;
    }

    /**
     * @param month
     * @return A date represents day,month,current year，如（2006-01-06）
     */
    public static Date getCurrentDateByMonth(int month) {
        Calendar c = Calendar.getInstance();
        // Only the month changes, and the year, day and time stay current.
        c.set(Calendar.MONTH, month);
        return c.getTime();
    }

    public static Date getCurrentDateByMonthStr(String month) {
        // The name must exactly match one of the MONTHS entries, or null is returned.
        int monthInt = Arrays.asList(MONTHS).indexOf(month);
        if (monthInt != -1) {
            return getCurrentDateByMonth(monthInt);
        }
        return null;
    }

    /**
     * 始终返回 null
     */
    public static Date getCurrentDateFromServer() {
        return null;
    }

    /**
     * 获取此期间的月份，格式是：yyyy-MM-dd/月份名/年份
     *
     * @param sourceDate
     * @param number
     * @return
     */
    public static String[] getPastMonthswithYearArr(Date sourceDate, int number) {
        // Each entry joins the yyyy-MM-dd date, the month name and the year with "/", starting
        // with the source month and moving back one month per entry.
        String[] result = new String[number];
        Calendar c = Calendar.getInstance();
        c.setTime(sourceDate);
        for (int i = number; i > 0; i--) {
            c.add(Calendar.MONTH, i - number);
            result[number - i] = date2String(FORMAT_DATE, c.getTime()) + "/" + getMonthStr(c.get(Calendar.MONTH)) + "/" + c.get(Calendar.YEAR);
            c.setTime(sourceDate);
        }
        return result;
    }

    /**
     * @param sourceDate
     * @param number
     * @return String[年份][月份数字,1开始][月份名字]
     */
    public static String[][] getPastMonthStrswithYearArr(Date sourceDate, int number) {
        String[] monthsStr = new String[number];
        String[] monthNumStr = new String[number];
        String[] yearsStr = new String[number];
        Calendar c = Calendar.getInstance();
        c.setTime(sourceDate);

        for (int i = number; i > 0; i--) {
            // The same countdown gives offsets 0, -1 and so on, and the calendar is reset after
            // each month is read.
            c.add(Calendar.MONTH, i - number);
            yearsStr[number - i] = String.valueOf(c.get(Calendar.YEAR));
            //月份加一
            monthNumStr[number - i] = String.valueOf(c.get(Calendar.MONTH) + 1);
            monthsStr[number - i] = getMonthStr(c.get(Calendar.MONTH));
            Logger.i(monthsStr[number - i]);
            c.setTime(sourceDate);
        }

        // Row 0 holds years, row 1 holds 1-based month numbers and row 2 holds month names, with
        // each column being one month.
        String[][] result = new String[3][number];
        result[0] = yearsStr;
        result[1] = monthNumStr;
        result[2] = monthsStr;

        return result;
    }

    //不包含当前月份，从上个月开始往前的时间段
    public static String[][] getPastMonthStrswithYearArr2(Date sourceDate, int number) {
        String[] monthsStr = new String[number];
        String[] monthNumStr = new String[number];
        String[] yearsStr = new String[number];
        Calendar c = Calendar.getInstance();
        c.setTime(sourceDate);

        for (int i = number; i > 0; i--) {
            // The extra -1 starts one month earlier, so a January source gives December of the
            // previous year in the first column.
            c.add(Calendar.MONTH, i - number - 1);
            yearsStr[number - i] = String.valueOf(c.get(Calendar.YEAR));
            //月份加一
            monthNumStr[number - i] = String.valueOf(c.get(Calendar.MONTH) + 1);
            monthsStr[number - i] = getMonthStr(c.get(Calendar.MONTH));
            Logger.i(monthsStr[number - i]);
            // Resetting keeps every offset measured from the source date.
            c.setTime(sourceDate);
        }

        String[][] result = new String[3][number];
        result[0] = yearsStr;
        result[1] = monthNumStr;
        result[2] = monthsStr;

        return result;
    }

    /**
     * 得到一个月的天数
     * @return int
     */
    public static int getMonthDays(Date date) {
        Calendar a = Calendar.getInstance();
        a.setTime(date);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        // roll wraps within the month without changing the month or year, so rolling day 1 back
        // lands on the month's last day, for example 28 for a non-leap February.
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }
}
