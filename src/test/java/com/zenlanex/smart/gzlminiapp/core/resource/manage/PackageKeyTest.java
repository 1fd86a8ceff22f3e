/*
 * Checks key equality by putting seven keys in a HashSet and counting what remains. Two
 * MiniAppInfo objects share the id "app-keys", so keys built from either count as one when their
 * other arguments match: the single-package pair, the local pair with the same archive and folder,
 * and the pkgA split pair make three, and the pkgB split key makes four.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage;

import static org.junit.Assert.assertEquals;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageInfo;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** The job manager keeps one job per key: one per app for its whole package, one per app and split package. */
public class PackageKeyTest {

    @Test
    public void keysOfOnePackageAreOneJob() {
        MiniAppInfo app = new MiniAppInfo();
        app.setMiniProgramId("app-keys");
        MiniAppInfo sameApp = new MiniAppInfo();
        sameApp.setMiniProgramId("app-keys");
        MiniAppSubPackageInfo sub = new MiniAppSubPackageInfo();

        Set<ResourceJob.Key> keys = new HashSet<>();
        keys.add(new SinglePackageKey(app));
        keys.add(new SinglePackageKey(sameApp));
        keys.add(new LocalPackageKey(app, "a.tgz", "dir"));
        keys.add(new LocalPackageKey(sameApp, "a.tgz", "dir"));
        keys.add(new SplitPackageKey(app, new SplitPackageInfo("pkgA", "u1", null, null, null), sub));
        keys.add(new SplitPackageKey(sameApp, new SplitPackageInfo("pkgA", "u1", null, null, null), sub));
        keys.add(new SplitPackageKey(app, new SplitPackageInfo("pkgB", "u2", null, null, null), sub));

        assertEquals(4, keys.size());
    }
}
