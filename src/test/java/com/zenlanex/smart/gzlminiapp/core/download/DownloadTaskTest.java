/*
 * Exercises the download layer against the local CloudServer, which serves fileUpload records
 * under /file/upload/ followed by the token. The first test drives DownloadManager with a
 * DownloadSpec in two ways. execute returns the saved path on the calling thread. enqueue reports
 * through a listener from the listener helper, which completes one of two futures. The second test
 * drives ExternalScriptLoader, whose getContent callback gets a result that prints as Success(...)
 * or Failure(...).
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.jsplugin.ExternalScriptLoader;
import com.zenlanex.smart.gzlminiapp.open.bean.RemoteScript;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

/** The container's downloads (packages, scripts) through the host's HTTP client, from the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * A fresh folder per test; downloads land in its pkg subfolder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadsToTheSpecsFileAndReportsFailures() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter()).build());
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "pkg1")
                .fluentPut("bytes", "app.js".getBytes(StandardCharsets.UTF_8)));
        String dir = folder.getRoot().getPath() + "/pkg";

        // execute blocks until the file is written and returns its path, which must be the folder
        // joined to a.zip with the platform separator.
        String path = DownloadManager.INSTANCE.download(new DownloadSpec(CloudServer.url() + "/file/upload/pkg1", dir,
                "a.zip", null, true, null, DownloadSpec.TIMEOUT_DEFAULT)).execute();
        assertEquals(dir + File.separator + "a.zip", path);
        assertEquals("app.js", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));

        // A kept file is not fetched again; a missing one reaches the listener as an error.
        CompletableFuture<String> kept = new CompletableFuture<>();
        CompletableFuture<Exception> missing = new CompletableFuture<>();
        // Nothing listens on port 1 of localhost, so this request can only report success by
        // returning the a.zip already written above.
        DownloadManager.INSTANCE.download(new DownloadSpec("http://127.0.0.1:1/none", dir, "a.zip", null, false, null, 0))
                .enqueue(listener(kept, null));
        // The token none has no record on the server, so the request fails with an HTTP error and
        // the listener's error callback gets it.
        DownloadManager.INSTANCE.download(new DownloadSpec(CloudServer.url() + "/file/upload/none", dir, "b.zip", null, true, null, 0))
                .enqueue(listener(null, missing));
        assertEquals(path, kept.get(30, TimeUnit.SECONDS));
        assertTrue(missing.get(30, TimeUnit.SECONDS).getMessage().contains("HTTP"));
        // The failed download leaves no b.zip in the folder.
        assertTrue(!new File(dir, "b.zip").exists());
    }

    @Test
    public void boardScriptsAreFetchedOnceAndSharedWhileAnEmptyOneFails() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "board-js")
                .fluentPut("bytes", "board.add()".getBytes(StandardCharsets.UTF_8)));
        // A zero-byte record, used to show that an empty script body comes back as a failure.
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "empty-js").fluentPut("bytes", new byte[0]));

        ExternalScriptLoader loader = new ExternalScriptLoader(new RemoteScript(0, "board", CloudServer.url() + "/file/upload/board-js"));
        CompletableFuture<Object> first = new CompletableFuture<>();
        // The callback must return a value, here null; the future carries the loader's result back
        // to the test thread.
        loader.getContent(result -> { first.complete(result); return null; });
        assertEquals("Success(board.add())", first.get(30, TimeUnit.SECONDS).toString());
        CompletableFuture<Object> again = new CompletableFuture<>();
        loader.getContent(result -> { again.complete(result); return null; });
        // The second request is already complete when getContent returns, with no wait, so the
        // content from the first fetch was reused rather than downloaded again.
        assertTrue(again.isDone());

        CompletableFuture<Object> empty = new CompletableFuture<>();
        new ExternalScriptLoader(new RemoteScript(0, "empty", CloudServer.url() + "/file/upload/empty-js"))
                .getContent(result -> { empty.complete(result); return null; });
        // The empty script's result prints with the prefix Failure(.
        assertTrue(empty.get(30, TimeUnit.SECONDS).toString().startsWith("Failure("));
    }

    /**
     * The listener completes done on success and failed on error. The test passes null for the
     * future whose callback it does not expect to run.
     */
    private static DownloadTask.DownloadListener listener(CompletableFuture<String> done, CompletableFuture<Exception> failed) {
        return new DownloadTask.DownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                done.complete(filePath);
            }

            @Override
            public void onDownloadError(Exception error) {
                failed.complete(error);
            }

            @Override
            public void onDownloadCancelled(boolean timeout) {
                // A cancel, timed out or not, completes the failure future with null instead of an
                // exception.
                failed.complete(null);
            }
        };
    }
}
