/*
 * Robolectric tests for the recipe screens, opened mostly through their ARouter routes and checked
 * against the CloudServer store. Tests seed recipe, device and related rows, then click through
 * lists, popups and dialogs found in the latest dialog's views. They wait until adapter data or
 * stored rows change, for example a favourite count or a device data point. Cooking results are
 * read from device rows via dp, and parameter values are typed through enter into each row's input
 * dialog. Small helpers build the common Postcard, a device in the current home, detached views
 * with an id for item-child clicks, and option name/value pairs.
 */
package com.solvivik.smart.recipe;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.awaitText;
import static com.solvivik.smart.NativeScreens.idle;
import static com.solvivik.smart.NativeScreens.open;
import static com.solvivik.smart.NativeScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.activity.AddStepActivity;
import com.solvivik.smart.recipe.activity.AllRecipeActivity;
import com.solvivik.smart.recipe.activity.ChangeParametersActivity;
import com.solvivik.smart.recipe.activity.OperatorActivity;
import com.solvivik.smart.recipe.activity.RecipeAllNutritionActivity;
import com.solvivik.smart.recipe.activity.RecommendRecipeActivity;
import com.solvivik.smart.recipe.activity.TagRecommendRecipeActivity;
import com.solvivik.smart.recipe.activity.CreateRecipeActivity;
import com.solvivik.smart.recipe.activity.CookingTutorialActivity;
import com.solvivik.smart.recipe.activity.MyRecipeActivity;
import com.solvivik.smart.recipe.activity.NewCreateRecipeActivity;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.smart.recipe.activity.RecipeSearchActivity;
import com.solvivik.smart.recipe.activity.RecipeTypeActivity;
import com.solvivik.smart.recipe.activity.RecipeWeekActivity;
import com.solvivik.smart.recipe.activity.SelectDeviceActivity;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.solvivik.smart.recipe.fragment.CollectedFragment;
import com.solvivik.smart.recipe.fragment.CookingTutorialFragment;
import com.solvivik.smart.recipe.fragment.DiyRecipeFragment;
import com.solvivik.smart.recipe.view.BottomFilterPop;
import com.solvivik.smart.recipe.view.ModifyInputPopupView;
import com.solvivik.smart.recipe.fragment.RecipeFragment;
import com.solvivik.smart.recipe.fragment.RecipeRecommendFragment;
import com.solvivik.smart.recipe.fragment.SmartRecipeFragment;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.sq_home.activity.MainActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;

/** Recipes: the list, a recipe's detail, favourites and cooking on a device, from their ARouter routes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RecipeTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Before
    public void startCloud() {
        // recipe and device rows are emptied before each test. recipeDiy, functionPoint,
        // recipeCarousel and recipeCourseGrade are cleared inside the tests that use them.
        CloudServer.startOnce();
        CloudServer.store().remove("recipe", null, null);
        CloudServer.store().remove("device", null, null);
        // Each test's application is new, so ARouter is destroyed and initialised against it
        // before routes are built.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aRecipeFromTheListIsCollectedAndListedAmongTheFavourites() {
        // collectionNum is stored as the string "3"; collecting must raise it to "4".
        JSONObject recipe = CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Roast chicken")
                .fluentPut("desc", "Crisp skin").fluentPut("cookTime", 40).fluentPut("collectionNum", "3"));
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Steamed fish"));

        // open takes the Postcard with a "title" extra and returns the launched AllRecipeActivity.
        AllRecipeActivity all = open(ARouter.getInstance().build("/recipe/AllRecipeActivity").withString("title", "All"), AllRecipeActivity.class);
        // The filter is the toolbar's right icon (its click opens the filter popup).
        assertEquals(R.drawable.icon_all_recipe_filter, shadowOf(((com.solvivik.smart.view.TitleBar) all.toolBar).ivRight.getDrawable()).getCreatedFromResId());
        await(() -> all.adapter.getData().size() == 2);
        awaitText(all, "Roast chicken");
        // Row 0 is "Roast chicken", and its click starts RecipeDetailActivity from the list
        // screen.
        all.adapter.getOnItemClickListener().onItemClick(all.adapter, null, 0);
        RecipeDetailActivity detail = start(shadowOf(all).getNextStartedActivity(), RecipeDetailActivity.class);
        awaitText(detail, "Crisp skin");

        // rl_recipe_detai_collect is the collect control on the detail screen.
        detail.findViewById(R.id.rl_recipe_detai_collect).performClick();
        await(() -> detail.collected);
        // The latest toast confirms the collect with the text "Collected".
        assertEquals("Collected", ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString());
        // The stored row gets isCollect and a count of 3 + 1 = 4, kept as a string.
        await(() -> recipe.getBooleanValue("isCollect") && "4".equals(recipe.getString("collectionNum")));

        MyRecipeActivity mine = open("/recipe/MyRecipeActivity", MyRecipeActivity.class);
        // Page 0 of MyRecipeActivity's fragments is the favourites list.
        CollectedFragment favourites = (CollectedFragment) mine.fragments.get(0);
        await(() -> favourites.adapter != null && favourites.adapter.getData().size() == 1
                && "Roast chicken".equals(favourites.adapter.getData().get(0).getName()));
        // The tab strip is as high as its titles: the pages under it have the room to show the recipe.
        await(() -> mine.binding.tabLayout.getHeight() > 0 && mine.binding.viewPager.getHeight() > mine.binding.tabLayout.getHeight());
        // A favourite opens its recipe's detail.
        favourites.adapter.getOnItemClickListener().onItemClick(favourites.adapter, null, 0);
        // The favourite's click starts the detail from MyRecipeActivity, and the detail must show
        // the same recipe's description.
        awaitText(start(shadowOf(mine).getNextStartedActivity(), RecipeDetailActivity.class), "Crisp skin");
    }

    @Test
    public void theRecipesTabOfTheHomeShellShowsTheRecommendedRecipes() {
        // browseNum 12 puts this recipe among the popular ones the tab shows.
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Roast chicken").fluentPut("browseNum", 12));
        CloudServer.store().remove("recipeCarousel", null, null);
        // A carousel row with carouselType 1, which the tab's carousel lists.
        CloudServer.store().add("recipeCarousel", new JSONObject().fluentPut("carouselType", 1).fluentPut("title", "Autumn menus"));
        App app = (App) RuntimeEnvironment.getApplication();
        // The same setup as the forum tests' forumTab: the stored privacy flag, initConfig and
        // initModules run before the home activity is built.
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.initConfig();
        app.initModules();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) home.binding).navigation.getChildAt(1).performClick();
        // Index 1 of the fragment list is the Recipes tab, the same position clicked in the bottom
        // navigation.
        RecipeFragment tab = (RecipeFragment) home.mViewModel.getFragmentList().get(1);
        assertEquals(1, ((ActivityMainBinding) home.binding).viewPager.getCurrentItem());
        // The tab's pages are built on the devices' answer (and again on a later one): the last built is shown.
        await(() -> recommended(tab) != null && recommended(tab).recipeAdapter != null && recommended(tab).recipeAdapter.getData().size() == 1
                && "Roast chicken".equals(recommended(tab).recipeAdapter.getData().get(0).getName()));
        // The popular recipes and the carousel come from the server too.
        await(() -> recommended(tab).hotAdapter.getData().size() == 1 && recommended(tab).carouselList.size() == 1
                && "Autumn menus".equals(recommended(tab).carouselList.get(0).getTitle()));
        // A popular recipe opens its detail.
        recommended(tab).hotAdapter.getOnItemClickListener().onItemClick(recommended(tab).hotAdapter, null, 0);
        // The popular recipe's click starts RecipeDetailActivity from the home activity.
        RecipeDetailActivity detail = start(shadowOf(home).getNextStartedActivity(), RecipeDetailActivity.class);
        await(() -> detail.recipeDetail != null && "Roast chicken".equals(detail.recipeDetail.getName()));
    }

    /** With a device in the home, the Recipes tab's smart page lists the recipes of the device's product alone. */
    @Test
    public void theSmartRecipesOfTheRecipesTabAreThoseOfTheHomesDevice() {
        // Recipes of products "p1" and "p7". The test expects only the "p1" one, which matches the
        // product of the device homeWithDevice sets up.
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Steamed buns").fluentPut("productIds", "p1"));
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Grilled trout").fluentPut("productIds", "p7"));
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.initConfig();
        homeWithDevice(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) home.binding).navigation.getChildAt(1).performClick();
        RecipeFragment tab = (RecipeFragment) home.mViewModel.getFragmentList().get(1);
        // The tab's third page is the smart page, and it is waited for until it lists something.
        await(() -> tab.pages != null && tab.pages.size() == 3 && ((SmartRecipeFragment) tab.pages.get(2)).adapter != null
                && !((SmartRecipeFragment) tab.pages.get(2)).adapter.getData().isEmpty());
        java.util.List<RecipeMenuRowsBean> rows = ((SmartRecipeFragment) tab.pages.get(2)).adapter.getData();
        // Exactly one row shows that the "p7" recipe is left out.
        assertEquals(1, rows.size());
        assertEquals("Steamed buns", rows.get(0).getName());
    }

    /** A device chosen in the All recipes filter and then unchosen no longer filters the list. */
    @Test
    public void aDeviceUnchosenInTheFilterIsNotAskedFor() {
        homeWithDevice(true);
        AllRecipeActivity all = open(ARouter.getInstance().build("/recipe/AllRecipeActivity").withString("title", "All"), AllRecipeActivity.class);
        // onRightClick(null) opens the filter popup, as the toolbar's right icon would.
        all.onRightClick(null);
        idle(500);
        // A breadth-first walk from the latest dialog's decor view finds the BottomFilterPop.
        // Children go to the deque's tail and the head is checked each round.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (!(views.peek() instanceof BottomFilterPop)) {
            android.view.View v = views.pop();
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        BottomFilterPop filter = (BottomFilterPop) views.peek();
        // The first device comes chosen: a tap unchooses it, the next chooses it, the third unchooses it.
        for (int tap = 0; tap < 3; tap++) {
            // Three taps on position 0's start-cooking child: chosen to unchosen, back to chosen,
            // then unchosen again.
            filter.cookingAdapter.getOnItemChildClickListener().onItemChildClick(filter.cookingAdapter, view(R.id.rl_start_cooking), 0);
        }
        filter.findViewById(R.id.tv_confirm).performClick();
        // With the only device unchosen, confirming leaves the query's product id list empty.
        assertTrue(all.queryParam.getProductIds().isEmpty());
    }

    /** The device that the All recipes filter shows chosen at opening filters the list on confirm. */
    @Test
    public void theDeviceShownChosenInTheFilterIsAskedFor() {
        // The oven row is kept so its productId can be compared with the query.
        JSONObject oven = homeWithDevice(true);
        AllRecipeActivity all = open(ARouter.getInstance().build("/recipe/AllRecipeActivity").withString("title", "All"), AllRecipeActivity.class);
        all.onRightClick(null);
        idle(500);
        BottomFilterPop filter = shown(BottomFilterPop.class);
        // The popup opens with the home's first device already chosen.
        assertTrue(filter.cookingAdapter.getData().get(0).isSelected());
        filter.findViewById(R.id.tv_confirm).performClick();
        // Confirming without a tap asks for exactly that device's product id.
        assertEquals(java.util.List.of(oven.getString("productId")), all.queryParam.getProductIds());
    }

    /** Reset in the All recipes filter unchooses the device shown chosen, and the confirmed filter asks for none. */
    @Test
    public void aResetFilterShowsNoDeviceChosenAndAsksForNone() {
        homeWithDevice(true);
        AllRecipeActivity all = open(ARouter.getInstance().build("/recipe/AllRecipeActivity").withString("title", "All"), AllRecipeActivity.class);
        all.onRightClick(null);
        idle(500);
        BottomFilterPop filter = shown(BottomFilterPop.class);
        assertTrue(filter.cookingAdapter.getData().get(0).isSelected());
        // Reset unchooses the device in the popup's own list before anything is confirmed.
        filter.findViewById(R.id.tv_reset).performClick();
        assertFalse(filter.cookingAdapter.getData().get(0).isSelected());
        filter.findViewById(R.id.tv_confirm).performClick();
        assertTrue(all.queryParam.getProductIds().isEmpty());
    }

    @Test
    public void selectDeviceStartsCookingOnTheChosenOnlineDevice() {
        // The oven is online, so starting cooking writes its data point.
        JSONObject oven = homeWithDevice(true);
        // cooking() passes menu id "5" and the step JSON {"118":"000001"} to SelectDeviceActivity.
        SelectDeviceActivity select = open(cooking(), SelectDeviceActivity.class);
        awaitText(select, "Steam oven");

        select.findViewById(R.id.btn_start).performClick();
        // The value under key "118" in the passed step JSON reaches the oven row's dps under the
        // same id.
        await(() -> "000001".equals(dp(oven, "118")));
        // The started recipe's menu id, "5" from cooking(), is saved under menuIdKey.
        assertEquals("5", SharedPreferenceUtil.getInstance().get(Constant.menuIdKey, ""));
    }

    @Test
    public void anOfflineDeviceTakesNoCookingSteps() {
        JSONObject oven = homeWithDevice(false);
        SelectDeviceActivity select = open(cooking(), SelectDeviceActivity.class);
        awaitText(select, "Steam oven");
        select.findViewById(R.id.btn_start).performClick();
        idle(500);
        // The offline device's row never gets a dps object.
        assertNull(oven.get("dps"));
    }

    @Test
    public void aRecipeIsFoundByTheWordSearchedFor() {
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Roast chicken"));
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Steamed fish"));
        RecipeSearchActivity search = open("/recipe/RecipeSearchActivity", RecipeSearchActivity.class);
        // The search starts through the editor's IME_ACTION_SEARCH, and "chicken" matches only
        // "Roast chicken".
        search.binding.includeSearch.searchInput.setText("chicken");
        search.binding.includeSearch.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.adapter.getData().size() == 1 && "Roast chicken".equals(search.adapter.getData().get(0).getName()));
    }

    @Test
    public void aSearchThatFindsRecipesAfterOneThatFoundNoneHidesTheEmptyNotice() {
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Roast chicken"));
        RecipeSearchActivity search = open("/recipe/RecipeSearchActivity", RecipeSearchActivity.class);
        // "soup" matches no recipe, so the searched area shows with the empty notice visible.
        search.binding.includeSearch.searchInput.setText("soup");
        search.binding.includeSearch.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // llSearched becomes visible once a search has been answered. The empty notice is checked
        // only after that.
        await(() -> search.binding.llSearched.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, search.binding.llEmpty.getVisibility());
        search.binding.includeSearch.searchInput.setText("chicken");
        search.binding.includeSearch.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.adapter.getData().size() == 1);
        // The second search finds one recipe, and the empty notice left by the first search must
        // be hidden.
        assertEquals(android.view.View.GONE, search.binding.llEmpty.getVisibility());
    }

    @Test
    public void aCategoryPageListsItsRecipesAndTheWeekPageThePopularOnes() {
        // Two recipes in categories "3" and "4", browsed 2 and 9 times.
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Roast chicken").fluentPut("categoryId", "3").fluentPut("browseNum", 2));
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Steamed fish").fluentPut("categoryId", "4").fluentPut("browseNum", 9));
        RecipeTypeActivity category = open(ARouter.getInstance().build("/recipe/RecipeTypeActivity")
                .withString(Constant.RECIPE_TYPE_ID, "3").withString("title", "Poultry"), RecipeTypeActivity.class);
        // The category page for "3" lists only "Roast chicken".
        await(() -> category.adapter.getData().size() == 1 && "Roast chicken".equals(category.adapter.getData().get(0).getName()));

        RecipeWeekActivity week = open("/recipe/RecipeWeekActivity", RecipeWeekActivity.class);
        // The week page lists both, with "Steamed fish", browsed 9 times, ahead of "Roast
        // chicken", browsed 2.
        await(() -> week.collectedAdapter.getData().size() == 2 && "Steamed fish".equals(week.collectedAdapter.getData().get(0).getName()));
    }

    @Test
    public void anOwnRecipeIsRenamedAndItsParameterCookedOnTheChosenDevice() {
        CloudServer.store().remove("recipeDiy", null, null);
        // An own recipe whose diyPara "0A01" is what cooking it must write to the device.
        JSONObject bread = CloudServer.store().add("recipeDiy", new JSONObject().fluentPut("name", "My bread")
                .fluentPut("description", "Soft").fluentPut("diyPara", "0A01").fluentPut("createTime", System.currentTimeMillis()));
        JSONObject oven = homeWithDevice(true);
        MyRecipeActivity mine = open("/recipe/MyRecipeActivity", MyRecipeActivity.class);
        // The pager is moved to page 1, the own-recipes list.
        mine.binding.viewPager.setCurrentItem(1);
        DiyRecipeFragment own = (DiyRecipeFragment) mine.fragments.get(1);
        // row finds the recipe by name, since day headers sit between the rows and its position is
        // not fixed.
        await(() -> own.adapter != null && row(own, "My bread") >= 0);

        // The edit icon's item-child click opens the rename popup, shown as the first child of the
        // latest dialog's content view.
        own.adapter.getOnItemChildClickListener().onItemChildClick(own.adapter, view(R.id.iv_edit), row(own, "My bread"));
        ModifyInputPopupView rename = (ModifyInputPopupView) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        rename.firstEdit.setText("Rye bread");
        rename.findViewById(R.id.tv_confirm).performClick();
        await(() -> row(own, "Rye bread") >= 0);
        // The stored row itself is renamed, not only the list row.
        assertEquals("Rye bread", bread.getString("name"));

        // The start button on the renamed row opens SelectDeviceActivity from MyRecipeActivity.
        own.adapter.getOnItemChildClickListener().onItemChildClick(own.adapter, view(R.id.btn_start), row(own, "Rye bread"));
        SelectDeviceActivity select = start(shadowOf(mine).getNextStartedActivity(), SelectDeviceActivity.class);
        awaitText(select, "Steam oven");
        select.findViewById(R.id.btn_start).performClick();
        // Cooking an own recipe writes its diyPara "0A01" to the oven's data point "118".
        await(() -> "0A01".equals(dp(oven, "118")));
    }

    /** Own recipes come ten a page: loading more adds the eleventh. */
    @Test
    public void theSecondPageOfOwnRecipesFollowsTheFirst() {
        CloudServer.store().remove("recipeDiy", null, null);
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 11; i++) {
            // createTime now - i makes "Bread 1" the newest and "Bread 11" the oldest, so "Bread
            // 11" falls on the second page of ten.
            CloudServer.store().add("recipeDiy", new JSONObject().fluentPut("name", "Bread " + i).fluentPut("createTime", now - i));
        }
        MyRecipeActivity mine = open("/recipe/MyRecipeActivity", MyRecipeActivity.class);
        mine.binding.viewPager.setCurrentItem(1);
        DiyRecipeFragment own = (DiyRecipeFragment) mine.fragments.get(1);
        // "Bread 10" showing means the first page of ten has loaded.
        await(() -> own.adapter != null && row(own, "Bread 10") >= 0);
        // onLoadMore is called directly to ask for the second page.
        own.onLoadMore();
        await(() -> row(own, "Bread 11") >= 0);
    }

    @Test
    public void anOwnRecipeIsCreatedWithAPhotoAsCoverAndAStepOfTheDevicesParameters() throws java.io.IOException {
        CloudServer.store().remove("recipeDiy", null, null);
        CloudServer.store().remove("functionPoint", null, null);
        // One function point for product "p1": an int temperature in ℃, with minNum 30 and maxNum
        // 250 as its range.
        JSONObject heat = CloudServer.store().add("functionPoint", new JSONObject().fluentPut("productId", "p1")
                .fluentPut("functionPointName", "Temperature").fluentPut("dataType", "int").fluentPut("numUnit", "℃")
                .fluentPut("enumDataJsons", new com.alibaba.fastjson.JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("name", "minNum").fluentPut("value", "30"))
                        .fluentAdd(new JSONObject().fluentPut("name", "maxNum").fluentPut("value", "250"))));
        // The photo the camera takes lands in the device's camera folder.
        java.io.File dcim = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A three-byte photo is written to the DCIM folder, where the camera path looks for it.
        java.nio.file.Files.write(new java.io.File(dcim, "cake.jpg").toPath(), new byte[] {1, 2, 3});
        // Storage and camera permissions are granted up front, so no permission request stops the
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);

        // productIdKey "p1" ties the recipe, and so the step screen, to the function point above.
        CreateRecipeActivity create = open(ARouter.getInstance().build("/recipe/CreateRecipeActivity")
                .withString(Constant.productIdKey, "p1"), CreateRecipeActivity.class);
        create.binding.includeUpdate.addStepCoverText.performClick();
        // choose taps the camera entry in the cover's list dialog.
        choose(create.getString(R.string.camera));
        await(() -> create.coverImg != null);
        // The cover is uploaded, and coverImg holds the server's upload link.
        assertTrue(create.coverImg.startsWith(CloudServer.url() + "/upload/"));
        create.binding.tvRecipeName.setText("Cheese cake");
        // With a name but no step, save stays disabled.
        assertFalse(create.binding.tvSave.isEnabled());

        create.binding.tvAddStep.performClick();
        // The add-step screen is started for a result, and its Intent is kept to deliver that
        // result back.
        org.robolectric.shadows.ShadowActivity.IntentForResult added = shadowOf(create).getNextStartedActivityForResult();
        AddStepActivity step = start(added.intent, AddStepActivity.class);
        // The one function point gives one parameter row.
        await(() -> step.paramAdapter.getData().size() == 1);
        // 300 is above the maxNum of 250, so the value is refused: dbValue stays null and save
        // stays disabled.
        enter(step.binding.recyclerView.getChildAt(0), "300");
        assertNull(step.paramAdapter.getData().get(0).getDbValue());
        assertFalse(step.binding.tvSave.isEnabled());
        // 180 lies between 30 and 250 and is accepted.
        enter(step.binding.recyclerView.getChildAt(0), "180");
        step.binding.tvRecipeStepDescription.setText("Bake");
        step.binding.tvSave.performClick();
        // The step screen's result is routed back to the create screen, which then has a step and
        // enables save.
        shadowOf(create).receiveResult(added.intent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());

        assertTrue(create.binding.tvSave.isEnabled());
        create.binding.tvSave.performClick();
        // The saved recipe appears in recipeDiy asynchronously, so the test waits for it.
        await(() -> !CloudServer.store().list("recipeDiy", null, null).isEmpty());
        JSONObject saved = CloudServer.store().list("recipeDiy", null, null).get(0);
        assertEquals("Cheese cake", saved.getString("name"));
        assertEquals(create.coverImg, saved.getString("mainImg"));
        JSONObject first = saved.getJSONArray("cookStepDiyParams").getJSONObject(0);
        assertEquals("Bake", first.getString("title"));
        // The step's parameter carries the accepted 180 and the id of the function point it
        // belongs to.
        assertEquals("180", first.getJSONArray("stepParaRequestVos").getJSONObject(0).getString("dbValue"));
        assertEquals(heat.getString("id"), first.getJSONArray("stepParaRequestVos").getJSONObject(0).getString("functionPointId"));
        // The create screen finishes after the server has saved the recipe.
        await(create::isFinishing);
    }

    /** A title and tips typed and then cleared are not saved with the step. */
    @Test
    public void aStepsClearedTitleAndTipsAreNotSaved() {
        CloudServer.store().remove("functionPoint", null, null);
        // One function point for "p1", ranging from 30 to 250.
        CloudServer.store().add("functionPoint", new JSONObject().fluentPut("productId", "p1")
                .fluentPut("functionPointName", "Temperature").fluentPut("dataType", "int")
                .fluentPut("enumDataJsons", new JSONArray().fluentAdd(option("minNum", "30")).fluentAdd(option("maxNum", "250"))));
        AddStepActivity step = start(new android.content.Intent(RuntimeEnvironment.getApplication(), AddStepActivity.class)
                .putExtra(Constant.productIdKey, "p1"), AddStepActivity.class);
        await(() -> step.paramAdapter.getData().size() == 1);
        // An in-range value is entered so the step can be saved.
        enter(step.binding.recyclerView.getChildAt(0), "180");
        step.binding.tvRecipeStepDescription.setText("Bake");
        step.binding.tvRecipeStepTips.setText("Hot oven");
        // Description and tips are set and then emptied before saving.
        step.binding.tvRecipeStepDescription.setText("");
        step.binding.tvRecipeStepTips.setText("");
        step.binding.tvSave.performClick();
        // The saved step comes back as the serializable extra under cookStepDataKey in the step
        // screen's result.
        com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean saved = (com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean)
                shadowOf(step).getResultIntent().getSerializableExtra(Constant.cookStepDataKey);
        // The cleared fields come back as null, not as empty strings.
        assertNull(saved.getTitle());
        assertNull(saved.getDesc());
    }

    /** A picture from a picker whose provider gives no file path, or no answer at all, is skipped. */
    @Test
    public void aPickedPictureWithoutAPathIsSkipped() {
        // NamesOnly answers queries for the authority "names.example" with a display name and no
        // file path.
        Robolectric.setupContentProvider(NamesOnly.class, "names.example");
        android.net.Uri named = android.net.Uri.parse("content://names.example/cake.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        CreateRecipeActivity create = open(ARouter.getInstance().build("/recipe/CreateRecipeActivity")
                .withString(Constant.productIdKey, "p1"), CreateRecipeActivity.class);
        create.binding.includeUpdate.addStepCoverText.performClick();
        choose(create.getString(R.string.album));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        // The album pick returns the names-only URI as RESULT_OK. With no path to read, no cover
        // is set.
        shadowOf(create).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(named));
        idle(200);
        assertNull(create.coverImg);

        AddStepActivity step = start(new android.content.Intent(RuntimeEnvironment.getApplication(), AddStepActivity.class)
                .putExtra(Constant.productIdKey, "p1"), AddStepActivity.class);
        step.binding.includeUpdate.addStepCoverText.performClick();
        choose(step.getString(R.string.album));
        pick = shadowOf(step).getNextStartedActivityForResult();
        // "nobody.example" has no registered provider, so the query for this picture gets no
        // answer at all.
        shadowOf(step).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://nobody.example/cake.jpg")));
        idle(200);
        // The step screen is left with no image as well.
        assertNull(step.stepImage);

        NewCreateRecipeActivity other = start(new android.content.Intent(RuntimeEnvironment.getApplication(), NewCreateRecipeActivity.class), NewCreateRecipeActivity.class);
        other.binding.includeImageUpdate.addStepCoverText.performClick();
        choose(other.getString(R.string.album));
        pick = shadowOf(other).getNextStartedActivityForResult();
        shadowOf(other).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(named));
        idle(200);
        // NewCreateRecipeActivity treats the names-only pick the same way, leaving coverUrl empty.
        assertTrue(android.text.TextUtils.isEmpty(other.coverUrl));
    }

    /** The difficulty chosen for an own recipe goes with it. */
    @Test
    public void theChosenDifficultyGoesWithTheRecipe() {
        NewCreateRecipeActivity create = start(new android.content.Intent(RuntimeEnvironment.getApplication(), NewCreateRecipeActivity.class), NewCreateRecipeActivity.class);
        // Tapping the difficulty text opens an SqCategoryPop, found in the latest dialog by shown.
        create.binding.recipeDiffText.performClick();
        idle(500);
        android.view.View picker = shown(com.solvivik.smart.recipe.view.SqCategoryPop.class);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> levels = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((androidx.recyclerview.widget.RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter();
        // Position 1 in the level list is the medium level.
        levels.getOnItemClickListener().onItemClick(levels, null, 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(create.getString(R.string.medium), create.binding.recipeDiffText.getText().toString());
        // The medium level is sent as "Middle" in the recipe parameters built for saving.
        assertEquals("Middle", create.buildMenuDiyParam().getEasyLevelDesc());
    }

    /** What is typed into an ingredient row is read back for the recipe sent. */
    @Test
    public void typedIngredientsAreReadBackForTheRecipe() {
        NewCreateRecipeActivity create = start(new android.content.Intent(RuntimeEnvironment.getApplication(), NewCreateRecipeActivity.class), NewCreateRecipeActivity.class);
        // The idle lets the ingredient list bind its first row before its views are looked up.
        idle(50);
        ingredient(create, 0).setText("Egg");
        ((android.widget.TextView) create.ingredientAdapter.getViewByPosition(0, R.id.et_recipe_company)).setText("2");
        // getIngredientsJson reads the typed rows into a JSON array. Its first entry must hold the
        // name and amount just typed.
        JSONObject egg = com.alibaba.fastjson.JSON.parseArray(create.getIngredientsJson()).getJSONObject(0);
        assertEquals("Egg", egg.getString("name"));
        assertEquals("2", egg.getString("value"));
    }

    /** With more ingredient rows than the screen shows, the recipe is still read back from those typed. */
    @Test
    public void ingredientsPastTheScreenAreReadBackForTheRecipe() {
        NewCreateRecipeActivity create = start(new android.content.Intent(RuntimeEnvironment.getApplication(), NewCreateRecipeActivity.class), NewCreateRecipeActivity.class);
        idle(50);
        ingredient(create, 0).setText("Egg");
        ((android.widget.TextView) create.ingredientAdapter.getViewByPosition(0, R.id.et_recipe_company)).setText("2");
        // Thirty-nine clicks on the footer's add-line control make 40 rows, more than the screen
        // binds.
        for (int i = 1; i < 40; i++) {
            create.ingredientAdapter.getFooterLayout().findViewById(R.id.tv_addLine).performClick();
        }
        idle(50);
        // Row 39 has no bound view, so getViewByPosition returns null for it.
        assertNull(create.ingredientAdapter.getViewByPosition(39, R.id.et_recipe_name));
        JSONArray sent = com.alibaba.fastjson.JSON.parseArray(create.getIngredientsJson());
        // Only the one typed row is sent; the 39 empty rows, bound or not, add nothing.
        assertEquals(1, sent.size());
        assertEquals("Egg", sent.getJSONObject(0).getString("name"));
    }

    @Test
    public void aDeletedIngredientLeavesTheOthersAsTyped() {
        NewCreateRecipeActivity create = start(new android.content.Intent(RuntimeEnvironment.getApplication(), NewCreateRecipeActivity.class), NewCreateRecipeActivity.class);
        String[] typed = {"Egg", "Salt", "Pepper"};
        for (int i = 0; i < typed.length; i++) {
            // Each row after the first is added through the footer, and the idle binds it before
            // its name is typed.
            if (i > 0) create.ingredientAdapter.getFooterLayout().findViewById(R.id.tv_addLine).performClick();
            idle(50);
            ingredient(create, i).setText(typed[i]);
        }
        // A detached View with R.id.iv_delete deletes position 1, "Salt".
        create.ingredientAdapter.getOnItemChildClickListener().onItemChildClick(create.ingredientAdapter, view(R.id.iv_delete), 1);
        idle(50);
        assertEquals("Egg", ingredient(create, 0).getText().toString());
        // "Pepper" moves up to row 1 with its text kept, and "Egg" stays in row 0.
        assertEquals("Pepper", ingredient(create, 1).getText().toString());
    }

    @Test
    public void aStepsTemperatureIsChangedWithinItsRangeBeforeCooking() {
        // One cooking step with four parameters in order: Mode (enum, dbValue "2"), Steam,
        // Temperature (code "108", int, 80, range 30 to 100) and Time (code "11", 20).
        JSONObject fish = CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Steamed fish")
                .fluentPut("cookStepInfoVOList", new JSONArray().fluentAdd(new JSONObject().fluentPut("step", "1").fluentPut("stepParaVos", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("functionPointName", "Mode").fluentPut("dataType", "enum").fluentPut("dbValue", "2")
                                .fluentPut("enumData", "[]").fluentPut("enumDataJsons", new JSONArray().fluentAdd(option("蒸模式", "2"))))
                        .fluentAdd(new JSONObject().fluentPut("functionPointName", "Steam").fluentPut("dbValue", "steam"))
                        .fluentAdd(new JSONObject().fluentPut("functionPointName", "Temperature").fluentPut("functionPointCode", "108")
                                .fluentPut("dataType", "int").fluentPut("dbValue", "80")
                                .fluentPut("enumDataJsons", new JSONArray().fluentAdd(option("minNum", "30")).fluentAdd(option("maxNum", "100"))))
                        .fluentAdd(new JSONObject().fluentPut("functionPointName", "Time").fluentPut("functionPointCode", "11").fluentPut("dbValue", "20"))))));
        homeWithDevice(true);
        // The recipe's id replaces cooking()'s menu id "5" under the same key, so the select
        // screen loads this recipe.
        SelectDeviceActivity select = open(cooking().withString(Constant.menuIdKey, fish.getString("id")), SelectDeviceActivity.class);
        awaitText(select, "Steam oven");
        select.findViewById(R.id.btn_modify_param).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult change = shadowOf(select).getNextStartedActivityForResult();
        ChangeParametersActivity params = start(change.intent, ChangeParametersActivity.class);
        // The wait covers the one step row and more than two rows in its nested parameter list, so
        // row index 2 exists.
        await(() -> params.paramsAdapter.getData().size() == 1 && params.binding.recyclerView.getChildCount() == 1
                && ((androidx.recyclerview.widget.RecyclerView) params.binding.recyclerView.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() > 2);
        // Index 2 of the step's nested list is the Temperature row.
        android.view.View temperature = ((androidx.recyclerview.widget.RecyclerView) params.binding.recyclerView.getChildAt(0)
                .findViewById(R.id.recyclerView)).getChildAt(2);
        // 120 is above maxNum 100 and is refused. 90 lies in 30 to 100 and replaces 80.
        enter(temperature, "120");
        enter(temperature, "90");

        params.binding.includeStartCooking.tvComfirm.performClick();
        // Confirming returns RESULT_OK with the steps list under cookStepDataKey.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(params).getResultCode());
        java.util.List<?> steps = (java.util.List<?>) shadowOf(params).getResultIntent().getSerializableExtra(Constant.cookStepDataKey);
        // Parameter 2 of the first step, the temperature, now carries "90".
        assertEquals("90", ((com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean) steps.get(0)).getStepParaVos().get(2).getDbValue());
    }

    /** A temperature whose range gives a lowest value alone takes any value above it. */
    @Test
    public void aTemperatureWithALowestValueAloneTakesAHigherOne() {
        ChangeParametersActivity params = temperatureToChange(new JSONArray().fluentAdd(option("minNum", "30")));
        // With only minNum 30 given, 150 is accepted, as no upper bound applies.
        enter(temperatureRow(params), "150");
        assertEquals("150", params.paramsAdapter.getData().get(0).getStepParaVos().get(2).getDbValue());
    }

    /** A temperature typed with a fraction is refused as not a whole number, and the value stays. */
    @Test
    public void aTemperatureTypedWithAFractionIsRefused() {
        ChangeParametersActivity params = temperatureToChange(new JSONArray().fluentAdd(option("minNum", "30")).fluentAdd(option("maxNum", "100")));
        // "90.5" is not a whole number, so 80 is kept and the recipe_type_tip toast is shown.
        enter(temperatureRow(params), "90.5");
        assertEquals("80", params.paramsAdapter.getData().get(0).getStepParaVos().get(2).getDbValue());
        assertEquals(params.getString(R.string.recipe_type_tip), ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** The parameters page of a recipe whose step sets a mode, steam, a temperature (80) of that range and a time, opened to change them before cooking. */
    private ChangeParametersActivity temperatureToChange(JSONArray range) {
        // The same fish recipe as the test above, with the temperature's enumDataJsons range
        // supplied by the caller.
        JSONObject fish = CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Steamed fish")
                .fluentPut("cookStepInfoVOList", new JSONArray().fluentAdd(new JSONObject().fluentPut("step", "1").fluentPut("stepParaVos", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("functionPointName", "Mode").fluentPut("dataType", "enum").fluentPut("dbValue", "2")
                                .fluentPut("enumData", "[]").fluentPut("enumDataJsons", new JSONArray().fluentAdd(option("蒸模式", "2"))))
                        .fluentAdd(new JSONObject().fluentPut("functionPointName", "Steam").fluentPut("dbValue", "steam"))
                        .fluentAdd(new JSONObject().fluentPut("functionPointName", "Temperature").fluentPut("functionPointCode", "108")
                                .fluentPut("dataType", "int").fluentPut("dbValue", "80").fluentPut("enumDataJsons", range))
                        .fluentAdd(new JSONObject().fluentPut("functionPointName", "Time").fluentPut("functionPointCode", "11").fluentPut("dbValue", "20"))))));
        homeWithDevice(true);
        SelectDeviceActivity select = open(cooking().withString(Constant.menuIdKey, fish.getString("id")), SelectDeviceActivity.class);
        awaitText(select, "Steam oven");
        select.findViewById(R.id.btn_modify_param).performClick();
        // The parameters screen is started for a result from the select screen and launched from
        // that Intent.
        ChangeParametersActivity params = start(shadowOf(select).getNextStartedActivityForResult().intent, ChangeParametersActivity.class);
        // The wait ensures the temperature row at index 2 is laid out before it is returned.
        await(() -> params.paramsAdapter.getData().size() == 1 && params.binding.recyclerView.getChildCount() == 1
                && ((androidx.recyclerview.widget.RecyclerView) params.binding.recyclerView.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() > 2);
        return params;
    }

    private static android.view.View temperatureRow(ChangeParametersActivity params) {
        // Row 0 of the outer list is the step, and child 2 of its nested list is the temperature.
        return ((androidx.recyclerview.widget.RecyclerView) params.binding.recyclerView.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(2);
    }

    @Test
    public void theStepTemperatureCookedFromARecipesDetailIsSavedAsTheUsersOwn() {
        // A controllable recipe of product "p2" (isControl and isShowControl 1), so its detail can
        // offer to start cooking.
        JSONObject fish = CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Steamed fish")
                .fluentPut("productIds", "p2").fluentPut("isControl", 1).fluentPut("isShowControl", 1));
        // The user's own step for the recipe holds one temperature parameter: id "31", 80 ℃,
        // stepLength 10, range 30 to 100.
        JSONObject step = CloudServer.store().add("recipeUserStep", new JSONObject().fluentPut("menuId", fish.get("id")).fluentPut("step", 1)
                .fluentPut("stepParaVos", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", "31").fluentPut("functionPointName", "Temperature")
                        .fluentPut("functionPointCode", "108").fluentPut("dataType", "int").fluentPut("numUnit", "℃").fluentPut("dbValue", "80")
                        .fluentPut("stepLength", 10).fluentPut("enumDataJsons", new JSONArray().fluentAdd(option("minNum", "30")).fluentAdd(option("maxNum", "100"))))));
        // A steamer of the recipe's product, waiting, whose product takes cooking steps.
        JSONObject schema = new JSONObject();
        for (String code : new String[] {"cook_status", "diy_mode", "all_mode", "start", "switch"}) {
            // Each code is keyed by schema.size() + 1 before the put: cook_status gets "1",
            // diy_mode "2", all_mode "3", start "4" and switch "5".
            schema.put(String.valueOf(schema.size() + 1), new JSONObject().fluentPut("id", String.valueOf(schema.size() + 1)).fluentPut("code", code));
        }
        // The steamer's dps hold "wait" under "1", the cook_status point, and its product schema
        // is the map above.
        JSONObject steamer = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "steamer").fluentPut("name", "Steamer").fluentPut("homeId", 77)
                .fluentPut("productId", "p2").fluentPut("isOnline", true).fluentPut("dps", new JSONObject().fluentPut("1", "wait"))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schema))));
        homeWithDevice(true);
        RecipeDetailActivity detail = open(ARouter.getInstance().build("/recipe/RecipeDetailActivity").withString(Constant.menuIdKey, fish.getString("id")), RecipeDetailActivity.class);
        // The start-cooking text shows once the detail has loaded, and the test waits for it
        // before clicking.
        await(() -> detail.binding.startCookingText.getVisibility() == android.view.View.VISIBLE);
        detail.binding.startCookingText.performClick();
        com.solvivik.smart.recipe.view.RecipeDetailParamsPop params = (com.solvivik.smart.recipe.view.RecipeDetailParamsPop) ((android.view.ViewGroup)
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        await(() -> params.paramsAdapter.getData().size() == 2);

        // The temperature's wheel turned from 80 to 60 (the fourth of 30, 40 ...).
        params.paramsAdapter.getOnItemClickListener().onItemClick(params.paramsAdapter, null, 1);
        com.solvivik.smart.recipe.view.RecipeParamsWheelPickerPop wheel = (com.solvivik.smart.recipe.view.RecipeParamsWheelPickerPop) ((android.view.ViewGroup)
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        android.widget.NumberPicker turned = (android.widget.NumberPicker) wheel.numberPicker.getChildAt(0);
        // setValue does not notify the change listener, so it is called by hand from 5 to 3. With
        // stepLength 10 from 30, index 5 is 30 + 5 × 10 = 80 and index 3 is 30 + 3 × 10 = 60.
        turned.setValue(3);
        shadowOf(turned).getOnValueChangeListener().onValueChange(turned, 5, 3);
        wheel.findViewById(R.id.tv_comfirm).performClick();
        params.findViewById(R.id.btn_start).performClick();

        // Starting writes the steamer's data point "3", the all_mode point in its schema.
        await(() -> dp(steamer, "3") != null);
        // The new temperature, 60, is saved into the user's own step row.
        await(() -> "60".equals(step.getJSONArray("stepParaVos").getJSONObject(0).getString("dbValue")));
        idle(200);
        // The idle gives a late error toast time to show, and none must have appeared.
        assertNull("no error shown", org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    @Test
    public void anOwnRecipesPanelDeletesItAndAppliesItToADevice() {
        CloudServer.store().remove("recipeDiy", null, null);
        JSONObject bread = CloudServer.store().add("recipeDiy", new JSONObject().fluentPut("name", "My bread"));
        // A RecipeMenuRowsBean with the own recipe's id and name is passed as recipeDetailKey,
        // with typeKey 2.
        com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean row = new com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean();
        row.setId(bread.getString("id"));
        row.setName("My bread");
        OperatorActivity panel = open(ARouter.getInstance().build("/recipe/OperatorActivity").withSerializable(Constant.recipeDetailKey, row)
                .withInt(Constant.typeKey, 2), OperatorActivity.class);
        panel.binding.applyDeviceText.performClick();
        // Applying to a device starts SelectDeviceActivity with the recipe's id as menuIdKey.
        android.content.Intent apply = shadowOf(panel).getNextStartedActivity();
        assertEquals(SelectDeviceActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(bread.getString("id"), apply.getStringExtra(Constant.menuIdKey));

        panel.binding.deleteRecipeText.performClick();
        // Delete shows a confirm dialog, and choose taps its confirm text.
        choose(panel.getString(R.string.confirm));
        await(panel::isFinishing);
        // The panel finishes and the recipe's row is gone from recipeDiy.
        assertTrue(CloudServer.store().list("recipeDiy", null, null).isEmpty());
    }

    @Test
    public void theRecommendedTaggedAndNutritionListsOpenFromTheirRoutes() {
        // Only "Roast chicken" has tagId "7", which the tagged list later filters by.
        JSONObject chicken = CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Roast chicken").fluentPut("tagId", "7"));
        CloudServer.store().add("recipe", new JSONObject().fluentPut("name", "Steamed fish"));
        RecommendRecipeActivity recommended = open(ARouter.getInstance().build("/recipe/RecommendRecipeActivity").withString("title", "For you"), RecommendRecipeActivity.class);
        await(() -> recommended.adapter.getData().size() == 2);
        awaitText(recommended, "For you");
        // Both texts must have shown, so the first row is laid out before its collect icon is
        // tapped.
        awaitText(recommended, "Roast chicken"); // its row is laid out first
        recommended.binding.recommendRecyclerView.getChildAt(0).findViewById(R.id.iv_collect).performClick();
        // Tapping the collect icon on row 0 marks the stored chicken row collected.
        await(() -> chicken.getBooleanValue("isCollect"));

        TagRecommendRecipeActivity tagged = open(ARouter.getInstance().build("/recipe/TagRecommendRecipeActivity").withString("tagId", "7"), TagRecommendRecipeActivity.class);
        await(() -> tagged.adapter.getData().size() == 1 && "Roast chicken".equals(tagged.adapter.getData().get(0).getName()));

        com.solvivik.smart.recipe.recipeBean.RecipeMenuNutritionBean calories = new com.solvivik.smart.recipe.recipeBean.RecipeMenuNutritionBean();
        calories.setNutritionCode("Calories");
        // The nutrition bean with the int 250 is shown as "250.0" followed by the kcal unit.
        calories.setValue(250);
        RecipeAllNutritionActivity nutrition = open(ARouter.getInstance().build("/recipe/RecipeAllNutritionActivity")
                .withSerializable(Constant.nutrientDataKey, new java.util.ArrayList<>(java.util.Collections.singletonList(calories))), RecipeAllNutritionActivity.class);
        awaitText(nutrition, "250.0 " + nutrition.getString(R.string.recipe_kcal));
    }

    @Test
    public void theCookingCoursesOfAGradeAreListedUnderItsCover() {
        CloudServer.store().remove("recipeCourseGrade", null, null);
        // Grade "g1" has the cover title "First steps". Of the two courses, only the "g1" one
        // belongs to it.
        CloudServer.store().add("recipeCourseGrade", new JSONObject().fluentPut("name", "Beginner").fluentPut("value", "g1").fluentPut("title", "First steps"));
        CloudServer.store().add("recipeCourse", new JSONObject().fluentPut("gradeCode", "g1").fluentPut("title", "Knife skills"));
        CloudServer.store().add("recipeCourse", new JSONObject().fluentPut("gradeCode", "g2").fluentPut("title", "Sous vide"));
        CookingTutorialActivity courses = open("/recipe/CookingTutorialActivity", CookingTutorialActivity.class);
        awaitText(courses, "First steps");
        // grade finds the CookingTutorialFragment, whose list must hold only "Knife skills".
        await(() -> grade(courses) != null && grade(courses).adapter != null && grade(courses).adapter.getData().size() == 1
                && "Knife skills".equals(grade(courses).adapter.getData().get(0).getTitle()));
    }

    @Test
    public void anUnknownRecipeShowsNoDetail() {
        // "999999" matches no stored recipe.
        RecipeDetailActivity detail = open(ARouter.getInstance().build("/recipe/RecipeDetailActivity")
                .withString(Constant.menuIdKey, "999999"), RecipeDetailActivity.class);
        idle(500);
        // After the idle the detail still has no recipeDetail.
        assertNull(detail.recipeDetail);
    }

    /** The view of that kind in the dialog shown last. */
    private static <V extends android.view.View> V shown(Class<V> kind) {
        // A breadth-first walk from the latest dialog's decor view: the head is tested, then
        // popped, and its children are appended. If no view of that kind exists, pop meets an
        // empty deque and throws NoSuchElementException.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (!kind.isInstance(views.peek())) {
            android.view.View v = views.pop();
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return kind.cast(views.peek());
    }

    /** A picker's provider that names its pictures but gives no file path for them. */
    public static class NamesOnly extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor has only a _display_name column, holding the URI's last segment ("cake.jpg"
         * here), and no file path column.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor names = new android.database.MatrixCursor(new String[] {"_display_name"});
            names.addRow(new Object[] {uri.getLastPathSegment()});
            return names;
        }
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        /**
         * Writes are accepted but change nothing: insert gives null, and delete and update give 0.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Taps the item of that text in the list dialog shown. */
    private static void choose(String item) {
        android.view.View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains the item, ignoring case.
        root.findViewsWithText(found, item, android.view.View.FIND_VIEWS_WITH_TEXT);
        // When several views match, the last one found is clicked. The idle then lets the click's
        // work run.
        found.get(found.size() - 1).performClick();
        idle(50);
    }

    /**
     * A name and value pair as used in enumDataJsons, for example minNum and maxNum for a range,
     * or an enum's option.
     */
    private static JSONObject option(String name, String value) {
        return new JSONObject().fluentPut("name", name).fluentPut("value", value);
    }

    /** Types the value into the dialog that the parameter row opens, and confirms it. */
    private static void enter(android.view.View parameter, String value) {
        // rl_change_param_right opens the row's input dialog, the latest dialog shown, where the
        // value is typed and confirmed.
        parameter.findViewById(R.id.rl_change_param_right).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_input)).setText(value);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle(50);
    }

    private static com.alibaba.android.arouter.facade.Postcard cooking() {
        // The Postcard for SelectDeviceActivity: menu id "5", recipe name, show control 1, recipe
        // type 1, and the step JSON under cookStepDataKey with the "_JSON" suffix. Callers may put
        // a different menu id under the same key.
        return ARouter.getInstance().build("/recipe/SelectDeviceActivity")
                .withString(Constant.menuIdKey, "5").withString(Constant.recipeNameKey, "Roast chicken")
                .withInt(Constant.isShowControlKey, 1).withInt(Constant.recipeTypeKey, 1)
                .withString(Constant.cookStepDataKey + "_JSON", "{\"118\":\"000001\"}");
    }

    /** The device's data point as the cloud keeps it (the row's dps are filled after they are made). */
    private static String dp(JSONObject device, String id) {
        // Null when the row has no dps object yet, so waits on a data point keep polling instead
        // of failing.
        JSONObject dps = device.getJSONObject("dps");
        return dps == null ? null : dps.getString(id);
    }

    private static JSONObject homeWithDevice(boolean online) {
        // The device id joins "oven" with the flag ("oventrue" or "ovenfalse"). Its name, "Steam
        // oven", is the text the select screen is waited on for.
        return NativeScreens.currentHomeWithDevice("oven" + online, "Steam oven", online);
    }

    /** The position of the own recipe of that name in the list (its day headers between), or -1. */
    private static int row(DiyRecipeFragment own, String name) {
        for (int i = 0; i < own.adapter.getData().size(); i++) {
            // Rows are matched on their name field. Header rows carry no matching name, and -1
            // means the recipe is not listed yet.
            if (name.equals(own.adapter.getData().get(i).name)) return i;
        }
        return -1;
    }

    private static android.widget.TextView ingredient(NewCreateRecipeActivity create, int row) {
        // getViewByPosition returns null for rows the list has not bound, as the 40-row test
        // relies on.
        return (android.widget.TextView) create.ingredientAdapter.getViewByPosition(row, R.id.et_recipe_name);
    }

    private static android.view.View view(int id) {
        // A detached View with only an id, so item-child listeners take the branch for that id
        // without a laid-out row.
        android.view.View view = new android.view.View(RuntimeEnvironment.getApplication());
        view.setId(id);
        return view;
    }

    private static RecipeRecommendFragment recommended(RecipeFragment tab) {
        // The recommended page is the second of the tab's pages, and is null until at least two
        // exist.
        return tab.pages != null && tab.pages.size() >= 2 ? (RecipeRecommendFragment) tab.pages.get(1) : null;
    }

    private static CookingTutorialFragment grade(CookingTutorialActivity courses) {
        // The first CookingTutorialFragment among the activity's fragments, or null while none has
        // been added yet.
        for (androidx.fragment.app.Fragment page : courses.getSupportFragmentManager().getFragments()) {
            if (page instanceof CookingTutorialFragment) return (CookingTutorialFragment) page;
        }
        return null;
    }
}
