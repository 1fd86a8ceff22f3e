/*
 * Opens one encrypted Room database stored as health_data_center.db, using SQLCipher's
 * SupportOpenHelperFactory with a passphrase built from a stored key string. getInstance builds it
 * lazily through create(), which gets the key from getEncrypt. getEncrypt reconciles two copies of
 * the key: one in SecuredPreferenceStore and a cached one in the global security preferences. If
 * both are empty, it derives a new key from the device UUID and saves it to both. reInit rebuilds
 * the database from the cached copy alone and swaps it into INSTANCE. Both build paths register
 * the 2→3 migration, and key values are only ever logged in masked form.
 */
package com.calverex.smart.health;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calverex.netdiagnosis.panel.presenter.DiagnosisLogger;
import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.bean.bpg.BpgAvgDao;
import com.calverex.smart.health.bean.bpg.BpgDao;
import com.calverex.smart.health.bean.common.CommonDao;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.oxi.OxiAvgDao;
import com.calverex.smart.health.bean.oxi.OxiDao;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.scale.ScaleDayDao;
import com.calverex.smart.health.bean.scale.ScaleTrendDao;
import com.calverex.smart.health.bean.unit.UnitDao;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SportDao;
import com.calverex.smart.health.utils.BigDataUtils;
import com.calverex.smart.health.utils.Utils;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * Room opens the file at schema version 3. A version-2 file is upgraded by upMigration_2_3, and no
 * migration path is registered here for any other older version.
 */
@Database(version = 3)
public abstract class HealthDataBase extends RoomDatabase {
    /**
     * Key under which the global security preferences hold the cached copy of the passphrase
     * string. Both getEncrypt and reInit read it.
     */
    public static final String ROOM_CACHE_ENCRYPT_CODE = "health_data_center_cache_Encrypt";
    public static final String HEALTH_DATA_USER_INFO = "health_data_center.db";
    /**
     * Key under which SecuredPreferenceStore holds its copy of the passphrase string.
     */
    public static final String ROOM_ENCRYPT_CODE = "myEncrypt";
    /**
     * Replaced wholesale by reInit, so a reference kept from an earlier getInstance call may point
     * at a closed database.
     */
    private static volatile HealthDataBase INSTANCE;

    /**
     * Static synchronized methods lock HealthDataBase.class, the same monitor as the inner block,
     * so getInstance and reInit never run at the same time.
     */
    public static synchronized HealthDataBase getInstance() {
        if (INSTANCE == null) {
            synchronized (HealthDataBase.class) {
                if (INSTANCE == null) {
                    INSTANCE = create();
                }
            }
        }
        return INSTANCE;
    }

    @SuppressLint({"SystemSharedPreferencesUse", "ThingEncryptAlgorithmUseage"})
    public static synchronized void reInit() {
        // Only the cached copy is consulted here. Unlike getEncrypt, this path neither reads nor
        // updates SecuredPreferenceStore.
        String encryptStr = ThingSecurityPreferenceGlobalUtil.getString(ROOM_CACHE_ENCRYPT_CODE);
        L.w("health_data_center", "HealthDataBase reInit myEncrypt:" + maskKey(encryptStr));
        // Falls back to the same device-UUID-derived key that getEncrypt generates, but this
        // fallback is not written to either store.
        if (TextUtils.isEmpty(encryptStr)) {
            encryptStr = MD5Util.md5AsBase64("health_data_center_" + Utils.getDeviceUUID());
            DiagnosisLogger.logTwoParts("reInit new myEncrypt:", maskKey(encryptStr), "health_data_center");
        }

        // The key string's characters become the SQLCipher passphrase bytes, so the same string
        // must be produced on every open or the existing file cannot be read.
        final byte[] passphrase = BigDataUtils.getBytes(encryptStr.toCharArray());
        final SupportOpenHelperFactory factory = new SupportOpenHelperFactory(passphrase);
        RoomDatabase.Builder builder = Room.databaseBuilder(MicroContext.getApplication(), HealthDataBase.class,
                HEALTH_DATA_USER_INFO);
        builder.openHelperFactory(factory);
        builder.addMigrations(upMigration_2_3());
        // The new instance is published before the old one is closed, so getInstance never hands
        // out the instance being closed.
        final HealthDataBase previous = INSTANCE;
        INSTANCE = (HealthDataBase) builder.build();
        if (previous != null) {
            previous.close();
        }
    }

    public abstract UserDao getUserDao();

    public abstract UnitDao getUnitDao();

    public abstract CommonDao getCommonDao();

    public abstract CommonDayDao getCommonDayDao();

    public abstract CommonHourDao getCommonHourDao();

    public abstract RopeHonorDao getRopeHonorDao();

    public abstract BpgDao getBpgDao();

    public abstract BpgAvgDao getBpgAvgDao();

    public abstract OxiDao getOxiDao();

    public abstract OxiAvgDao getOxiAvgDao();

    public abstract ScaleDayDao getScaleDayDao();

    public abstract ScaleTrendDao getScaleTrendDao();

    public abstract SportDao getSportDao();

    public abstract SleepDao getSleepDao();

    /**
     * Calls getEncrypt, which may write to both preference stores as a side effect before the
     * database is built.
     */
    private static HealthDataBase create() {
        final byte[] passphrase = BigDataUtils.getBytes(getEncrypt().toCharArray());
        final SupportOpenHelperFactory factory = new SupportOpenHelperFactory(passphrase);
        RoomDatabase.Builder builder = Room.databaseBuilder(MicroContext.getApplication(), HealthDataBase.class,
                HEALTH_DATA_USER_INFO);
        builder.openHelperFactory(factory);
        builder.addMigrations(upMigration_2_3());
        return (HealthDataBase) builder.build();
    }

    /**
     * Adds only the RopeHonorData table. Room checks the migrated schema against the entity
     * definitions, so this SQL must match the RopeHonorData entity column for column.
     */
    private static Migration upMigration_2_3() {
        return new Migration(2, 3) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                L.w("health_data_center", "Migration upMigration_2_3");
                supportSQLiteDatabase.execSQL("CREATE TABLE RopeHonorData (userId TEXT, product_id TEXT, uuid TEXT PRIMARY KEY NOT NULL DEFAULT '', ext_info TEXT, challenge_level INTEGER NOT NULL DEFAULT 0, challenge_size INTEGER NOT NULL DEFAULT 0, gmt_modified INTEGER NOT NULL DEFAULT 0, gmt_create INTEGER NOT NULL DEFAULT 0)");
            }
        };
    }

    @SuppressLint({"SystemSharedPreferencesUse", "ThingEncryptAlgorithmUseage"})
    private static String getEncrypt() {
        String encryptStr = SecuredPreferenceStore.getSharedInstance().getString(ROOM_ENCRYPT_CODE, "");
        String cacheEncryptStr = ThingSecurityPreferenceGlobalUtil.getString(ROOM_CACHE_ENCRYPT_CODE);
        DiagnosisLogger.logFourParts("start myEncrypt:", maskKey(encryptStr), ", cacheEncrypt:",
                maskKey(cacheEncryptStr), "health_data_center");
        //检查1  当缓存密钥为空而已有密钥不为空的时候，把已有密钥存入缓存
        if (!TextUtils.isEmpty(encryptStr) && TextUtils.isEmpty(cacheEncryptStr)) {
            L.i("health_data_center", "add cacheEncrypt");
            ThingSecurityPreferenceGlobalUtil.set(ROOM_CACHE_ENCRYPT_CODE, encryptStr);
        }
        //检查2  当缓存密钥不为空并且与已有密钥不一致的时候，以缓存密钥为准
        if (!TextUtils.isEmpty(cacheEncryptStr) && !TextUtils.equals(cacheEncryptStr, encryptStr)) {
            // A non-empty secured key that differs is left in place and simply ignored; it is
            // overwritten only when it was empty.
            if (TextUtils.isEmpty(encryptStr)) {
                SecuredPreferenceStore.getSharedInstance().edit().putString(ROOM_ENCRYPT_CODE, cacheEncryptStr).commit();
            }
            encryptStr = cacheEncryptStr;
        }

        // Reached only when both stores were empty, such as a first launch. The new key is
        // committed to both stores so later opens resolve to it.
        if (TextUtils.isEmpty(encryptStr)) {
            encryptStr = MD5Util.md5AsBase64("health_data_center_" + Utils.getDeviceUUID());
            SecuredPreferenceStore.getSharedInstance().edit().putString(ROOM_ENCRYPT_CODE, encryptStr).commit();
            ThingSecurityPreferenceGlobalUtil.set(ROOM_CACHE_ENCRYPT_CODE, encryptStr);
            DiagnosisLogger.logAppended(new StringBuilder("new myEncrypt:"), maskKey(encryptStr), "health_data_center");
        }
        return encryptStr;
    }

    // 日志中只记录密钥是否存在，不输出密钥本身
    private static String maskKey(String key) {
        return TextUtils.isEmpty(key) ? "empty" : "***";
    }
}
