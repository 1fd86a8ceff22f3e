/*
 * Checks that the home toolbar service fills a bare Toolbar with a home-name view bound to a
 * caller's data source. The test first puts a home into the CloudServer store and makes it the
 * current family, then hands initToolbar a container whose two live values it keeps, so later
 * setValue calls can be checked against the view. The name follows the name value, and the view's
 * visibility follows the show-family flag. A click on the view must end with the family list's
 * rv_func view in the page.
 */
package com.calverex.smart.homepage.toolbar;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.homepage.IToolbarDataSource;
import com.calverex.smart.homepage.api.AbsHomeToolbarService;
import com.calverex.smart.uibizcomponents.home.nav.UHomeNav;
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The home container's toolbar from the toolbar service: the family's name as its title, shown with family management; a tap on it opens the family switch popup. */
@RunWith(RobolectricTestRunner.class)
public class HomeToolbarServiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theTitleShowsTheFamilyAndATapOpensTheFamilySwitch() {
        CloudServer.startOnce();
        // The home record gets a homeId equal to the id the store assigned, and that id is made
        // the current family before the toolbar is built.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Toolbar Home").fluentPut("admin", true));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(home.getLongValue("homeId"), "Toolbar Home");

        // The Toolbar becomes the page's whole content view, so views the service adds to it are
        // in the page and can be found by findViewById later.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Toolbar bar = new Toolbar(page);
        page.setContentView(bar);
        MutableLiveData<String> name = new MutableLiveData<>("Toolbar Home");
        MutableLiveData<Boolean> showFamily = new MutableLiveData<>(false);
        // Only the name and show-family values are real; the other getters return null, so the
        // toolbar is built without an add menu, icon, custom select view or avatar.
        IToolbarDataSource container = new IToolbarDataSource() {
            @Override public MutableLiveData<String> getFamilyName() { return name; }
            @Override public String getAddMenuName() { return null; }
            @Override public Drawable getAddIcon() { return null; }
            @Override public View getCustomSelectView() { return null; }
            @Override public MutableLiveData<String> getAvatar() { return null; }
            @Override public MutableLiveData<Boolean> getShowFamilyManage() { return showFamily; }
        };
        AbsHomeToolbarService toolbar = MicroContext.findServiceByInterface(AbsHomeToolbarService.class.getName());
        toolbar.initToolbar(page, page, bar, container);

        UHomeNav title = null;
        // Scans the Toolbar's direct children only; if several are UHomeNav the last one is kept,
        // and if none is, title stays null and the assertion below fails.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof UHomeNav) title = (UHomeNav) bar.getChildAt(i);
        }
        assertNotNull(title);
        IHomeNavContainer nav = title.getDelegate();
        assertEquals("Toolbar Home", nav.getHomeNav().getHomeName().toString());
        // The flag starts false, so the nav view starts GONE even though a name is present.
        assertEquals(View.GONE, ((View) nav).getVisibility());
        // Each assertion follows its setValue with no looper idling, so the view must change
        // within the setValue call, which LiveData does for observers already active.
        showFamily.setValue(true);
        assertEquals(View.VISIBLE, ((View) nav).getVisibility());
        name.setValue("Renamed Home");
        assertEquals("Renamed Home", nav.getHomeNav().getHomeName().toString());

        ((View) nav).performClick();
        // The click's result is awaited, not asserted at once: until polls until rv_func from the
        // family list module is in the page.
        until("the family switch popup", () -> page.findViewById(com.calverex.smart.familylist.ui.R.id.rv_func) != null);
    }
}
