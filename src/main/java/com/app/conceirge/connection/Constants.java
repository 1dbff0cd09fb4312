/*
 * Holds app-wide settings and mutable shared state as static fields: the analytics key, the hotel
 * slug, color strings, the guest's details with a parallel set of "Update" fields, and the web
 * service URLs. Any class can read or reassign these at any time, and nothing synchronizes access
 * to them.
 */
package com.app.conceirge.connection;

import android.app.Activity;

import com.app.conceirge.model.Emails;
import com.app.conceirge.model.Forms;

import java.util.List;

public class Constants {


    public static final String FlurryKey="YOUR_FLURRY_API_KEY";
    public static final String conSlug = "marriott-rivercenter";
    public static List<Forms> formsList = null;
    public static List<Emails> emailList = null;
    /**
     * Colors are strings passed to Color.parseColor, so they must stay in "#RRGGBB" or another
     * form it accepts.
     */
    public static String gallery_BackgroundColor = "#000000";
    public static String menu_BackgroundColor = "#000000";
    public static String menu_itemBackground = "#000000";
    public static String userEmailId = null;
    public static String userId = null;
    public static String guestName = null;
    public static String guestPhone = null;
    public static String notifyWithinFence = null;
    public static String notifyAlways = null;
    public static String notifyNever = null;
    public static String notifyCheckedIn = null;
    public static String userEmailIdUpdate = null;
    public static String userIdUpdate = null;
    public static String guestNameUpdate = null;
    public static String guestPhoneUpdate = null;
    public static String notifyWithinFenceUpdate = null;
    public static String notifyAlwaysUpdate = null;
    public static String notifyNeverUpdate = null;
    public static String notifyCheckedInUpdate = null;
    public static String WEBSITE_URL = "http://hotelapp.example";
    /**
     * The system property api.url points the app at another server, such as the stand-in in
     * stubs/api; without it the hotel's own address is used.
     */
    public static String BASE_URL=System.getProperty("api.url", "http://api.hotelapp.example");
    /**
     * These URLs are built from BASE_URL once, when the class initializes; changing BASE_URL later
     * does not update them.
     */
    public static String REGISTERATION_URL = BASE_URL + "/registration";
    public static String EMAIL_URL = BASE_URL + "/sendemail";
    public static String FORM_URL = BASE_URL + "/signup";
    /**
     * The guest's email is appended to this to complete the lookup URL.
     */
    public static String LOGIN_URL = REGISTERATION_URL+"?search_email=";
    public static boolean fromForms = false;


    public static void refreshActionBarMenu(Activity activity) {
        // Evoke onCreateOptionsMenu(Menu) again
        activity.invalidateOptionsMenu();
    }
}
