package com.tencent.tvs.common.iplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import qrom.component.wup.iplist.o_2;

@RunWith(RobolectricTestRunner.class)
public class HostPortProviderTest {

    /**
     * Polls up to 600 times, 50 ms apart, for about 30 seconds; the first answer whose source
     * matches is returned, otherwise an AssertionError names the source and domain.
     */
    private static ResolvedIpPort awaitSource(HostPortProvider provider, String domain, String source) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ResolvedIpPort answer = provider.getResolvedIpPort(domain);
            if (answer != null && source.equals(answer.source)) {
                return answer;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + source + " answer for " + domain);
    }

    @Test
    public void aResolvedAddressThatFailsGivesWayToThePresetEntriesWhichRotate() throws Exception {
        // The provider is built on an o_2 made from the test application.
        HostPortProvider provider = new HostPortProvider(new o_2(RuntimeEnvironment.getApplication()));
        ResolvedIpPort resolved;
        int port;
        // Port 0 gives a free port; try-with-resources closes the server at the end of the block,
        // so the probes after it fail.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            port = server.getLocalPort();
            // Both presets use the server's port, in the order .2 then .3.
            ArrayList<IpListEntry> presets = new ArrayList<>(Arrays.asList(
                    new IpListEntry("127.0.0.2", port, ""), new IpListEntry("127.0.0.3", port, "")));
            provider.updateDomains(new ArrayList<>(Arrays.asList(new DomainWithPreset("localhost", port, presets))));

            // The system's DNS answers (no HTTP DNS here) and the probe reaches the server.
            resolved = awaitSource(provider, "localhost", "dns");
            assertEquals("127.0.0.1", resolved.ip);
            assertEquals(port, resolved.port);
        }

        // The server is gone: the reported address fails its probe and the preset entries answer.
        provider.reportFailure(resolved);
        ResolvedIpPort preset = awaitSource(provider, "localhost", "preset");
        assertEquals("127.0.0.2", preset.ip);

        // A preset entry that fails its probe goes to the end of the list.
        provider.reportFailure(preset);
        // Waits up to about 30 seconds for .2 to leave the front of the list.
        for (int i = 0; i < 600 && "127.0.0.2".equals(provider.getResolvedIpPort("localhost").ip); i++) {
            Thread.sleep(50);
        }
        assertEquals("127.0.0.3", provider.getResolvedIpPort("localhost").ip);
        // After the failure reports, the resolver at index 1 no longer has an answer for
        // localhost.
        assertTrue(provider.resolvers.get(1).getResolvedIpPort("localhost") == null);
    }
}
