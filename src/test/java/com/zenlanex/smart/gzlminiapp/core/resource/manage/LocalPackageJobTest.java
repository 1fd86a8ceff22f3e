/*
 * Runs the local package job through MiniAppResourceManager.INSTANCE and checks the destination
 * folder in three cases: a real tar.gz made by the system tar tool, the same path overwritten with
 * plain text, and a path that does not exist. The helper starts a job for a LocalPackageKey with
 * the AUTO policy and blocks until the callback records the outcome: the artifact on success, the
 * throwable on error, or the text "canceled". MiniAppConfig gets only a ToolsAdapter before the
 * jobs run.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ToolsAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The resource manager's local package job: a package file on the phone is unpacked into a fresh
 * folder (what an earlier unpack left there goes); a missing or broken package fails with 10004 and
 * leaves no folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPackageJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts one job and waits for its first recorded answer; the list is copy-on-write so the
     * polling test thread can read it while a callback adds to it.
     */
    private static List<Object> unpack(MiniAppInfo app, File archive, File dest) {
        List<Object> answers = new CopyOnWriteArrayList<>();
        MiniAppResourceManager.INSTANCE.startJob(new LocalPackageKey(app, archive.getPath(), dest.getPath()),
                new ResourceJob.Callback<LocalPackageArtifact>() {
                    @Override
                    public void onSuccess(LocalPackageArtifact result) {
                        answers.add(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        answers.add(error);
                    }

                    @Override
                    public void onCanceled() {
                        answers.add("canceled");
                    }
                }, ResourcePolicy.AUTO);
        Await.until("the job's answer", () -> !answers.isEmpty());
        return answers;
    }

    @Test
    public void aLocalPackageIsUnpackedIntoAFreshFolderAndABrokenOneFails() throws Exception {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setToolsAdapter(new ToolsAdapter()).build());
        MiniAppInfo app = new MiniAppInfo();
        app.setMiniProgramId("localApp");
        File src = folder.newFolder("src");
        Files.write(new File(src, "app.js").toPath(), "App({})".getBytes(StandardCharsets.UTF_8));
        File archive = new File(folder.getRoot(), "app.tar.gz");
        // Packs the source folder's contents ("." under -C) with the tar command, so the test
        // needs tar on the path; exit code 0 means the archive was written.
        assertEquals(0, new ProcessBuilder("tar", "czf", archive.getPath(), "-C", src.getPath(), ".").start().waitFor());
        File dest = new File(folder.getRoot(), "unpacked");
        // A stale file is placed in the destination first, so the success case can show the folder
        // is replaced rather than merged into.
        dest.mkdirs();
        Files.write(new File(dest, "old.js").toPath(), "old".getBytes(StandardCharsets.UTF_8));

        assertTrue(unpack(app, archive, dest).get(0) instanceof LocalPackageArtifact);
        assertTrue(new File(dest, "app.js").isFile());
        assertFalse(new File(dest, "old.js").exists());

        // Overwrites the archive with text that is not a package, so the second unpack must fail.
        Files.write(archive.toPath(), "not a package".getBytes(StandardCharsets.UTF_8));
        Object broken = unpack(app, archive, dest).get(0);
        // The failure is a ResourceJobException carrying code 10004, and the destination folder no
        // longer exists, so a failed unpack leaves no partial folder.
        assertEquals(10004, ((ResourceJobException) broken).getMiniAppErrorDesc().getCode());
        assertFalse(dest.exists());

        // A path that was never created fails with the same code, 10004.
        Object missing = unpack(app, new File(folder.getRoot(), "none.tar.gz"), dest).get(0);
        assertEquals(10004, ((ResourceJobException) missing).getMiniAppErrorDesc().getCode());
    }
}
