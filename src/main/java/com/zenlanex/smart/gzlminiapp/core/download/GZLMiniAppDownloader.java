package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;
import android.util.Base64;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.SyneRelDelegate;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The container's blocking package downloads (in no file; written from GZLMiniAppPackage,
 * GZLFrameworkManager and the package jobs): a package's tar.gz is fetched through
 * {@link DownloadManager} into the mini app's temp folder, its signature checked (where the caller
 * asks for the check, else unless the release rule switches it off), and unpacked into its folder,
 * which then gets the downloaded sign file. Codes: 90909090 done, 10004 download failed, 10005
 * bad signature, 10006 unpack failed; a framework that fails gives 10001.
 */
public final class GZLMiniAppDownloader {

    private static final String TAG = "GZLMiniAppDownloader";
    public static final int SUCCESS = 90909090;

    private GZLMiniAppDownloader() {
    }

    /** A package without sub packages: the whole package into the mini app's folder. */
    public static int downloadMiniAppMainPackage(MiniAppInfo info, boolean needCheck) {
        if (info == null) {
            return 10004;
        }
        return fetchPackage(info, info.getCodeDownloadUrl(), GZLMiniAppPackage.getMiniAppPackageDirPath(info),
                info.getCheckInfoVO(), needCheck || !GZLMiniAppManager.isIsCloseVerifySign());
    }

    public static int downloadMiniAppMainPackage(MiniAppInfo info, MiniAppSubPackageInfo mainPackage, boolean isUrlCheck) {
        return downloadMiniAppMainPackage(info, mainPackage, isUrlCheck, false);
    }

    public static int downloadMiniAppMainPackage(MiniAppInfo info, MiniAppSubPackageInfo mainPackage, boolean needCheckPublicKey, boolean quietly) {
        if (info == null || mainPackage == null) {
            return 10004;
        }
        return fetchPackage(info, mainPackage.getCodeDownloadUrl(), GZLMiniAppPackage.getMiniAppPackageDirPath(info),
                checkInfoOf(info, mainPackage), needCheckPublicKey || !GZLMiniAppManager.isIsCloseVerifySign());
    }

    public static int downloadMiniAppSubPackage(MiniAppInfo info, MiniAppSubPackageInfo subPackage, String key, boolean isUrlCheck, boolean quietly) {
        return downloadMiniAppSubPackage(info, subPackage, key, isUrlCheck, quietly, null);
    }

    /** A sub package into its root under the mini app's folder; the listener hears its end. */
    public static int downloadMiniAppSubPackage(MiniAppInfo info, MiniAppSubPackageInfo subPackage, String key, boolean isUrlCheck,
                                                boolean quietly, ISubPackageDownloadListener listener) {
        int code;
        String dir = null;
        if (info == null || subPackage == null) {
            code = 10004;
        } else {
            dir = GZLMiniAppPackage.getMiniAppPackageDirPath(info) + File.separator + subPackage.getRoot();
            code = fetchPackage(info, subPackage.getCodeDownloadUrl(), dir, checkInfoOf(info, subPackage),
                    isUrlCheck || !GZLMiniAppManager.isIsCloseVerifySign());
        }
        if (!quietly) {
            GZLLog.i(TAG, "sub package " + key + " ends with " + code);
        }
        if (listener != null) {
            if (code == SUCCESS) {
                listener.onDownloadSuccess(dir);
            } else {
                listener.onDownloadError(code, "sub package " + key + " failed");
            }
        }
        return code;
    }

    /** A widget's package into the widget folder of its mini app. */
    public static int downloadSyneRelPackage(SyneRelDelegate syneRel, MiniAppInfo info) {
        if (info == null) {
            return 10004;
        }
        return fetchPackage(info, info.getCodeDownloadUrl(), GZLSandboxMiniApp.getInstance().getSyneRelResourceDir(info),
                info.getCheckInfoVO(), !GZLMiniAppManager.isIsCloseVerifySign());
    }

    /** The JS framework: fetched to the temp path, unpacked into its version's folder. */
    public static int downloadFramework(MiniAppFrameworkInfo frameworkInfo, String frameworkTempPath, String localFrameworkDirPath) throws Exception {
        if (frameworkInfo == null || TextUtils.isEmpty(frameworkInfo.getJssdkUrl())) {
            return 10001;
        }
        File temp = new File(frameworkTempPath);
        String path = DownloadManager.INSTANCE.download(new DownloadSpec(frameworkInfo.getJssdkUrl(), temp.getParent(),
                temp.getName(), null, true, null, DownloadSpec.TIMEOUT_DEFAULT)).execute();
        try {
            new File(localFrameworkDirPath).mkdirs();
            return GZLWrapper.INSTANCE.unTargzFile(path, localFrameworkDirPath, true) ? SUCCESS : 10001;
        } finally {
            new File(path).delete();
        }
    }

    /**
     * Whether the package file carries the signature of its check info: SHA256withRSA over the
     * file's bytes, the key an X.509 public key and the signature both in Base64. A check info
     * without key or signature is not legal.
     */
    public static boolean isLegalEncrypt(String miniAppId, CheckInfo checkInfo, String filePath) {
        if (checkInfo == null || TextUtils.isEmpty(checkInfo.getPublicKey()) || TextUtils.isEmpty(checkInfo.getSign())) {
            GZLLog.w(TAG, miniAppId + " has no signature to check");
            return false;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(checkInfo.getPublicKey(), Base64.NO_WRAP)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                signature.update(buffer, 0, n);
            }
            return signature.verify(Base64.decode(checkInfo.getSign(), Base64.NO_WRAP));
        } catch (Exception e) {
            GZLLog.e(TAG, miniAppId + " signature check failed: " + e);
            return false;
        }
    }

    /**
     * A package's check, as the split package's job makes it: the package's own signature and nonce,
     * under its key (which the launch sets from the mini app's) or else the mini app's key.
     */
    private static CheckInfo checkInfoOf(MiniAppInfo info, MiniAppSubPackageInfo subPackage) {
        CheckInfo checkInfo = new CheckInfo();
        CheckInfo appCheck = info.getCheckInfoVO();
        checkInfo.setPublicKey(TextUtils.isEmpty(subPackage.getPublicKey()) && appCheck != null
                ? appCheck.getPublicKey() : subPackage.getPublicKey());
        checkInfo.setSign(subPackage.getSign());
        checkInfo.setRandomNumber(subPackage.getRandomNumber());
        return checkInfo;
    }

    private static int fetchPackage(MiniAppInfo info, String url, String dir, CheckInfo checkInfo, boolean verify) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return 10004;
        }
        String tempDir = GZLSandboxMiniApp.getInstance().getResourceTempDir(info.getMiniProgramId(),
                GZLMiniAppUtil.getMiniAppVersionType(info));
        String path;
        try {
            path = DownloadManager.INSTANCE.download(new DownloadSpec(url, tempDir, Integer.toHexString(url.hashCode()),
                    null, true, null, DownloadSpec.TIMEOUT_DEFAULT)).execute();
        } catch (Exception e) {
            GZLLog.e(TAG, "download of " + url + " failed: " + e);
            return 10004;
        }
        try {
            if (verify && !isLegalEncrypt(info.getMiniProgramId(), checkInfo, path)) {
                return 10005;
            }
            new File(dir).mkdirs();
            if (!GZLWrapper.INSTANCE.unTargzFile(path, dir, true)) {
                return 10006;
            }
            new File(dir, GZLMiniAppPackage.MINI_PACKAGE_DOWNLOAD_SIGN).createNewFile();
            return SUCCESS;
        } catch (Exception e) {
            GZLLog.e(TAG, "unpack of " + url + " failed: " + e);
            return 10006;
        } finally {
            new File(path).delete();
        }
    }
}
