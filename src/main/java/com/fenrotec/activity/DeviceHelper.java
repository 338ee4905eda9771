/*
 * Gathers device identifiers and app config for the login flow, and turns third-party login
 * results into web messages for CpLoginActivity. getUniqueId chains the identifier sources: IMEI
 * first, then an MD5 of the wlan MAC, then getDeviceUuid. getDeviceUuid keeps its value in the
 * "SETTING" preference store and in UUID/uuid.data on external storage, and derives a new one from
 * hardware fields only when neither holds one, with generateRandomString as the last seed. The
 * static helpers need only a Context; onFailed needs the activity given to the constructor.
 */
package com.fenrotec.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.manager.ThirdLoginManager;
import com.fenrotec.storage.PreferenceStore;
import com.fenrotec.utils.QkConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceHelper implements ThirdLoginManager.LoginCallback {
    /**
     * Target of onFailed, set by the constructor; the static methods don't read it.
     */
    private CpLoginActivity activity;
    /**
     * Reads the asset qk_config whole, then keeps its first three lines, and any absent line
     * becomes "". Because split drops trailing empty strings, a file of only newlines gives zero
     * lines and all three fields "", while "a\n\nb" gives "a", "", "b". On IOException the
     * QkConfig comes back as its constructor built it.
     */
    public static QkConfig readConfig(Context context) {
        QkConfig appInfo = new QkConfig();
        String content = "";
        try {
            InputStream inputStream = context.getAssets().open("qk_config");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    content = content + line + "\n";
                }
                inputStream.close();
                String[] lines = content.split("\n");
                if (lines.length == 0) {
                    appInfo.firstLine = "";
                    appInfo.secondLine = "";
                    appInfo.thirdLine = "";
                } else if (lines.length == 1) {
                    appInfo.firstLine = lines[0];
                    appInfo.secondLine = "";
                    appInfo.thirdLine = "";
                } else if (lines.length == 2) {
                    appInfo.firstLine = lines[0];
                    appInfo.secondLine = lines[1];
                    appInfo.thirdLine = "";
                } else if (lines.length >= 3) {
                    appInfo.firstLine = lines[0];
                    appInfo.secondLine = lines[1];
                    appInfo.thirdLine = lines[2];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appInfo;
    }
    /**
     * On Android M and later, returns the wlan0 hardware address as upper-case, colon-separated
     * hex, or null when none is found. Older versions ask WifiManager instead and return "" when
     * there is no manager or connection info or the call throws.
     */
    public static String getMacAddress(Context context) {
        boolean isMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        String macAddress = "";
        if (isMarshmallowOrAbove) {
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        // A wlan0 without a hardware address ends the scan: it returns an address
                        // built from an earlier wlan0 entry if there was one, else null.
                        if (hardwareAddress == null) {
                            if (!TextUtils.isEmpty(macAddress)) {
                                return macAddress;
                            }
                            return null;
                        }
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hardwareAddress) {
                            // Formatter prints a negative byte as unsigned, so (byte) 0xAB gives
                            // "AB:"; six bytes give 18 characters, 17 once the last colon is cut.
                            sb.append(String.format("%02X:", b));
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        macAddress = sb.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                if (TextUtils.isEmpty(macAddress)) {
                    return null;
                }
                return macAddress;
            }
            // An empty result becomes null, which md5 maps to "", so getUniqueId falls through to
            // getDeviceUuid.
            return !TextUtils.isEmpty(macAddress) ? macAddress : null;
        }
        String wifiMacAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                wifiMacAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiMacAddress;
    }
    /**
     * Only a SecurityException, as from a missing phone-state permission, turns into ""; any other
     * value from getDeviceId, null included, is returned as is.
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Looks up the id in order: preference "UUID", then the external file UUID/uuid.data (copied
     * into preferences when found), then a fresh value derived below. Once a value is stored,
     * later calls return at the first lookup.
     */
    public static String getDeviceUuid(Context context) {
        PreferenceStore settings = PreferenceStore.getInstance(context, "SETTING");
        String uuid = settings.getString("UUID");
        if (uuid == null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String uuidDir = Environment.getExternalStorageDirectory().getPath() + "/UUID/";
            if (new File(uuidDir + "uuid.data").exists()) {
                // readFileFromSdcard can return null on a read error; uuid then stays null and the
                // derive step runs.
                uuid = readFileFromSdcard("UUID", "uuid.data");
                settings.putString("UUID", uuid);
            }
        }
        if (uuid == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";
            String macAddress = "";
            if (telephonyManager != null) {
                try {
                    deviceId = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    macAddress = connectionInfo.getMacAddress();
                }
            }
            String model = Build.MODEL;
            if (model == null) {
                model = "";
            }
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = "";
            }
            // Null model and manufacturer were replaced by "", but a null deviceId, androidId or
            // macAddress is appended as the text "null". The seed is empty only when every part is
            // empty or whitespace.
            uuid = (deviceId + androidId + macAddress + model + manufacturer).trim();
            if (uuid.equals("")) {
                // The random fallback is itself persisted under "RANDOM", so repeated derivations
                // reuse the same seed.
                uuid = generateRandomString(context, 16);
            }
            // Hashing gives a 32-character upper-case hex id whatever the seed length.
            uuid = md5Upper(uuid);
            if (uuid != null && !uuid.equals("") && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String uuidDir = Environment.getExternalStorageDirectory().getPath() + "/UUID/";
                File file = new File(uuidDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                // An existing uuid.data is not overwritten here, even if its content differs from
                // the new id.
                if (!new File(uuidDir + "uuid.data").exists()) {
                    writeFileToSdcard(uuid, "UUID", "uuid.data");
                }
            }
            // Stored in preferences even when external storage is unmounted, so the next call
            // returns at the first lookup.
            PreferenceStore.getInstance(context, "SETTING").putString("UUID", uuid);
        }
        return uuid;
    }
    /**
     * Hex-encodes the MD5 of input's default-charset bytes in upper case. The & 15 masks undo sign
     * extension: (byte) 0xF3 is -13, -13 >> 4 is -1, and -1 & 15 is 15, so the pair is "F3". Null
     * input throws a NullPointerException, and a missing MD5 provider becomes a RuntimeException.
     */
    public static String md5Upper(String input) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(input.getBytes());
            byte[] digest = instance.digest();
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(hexDigits[(b >> 4) & 15]);
                sb.append(hexDigits[b & 15]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Lower-case counterpart of md5Upper built with Integer.toHexString; returns "" for null input
     * or a missing MD5 provider.
     */
    public static String md5(String input) {
        // No input to hash, e.g. when no MAC address could be read
        if (input == null) {
            return "";
        }
        String result;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(input.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                int value = b & 255;
                String hexString = Integer.toHexString(value);
                // toHexString omits leading zeros, so values up to 15 get one: 10 becomes "0a",
                // which keeps every byte at two characters and the result at 32.
                if (value <= 15) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
            }
            result = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
    public static boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Replaces the whole content of dirName/fileName under external storage, creating folders and
     * the file as needed. Does nothing when storage is not mounted, and I/O errors are only
     * logged.
     */
    public static void writeFileToSdcard(String content, String dirName, String fileName) {
        if (isSdcardMounted()) {
            String dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirName + "/";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dirPath + fileName);
            BufferedWriter bufferedWriter = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileWriter without the append flag truncates, so old content is not kept after
                // the new text.
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                bufferedWriter.write(content);
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Returns the full file text decoded with the default charset, or null when storage is
     * unmounted, the file is missing, or reading fails.
     */
    public static String readFileFromSdcard(String dirName, String fileName) {
        if (!isSdcardMounted()) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + dirName + "/" + fileName);
        if (!file.exists()) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(file));
            char[] buffer = new char[2048];
            while (true) {
                int read = inputStreamReader.read(buffer);
                if (-1 == read) {
                    break;
                }
                // Writes only the count just read, so a short last chunk adds no stale characters
                // from the 2048-char buffer.
                stringWriter.write(buffer, 0, read);
            }
            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Chooses the first usable id: the IMEI; if that is null or empty, the lower-case MD5 of the
     * MAC; if that is "", getDeviceUuid.
     */
    public static String getUniqueId(Context context) {
        String imei = getImei(context);
        if (TextUtils.isEmpty(imei)) {
            // md5 returns "" only for a null MAC, so an empty MAC string from the pre-M path still
            // produces a hash and getDeviceUuid is skipped.
            if (!TextUtils.isEmpty(md5(getMacAddress(context)))) {
                imei = md5(getMacAddress(context));
            } else {
                imei = getDeviceUuid(context);
            }
        }
        return imei;
    }
    /**
     * Makes 16 characters from the 62 digits and letters once, stores them under "RANDOM" in
     * "SETTING", and returns that stored string on every later call.
     */
    public static String generateRandomString(Context context, int length) {
        PreferenceStore settings = PreferenceStore.getInstance(context, "SETTING");
        String randomString = settings.getString("RANDOM");
        if (randomString == null) {
            StringBuffer alphabet = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            StringBuffer builder = new StringBuffer();
            Random random = new Random();
            int alphabetLength = alphabet.length();
            for (int index = 0; index < 16; index++) {
                builder.append(alphabet.charAt(random.nextInt(alphabetLength)));
            }
            randomString = builder.toString();
            settings.putString("RANDOM", randomString);
        }
        return randomString;
    }

    @Override
    public final void onSuccess(QGUserInfo qgUserInfo) {

    }

    /**
     * Expects data as JSON with access_token and openid; bad JSON or a missing key is caught and
     * logged, and nothing is posted. Code 1 posts
     * {"action":"openQQ","params":{"openid":...,"access_token":...}}, code 0 posts the same with
     * "openWX", and other codes post nothing.
     */
    @Override
    public final void onFailed(int code, String data) {
        try {
            Log.d("quickgame", "ThirdLoginCallBack onLoginFailed");
            JSONObject jsonObject = new JSONObject(data);
            // Set before openid is read, so the token stays on the activity even if openid is
            // missing or the code matches neither branch.
            activity.accessToken = jsonObject.getString("access_token");
            String openId = jsonObject.getString("openid");
            if (code == 1) {
                JSONObject message = new JSONObject();
                JSONObject params = new JSONObject();
                try {
                    message.put("action", "openQQ");
                    params.put("openid", openId);
                    params.put("access_token", activity.accessToken);
                    message.put("params", params);
                } catch (JSONException e) {
                    Log.e("quickgame", "postQQMsg Exception: " + e.toString());
                }
                activity.postMessage(message, null);
            } else if (code == 0) {
                JSONObject message = new JSONObject();
                JSONObject params = new JSONObject();
                try {
                    message.put("action", "openWX");
                    params.put("openid", openId);
                    params.put("access_token", activity.accessToken);
                    message.put("params", params);
                } catch (JSONException e) {
                    Log.e("quickgame", "postWXMsg Exception: " + e.toString());
                }
                activity.postMessage(message, null);
            }
        } catch (Exception e) {
            Log.e("quickgame", "ThirdLoginCallBack onLoginFailed Exception : " + e.toString());
        }
    }

    DeviceHelper(CpLoginActivity cpLoginActivity) {
        this.activity = cpLoginActivity;
    }
}
