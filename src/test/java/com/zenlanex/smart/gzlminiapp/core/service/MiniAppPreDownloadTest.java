/*
 * Publishes records on CloudServer for the framework archive and, for each mini app, a package
 * signed with a fresh RSA key, then starts the SDK. A pre-download is then triggered in one of
 * four ways: the service directly, the tab launcher pipeline reading a config entry, sign-in with
 * a push recommendation, or an entry code. Each test waits for app-service.js to appear in the
 * directory GZLMiniAppPackage derives from the app's id, version and random number. tearDown
 * removes the records by key so later tests do not find them.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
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
import java.util.Collections;

import standin.cloud.CloudServer;

/** The pre-download service fetches a mini app's framework, package and texts before the mini app is opened. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPreDownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one file into a new folder and packs that folder's contents with the system tar. A
     * non-zero exit code fails the test. Returns the archive's bytes.
     */
    private byte[] tarGz(String name, String content) throws Exception {
        File src = folder.newFolder();
        Files.write(new File(src, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        File archive = new File(folder.getRoot(), src.getName() + ".tar.gz");
        // "-C src ." puts the file at the archive's root rather than under the temp folder's path.
        assertEquals(0, new ProcessBuilder("tar", "czf", archive.getPath(), "-C", src.getPath(), ".").start().waitFor());
        return Files.readAllBytes(archive.toPath());
    }

    @After
    public void tearDown() {
        // Records are removed by a field's value, the same values they were added with.
        CloudServer.store().remove("miniProgramFramework", "randomNumber", "pre-r1");
        for (String id : new String[] {"pre-app", "pre-code-a", "pre-code-b", "pre-push"}) {
            CloudServer.store().remove("miniProgramInfo", "miniProgramId", id);
        }
        CloudServer.store().remove("miniProgramI18n", "miniProgramId", "pre-app");
        CloudServer.store().remove("entranceConfig", "entranceCode", "code-a");
        CloudServer.store().remove("entranceConfig", "entranceCode", "code-b");
    }

    /** The cloud serves the framework and, for each id, a release signed with its own key; the SDK has started. */
    private void serve(String... appIds) throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        // Each fileUpload record maps a token to bytes, served at "/file/upload/" plus the token,
        // for example "/file/upload/framework-1".
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "framework-1").fluentPut("bytes", tarGz("gzl.js", "var gzl = {}")));
        CloudServer.store().add("miniProgramFramework", new JSONObject().fluentPut("jssdkVersion", "1.0.0")
                .fluentPut("jssdkUrl", CloudServer.url() + "/file/upload/framework-1").fluentPut("randomNumber", "pre-r1"));
        for (String appId : appIds) {
            // The signature below is computed over exactly these bytes, which are also the ones
            // served. Served and signed bytes therefore match.
            byte[] pkg = tarGz("app-service.js", "App({})");
            CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", appId + "-pkg").fluentPut("bytes", pkg));
            // A new RSA pair for each app. The encoded public key and the SHA256withRSA signature
            // are sent in Base64.
            KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(pkg);
            // versionCode "1.0.0" and randomNumber "r1" match what packageScript builds, so the
            // expected path is the one the download uses.
            CloudServer.store().add("miniProgramInfo", new JSONObject().fluentPut("miniProgramId", appId).fluentPut("versionCode", "1.0.0")
                    .fluentPut("codeDownloadUrl", CloudServer.url() + "/file/upload/" + appId + "-pkg")
                    .fluentPut("checkInfoVO", new JSONObject().fluentPut("randomNumber", "r1")
                            .fluentPut("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()))
                            .fluentPut("sign", Base64.getEncoder().encodeToString(signer.sign()))));
        }
        // As at the app's start: the SDK's start step has run before anything is pre-downloaded.
        Await.until("the SDK's start", () -> new GZLMiniAppInitial().hasBeenInitialized());
    }

    /**
     * Builds the same id, version and random number the cloud serves and returns where the
     * unpacked app-service.js should lie. The file exists only after the download and unpacking
     * are done.
     */
    private static File packageScript(String appId) {
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId(appId);
        info.setVersionCode("1.0.0");
        CheckInfo check = new CheckInfo();
        check.setRandomNumber("r1");
        info.setCheckInfoVO(check);
        return new File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), "app-service.js");
    }

    @Test
    public void aMiniAppsPackageIsThereBeforeItOpens() throws Exception {
        serve("pre-app");
        // Texts for "en" under version "3", read back below as langContent.en.hello.
        CloudServer.store().add("miniProgramI18n", new JSONObject().fluentPut("miniProgramId", "pre-app").fluentPut("version", "3")
                .fluentPut("langContent", new JSONObject().fluentPut("en", new JSONObject().fluentPut("hello", "Hello"))));

        AbsMiniAppPreService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPreService.class.getName());
        // Only the id is given; the two other arguments are null.
        service.preDownloadMiniApp("pre-app", null, null);

        // The package and the texts arrive separately, so each is awaited on its own.
        Await.until("the pre-downloaded package", packageScript("pre-app")::exists);
        Await.until("the mini app's texts", () -> {
            String texts = GZLMiniAppI18n.INSTANCE.readLanString("pre-app", null, "en");
            return texts != null && "Hello".equals(JSON.parseObject(texts).getJSONObject("langContent")
                    .getJSONObject("en").getString("hello"));
        });
    }

    /** As the home tab starts (its launcher's pipeline), the mini apps that the config center lists are fetched ahead. */
    @Test
    public void theConfigsListedMiniAppsArePreDownloadedAsTheHomeTabStarts() throws Exception {
        serve("pre-app");
        // The value is a JSON string listing ids under "pre_miniapp_id".
        CloudServer.store().add("tangramConfig", new JSONObject().fluentPut("path", "miniApp:preInfos").fluentPut("key", "preInfos")
                .fluentPut("value", "{\"pre_miniapp_id\":[\"pre-app\"]}"));
        try {
            // Starting the tab launcher pipeline is what triggers the pre-download here; the test
            // does not call the service.
            com.calverex.smart.api.start.PipeLineManager.startTabLauncherPipeLine();
            Await.until("the listed mini app's package", packageScript("pre-app")::exists);
        } finally {
            // Removed even on failure, so later pipeline starts do not fetch this app.
            CloudServer.store().remove("tangramConfig", "path", "miniApp:preInfos");
        }
    }

    /** As the user signs in (the camera's session hub), the mini app that the push recommendations open is fetched ahead. */
    @Test
    public void theRecommendationsMiniAppIsPreDownloadedAsTheUserSignsIn() throws Exception {
        serve("pre-push");
        // Maps a device id to the mini app that its recommendations open.
        CloudServer.store().add("pushRecommend", new JSONObject().fluentPut("deviceId", "pre-push-bell").fluentPut("miniAppId", "pre-push"));
        try {
            // Signing in is the trigger. The finally block signs out so later tests start signed
            // out.
            Await.signedIn();
            Await.until("the recommendations' mini app's package", packageScript("pre-push")::exists);
        } finally {
            CloudServer.store().remove("pushRecommend", "deviceId", "pre-push-bell");
            Await.signedOut();
        }
    }

    @Test
    public void theMiniAppOfAnEntryCodeIsFetchedAsTheCloudMapsTheCode() throws Exception {
        serve("pre-code-a", "pre-code-b");
        CloudServer.store().add("entranceConfig", new JSONObject().fluentPut("entranceCode", "code-a")
                .fluentPut("miniprogramId", "pre-code-a").fluentPut("miniprogramPath", "pages/index/index"));
        CloudServer.store().add("entranceConfig", new JSONObject().fluentPut("entranceCode", "code-b")
                .fluentPut("miniprogramId", "pre-code-b").fluentPut("miniprogramPath", "pages/index/index"));
        AbsMiniAppPreService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPreService.class.getName());

        // The single-code form. code-a maps to "pre-code-a" through the entranceConfig record.
        service.preDownloadMiniApp("code-a");
        Await.until("the package of code-a's mini app", packageScript("pre-code-a")::exists);
        // The list form. code-b maps to "pre-code-b".
        service.preDownloadMiniAppsByEntryCode(Collections.singletonList("code-b"));
        Await.until("the package of code-b's mini app", packageScript("pre-code-b")::exists);
    }
}
