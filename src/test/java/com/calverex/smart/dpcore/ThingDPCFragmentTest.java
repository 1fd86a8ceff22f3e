/*
 * Mounts a ThingDPCFragment from a JSON template in a Robolectric activity, then reads its
 * providers and views back. The first test drives one provider's container through hiding, showing
 * and the skeleton overlay, and checks the rows and body children after each step. The later tests
 * cover the fallback for an unknown container, missing and unparsable templates, keyed shared data
 * sources and their cleanup on reload, and the merge of backend components into a template.
 */
package com.calverex.smart.dpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.dpcore.backendng.bean.UIComponent;
import com.calverex.smart.dpcore.backendng.utils.ComponentUtils;
import com.calverex.smart.dpcore.bean.DSLTemplate;
import com.calverex.smart.dpcore.bean.ProviderWrapper;
import com.calverex.smart.dpcore.container.ListContainer;
import com.calverex.smart.dpcore.container.base.IContainer;
import com.calverex.smart.dpcore.core.ThingContainerManager;
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource;
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.dpcore.utils.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The DPC container: a fragment made from a template shows its content providers (made by name
 * from the module table) in a list, hides and shows them, lays the state pages over them, and its
 * providers share data sources; templates merge with the backend's components.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingDPCFragmentTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();
    /**
     * Of the four content entries only the first and the last are expected to become providers,
     * because one is hidden and one names no known provider.
     */
    private static final String TEMPLATE = "{\"container\":{\"name\":\"list\",\"config\":{\"padding\":8}},"
            + "\"content\":[{\"name\":\"DPCSkeleton\",\"config\":{\"marginTop\":4}},{\"name\":\"DPCSkeleton\",\"hidden\":1},"
            + "{\"name\":\"noSuchProvider\"},{\"name\":\"DPCSkeleton\"}],\"skeleton\":{\"name\":\"DPCSkeleton\"}}";

    /**
     * commitNow attaches the fragment synchronously, so its view and providers exist when this
     * returns.
     */
    private static ThingDPCFragment open(String template) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThingDPCFragment fragment = ThingDPCFragment.Companion.newInstance("home", template);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The body is taken as the root's second child and the list as the body's first. The explicit
     * measure and layout make the RecyclerView create its rows, and the tests call this again
     * after each change to see the new rows.
     */
    private static RecyclerView list(ThingDPCFragment fragment) {
        ViewGroup body = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(1);
        RecyclerView list = (RecyclerView) body.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aTemplatesProvidersShowInAListAndAreHiddenShownAndCoveredByTheSkeleton() {
        ThingDPCFragment fragment = open(TEMPLATE);
        List<ProviderWrapper> content = fragment.getProviders(Node.CONTENT);
        // The hidden entry and the unknown name are dropped, leaving 2 of the 4 entries.
        assertEquals(2, content.size());
        assertEquals("DPCSkeleton", content.get(0).getName());
        RecyclerView list = list(fragment);
        assertEquals(2, list.getChildCount());
        // The first row holds the skeleton provider's own view.
        assertNotNull(list.getChildAt(0).findViewById(R.id.dpc_skeleton));

        AbstractDPCProvider first = content.get(0).getProvider();
        IContainer container = first.getMIContainer();
        // Hiding removes the provider's row from the list, and showing it again brings the row
        // back.
        container.hideProvider(first);
        assertFalse(container.isProviderVisible(first));
        assertEquals(1, list(fragment).getChildCount());
        container.showProvider(first);
        assertTrue(container.isProviderVisible(first));
        assertEquals(2, list(fragment).getChildCount());

        ViewGroup body = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(1);
        // The skeleton page is added to the body beside the list and is removed again on hide.
        container.showSkeletonContainer(first);
        assertEquals(2, body.getChildCount());
        container.hideSkeletonContainer(first);
        assertEquals(1, body.getChildCount());
        // The container refers back to the fragment that built it.
        assertSame(fragment, container.getFragment());
    }

    @Test
    public void anUnknownContainerIsAListAndAMissingTemplateGivesNoView() {
        // The "grid" container is not known, so a list container is made instead.
        assertTrue(ThingContainerManager.getContainer(RuntimeEnvironment.getApplication(), "t",
                "{\"container\":{\"name\":\"grid\"},\"content\":[{\"name\":\"DPCSkeleton\"}]}") instanceof ListContainer);
        assertNull(ThingContainerManager.getContainer(RuntimeEnvironment.getApplication(), "t", null));
        // An unparsable template still gives a fragment, but that fragment has no view.
        assertNull(open("not json").getView());
    }

    /**
     * Counts each call to clean, so the test can tell which data sources a reload cleaned.
     */
    public static class Counts extends AbstractShareDataSource<Integer, String> {
        int cleaned;

        @Override
        public void clean() {
            cleaned++;
        }
    }

    @Test
    public void sharedDataSourcesAreOneAKeyAndAReloadCleansAllButTheWhiteListed() {
        ThingDPCFragment fragment = open(TEMPLATE);
        IContainer container = fragment.getProviders(Node.CONTENT).get(0).getProvider().getMIContainer();
        Counts shared = new Counts();
        Counts kept = new Counts();
        AbstractCleanShareDataSource<Integer, String> a = container.createShareDataSource("k", shared);
        // A second create under the same key returns the first data source; the new Counts does
        // not take its place.
        assertSame(a, container.createShareDataSource("k", new Counts()));
        container.createShareDataSourceToWhiteList("w", kept);
        // Reloading cleans the shared source exactly once and leaves the white-listed one
        // uncleaned.
        fragment.reloadContainer();
        assertEquals(1, shared.cleaned);
        assertEquals(0, kept.cleaned);
    }

    @Test
    public void backendComponentsOrderTheContentAndHideWhatTheyHide() {
        UIComponent scenes = new UIComponent();
        scenes.setComponentKey("scenes");
        UIComponent devices = new UIComponent();
        devices.setComponentKey("devices");
        devices.setHidden(1);
        // The template lists devices before scenes. The backend marks devices hidden, so the
        // merged content keeps only scenes.
        String merged = ComponentUtils.INSTANCE.mergeDSL(new ArrayList<>(Arrays.asList(scenes, devices)),
                "{\"content\":[{\"name\":\"devices\"},{\"name\":\"scenes\"}]}");
        DSLTemplate template = JSON.parseObject(merged, DSLTemplate.class);
        assertEquals(1, template.getContent().size());
        assertEquals("scenes", template.getContent().get(0).getName());
    }
}
