/*
 * Static helpers the screens call directly: they check phone numbers, plates and bank card
 * numbers, shape text, random numbers and the time of day, open the dialer, read device and
 * network ids from Android system services, and change a screen's window or keyboard. Most device
 * lookups fall back to an empty string, null or 0 instead of throwing; packageInfo instead turns a
 * missing own package into IllegalStateException. getUuid is the one helper with state: it keeps
 * its id in the "device" preferences file. Window and focus helpers do nothing unless they are
 * given an Activity.
 */
package com.zalvivio.driver.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.data.model.ClientConfig;
import com.zalvivio.frame1.BaseApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device, phone-number and small screen helpers the screens share.
 */
public class AppUtils {

    /** Mainland mobile numbers: 11 digits starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern CAR_PLATE = Pattern.compile(
            "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]");
    /**
     * Indexed by a digit's value: toSpokenDigits replaces digit c with the character at c - '0'.
     */
    private static final String DIGITS = "零一二三四五六七八九";
    /**
     * One generator shared by every randomInt call.
     */
    private static final Random RANDOM = new Random();

    /** Network type: 1 mobile data, 2 Wi-Fi, 0 none or other. */
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    /**
     * No instances: every member is static.
     */
    private AppUtils() {
    }

    // region numbers and text

    public static boolean isMobile(String number) {
        // matches() needs the whole trimmed text to fit, so a +86 prefix, inner spaces or dashes
        // give false; null gives false instead of throwing.
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isMobileNumber(String number) {
        return isMobile(number);
    }

    /**
     * Same test as isMobile, so a landline number gives false.
     */
    public static boolean isPhoneNumber(String number) {
        return isMobile(number);
    }

    public static boolean isCarPlate(String plate) {
        // Upper-casing with Locale.ROOT lets lower-case letters pass, the same way on any device
        // language; null gives false.
        return plate != null && CAR_PLATE.matcher(plate.trim().toUpperCase(Locale.ROOT)).matches();
    }

    /** 16 to 19 digits passing the Luhn check. */
    public static boolean isBankCardNumber(String number) {
        // Spaces or dashes between digit groups are rejected here, before the checksum.
        if (number == null || !number.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            // Walks from the rightmost digit, so i counts positions from the right and the check
            // digit is i = 0.
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                // Every second digit from the right is doubled, and 9 is taken from results above
                // 9, which equals adding their two digits: 7 gives 14, then 5.
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        // Example: 4111111111111111 has eight undoubled 1s (8), seven doubled 1s (14) and a
        // doubled 4 (8), so the sum is 30 and it passes.
        return sum % 10 == 0;
    }

    /** Digits as the speech engine should read them one by one: "1520" becomes "一五二零". */
    public static String toSpokenDigits(String text) {
        StringBuilder spoken = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Only ASCII 0 to 9 are replaced; any other character, full-width digits included, is
            // copied unchanged.
            spoken.append(c >= '0' && c <= '9' ? DIGITS.charAt(c - '0') : c);
        }
        return spoken.toString();
    }

    /** A random number from min to max, both included. */
    public static int randomInt(int min, int max) {
        // nextInt(bound) gives 0 to bound - 1, so adding min yields min to max: randomInt(3, 5)
        // draws 3, 4 or 5. A max below min makes the bound non-positive, and nextInt throws
        // IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** Night trips (22:00 to 06:00) start at the higher minimum fare. */
    public static boolean useHigherMinCost() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Uses the device clock and time zone: 23:10 and 05:59 give true, 06:00 gives false.
        return hour >= 22 || hour < 6;
    }

    public static Bitmap createQrBitmap(String content) {
        int size = 400;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major: pixel (x, y) sits at y * size + x, the order Bitmap.createBitmap
                    // expects when the stride equals the width.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Callers must handle null when ZXing cannot encode the content.
            return null;
        }
    }

    // endregion

    // region phone

    /** Opens the dialer with the number. */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and the user still presses call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a service or the application context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the dialer with the customer service number of the app's client config, once fetched. */
    public static void contactService(Context context, DriverApp app) {
        ClientConfig config = app.getClientConfig();
        // Nothing happens until the client config has been fetched and names a service number.
        if (config != null && !TextUtils.isEmpty(config.getCustomService())) {
            callPhone(context, config.getCustomService());
        }
    }

    /** Opens the dialer with the first phone number found in the text, if there is one. */
    public static void contact(Context context, String text) {
        if (text == null) {
            return;
        }
        // The alternatives are an 11-digit mobile, a 0 with 2 or 3 more digits then 7 or 8 digits
        // with an optional dash, or a 400 number with optional dashes. find() takes the leftmost
        // match, so "call 010-12345678 now" dials 010-12345678.
        Matcher matcher = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|400-?\\d{3}-?\\d{4}").matcher(text);
        if (matcher.find()) {
            callPhone(context, matcher.group());
        }
    }

    /** The number the registration SMS goes to: the manifest's SMS_RECEIVER meta-data. */
    public static String getSmsReceiverNumber(Context context) {
        String number = getMetaData(context, "SMS_RECEIVER");
        // An empty string instead of null when the meta-data is missing.
        return number == null ? "" : number;
    }

    // endregion

    // region device

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The manifest value keeps its own type in the Bundle, so toString turns a numeric
            // entry into its decimal text.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Null both for a missing key and for a missing package.
            return null;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed whenever this code runs, so the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getClientCode(Context context) {
        return context.getPackageName();
    }

    public static String getAction(Context context) {
        // Fixed value; the context is not used, and getFrom below behaves the same way.
        return "register";
    }

    public static String getFrom(Context context) {
        return "android";
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A random id made on first use and kept. */
    public static String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() writes in the background, but the stored value is visible to the next read
            // at once.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** Which id identifies the device: 1 the IMEI, when the phone state may be read; else 2 the MAC. */
    public static int getDeviceIdType(Context context) {
        // 1 only while READ_PHONE_STATE is granted, so the result can change if the user revokes
        // it.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED ? 1 : 2;
    }

    @SuppressWarnings("deprecation")
    public static String getImei() {
        TelephonyManager manager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the phone-state permission getDeviceId throws SecurityException; that case
            // and a null id both give an empty string.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // An empty string when Wi-Fi is unavailable or reports no address.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing active network, or one still connecting, counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Other transports, such as Ethernet or Bluetooth, give 0 as if there were no network.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : 0;
    }

    /** The first IPv4 address of this device that is not the loopback. */
    public static String getLocalIpAddress() {
        try {
            // Interfaces are scanned in the order the system lists them and the first non-loopback
            // IPv4 wins, so with Wi-Fi and mobile data both up, either address may come back.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while listing gives an empty string, as does finding no address.
            return "";
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getWifiIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        // The int holds the lowest byte first: 0x0100A8C0 prints 192.168.0.1. Without Wi-Fi the
        // value is 0 and the text is 0.0.0.0. The 0xff mask keeps the sign-extended top byte
        // positive.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    // endregion

    // region driver id

    /** Where the driver id of a payment comes from: 2 the given screen's context, 1 the app. */
    public static int getDriverIdSource(Context context) {
        // A null context means the caller has no screen, so source 1 is reported.
        return context == null ? 1 : 2;
    }

    public static String getLocalDriverId() {
        // Reads the cached driver id through CacheKeys using the application instance, so no
        // caller context is needed.
        return CacheKeys.driverId.getValue(BaseApplication.getInstance());
    }

    public static String getDriverIdFromContext(Context context) {
        return CacheKeys.driverId.getValue(context);
    }

    // endregion

    // region screens

    /** Whether no screen of the app is in front. */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // Having no process list counts as background, as does not finding this package's process
        // below.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package is checked; extra processes with a
            // suffix are not.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts as in front; a visible screen without focus,
                // or a foreground service, counts as background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    public static void hideKeyboard(Context context) {
        // Only an Activity has a focused view whose window token the keyboard can be hidden from.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A page of the home tabs was chosen: the keyboard of the last page goes away. */
    public static void refreshPageState(Context context) {
        hideKeyboard(context);
    }

    /** An order popup is coming: the screen turns on, shows over the lock screen and stays on. */
    public static void prepareForPopup(Context context) {
        // Non-Activity contexts are ignored. The flags stay on the window until they are cleared,
        // so the screen stays on after the popup too.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Leaves the app for the phone's home screen, keeping it running. */
    public static void goHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // The home screen runs in another task, so NEW_TASK is set; the app's task moves to the
        // background without being finished.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    // endregion
}
