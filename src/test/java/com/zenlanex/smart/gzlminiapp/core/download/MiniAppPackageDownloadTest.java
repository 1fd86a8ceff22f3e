/*
 * Checks that GZLMiniAppPackage.dispatchDownloadMiniAppPackage downloads a package from
 * CloudServer, checks its signature and unpacks it. Each test builds a tar.gz with the system tar
 * tool and stores its bytes under a token. It describes the release with the release helper and
 * calls download, which wraps the info in a MiniApp and returns the dispatch's status code.
 * VerifySignSwitch is a global setting, so each test keeps the former value from set and restores
 * it in finally.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.VerifySignSwitch;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import standin.cloud.CloudServer;

/** A mini app's package: fetched from the cloud, its signature checked with the release's key, unpacked into its folder. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPackageDownloadTest {
    /**
     * A fresh folder per test holds the source files and the built archive.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The download URL is the server's /file/upload/ path plus the token. The version is fixed at
     * 1.0.0. The check info carries the public key and signature, or nothing when it is an empty
     * CheckInfo.
     */
    private static MiniAppInfo release(String id, String token, CheckInfo check) {
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId(id);
        info.setVersionCode("1.0.0");
        info.setCodeDownloadUrl(CloudServer.url() + "/file/upload/" + token);
        info.setCheckInfoVO(check);
        return info;
    }

    private static int download(MiniAppInfo info) throws Exception {
        return download(info, false);
    }

    /** As the launch dispatches it; needCheck as the IDE's checks pass their LAN channel. */
    private static int download(MiniAppInfo info, boolean needCheck) throws Exception {
        // The MiniApp gets the release's id and an empty extra bundle before the dispatch reads
        // it.
        MiniApp app = new MiniApp(null, "trace");
        app.setMiniAppId(info.getMiniProgramId());
        app.setExtraBundle(new Bundle());
        return GZLMiniAppPackage.dispatchDownloadMiniAppPackage(app, info, needCheck, 0);
    }

    @Test
    public void aDownloadThatAsksForTheCheckRefusesAnUnsignedPackageWithTheCheckOff() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        File src = folder.newFolder("unsigned");
        Files.write(new File(src, "app-service.js").toPath(), "App({})".getBytes(StandardCharsets.UTF_8));
        File archive = new File(folder.getRoot(), "unsigned.tar.gz");
        // tar must exit with 0; otherwise there is no archive to store.
        assertEquals(0, new ProcessBuilder("tar", "czf", archive.getPath(), "-C", src.getPath(), ".").start().waitFor());
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "pkg-unsigned").fluentPut("bytes", Files.readAllBytes(archive.toPath())));
        // The switch is set to 1 for this test; the value it held is kept for the finally block.
        int former = VerifySignSwitch.set(1);
        try {
            // Asking for the check, with an empty CheckInfo, makes the download return 10005
            // instead of SUCCESS.
            assertEquals(10005, download(release("app-checked", "pkg-unsigned", new CheckInfo()), true));
            // The same unsigned bytes, under another id and without asking for the check, download
            // successfully while the switch is still 1.
            assertEquals(GZLMiniAppDownloader.SUCCESS, download(release("app-unchecked", "pkg-unsigned", new CheckInfo()), false));
        } finally {
            VerifySignSwitch.set(former);
        }
    }

    @Test
    public void aSignedPackageIsUnpackedAndOneWithAnotherSignatureIsRefused() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        // Signatures are checked when the release rule turns the check on, as the SDK's start sets it.
        int former = VerifySignSwitch.set(0);
        try {
            downloadAndCheck();
        } finally {
            VerifySignSwitch.set(former);
        }
    }

    private void downloadAndCheck() throws Exception {
        File src = folder.newFolder("src");
        Files.write(new File(src, "app-service.js").toPath(), "App({})".getBytes(StandardCharsets.UTF_8));
        File archive = new File(folder.getRoot(), "app.tar.gz");
        assertEquals(0, new ProcessBuilder("tar", "czf", archive.getPath(), "-C", src.getPath(), ".").start().waitFor());
        byte[] bytes = Files.readAllBytes(archive.toPath());
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "pkg-signed").fluentPut("bytes", bytes));

        // A fresh RSA key pair signs the archive bytes with SHA256withRSA. The public key's
        // encoded form and the signature are both stored as Base64.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(bytes);
        CheckInfo check = new CheckInfo();
        check.setPublicKey(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        check.setSign(Base64.getEncoder().encodeToString(signer.sign()));

        MiniAppInfo info = release("app-download", "pkg-signed", check);
        // SUCCESS means the archive was unpacked into the directory derived from the info. There,
        // app-service.js holds the original text and the download sign file is present.
        assertEquals(GZLMiniAppDownloader.SUCCESS, download(info));
        String dir = GZLMiniAppPackage.getMiniAppPackageDirPath(info);
        assertEquals("App({})", new String(Files.readAllBytes(new File(dir, "app-service.js").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, GZLMiniAppPackage.MINI_PACKAGE_DOWNLOAD_SIGN).exists());

        // The same bytes under another release's signature are not unpacked.
        signer.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        // initSign starts the signer over, so the same bytes are now signed with a key whose
        // public half is not the one in the CheckInfo.
        signer.update(bytes);
        CheckInfo forged = new CheckInfo();
        // The genuine release's public key is kept, so only the signature differs.
        forged.setPublicKey(check.getPublicKey());
        forged.setSign(Base64.getEncoder().encodeToString(signer.sign()));
        MiniAppInfo bad = release("app-forged", "pkg-signed", forged);
        // The mismatch returns 10005, and no app-service.js appears in app-forged's package
        // directory.
        assertEquals(10005, download(bad));
        assertFalse(new File(GZLMiniAppPackage.getMiniAppPackageDirPath(bad), "app-service.js").exists());
    }
}
