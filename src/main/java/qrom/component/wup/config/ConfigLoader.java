/*
 * Loads build and channel values from two asset properties files into public static fields that
 * act as a process-wide cache. loadConfig reads build_config.ini only while any of its seven
 * fields is null or empty, and reads channel.ini only while channel is empty. The channel value
 * may be prefixed with an earlier channel kept in the "channel" shared preferences, which
 * getOriginalChannel looks up. isEmpty is the single emptiness test behind each of these checks.
 */
package qrom.component.wup.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import qrom.component.log.QRomLog;

public class ConfigLoader{
    public static String versionExt = null;
    public static String quaFlag = null;
    public static String channel = null;
    public static String quaVersion = null;
    public static String platform = null;
    public static String product = null;
    public static String versionName = null;
    public static String partner = null;
    public static String deviceId = null;

    // Reads the QUA fields from build_config.ini and the channel from channel.ini when they are not set yet.
    public static void loadConfig(Context context) {
        
        // A key missing from the file leaves its field null, so this test stays true and the file
        // is read again on every later call.
        if(isEmpty(quaVersion) || isEmpty(platform) || isEmpty(product) || 
                isEmpty(versionExt) || isEmpty(versionName) || isEmpty(partner) || isEmpty(deviceId)) {
            
            InputStream buildconfFile = null;
            try {
                buildconfFile = context.getAssets().open("build_config.ini",AssetManager.ACCESS_STREAMING);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // If the asset cannot be opened, the fields keep their earlier values and only a trace
            // is logged.
            if (buildconfFile == null) {
                QRomLog.trace("QuaConfigFileParser", "qua flg etc inputStream is null");
            } else {
                try {
                    Properties properties = new Properties();
                    properties.load(buildconfFile);
                    quaVersion = properties.getProperty("QV");
                    
                    platform = properties.getProperty("PL");
                    
                    product = properties.getProperty("PR");
                    
                    versionExt = properties.getProperty("VE");
                    
                    versionName = properties.getProperty("VN");
                    
                    partner = properties.getProperty("PP");
                    
                    deviceId = properties.getProperty("DE");
                } catch (Exception e) {
                    // All seven fields are cleared together so a partly parsed file leaves nothing
                    // half-set, and the next call retries.
                    quaVersion = null;
                    platform = null;
                    product = null;
                    versionExt = null;
                    versionName = null;
                    partner = null;
                    deviceId = null;
                    QRomLog.w("QuaConfigFileParser", e);
                } finally {
                    try {
                        buildconfFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        if (isEmpty(channel)){
            String channelID = null;
            InputStream inputstream = null;
            try {
                inputstream = context.getAssets().open("channel.ini",AssetManager.ACCESS_STREAMING);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (null != inputstream) {
                try {
                    Properties properties = new Properties();
                    properties.load(inputstream);
                    String property = properties.getProperty("CHANNEL");
                    // Example: CHANNEL=123 with a stored ORIGINAL_CHANNEL of 456 gives "456_123";
                    // with nothing stored, or 123 stored, the result is "123".
                    String originalChannelInfo = getOriginalChannel(context,property);
                    if (null != originalChannelInfo) {
                        channelID = originalChannelInfo + "_" + property;
                    } else {
                        channelID = property;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputstream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                QRomLog.trace("QuaConfigFileParser", "loadChannelID inputStream is null");
            }
            // Assigned even when reading failed, leaving channel null so the next call tries
            // again.
            channel = channelID;
        }
    }
    

    public static boolean isEmpty(String str) {
        // An empty string counts as unset, the same as null.
        return str == null || "".equals(str);
    }
    
    /**
     * Returns the stored original channel only when it exists and differs from defaultChannelId,
     * otherwise null; any exception from the preferences also gives null.
     */
    public static String getOriginalChannel(Context c,String defaultChannelId) {
        String channelid = null;
        try {
            SharedPreferences sharedPreferences = c.getSharedPreferences(
                    "channel", Context.MODE_MULTI_PROCESS);
            channelid = sharedPreferences.getString("ORIGINAL_CHANNEL",
                    defaultChannelId);
            // getString hands back defaultChannelId when the key is absent, so this check also
            // covers "nothing stored".
            if (null == channelid || channelid.equals(defaultChannelId)) {
                channelid = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            channelid = null;
        }

        return channelid;
    }
}
