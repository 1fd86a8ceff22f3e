/*
 * Hosts the post feed screen: a banner carousel sits above a tabbed pager of NewPostListFragment
 * pages, with add-topic and search buttons. init wires the buttons, subscribes to two view-model
 * LiveData streams and registers this fragment as the static empty-page listener of
 * NewPostListFragment. When the fragment first becomes visible with no pages built, it asks the
 * view model for carousel and subject data. The results come back through those observers into
 * initBanner and viewPagerData. The fragments, titles and bannerList fields hold the built pages
 * and banner items, which later clicks and activity results index into.
 */
package com.solvivik.smart.post;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.adapter.BannerAdapter;
import com.solvivik.smart.adapter.RecommendBannerAdapter;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.add.AddTopicActivity;
import com.solvivik.smart.post.bean.PostCarouselBean;
import com.solvivik.smart.post.bean.PostSubjectTypeBean;
import com.solvivik.smart.post.databinding.FragmentPostBinding;
import com.solvivik.smart.post.fragment.NewPostListFragment;
import com.solvivik.smart.post.search.SearchActivity;
import com.solvivik.smart.post.viewmodel.NewPostViewModel;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.RoundLinesIndicator2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class PostFragment extends BaseFragment<FragmentPostBinding, NewPostViewModel> implements NewPostListFragment.EmptyPageListener {
    /**
     * Request code that links the AddTopicActivity launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_FOR_PUBLIC = 0X1001;
    /**
     * Pages in pager order, with the follow page at index 0, which onActivityResult casts to
     * NewPostListFragment. Its size also serves as the has-loaded check in setUserVisibleHint.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Banner items in display order; onBannerClick indexes this list by the reported position,
     * which lines up because the URL list is built from it in the same order.
     */
    private List<PostCarouselBean> bannerList = new ArrayList<>();

    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void init() {
        binding.ivAdd.setOnClickListener(this::onAddTopicClick);
        binding.ivSearch.setOnClickListener(this::onSearchClick);

        // initData only subscribes to results; the requests themselves are issued from
        // setUserVisibleHint.
        initData();
        // The listener is set through a static method, so one listener is shared by every
        // NewPostListFragment; emptyRecommend is the callback it receives.
        NewPostListFragment.setEmptyPageListener(this);
    }

    private void onAddTopicClick(View view) {
        startActivityForResult(new Intent(getActivity(), AddTopicActivity.class), REQUEST_CODE_FOR_PUBLIC);
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed publish leaves the pager untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_FOR_PUBLIC:
                // After a successful publish, jumps to the follow page at index 0 and reloads it
                // so the new topic can appear there.
                binding.viewPager.setCurrentItem(0);
                ((NewPostListFragment) fragments.get(0)).onRefresh();
                break;
        }
    }

    @Override
    public FragmentPostBinding getBinding(LayoutInflater inflater) {
        return FragmentPostBinding.inflate(inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the analytics page span
        // covers the time the fragment is resumed.
        MobclickAgent.onPageEnd("Post");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Post");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当Fragment对用户可见时候
        if (isVisibleToUser && mViewModel != null) {
            mViewModel.getIntegral("bbs_browse");
            // An empty fragments list means viewPagerData has not run yet, so the carousel and
            // subject list are requested only until the pages are built; later visible passes
            // reuse them.
            if (fragments.size() <= 0 && mViewModel != null) {
                //当数据为空时候，则开启网络请求加载数据
                mViewModel.getPostcarousels();
                mViewModel.getSubjectList();
            }
        }
    }

    private void onBannerClick(Object data, int position) {
        // Opens the web view route with the tapped item's link, then reports a hit for that same
        // item's id.
        ARouter.getInstance()
                .build("/user/WebViewActivity")
                .withString("url", bannerList.get(position).getLinkUrl())
                .navigation();
        mViewModel.getcarouselHits(bannerList.get(position).getId());
    }

    private void initBanner(List<PostCarouselBean> postCarouselBeans) {
        bannerList.clear();
        // Null and empty input both leave bannerList empty.
        bannerList.addAll(postCarouselBeans == null || postCarouselBeans.isEmpty() ? new ArrayList<>() : postCarouselBeans);

        // Height keeps a 351:165 width-to-height ratio over the screen width minus the 12dp side
        // margins. Example: a 1080px screen where dp2px(24) is 72 gives (1080 - 72) * 165 / 351 =
        // 473.8, truncated to 473px.
        int bannerHeight = (int) ((DpUtils.getScreenWidth() - DpUtils.dp2px(24)) * 165.0F / 351.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        params.bottomMargin = DpUtils.dp2px(8);
        params.topMargin = DpUtils.dp2px(6);
        params.leftMargin = params.rightMargin = DpUtils.dp2px(12);
        binding.banner.setLayoutParams(params);

        List<String> urls = new ArrayList<>();
        // Outside debug mode an empty list hides the banner and skips adapter setup; in debug mode
        // the banner stays visible even with no items.
        if (!BaseApplication.getInstance().isDebugMode() && bannerList.isEmpty()) {
            binding.banner.setVisibility(View.GONE);
            return;
        }
        binding.banner.setVisibility(View.VISIBLE);
        for (int i = 0; i < bannerList.size(); i++) {
            urls.add(bannerList.get(i).getPicUrl());
        }

        BannerAdapter adapter = new RecommendBannerAdapter(urls);
        binding.banner
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(adapter)
                .setIndicator(new RoundLinesIndicator2(requireActivity()))
                .setIndicatorWidth(DpUtils.dp2px(5.5f), DpUtils.dp2px(5.5f))
                .setIndicatorHeight(DpUtils.dp2px(5.5f))
                .setIndicatorNormalColor(getResources().getColor(R.color.white))
                .setIndicatorSpace(DpUtils.dp2px(6))
                .setBannerRound(DpUtils.dp2px(10))
                .setIndicatorGravity(2)
                .setIndicatorSelectedColor(getResources().getColor(R.color.main_theme_color));


        // The listener is attached to the newly created adapter and forwards the reported position
        // to onBannerClick.
        adapter.setOnBannerListener((data, position) -> onBannerClick(data, position));
    }

    @Override
    public void emptyRecommend() {
        if (binding.viewPager != null) {
            // Moves the pager to index 1, the recommend page.
            binding.viewPager.setCurrentItem(1);
        }
    }

    private void initData() {
        // Subject types build the pager and tabs, and carousel items build the banner; using this
        // fragment as owner ties both subscriptions to its lifecycle.
        mViewModel.getPostSubjectTypeList().observe(this, this::viewPagerData);
        mViewModel.getPostCarouseList().observe(this, this::initBanner);
    }


    /**
     * viewPager和标题处理
     */
    private void viewPagerData(List<PostSubjectTypeBean> list) {
        // The two fixed tabs always come first, follow at index 0 and recommend at index 1,
        // whatever subjects arrive.
        titles.add(getString(R.string.follow));
        titles.add(getString(R.string.recommend));

        fragments.add(NewPostListFragment.newInstance(getString(R.string.follow)));
        fragments.add(NewPostListFragment.newInstance(getString(R.string.recommend)));

        if (list != null && !list.isEmpty()) {
            // Subjects are ordered by ascending getSort before being appended; each page is
            // created from the subject code and titled with the subject name. Example: sorts 3, 1,
            // 2 yield tabs follow, recommend, then the sort-1, sort-2 and sort-3 subjects.
            Collections.sort(list, (o1, o2) -> o1.getSort() - o2.getSort());

            for (PostSubjectTypeBean bean : list) {
                fragments.add(NewPostListFragment.newInstance(bean.getSubjectCode()));
                titles.add(bean.getName());
            }
        }

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(adapter);

        // The navigator is built from the same titles list, and ViewPagerHelper forwards pager
        // scrolls and selections to the indicator so the tabs track the pages.
        binding.magicIndicator.setNavigator(mViewModel.createIndicator(binding.viewPager, titles));
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        // Opens on the recommend page by default.
        binding.viewPager.setCurrentItem(1);

        // With every page kept offscreen, no list page is destroyed when the user swipes away, so
        // each keeps its loaded state.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
    }
}
