/*
 * Static helpers shared across screens: a registry of open activities, checks on a scanned
 * barcode's raw value including an age derived from a date inside it, a point-in-polygon test over
 * geofences, and conversion of UTC server timestamps to device-local time. Logout ties several of
 * these together. It drops the Bluetooth link, wipes the preferences file that also holds the
 * login token, starts the verification screen in a fresh task and finishes every registered
 * activity. Each display method goes through parseDateTime, which calls toLocalTimestamp.
 */
package com.zenraren.veoride.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.zenraren.veoride.base.VeorideApplication;
import com.zenraren.veoride.login.registration.TestVerificationActivity;
import com.sunshine.blelibrary.service.BLEService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.google.maps.android.PolyUtil;

public abstract class DateUtils {

    /**
     * Activities added through addActivity stay referenced here until removeActivity or
     * finishAllActivities drops them. The list is raw and unsynchronized.
     */
    private static List activities = new ArrayList();

    public static void addActivity(Activity activity){
        activities.add(activity);
    }

    /**
     * A null or empty list yields an empty string, not the JSON array text [].
     */
    public static String listToJson(List list){
        if(list==null||list.size()==0) return "";
        return new Gson().toJson(list);
    }

    /**
     * Finishes each registered activity in insertion order, then clears the list so none is
     * finished twice or kept referenced.
     */
    public static void finishAllActivities(){
        for(int i=0;i<activities.size();i++){
            ((Activity) activities.get(i)).finish();
        }
        activities.clear();
    }

    public static String getBarcodeSegment(Barcode rawValue){
        List<String> list = Arrays.asList(rawValue.getRawValue().split(""));
        for (String content:list) {
            if(content.contains("")) return content;
        }
        return "";
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static int getAgeInYears(Barcode rawValue){
        List<String> array = Arrays.asList(rawValue.getRawValue().split(""));
        int currentYear = DateTime.now().getYear();
        StringBuilder sb = new StringBuilder();
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        for (String s : array) {

            if (s.contains("")) {

                if (s.startsWith("") || s.startsWith("")) {
                    // Rebuilds the date as yyyy-MM-dd from fixed positions. This branch reads the
                    // year at 3–7, the month at 7–9 and the day at 9–11. The other reads the month
                    // at 3–5, the day at 5–7 and the year at 7–11. A segment shorter than 11
                    // characters throws StringIndexOutOfBoundsException.
                    sb.append(s.substring(3, 7)).append("-");
                    sb.append(s.substring(7, 9)).append("-");
                    sb.append(s.substring(9, 11));
                } else {
                    sb.append(s.substring(7, 11)).append("-");
                    sb.append(s.substring(3, 5)).append("-");
                    sb.append(s.substring(5, 7));
                }
                long diff, seconds, minutes, hours, days, years;
                try {

                    Date past = f.parse(sb.toString());
                    diff = System.currentTimeMillis() - past.getTime();

                    // Whole years come from truncating division with 365-day years. For example,
                    // 946,080,000,000 ms is 10,950 days and gives 30. Because leap days are
                    // ignored, the count steps up a few days before the actual birthday.
                    seconds = diff / 1000;
                    minutes = seconds / 60;
                    hours = minutes / 60;
                    days = hours / 24;
                    years = days / 365;
                    return Integer.parseInt(String.valueOf(years));

                } catch (ParseException e) {
                    // A malformed date leaves as the original ParseException, undeclared, via
                    // sneakyThrow. Writing throw here spares a return statement after it.
                    throw sneakyThrow(e);
                }
            }
        }
        return 0;
    }

    public static boolean isValidBarcode(Barcode rawValue){
        List<String> list = Arrays.asList(rawValue.getRawValue().split(""));
        for (String content:list) {
            if(content.contains("")) return true;
        }
        // When no segment matched, the result falls back to the barcode's value type, and only
        // type 12 is accepted.
        return  (rawValue.getValueType()!=12) ? false : true;
    }

    public static boolean isPartialBarcode(Barcode rawValue){
        if( !isValidBarcode(rawValue) && !TextUtils.isEmpty(getBarcodeSegment(rawValue))){
            return true;
        }
        return false;
    }

    /**
     * Each element must be a List of LatLng polygon vertices. Containment is tested with geodesic
     * edges, and the loop stops at the first polygon that holds the point.
     */
    public static boolean isInsideAnyGeofence(List geofences, LatLng latLng){
        if(geofences==null||geofences.size()==0) return false;
        boolean insideGeofence1 = false;
        for (Object geofence : geofences) {
            insideGeofence1 = PolyUtil.containsLocation(latLng, (List) geofence, true);
            if( insideGeofence1 ) break;
        }
        return  insideGeofence1;
    }

    /**
     * The Bluetooth link and notification 3 are torn down, and the preferences are cleared, before
     * the new task starts and the old activities finish.
     */
    public static void logout(){
        Context context = VeorideApplication.getAppContext();
        BLEService bleService = ((VeorideApplication)context.getApplicationContext()).bleService;
        if(bleService!=null) bleService.getConnection().disconnect();
        getNotificationManager(context).cancel(3);
        SharedPreferences.Editor editor = context.getSharedPreferences("save_name", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        Intent intent = new Intent(context, TestVerificationActivity.class);
        // CLEAR_TASK with NEW_TASK empties the existing back stack. NEW_TASK is also needed
        // because the start comes from the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finishAllActivities();
    }

    /**
     * Left-pads with one zero below ten: 7 gives 07, while 12 and 123 come back unchanged.
     */
    public static String padTwoDigits(long number){
        return (number<10) ? "0"+number : number+"";
    }

    public static  void removeActivity(Activity activity){
        activities.remove(activity);
    }

    /**
     * Reads a second-precision timestamp as UTC and reprints it with the same pattern in the
     * device's zone. For example, 12:00:00 UTC becomes 14:00:00 on a UTC+2 device, and the date
     * rolls over if the shift crosses midnight. parse ignores any text after the seconds.
     */
    public static String toLocalTimestamp(String stringTime) {
        DateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        DateFormat deviceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        deviceFormat.setTimeZone(TimeZone.getDefault());
        Date serverDate = null;

        try {
            serverDate = serverFormat.parse(stringTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return deviceFormat.format(serverDate.getTime());

    }

    /**
     * Reparses the local string in the default zone, giving a DateTime for the same instant as the
     * UTC input. Locale.US fixes the parser's locale regardless of device language.
     */
    public static DateTime parseDateTime(String stringTime) {
        String localTime = toLocalTimestamp(stringTime);
        DateTime dtStringTime = DateTime.parse(localTime, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withLocale(Locale.US).withZone(DateTimeZone.getDefault()));
        return dtStringTime.toDateTime();
    }

    public static String toDisplayString(String stringTime) {
        DateTime dateTime = parseDateTime(stringTime);
        final DateTimeFormatter formatter = DateTimeFormat.forPattern("");
        return dateTime.toString(formatter);
    }

    public static String toDisplayText(String stringTime) {
        DateTime dateTime = parseDateTime(stringTime);
        final DateTimeFormatter formatter = DateTimeFormat.forPattern("");
        return dateTime.toString(formatter);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
