/*
 * Converts a time-zone offset given as signed seconds into a fixed "GMT±hh:mm" TimeZone, and
 * formats epoch seconds as a date-time string in such a zone. The sign is inverted: positive
 * offsets are seconds west of GMT and map to a GMT minus ID, while negative offsets map to GMT
 * plus. setTimeZone picks the ID and passes the time in milliseconds to setDeviceTime, which reads
 * the calendar fields back in that zone. getTimeZone(int) uses the same table but returns the
 * TimeZone itself through getTimeZone(String).
 */
package com.camera.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneUtil {

    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    private static TimeZoneUtil timeZoneUtil;

    public static TimeZoneUtil getInstance() {
        if (timeZoneUtil == null) {
            timeZoneUtil = new TimeZoneUtil();
        }
        return timeZoneUtil;
    }

    /**
     * Takes time in epoch seconds and zone as seconds west of GMT, and each listed offset selects
     * one ID. For example, -19800 gives "GMT+05:30", because 19800 / 3600 = 5.5 hours east.
     */
    private void setTimeZone(int time, int zone) {
        // Boxing into Long makes lt * 1000 a long multiplication, so a value such as 2,000,000,000
        // seconds becomes 2,000,000,000,000 ms without overflowing the int range.
        Long lt = new Long(time);
        switch (zone) {
        case 3600:
            setDeviceTime(lt * 1000, "GMT-01:00");
            break;
        case 7200:
            setDeviceTime(lt * 1000, "GMT-02:00");
            break;
        case 10800:
            setDeviceTime(lt * 1000, "GMT-03:00");
            break;
        case 12600:
            setDeviceTime(lt * 1000, "GMT-03:30");
            break;
        case 14400:
            setDeviceTime(lt * 1000, "GMT-04:00");
            break;
        case 18000:
            setDeviceTime(lt * 1000, "GMT-05:00");
            break;
        case 21600:
            setDeviceTime(lt * 1000, "GMT-06:00");
            break;
        case 25200:
            setDeviceTime(lt * 1000, "GMT-07:00");
            break;
        case 28800:
            setDeviceTime(lt * 1000, "GMT-08:00");
            break;
        case 32400:
            setDeviceTime(lt * 1000, "GMT-09:00");
            break;
        case 36000:
            setDeviceTime(lt * 1000, "GMT-10:00");
            break;
        case 39600:
            setDeviceTime(lt * 1000, "GMT-11:00");
            break;
        // A zero offset uses the plain "GMT" ID rather than a signed form.
        case 0:
            setDeviceTime(lt * 1000, "GMT");
            break;
        case -3600:
            setDeviceTime(lt * 1000, "GMT+01:00");
            break;
        case -7200:
            setDeviceTime(lt * 1000, "GMT+02:00");
            break;
        case -10800:
            setDeviceTime(lt * 1000, "GMT+03:00");
            break;
        case -12600:
            setDeviceTime(lt * 1000, "GMT+03:30");
            break;
        case -14400:
            setDeviceTime(lt * 1000, "GMT+04:00");
            break;
        case -16200:
            setDeviceTime(lt * 1000, "GMT+04:30");
            break;
        case -18000:
            setDeviceTime(lt * 1000, "GMT+05:00");
            break;
        case -19800:
            setDeviceTime(lt * 1000, "GMT+05:30");
            break;
        case -21600:
            setDeviceTime(lt * 1000, "GMT+06:00");
            break;
        case -25200:
            setDeviceTime(lt * 1000, "GMT+07:00");
            break;
        case -28800:
            setDeviceTime(lt * 1000, "GMT+08:00");
            break;
        case -32400:
            setDeviceTime(lt * 1000, "GMT+09:00");
            break;
        case -34200:
            setDeviceTime(lt * 1000, "GMT+09:30");
            break;
        case -36000:
            setDeviceTime(lt * 1000, "GMT+10:00");
            break;
        case -39600:
            setDeviceTime(lt * 1000, "GMT+11:00");
            break;
        case -43200:
            setDeviceTime(lt * 1000, "GMT+12:00");
            break;

        // Any offset outside the table, such as 1800, falls through with no call, so nothing is
        // formatted.
        default:

            break;
        }

    }

    /**
     * Uses the same inverted table as setTimeZone, so 28800 gives "GMT-08:00" (28800 / 3600 = 8
     * hours). The ID starts as "GMT", so 0 and any unlisted value return the GMT zone instead of
     * failing.
     */
    public TimeZone getTimeZone(int zone) {
        String timeZoneID = "GMT";
        switch (zone) {
        case 3600:
            timeZoneID = "GMT-01:00";
            break;
        case 7200:
            timeZoneID = "GMT-02:00";
            break;
        case 10800:
            timeZoneID = "GMT-03:00";
            break;
        case 12600:
            timeZoneID = "GMT-03:30";
            break;
        case 14400:
            timeZoneID = "GMT-04:00";
            break;
        case 18000:
            timeZoneID = "GMT-05:00";
            break;
        case 21600:
            timeZoneID = "GMT-06:00";
            break;
        case 25200:
            timeZoneID = "GMT-07:00";
            break;
        case 28800:
            timeZoneID = "GMT-08:00";
            break;
        case 32400:
            timeZoneID = "GMT-09:00";
            break;
        case 36000:
            timeZoneID = "GMT-10:00";
            break;
        case 39600:
            timeZoneID = "GMT-11:00";
            break;
        case -43200:
            timeZoneID = "GMT+12:00";
            break;
        case -39600:
            timeZoneID = "GMT+11:00";
            break;
        case -36000:
            timeZoneID = "GMT+10:00";
            break;
        case -34200:
            timeZoneID = "GMT+09:30";
            break;
        case -32400:
            timeZoneID = "GMT+09:00";
            break;
        case -28800:
            timeZoneID = "GMT+08:00";
            break;
        case -25200:
            timeZoneID = "GMT+07:00";
            break;
        case -21600:
            timeZoneID = "GMT+06:00";
            break;
        case -19800:
            timeZoneID = "GMT+05:30";
            break;
        case -18000:
            timeZoneID = "GMT+05:00";
            break;
        case -16200:
            timeZoneID = "GMT+04:30";
            break;
        case -14400:
            timeZoneID = "GMT+04:00";
            break;
        case -12600:
            timeZoneID = "GMT+03:30";
            break;
        case -10800:
            timeZoneID = "GMT+03:00";
            break;
        case -7200:
            timeZoneID = "GMT+02:00";
            break;
        case -3600:
            timeZoneID = "GMT+01:00";
            break;
        default:
            break;
        }

        return getTimeZone(timeZoneID);

    }

    public TimeZone getTimeZone(String id) {
        // TimeZone.getTimeZone parses custom "GMT±hh:mm" IDs, and an ID it cannot understand
        // yields the GMT zone rather than null.
        return TimeZone.getTimeZone(id);
    }

    /**
     * Treats time as epoch milliseconds and returns year-month-day hour:minute:second as seen in
     * the given zone, with each field after the year passed through CommonUtils.formatNum.
     */
    private String setDeviceTime(long time, String timeZone) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January reads 0 and the +1 makes it 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs from 0 to 23, so the result uses a 24-hour clock.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        return year + "-" + CommonUtils.formatNum(month) + "-" + CommonUtils.formatNum(day) + " "
                + CommonUtils.formatNum(hour) + ":" + CommonUtils.formatNum(min) + ":"
                + CommonUtils.formatNum(second);
    }
}
