/*
 * Lays out a package folder on disk (a description file, one mini app's info file and one source
 * file) and parses the description with fastjson into the offline info bean. It then builds the
 * resources lookup over the folder and that bean. An entry code goes through the description's
 * mapping to a mini app whose info file is read. A package folder is matched by the release number
 * the description records.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONReader;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline package the container ships: its description read as the offline asset step reads
 * it, a mini app found by its entry code, its package folder handed out only for the same release.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineResourcesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates missing parent folders first, since the files sit in subfolders such as app1/src.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A release is told apart by its check info's random number, so only that and the id are
     * filled in.
     */
    private static MiniAppInfo release(String id, String randomNumber) {
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId(id);
        CheckInfo check = new CheckInfo();
        check.setRandomNumber(randomNumber);
        info.setCheckInfoVO(check);
        return info;
    }

    @Test
    public void aMiniAppOfThePackageIsFoundByItsEntryCodeAndServedForItsOwnRelease() throws Exception {
        File base = tmp.newFolder("offline");
        // Entry code code1 maps to app1, whose info file and source folder are given relative to
        // the base folder and whose recorded release number is r1.
        write(new File(base, "offline_info.json"), "{\"entrycodeMapping\":{\"code1\":\"app1\"},"
                + "\"miniprograms\":{\"app1\":{\"infoPath\":\"app1/info.json\",\"onlyLoadOffline\":true,"
                + "\"miniprogram\":{\"randomNumber\":\"r1\",\"sourcePath\":\"app1/src\"}}}}");
        write(new File(base, "app1/info.json"), "{\"miniProgramId\":\"app1\",\"checkInfoVO\":{\"randomNumber\":\"r1\"}}");
        write(new File(base, "app1/src/app.js"), "App({})");

        GZLOfflineInfoBean info = new JSONReader(new FileReader(new File(base, "offline_info.json")))
                .readObject(GZLOfflineInfoBean.class);
        assertTrue(info.getMiniprograms().get("app1").isOnlyLoadOffline());
        MiniAppOfflineResources resources = new MiniAppOfflineResources(base.getAbsolutePath(), info);

        // The returned info comes from app1/info.json, reached through infoPath; an entry code
        // missing from the mapping yields null.
        assertEquals("app1", resources.findMiniAppInfo("code1", null).getMiniProgramId());
        assertNull(resources.findMiniAppInfo("unknown", null));
        // Release number r1 matches the description's, so the source folder comes back as an
        // absolute path under the base.
        assertEquals(new File(base, "app1/src").getAbsolutePath(), resources.findMiniAppPackageDir(release("app1", "r1")));
        // Another release of the same mini app is not served from the package.
        assertNull(resources.findMiniAppPackageDir(release("app1", "r2")));
    }
}
