/*
 * Checks the browsing history screen against the shared cloud store. The main test seeds a recipe
 * and a forum post, opens each detail page so the app writes browseRecord rows for the user, and
 * then reaches the history through the home screen's Me tab. It then checks both pages of the
 * history's view pager, one for posts and one for recipes, including that a recipe row reopens its
 * detail page. Two further tests cover the empty state and a recreated screen. Setup resets the
 * router and signs in the local user, and teardown deletes the user's records and the seeded rows
 * by the fields they were added with.
 */
package com.solvivik.smart.user;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.awaitText;
import static com.solvivik.smart.NativeScreens.open;
import static com.solvivik.smart.NativeScreens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.post.detail.PostDetailActivity;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.smart.user.fragment.UserFragment;
import com.solvivik.smart.user.other.activity.FootprintActivity;
import com.solvivik.smart.user.other.fragment.BrowsedFragment;
import com.solvivik.smart.view.MaterialItemView;
import com.solvivik.sq_home.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;

/** The browsing history (Me tab, route /user/footprint): the posts and recipes the signed-in user opened, latest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BrowsingHistoryTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Before
    public void signedIn() {
        CloudServer.startOnce();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        NativeScreens.signedIn("fp-1", "fay@e.example");
        UserInfoBean user = new UserInfoBean();
        user.setUserid("fp-1");
        user.setUserName("fay@e.example");
        UserInfoManager.getInstance().saveUserInfo(user);
    }

    @After
    public void removeTheRows() {
        CloudServer.store().remove("browseRecord", "uid", "fp-1");
        CloudServer.store().remove("recipe", "author", "Chef Fay");
        CloudServer.store().remove("bbsTopic", "uuid", "fp-chef");
    }

    @Test
    public void theRecipeAndThePostOpenedAreListedInTheBrowsingHistory() {
        // add returns the stored row, which carries the generated id the detail page is opened
        // with.
        JSONObject recipe = CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Roast chicken")
                .fluentPut("author", "Chef Fay").fluentPut("desc", "Crisp skin"));
        JSONObject post = CloudServer.store().add("bbsTopic", new JSONObject().fluentPut("title", "Crispy duck")
                .fluentPut("content", "Roast it twice").fluentPut("uuid", "fp-chef").fluentPut("userNickname", "Chef Fay"));
        // The recipe id goes in under Constant.menuIdKey, the same key the reopened intent is
        // checked for at the end.
        RecipeDetailActivity recipePage = open(ARouter.getInstance().build("/recipe/RecipeDetailActivity")
                .withString(Constant.menuIdKey, recipe.getString("id")), RecipeDetailActivity.class);
        // Waiting for the description makes sure the recipe page has loaded before the post page
        // is started.
        awaitText(recipePage, "Crisp skin");
        App app = (App) RuntimeEnvironment.getApplication();
        PostDetailActivity postPage = start(new Intent(app, PostDetailActivity.class).putExtra("post_id", post.getString("id")), PostDetailActivity.class);
        awaitText(postPage, "Crispy duck");
        // The post page tells the forum it was viewed once its detail is shown.
        await(() -> CloudServer.store().list("browseRecord", "uid", "fp-1").size() == 2);

        // Row 2 of the Me tab's list is the browsing history entry.
        FootprintActivity history = start(openMeRow(2), FootprintActivity.class);
        // Page 0 of the history holds posts and page 1 holds recipes.
        BrowsedFragment posts = (BrowsedFragment) history.fragments.get(0);
        // A day's header, then the post.
        await(() -> posts.adapter != null && posts.adapter.getData().size() == 2);
        awaitText(history, "Crispy duck");
        // Index 1 is the post after the day header at index 0, and its name field holds the post's
        // author nickname.
        assertEquals("Chef Fay", posts.adapter.getData().get(1).name);
        assertEquals(View.GONE, posts.binding.llEmpty.getVisibility());

        history.binding.viewPager.setCurrentItem(1);
        BrowsedFragment recipes = (BrowsedFragment) history.fragments.get(1);
        // The recipe page is awaited the same way: a header and one entry.
        await(() -> recipes.adapter != null && recipes.adapter.getData().size() == 2);
        awaitText(history, "Roast chicken");
        // A tap on the recipe opens it again.
        recipes.adapter.getOnItemClickListener().onItemClick(recipes.adapter, null, 1);
        // The start made by the item listener is read from the application's shadow.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(recipe.getString("id"), again.getStringExtra(Constant.menuIdKey));
    }

    @Test
    public void aUserWhoOpenedNothingSeesTheEmptyHistory() {
        // No browseRecord rows exist for this user in this test, so the posts page must show its
        // empty view.
        FootprintActivity history = open("/user/footprint", FootprintActivity.class);
        BrowsedFragment posts = (BrowsedFragment) history.fragments.get(0);
        await(() -> posts.binding.llEmpty.getVisibility() == View.VISIBLE);
        awaitText(history, "No posts viewed yet");
        assertEquals(View.GONE, posts.binding.recyclerView.getVisibility());
    }

    /** Recreated (a turned screen, a restored process), the history shows its pages again. */
    @Test
    public void theHistoryIsShownAgainWhenItsScreenIsRecreated() {
        // setup runs create, start and resume; recreate then builds a new instance, and get
        // returns that new one.
        ActivityController<FootprintActivity> history = Robolectric.buildActivity(FootprintActivity.class).setup();
        awaitText(history.get(), "No posts viewed yet");
        history.recreate();
        awaitText(history.get(), "No posts viewed yet");
    }

    /** The Me tab's row (2: the browsing history) opens its route. */
    private static Intent openMeRow(int row) {
        // The first screen is built only to obtain the intent it starts for the home screen, which
        // is then built from that intent.
        Intent next = shadowOf(Robolectric.buildActivity(FlashActivity.class).setup().get()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ActivityMainBinding view = (ActivityMainBinding) home.binding;
        for (int i = 0; i < view.navigation.getChildCount(); i++) {
            // Tapping the bottom item titled Me switches the pager to that tab.
            if ("Me".equals(((MaterialItemView) view.navigation.getChildAt(i)).getTitle())) view.navigation.getChildAt(i).performClick();
        }
        // The pager's current index picks the Me fragment from the view model's fragment list.
        UserFragment me = (UserFragment) home.mViewModel.getFragmentList().get(view.viewPager.getCurrentItem());
        // Measure and layout at 1080 by 1920 make the list create its rows, so getChildAt(row)
        // returns a view.
        me.binding.recyclerView.measure(0, 0);
        me.binding.recyclerView.layout(0, 0, 1080, 1920);
        me.binding.recyclerView.getChildAt(row).performClick();
        // The row's click starts the history screen from the home activity, whose shadow holds the
        // intent.
        return shadowOf(home).getNextStartedActivity();
    }
}
