/*
 * Builds the bottom navigation bar and its page fragments from a list of AppMenuBean entries.
 * setupBottomBar turns each entry into a MaterialItemView tab through createTabItem, and
 * createFragments maps each entry's menu code through pageClassNames to a fragment class that is
 * loaded and instantiated by reflection. Both methods walk the same list in order, so tab
 * positions match fragment positions; an entry whose class cannot be mapped or loaded gets an
 * empty placeholder fragment.
 */
package com.solvivik.smart.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.view.MaterialItemView;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.internal.Utils;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class TabController {
    public static TabController instance;
    /**
     * Maps menu codes to fully qualified fragment class names; a code missing here gets an empty
     * placeholder fragment. The home screen gives home_page and sq_home, mine and sq_mine, cloud_recipe and
     * topwind_recipe one tab each (title, icons, home position): each pair opens one page.
     */
    public Map<String,String> pageClassNames;
    public TabController(){
        this.pageClassNames = new HashMap();
        this.pageClassNames.put("home_page","com.solvivik.sq_home.fragment.SqHomeFragment");
        this.pageClassNames.put("scene","com.solvivik.smart.scene.fragment.SceneFragment");
        this.pageClassNames.put("customer_service","com.solvivik.smart.chat.fragment.SupportFragment");
        this.pageClassNames.put("shopping_mall","com.solvivik.smart.shop.fragment.ShopFragment");
        this.pageClassNames.put("mine","com.solvivik.smart.user.fragment.UserFragment");
        this.pageClassNames.put("cloud_recipe","com.solvivik.smart.recipe.fragment.RecipeFragment");
        this.pageClassNames.put("topwind_recipe","com.solvivik.smart.recipe.fragment.RecipeFragment");
        this.pageClassNames.put("sq_home","com.solvivik.sq_home.fragment.SqHomeFragment");
        this.pageClassNames.put("forum","com.solvivik.smart.post.PostFragment");
        this.pageClassNames.put("sq_mine","com.solvivik.smart.user.fragment.UserFragment");
    }

    public static TabController getInstance(){
        if (instance == null){
            instance = new TabController();
        }
        return instance;
    }

    public NavigationController setupBottomBar(PageNavigationView navigationTabBar, List<AppMenuBean> menuItems) {
        PageNavigationView.CustomBuilder builder = navigationTabBar.custom();
        navigationTabBar.setBackgroundColor(navigationTabBar.getContext().getResources().getColor(R.color.bottom_bar_background));
        for (AppMenuBean menuItem : menuItems) {
            // The selected text color goes in as createTabItem's last argument, which forwards it
            // unchanged as the last argument of MaterialItemView.setup.
            builder.addItem(createTabItem(navigationTabBar.getContext(), menuItem.getNormalIcon(), menuItem.getSelectIcon(), menuItem.getMenuName(), BaseApplication.getInstance().getResources().getColor(R.color.bottom_navigation_text_select)));
        }
        NavigationController navigationController = builder.build();
        return navigationController;
    }



    public final BaseTabItem createTabItem(Context context, int iconId, int checkedIconId, String text, int textBottomMargin) {
        Drawable normalDrawable = ContextCompat.getDrawable(context, iconId);
        Drawable checkedDrawable = ContextCompat.getDrawable(context, checkedIconId);
        // Throws Resources.NotFoundException with the hex resource id when either icon resolves to
        // null, so one bad menu icon aborts building the whole bar.
        if (normalDrawable == null) {
            throw new Resources.NotFoundException("Resource ID " + Integer.toHexString(iconId));
        }

        if (checkedDrawable == null) {
            throw new Resources.NotFoundException("Resource ID " + Integer.toHexString(checkedIconId));
        }

        MaterialItemView view = new MaterialItemView(context);
        // The normal text color is read from resources here, while the selected color arrives
        // through the last parameter.
        view.setup(text, Utils.newDrawable(normalDrawable), Utils.newDrawable(checkedDrawable), false, BaseApplication.getInstance().getResources().getColor(R.color.bottom_navigation_text_normal), textBottomMargin);

        return view;
    }

    public List<Fragment> createFragments(List<AppMenuBean> menuList){
        if(menuList == null || menuList.size() == 0){
            // Null or empty input returns the immutable shared empty list, so callers cannot add
            // to the result in that case.
            return Collections.emptyList();
        }

        List<Fragment> list = new ArrayList();
        for(AppMenuBean menu : menuList){
            String className = this.pageClassNames.get(menu.getMenuCode());
            // Unknown menu codes get an empty placeholder fragment without logging.
            if(TextUtils.isEmpty(className)){
                list.add(new Fragment());
                continue;
            }

            try {
                // Each class is loaded through the application class loader and built with its
                // no-argument constructor; any failure, such as a missing class or a non-Fragment
                // cast, is logged and an empty placeholder fragment used, so menus home_page, an
                // unknown code and mine give three fragments.
                Class clsMe = BaseApplication.getInstance().getClassLoader().loadClass(className);
                list.add((Fragment)clsMe.newInstance());
            }catch (Exception e){
                LgUtil.logDebug(e.getMessage());
                list.add(new Fragment());
            }
        }

        return list;
    }
}
