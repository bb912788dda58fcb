/*
 * Static helpers that turn date strings into display text, compare dates and read the current
 * time. Most helpers parse with Joda DateTime, which takes ISO-8601 text, and format with a
 * pattern; the rest use SimpleDateFormat in the default time zone. Most formatters catch parse
 * failures and return the input unchanged or null. The relative "time ago" helpers compare the
 * date against thresholds counted back from now (two days, one day, one hour, one minute, one
 * year) and choose a format by which window the date falls in.
 */
package com.welbelia.panatta.circleUtils.helper;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.CircleUtilsModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Date倒推
 */
public class Helper_Date {

    //region 时间转换
    /**
     * 日期转字串
     * "yyyy-MM-dd"
     */
    public static String Date_Transform(String date ) {
        // An input Joda cannot parse is returned unchanged and the stack trace is printed.
        String result ;
        try {
            DateTime dt = new DateTime( date );
            result = dt.toString("yyyy-MM-dd");
        } catch ( Exception e ) {
            result = date ;
            e.printStackTrace();
        }
        return result ;
    }

    /**
     * 日期转字串
     * "yyyy/MM/dd"
     */
    public static String Date_Transform_SlashDate(String date) {
        String result ;
        try {
            DateTime dt = new DateTime(date);
            result = dt.toString("yyyy/MM/dd");
        } catch (Exception e) {
            result = date;
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 日期转字串
     * "HH:mm"
     */
    public static String Date_Transform_ToTime(String date){
        // Unlike the neighbouring formatters, this one has no catch, so an unparseable input
        // throws to the caller.
        DateTime dt =new DateTime(date);
        return dt.toString("HH:mm");
    }

    /**
     * 日期转字串(时间)
     * "yyyy-MM-dd HH:mm"
     */
    public static String Date_Transform_ToDateTime(String date){
        String result ;
        try {
            DateTime dt = new DateTime(date);
            result = dt.toString("yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            result = date;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 日期转字串(时间)
     * "yyyy/MM/dd HH:mm"
     */
    public static String Date_Transform_ToSlashDateTime(String date){
        String result ;
        try {
            DateTime dt = new DateTime(date);
            result = dt.toString("yyyy/MM/dd HH:mm");
        } catch (Exception e) {
            result = date;
            e.printStackTrace();
        }
        return result;
    }


    //endregion

    /**
     * 日期转 月份
     * "MM"
     */
    public static String DateTransform_ToMonth(String date){
        // Has no catch, so a parse failure propagates to the caller.
        DateTime dt =new DateTime(date);
        return dt.toString("MM");
    }

    /**
     * 字串转"{yyyy年MM月dd日}"
     */
    public static String DateTransform_ToChiDate_1(String date){
        String result ;
        try {
            DateTime dt = new DateTime(date);
            result = dt.toString("yyyy年MM月dd日");
        } catch (Exception e) {
            result = date;
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 字串轉{"yyyy年MM月dd日 HH:mm"}
     */
    public static String DateTransform_ToChiDate_2(String date){
        String result ;
        try {
            DateTime dt = new DateTime(date);
            result = dt.toString("yyyy年MM月dd日 HH:mm");
        } catch (Exception e) {
            result = date;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 轉換系統時間
     */
    public static String Date_Transform_sys() {
        // Formats the current time in the default time zone in the same 'T'-separated shape that
        // getSystemCurrentDateTime produces.
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String result = simpleDateFormat.format(new Date(time));
        return result ;
    }

    public static Boolean DateCompare(String DATE1,String DATE2) throws Exception {
        // Each "T" is turned into a space to fit the pattern. Text after the seconds is ignored by
        // parse, and input without seconds throws ParseException.
        DATE1 = DATE1.replace("T", " ");
        DATE2 = DATE2.replace("T"," ");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = df.parse(DATE1);
        Date d2 = df.parse(DATE2);
        long diff = d1.getTime() - d2.getTime();
        // The day count truncates toward zero, so d1 only 12 hours before d2 gives -43,200,000 /
        // 86,400,000 = 0 and still returns true. Only a gap of a full day or more the other way
        // gives false.
        long days = diff / (1000 * 60 * 60 * 24);
        if(days>=0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns null when date2 cannot be parsed or the context lookup fails, because the catch
     * swallows the exception.
     */
    public static String generateTimeTip4Style_of_time_001(String date2){
        String timeTip = null ;
        try {
            Locale.TRADITIONAL_CHINESE.equals( CircleUtilsModule.getInstance().getLanguageMode( ) ) ;

            DateTime dateTimeNow = new DateTime() ;
            DateTime datetime2   = new DateTime( date2 ) ; // the other date
            DateTime dateTimeNow_minus_n1 ;
            DateTime dateTimeNow_minus_n2 ;
            DateTime dateTimeNow_minus_n3 ;

            Context context = CircleUtilsModule.getInstance().getContext() ;

            // Dates strictly newer than two days ago go to the fine-grained checks below. Older
            // ones go to the else branch.
            dateTimeNow_minus_n2 = dateTimeNow.plusDays( -2 ) ;
            if( dateTimeNow_minus_n2.isBefore( datetime2 ) ) {
                dateTimeNow_minus_n1 = dateTimeNow.plusDays( -1 ) ;
                if( dateTimeNow_minus_n2.isBefore( datetime2 ) && dateTimeNow_minus_n1.isAfter( datetime2 ) ) { //是否比2天前大, 比1天前小
                    timeTip = datetime2.toString( "MM-dd" ) ; //1天前
                    return timeTip;
                }

                dateTimeNow_minus_n1 = dateTimeNow.plusDays( -1 ) ;
                dateTimeNow_minus_n3 = dateTimeNow.plusHours( -1 ) ;
                if( dateTimeNow_minus_n1.isBefore( datetime2 ) && dateTimeNow_minus_n3.isAfter( datetime2 ) ) { //是否比1天前大, 比n小時前小
                    long diff = dateTimeNow.getMillis() - datetime2.getMillis();
                    // Hours are truncated, so a date 5 h 30 min old shows 5.
                    long hours = Math.abs( diff / 1000 / 3600 ) ; //1天內N小時前

                    timeTip = hours + context.getString(R.string.sc_Hours_Ago) ;
                    return timeTip;
                }

                dateTimeNow_minus_n1 = dateTimeNow.plusHours( -1 ) ;
                dateTimeNow_minus_n3 = dateTimeNow.plusMinutes( -1 ) ;
                if( dateTimeNow_minus_n1.isBefore( datetime2 ) && dateTimeNow_minus_n3.isAfter( datetime2 ) ) { //是否比 n 小時前大, 比 n 分前小
                    long diff = dateTimeNow.getMillis() - datetime2.getMillis();
                    long min = Math.abs( diff / 1000 / 60 ) ; //1小時內 N 分鍾前

                    timeTip = min + context.getString(R.string.sc_Minutes_Ago) ;
                    return timeTip;
                }

                // Dates in the future also end here and get the "just now" text.
                dateTimeNow_minus_n1 = dateTimeNow.plusMinutes( -1 ) ;
                if( dateTimeNow_minus_n1.isBefore( datetime2 ) ) { //是否比 n 分鍾前大
                    timeTip = context.getString(R.string.sc_Just_Now) ;   //剛剛
                }
            }
            else { //超過 2天前到現在
                // Anything not newer than one year ago gets the full date.
                dateTimeNow_minus_n1 = dateTimeNow.plusYears( -1 ) ;
                // Strictly between one year and two days ago gives month and day only.
                if( dateTimeNow_minus_n2.isAfter( datetime2 ) && dateTimeNow_minus_n1.isBefore( datetime2 ) ) { //是否比 2天前小, 比 1年小 // 超過N天到1年內
                    timeTip = datetime2.toString( "MM-dd" ) ;
                }
                else if( !dateTimeNow_minus_n1.isBefore( datetime2 ) ) { //是否比 1年前 小
                    timeTip = Date_Transform( date2 ) ;
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return timeTip ;
    }

    /**
     * There is no catch, so an unparseable date2 throws from the DateTime constructor. Dates
     * within the last year drop the year but keep the time.
     */
    public static String generateTimeTip4Style_of_time_002(String date2) {
        String timeTip ;
        DateTime dateTimeNow = new DateTime( ) ;
        DateTime datetime2 = new DateTime( date2 ) ; // the other date
        DateTime dateTimeNow_minus_n = dateTimeNow.plusYears( -1 ) ;
        if( dateTimeNow_minus_n.isBefore( datetime2 ) ) {
            timeTip = datetime2.toString( "MM-dd HH:mm" ) ;
        } else {
            timeTip = Date_Transform_ToDateTime( date2 ) ;
        }
        return timeTip ;
    }

    /**
     * Works like generateTimeTip4Style_of_time_001 but keeps the time in the day-level formats and
     * uses built-in Chinese suffixes, choosing the Traditional Chinese ones when the language mode
     * equals Locale.TRADITIONAL_CHINESE.
     */
    public static String generateTimeTip4Style_of_time_003(String date2) {
        String timeTip = null ;
        try {
            final boolean loginLgType_isTW = Locale.TRADITIONAL_CHINESE.equals( CircleUtilsModule.getInstance().getLanguageMode( ) ) ;

            DateTime dateTimeNow = new DateTime() ;
            DateTime datetime2   = new DateTime( date2 ) ; // the other date
            DateTime dateTimeNow_minus_n1 ;
            DateTime dateTimeNow_minus_n2 ;
            DateTime dateTimeNow_minus_n3 ;

            dateTimeNow_minus_n2 = dateTimeNow.plusDays( -2 ) ;
            if( dateTimeNow_minus_n2.isBefore( datetime2 ) ) {
                dateTimeNow_minus_n1 = dateTimeNow.plusDays( -1 ) ;
                if( dateTimeNow_minus_n2.isBefore( datetime2 ) && dateTimeNow_minus_n1.isAfter( datetime2 ) ) { //是否比2天前大, 比1天前小
                    timeTip = datetime2.toString( "MM-dd HH:mm" ) ; //1天前
                    return timeTip;
                }

                dateTimeNow_minus_n1 = dateTimeNow.plusDays( -1 ) ;
                dateTimeNow_minus_n3 = dateTimeNow.plusHours( -1 ) ;
                if( dateTimeNow_minus_n1.isBefore( datetime2 ) && dateTimeNow_minus_n3.isAfter( datetime2 ) ) { //是否比1天前大, 比n小時前小
                    long diff = dateTimeNow.getMillis() - datetime2.getMillis();
                    long hours = Math.abs( diff / 1000 / 3600 ) ; //1天內N小時前

                    timeTip = hours + ( loginLgType_isTW ? "小時前":"小时前" ) ;
                    return timeTip;
                }

                dateTimeNow_minus_n1 = dateTimeNow.plusHours( -1 ) ;
                dateTimeNow_minus_n3 = dateTimeNow.plusMinutes( -1 ) ;
                if( dateTimeNow_minus_n1.isBefore( datetime2 ) && dateTimeNow_minus_n3.isAfter( datetime2 ) ) { //是否比 n 小時前大, 比 n 分前小
                    long diff = dateTimeNow.getMillis() - datetime2.getMillis();
                    long min = Math.abs( diff / 1000 / 60 ) ; //1小時內 N 分鍾前

                    timeTip = min + ( loginLgType_isTW ? "分鐘前" : "分钟前" ) ;
                    return timeTip;
                }

                dateTimeNow_minus_n1 = dateTimeNow.plusMinutes( -1 ) ;
                if( dateTimeNow_minus_n1.isBefore( datetime2 ) ) { //是否比 n 分鍾前大
                    // The newest window, including future dates, shows a fixed one-minute text
                    // rather than a separate "just now" string.
                    timeTip = loginLgType_isTW ? "1分鐘前" : "1分钟前" ;   //剛剛
                }
            }
            else {
                dateTimeNow_minus_n1 = dateTimeNow.plusYears( -1 ) ;
                if( dateTimeNow_minus_n2.isAfter( datetime2 ) && dateTimeNow_minus_n1.isBefore( datetime2 ) ) { //是否比 2天前小, 比 1年小
                    timeTip = datetime2.toString( "MM-dd HH:mm" ) ;
                }
                else if( !dateTimeNow_minus_n1.isBefore( datetime2 ) ) { //是否比 1年前 小
                    timeTip = Date_Transform_ToDateTime( date2 ) ;
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return timeTip ;
    }

    /**
     * Returns null when date2 cannot be parsed.
     */
    public static String generateTimeTipMonth8Day( final String date2 ) {
        String timeTip = null ;

        DateTime _date2 = null ;
        try {
            _date2 = new DateTime( date2 ) ;
            timeTip = _date2.toString("MM-dd");
        } catch ( Exception e ) {
            e.printStackTrace( ) ;
        }

        return timeTip ;
    }

    //region 時間計算

    /**
     * 計算活動起訖時間
     *
     * @return int
     */
    public static int getGapCount(String startDate) {
        // Only the leading yyyy-MM-dd is read, so any time part after the T is ignored.
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(startDate.replace("T"," "));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar startTime = Calendar.getInstance();
        startTime.setTime(date);
        // Both calendars are moved to local midnight, so the result counts calendar days and not
        // elapsed 24-hour periods.
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(new Date(System.currentTimeMillis()));
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        long start = startTime.getTime().getTime();
        long end = startCal.getTime().getTime();
        // Positive when startDate is in the future: a start date of tomorrow gives 1, today 0 and
        // yesterday -1.
        int gap = (int) ((start - end) / (1000 * 60 * 60 * 24));

        return gap;
    }

    //endregion

    //region time flag Set

    public static Date getDateFromString(String date) {
        // Starts as the current moment, which is returned if parsing fails.
        Date resultDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            resultDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultDate;
    }

    /**
     * @return 00:00
     */
    public static Date getTimeFromString(String time ) {
        // Null, empty or unparseable input returns the current moment. A parsed "HH:mm" lands on
        // the epoch day in the default time zone, so only its time fields are useful.
        Date date = new Date();

        if ( !TextUtils.isEmpty( time ) ) {
            SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm" );
            try {
                date = sdf.parse( time );
            } catch ( ParseException e ) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /***
     *
     * @return "yyyy-MM-ddTHH:mm:ss"
     */
    public static String getSystemCurrentDateTime(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
        new DateTime(2015,10,30,0,0,0,0);
        // Formats the date with a space and then swaps it for a T to give the ISO-like
        // "yyyy-MM-ddTHH:mm:ss" form in local time.
        return format.format( new Date() ).replace(' ', 'T');
    }

    //endregion
}
