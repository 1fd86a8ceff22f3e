/*
 * Robolectric tests that drive the forum's screens and view models against the CloudServer store.
 * Each test seeds rows, opens a screen through an Intent, an ARouter route or the home shell's
 * tab, clicks or fires editor actions, then waits on adapter data or on the stored rows. The
 * @Before method empties the forum tables, re-initialises ARouter and seeds two topics plus one
 * comment on the first. The field post keeps that first stored row, so tests can read its id and
 * the counters written into it. Helpers such as forumTab, search, profileOf and postBean build the
 * usual entry points, and recommended and onlyPost pick child pages of the forum tab.
 */
package com.solvivik.smart.post;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.awaitText;
import static com.solvivik.smart.NativeScreens.idle;
import static com.solvivik.smart.NativeScreens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evteria.smart.app.App;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.post.add.AddTopicActivity;
import com.solvivik.smart.base.CommentPraiseBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.bean.PostCommentBean;
import com.solvivik.smart.post.databinding.ActivityCommentReplyBinding;
import com.solvivik.smart.post.detail.CommentReplyListActivity;
import com.solvivik.smart.post.detail.viewmodel.CommentReplylViewModel;
import com.solvivik.smart.post.detail.viewmodel.PostDetailViewModel;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.fragment.CommentListFragment;
import com.solvivik.smart.post.list.MyMessageListActivity;
import com.solvivik.smart.post.detail.PostDetailActivity;
import com.solvivik.smart.post.detail.PostReportActivity;
import com.solvivik.smart.view.KaiduAttachListPopupView;
import com.solvivik.smart.post.fragment.NewPostListFragment;
import com.solvivik.smart.post.search.SearchActivity;
import com.solvivik.smart.post.video.ImagePreviewActivity;
import com.solvivik.smart.post.video.OperationGuideActivity;
import com.solvivik.smart.post.video.VideoActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.sq_home.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/** The forum: posts found by search, a post's detail with its comments, commenting and following, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ForumTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The "Crispy duck" topic as the store returned it, with its assigned id. Tests read its id,
     * and the comments count that posting a comment through the screen writes into this same row.
     */
    private JSONObject post;

    @Before
    public void startCloud() {
        // Every table below is emptied before each test, so rows an earlier test added cannot
        // change counts such as the two recommended posts.
        CloudServer.startOnce();
        // A remove with a null field and value empties the whole table, unlike the field-matched
        // remove used for appUser further down.
        for (String table : new String[] {"bbsTopic", "bbsComment", "bbsFollow", "bbsMessage", "bbsReport", "bbsSubject"}) CloudServer.store().remove(table, null, null);
        // Robolectric gives each test a fresh application, so ARouter is torn down and initialised
        // again against the current one before any route is built.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        // The first topic has author uuid "chef-li" and a createTime. Tests expect it first among
        // the recommended posts and as the only match for "duck".
        post = CloudServer.store().add("bbsTopic", new JSONObject().fluentPut("title", "Crispy duck").fluentPut("content", "Roast it twice")
                .fluentPut("uuid", "chef-li").fluentPut("userNickname", "Chef Li").fluentPut("createTime", 1700000000000L));
        // The second topic, by "baker", has no createTime and does not contain "duck". It only
        // shows where all posts or baker's posts are listed.
        CloudServer.store().add("bbsTopic", new JSONObject().fluentPut("title", "Bread").fluentPut("content", "Knead").fluentPut("uuid", "baker"));
        // A top-level comment on the first topic, added straight to the store. It carries no
        // commentId, unlike the replies seeded later, and it does not raise the topic's comments
        // counter.
        CloudServer.store().add("bbsComment", new JSONObject().fluentPut("topicId", post.get("id")).fluentPut("comment", "Looks great")
                .fluentPut("userNickname", "Ann").fluentPut("commentTime", 1700000100000L));
    }

    @Test
    public void theForumTabOfTheHomeShellRecommendsThePosts() {
        MainActivity home = forumTab();
        // Index 2 of the home shell's fragment list is the forum tab, the same position forumTab
        // clicks in the bottom navigation.
        PostFragment tab = (PostFragment) home.mViewModel.getFragmentList().get(2);
        // The pages are built on the subjects' answer (again on a later one): the last built is shown.
        await(() -> recommended(tab) != null && recommended(tab).adapter != null && recommended(tab).adapter.getData().size() == 2
                && "Crispy duck".equals(recommended(tab).adapter.getData().get(0).getTitle()));
        // The recommended page learns its subject from the postSubjectKey fragment argument, and
        // "Recommend" is the value it must carry.
        assertEquals("Recommend", recommended(tab).getArguments().getString(Constant.postSubjectKey));
        // The pager being on item 2 shows that the navigation click also switched the page, not
        // only the fragment list.
        assertEquals(2, ((ActivityMainBinding) home.binding).viewPager.getCurrentItem());
    }

    /** A subject's tab lists the posts of that subject alone, and the follow tab those of the posters followed. */
    @Test
    public void aSubjectsTabAndTheFollowTabListTheirPostsAlone() {
        // A subject row with code "bake"; the forum tab builds one page per subject from the
        // subjects answer.
        CloudServer.store().add("bbsSubject", new JSONObject().fluentPut("subjectCode", "bake").fluentPut("name", "Baking").fluentPut("sort", 1));
        // find returns the stored row itself, so this put moves "Bread" into the "bake" subject in
        // place.
        CloudServer.store().find("bbsTopic", "title", "Bread").put("subjectCode", "bake");
        // One follow row for "chef-li", so the Follow page can list only that poster's "Crispy
        // duck".
        CloudServer.store().add("bbsFollow", new JSONObject().fluentPut("followUuid", "chef-li"));
        PostFragment tab = (PostFragment) forumTab().mViewModel.getFragmentList().get(2);
        assertEquals("Bread", onlyPost(tab, "bake"));
        assertEquals("Crispy duck", onlyPost(tab, "Follow"));
    }

    /** The title of the one post the forum tab's page of the subject lists. */
    private static String onlyPost(PostFragment tab, String subject) {
        // The child fragments are looked up again on every call, because the tab rebuilds its
        // pages when a later subjects answer arrives.
        java.util.function.Supplier<NewPostListFragment> page = () -> {
            NewPostListFragment found = null;
            for (androidx.fragment.app.Fragment each : tab.getChildFragmentManager().getFragments()) {
                // The last fragment with a matching subject wins, so a rebuilt page replaces the
                // one found before it.
                if (subject.equals(each.getArguments().getString(Constant.postSubjectKey))) found = (NewPostListFragment) each;
            }
            return found;
        };
        // The wait ends at the first non-empty list. The idle that follows gives any wrongly added
        // extra posts time to arrive before exactly one is asserted.
        await(() -> page.get() != null && page.get().adapter != null && !page.get().adapter.getData().isEmpty());
        idle(500);
        assertEquals(1, page.get().adapter.getData().size());
        return page.get().adapter.getData().get(0).getTitle();
    }

    @Test
    public void aTopicWrittenFromTheForumTabsAddButtonIsPosted() {
        MainActivity home = forumTab();
        ((PostFragment) home.mViewModel.getFragmentList().get(2)).binding.ivAdd.performClick();
        // The add button starts AddTopicActivity from the home activity; that Intent is taken from
        // the home's shadow and launched.
        AddTopicActivity add = start(shadowOf(home).getNextStartedActivity(), AddTopicActivity.class);
        TextView release = add.binding.includeHead.rightText;
        // The release action in the header stays disabled until both a title and content are
        // typed.
        assertFalse(release.isEnabled());

        add.binding.etTitle.setText("Sourdough");
        add.binding.etConent.setText("Feed the starter");
        assertTrue(release.isEnabled());
        release.performClick();
        // The topic is written to the store asynchronously after the click, so the test waits for
        // it before reading its content.
        await(() -> CloudServer.store().find("bbsTopic", "title", "Sourdough") != null);
        assertEquals("Feed the starter", CloudServer.store().find("bbsTopic", "title", "Sourdough").getString("content"));
        // The screen finishes only after the server has answered the post.
        await(add::isFinishing);
        // Found again, it is the user's own: no follow button on its row.
        assertTrue(search("Sourdough").adapter.getData().get(0).isMyTopic());
    }

    /** A poster's name in the results opens their profile, which lists their posts alone. */
    @Test
    public void aPostersProfileListsTheirPosts() {
        SearchActivity search = search("duck");
        // A detached View with the id R.id.ll_userinfo goes to the item-child listener, so the
        // branch for the poster area runs without laying out a row.
        View poster = new View(search);
        poster.setId(R.id.ll_userinfo);
        search.adapter.getOnItemChildClickListener().onItemChildClick(search.adapter, poster, 0);
        PersonCenterActivity profile = start(shadowOf(search).getNextStartedActivity(), PersonCenterActivity.class);
        await(() -> profile.adapter.getData().size() == 1);
        assertEquals("Crispy duck", profile.adapter.getData().get(0).getTitle());
        // No user is signed in for this test, so the listed post is not marked as the user's own.
        assertFalse(profile.adapter.getData().get(0).isMyTopic());
    }

    /** A profile handed another poster lists that poster's posts, each once. */
    @Test
    public void aProfileHandedAnotherPosterListsTheirPostsOnce() {
        // setup runs the activity through create, start and resume with chef-li's profile Intent.
        ActivityController<PersonCenterActivity> screen = Robolectric.buildActivity(PersonCenterActivity.class, profileOf("chef-li")).setup();
        PersonCenterActivity profile = screen.get();
        await(() -> profile.adapter.getData().size() == 1);
        // Pausing, delivering a new Intent and resuming reuses the same activity instance, which
        // must then reload for "baker".
        screen.pause().newIntent(profileOf("baker")).resume();
        await(() -> !profile.adapter.getData().isEmpty() && "Bread".equals(profile.adapter.getData().get(0).getTitle()));
        // After "Bread" first shows, the idle lets any duplicate or stale page arrive before the
        // count is checked. One row means chef-li's post is gone and baker's is not added twice.
        idle(500);
        assertEquals(1, profile.adapter.getData().size());
    }

    /** Another poster's profile leaves the signed-in user's own saved name and picture as they were. */
    @Test
    public void anotherPostersProfileKeepsTheUsersOwnName() {
        // The profile is opened while "ann" is signed in, with her own profile saved locally, so
        // an overwrite of the saved name would show.
        com.solvivik.smart.NativeScreens.signedIn("ann", "ann@b.example");
        UserInfoBean me = new UserInfoBean();
        me.setUserid("ann");
        me.setNickname("Ann");
        me.setAvatar("ann.png");
        UserInfoManager.getInstance().saveUserInfo(me);
        // The appUser row the profile screen loads for chef-li, with a different name and avatar
        // from the saved user's.
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userid", "chef-li").fluentPut("nickname", "Chef Li").fluentPut("avatar", "li.png"));
        try {
            PersonCenterActivity profile = start(profileOf("chef-li"), PersonCenterActivity.class);
            // The wait ends once the profile has shown chef-li's name, so his data has already
            // been handled when the saved user info is checked.
            await(() -> "Chef Li".contentEquals(profile.binding.tvNickName.getText()));
            assertEquals("Ann", UserInfoManager.getInstance().getUserInfo().getNickname());
            assertEquals("ann.png", UserInfoManager.getInstance().getUserInfo().getAvatar());
        } finally {
            // appUser is not among the tables that @Before empties, so this test removes its own
            // row by userid.
            CloudServer.store().remove("appUser", "userid", "chef-li");
        }
    }

    /**
     * Builds the Intent PersonCenterActivity reads: a HashMap under the extra "parmars", keyed by
     * PersonCenterActivity.UUID, holding the poster's uuid.
     */
    private static Intent profileOf(String uuid) {
        return new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class)
                .putExtra("parmars", new java.util.HashMap<>(Collections.singletonMap(PersonCenterActivity.UUID, uuid)));
    }

    @Test
    public void aPictureChosenForATopicIsUploadedWithItAndALeftTopicIsKeptAsADraft() throws IOException {
        // The draft is emptied first, so the screen starts blank and not with a draft left by
        // another test.
        SharedPreferenceUtil.getInstance().put(Constant.TOPIC_DRAFT, "");
        AddTopicActivity add = start(new Intent(RuntimeEnvironment.getApplication(), AddTopicActivity.class), AddTopicActivity.class);
        File picture = File.createTempFile("loaf", ".jpg");
        // A three-byte temp file is the picture. The same bytes must later come back from the
        // posted link.
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // The gallery answers with the chosen picture.
        LocalMedia chosen = new LocalMedia(picture.getPath(), 3, "image/jpeg");
        // onResult is called directly with the one chosen LocalMedia, as the gallery would answer.
        add.onResult(new ArrayList<>(Collections.singletonList(chosen)));
        // Its tile opens the picture preview.
        BaseQuickAdapter<?, ?> tiles = (BaseQuickAdapter<?, ?>) add.binding.recyclerview.getAdapter();
        // Tile 0 is the chosen picture. Its click starts the preview from the application context,
        // so the Intent is read from the application's shadow.
        tiles.getOnItemClickListener().onItemClick(tiles, add.binding.recyclerview, 0);
        ImagePreviewActivity preview = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), ImagePreviewActivity.class);
        // One chosen picture gives one page in the preview's pager.
        assertEquals(1, preview.binding.viewpage.getAdapter().getCount());
        // Its back icon is the cancel picture (not a colour filter by the picture's id).
        assertEquals(R.drawable.icon_image_preview_cancel, shadowOf(((com.solvivik.smart.view.TitleBar) preview.toolBar).ivBack.getDrawable()).getCreatedFromResId());
        add.binding.etTitle.setText("Rye loaf");
        // Only a title is typed before release; the picture goes with the topic as mediaSrc.
        add.binding.includeHead.rightText.performClick();
        await(() -> CloudServer.store().find("bbsTopic", "title", "Rye loaf") != null);
        String media = CloudServer.store().find("bbsTopic", "title", "Rye loaf").getString("mediaSrc");
        // The picture was uploaded first and the topic stores the server's upload link, not the
        // local file path.
        assertTrue(media.startsWith(CloudServer.url() + "/upload/"));
        // The posted link serves the picture, so the post shows it.
        try (InputStream shown = new URL(media).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3}, shown.readAllBytes());
        }
        // The sent topic's answer clears the draft and closes the screen before a new topic is begun.
        await(add::isFinishing);

        // Leaving a started topic offers to keep it; kept, it is back on the next visit.
        AddTopicActivity draft = start(new Intent(RuntimeEnvironment.getApplication(), AddTopicActivity.class), AddTopicActivity.class);
        // A title is typed, then the back key is sent, which shows the confirm popup offering to
        // keep the topic.
        draft.binding.etTitle.setText("Spelt loaf");
        draft.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmPopupView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).tv_confirm.performClick();
        assertTrue(draft.isFinishing());
        AddTopicActivity back = start(new Intent(RuntimeEnvironment.getApplication(), AddTopicActivity.class), AddTopicActivity.class);
        // A fresh AddTopicActivity restores the saved draft's title into the title field.
        assertEquals("Spelt loaf", back.binding.etTitle.getText().toString());
    }

    /** The camera granted for a topic's pictures, the gallery is asked for next. */
    @Test
    public void theCameraGrantedForATopicsPicturesTheGalleryIsAskedForNext() {
        AddTopicActivity add = start(new Intent(RuntimeEnvironment.getApplication(), AddTopicActivity.class), AddTopicActivity.class);
        BaseQuickAdapter<?, ?> tiles = (BaseQuickAdapter<?, ?>) add.binding.recyclerview.getAdapter();
        // The last tile is tapped. The test expects it to ask for the camera permission first.
        tiles.getOnItemClickListener().onItemClick(tiles, add.binding.recyclerview, tiles.getData().size() - 1);
        idle(100);
        ShadowActivity.PermissionsRequest camera = shadowOf(add).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        // The permission is granted in the shadow application before the result is delivered, so a
        // later permission check also sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        add.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        idle(100);
        // A request code different from the camera's shows that a second permission request, the
        // gallery's, followed the grant.
        assertNotEquals(camera.requestCode, shadowOf(add).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theOperationGuideRouteListsTheGuideVideosAndPlaysTheChosenOne() {
        // bbsVideo is not emptied in @Before, so it is cleared here to leave exactly one guide
        // video.
        CloudServer.store().remove("bbsVideo", null, null);
        CloudServer.store().add("bbsVideo", new JSONObject().fluentPut("title", "Pairing the oven").fluentPut("videoSrc", "https://media.example/oven.mp4"));
        // Navigating the route starts the activity from the application context, so the Intent is
        // read from the application's shadow.
        ARouter.getInstance().build("/product/OperationGuideActivity").navigation();
        OperationGuideActivity guide = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), OperationGuideActivity.class);
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) guide.binding.recyclerview.getAdapter();
        await(() -> videos.getData().size() == 1);
        videos.getOnItemClickListener().onItemClick(videos, guide.binding.recyclerview, 0);
        // Tapping a video starts VideoActivity with the row's videoSrc as the "videoPath" extra.
        Intent play = shadowOf(guide).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://media.example/oven.mp4", play.getStringExtra("videoPath"));
    }

    @Test
    public void theOperationGuideShowsItsTitleInTheToolbar() {
        ARouter.getInstance().build("/product/OperationGuideActivity").navigation();
        OperationGuideActivity guide = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), OperationGuideActivity.class);
        assertEquals("Operation guide", ((com.solvivik.smart.view.TitleBar) guide.toolBar).tvTitle.getText().toString());
    }

    @Test
    public void aPostFoundBySearchShowsItsCommentsAndTakesANewOne() {
        SearchActivity search = search("duck");
        // The item click passes a null view and position 0, the only "duck" result.
        search.adapter.getOnItemClickListener().onItemClick(search.adapter, null, 0);
        // The opening Intent is kept, so the detail's result can be routed back to the search
        // screen at the end.
        Intent opened = shadowOf(search).getNextStartedActivity();
        PostDetailActivity detail = start(opened, PostDetailActivity.class);
        awaitText(detail, "Looks great");

        EditText box = detail.findViewById(R.id.etComment);
        box.setText("Made it tonight");
        detail.findViewById(R.id.tv_send).performClick();
        await(() -> CloudServer.store().find("bbsComment", "comment", "Made it tonight") != null);
        JSONObject sent = CloudServer.store().find("bbsComment", "comment", "Made it tonight");
        // The comment names its topic by the post id as a string, and its recipient (toUuid) is
        // the post's author, "chef-li".
        assertEquals(String.valueOf(post.get("id")), sent.getString("topicId"));
        assertEquals("chef-li", sent.getString("toUuid"));
        // The counter on the stored topic rises from 0 to 1. The comment seeded in @Before went
        // straight into the store and was never counted.
        assertEquals(1, post.getIntValue("comments"));

        // On a screen-high list both comments show, each row as high as its content; the new one's
        // commenter, who has no nickname, is named as not set.
        androidx.recyclerview.widget.RecyclerView comments = detail.findViewById(R.id.recyclerview);
        // Each pass measures the list with unspecified sizes, lays it out on a 1080 by 1920 area
        // so rows are created, and returns the new comment's row. The wait repeats until that row
        // exists.
        View mine = await(() -> {
            comments.measure(0, 0);
            comments.layout(0, 0, 1080, 1920);
            for (int i = 0; i < comments.getChildCount(); i++) {
                View row = comments.getChildAt(i);
                if ("Made it tonight".contentEquals(((TextView) row.findViewById(R.id.tvContent)).getText())) return row;
            }
            return null;
        });
        // No user is signed in, so the new comment has no nickname and its row shows "Not set".
        assertEquals("Not set", ((TextView) mine.findViewById(R.id.tvName)).getText().toString());

        // Back on the results, the post's row counts the new comment.
        await(() -> "2".contentEquals(((com.solvivik.smart.post.databinding.ActivityPostDetailBinding) detail.binding).llPostDetailBottom.tvComment.getText()));
        // The back key finishes the detail with its result. That result is then handed to the
        // search screen as its activity result for the kept Intent.
        detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(search).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The search row takes the count of 2 from the detail's result: the seeded comment plus
        // the new one.
        assertEquals(2, search.adapter.getData().get(0).getComments());
    }

    /** A comment on a post is a message to its poster: their message center lists it with its post, and opening it reads it. */
    @Test
    public void aCommentReachesThePostersMessages() {
        // "ann" comments on chef-li's post, so the message must land with chef-li.
        com.solvivik.smart.NativeScreens.signedIn("ann", "ann@b.example");
        SearchActivity search = search("duck");
        search.adapter.getOnItemClickListener().onItemClick(search.adapter, null, 0);
        PostDetailActivity detail = start(shadowOf(search).getNextStartedActivity(), PostDetailActivity.class);
        ((EditText) detail.findViewById(R.id.etComment)).setText("Crisp skin!");
        detail.findViewById(R.id.tv_send).performClick();
        // The message row stores the comment text as its msgTitle.
        await(() -> CloudServer.store().find("bbsMessage", "msgTitle", "Crisp skin!") != null);

        // The same device signs in as the poster, whose message center must list ann's comment.
        com.solvivik.smart.NativeScreens.signedIn("chef-li", "li@b.example");
        MyMessageListActivity messages = start(new Intent(RuntimeEnvironment.getApplication(), MyMessageListActivity.class)
                .putExtra("unReadMsgCount", 1), MyMessageListActivity.class);
        // The message center's first page is a CommentListFragment; its list's adapter holds
        // CommentPraiseBean rows.
        BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) ((CommentListFragment) messages.mViewModel.getPages().get(0)).binding.recyclerview.getAdapter();
        await(() -> comments.getData().size() == 1);
        CommentPraiseBean message = (CommentPraiseBean) comments.getData().get(0);
        assertEquals("Crisp skin!", message.getMsgTitle());
        // The message's uuid is the commenter "ann", not the poster reading it.
        assertEquals("ann", message.getUuid());
        assertEquals("Crispy duck", message.getTopicListVo().getTitle());
        // Opening the list marks the message read on the server, so the wait is on the stored
        // row's "read" flag.
        await(() -> CloudServer.store().find("bbsMessage", "msgTitle", "Crisp skin!").getBooleanValue("read"));
    }

    /** Another's post is reported from its detail's more menu: the report is sent with its reason and the report screen closes. */
    @Test
    public void aPostIsReportedFromTheMoreMenuOfItsDetail() {
        // "bob" is not the author, so the more menu offers reporting.
        com.solvivik.smart.NativeScreens.signedIn("bob", "bob@b.example");
        SearchActivity search = search("duck");
        search.adapter.getOnItemClickListener().onItemClick(search.adapter, null, 0);
        PostDetailActivity detail = start(shadowOf(search).getNextStartedActivity(), PostDetailActivity.class);
        detail.findViewById(R.id.ivMore).performClick();
        idle(100);
        // The attach-list popup is the first child of the latest dialog's content view.
        KaiduAttachListPopupView menu = (KaiduAttachListPopupView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.recyclerView.measure(0, 0);
        // Its list is laid out by hand so its rows exist as child views and can be counted and
        // clicked.
        menu.recyclerView.layout(0, 0, 1080, 1920);
        // Two menu entries are shown; the second one opens the report screen.
        assertEquals(2, menu.recyclerView.getChildCount());
        menu.recyclerView.getChildAt(1).performClick();
        PostReportActivity report = start(shadowOf(detail).getNextStartedActivity(), PostReportActivity.class);
        // llView2 picks the second reason, whose text is the string kd_post_report_item_tips_2.
        report.findViewById(R.id.llView2).performClick();
        report.findViewById(R.id.submit).performClick();
        await(report::isFinishing);
        // The report is found by the post id as a string, the form the screen sends.
        JSONObject sent = CloudServer.store().find("bbsReport", "topicId", String.valueOf(post.get("id")));
        assertEquals(report.getString(R.string.kd_post_report_item_tips_2), sent.getString("reportReason"));
        assertEquals("bob", sent.getString("reportUserId"));
    }

    @Test
    public void followingAPosterFromTheResultsAndUnfollowingAgain() {
        SearchActivity search = search("duck");
        // A detached View with the id R.id.tvFollow makes the item-child listener take its follow
        // branch for row 0.
        View follow = new View(search);
        follow.setId(R.id.tvFollow);
        search.adapter.getOnItemChildClickListener().onItemChildClick(search.adapter, follow, 0);
        await(() -> CloudServer.store().find("bbsFollow", "followUuid", "chef-li") != null);
        // Besides the stored follow row, the result's own row must switch to followed.
        await(() -> search.adapter.getData().get(0).isFollow());

        // The same click on a followed row unfollows, and the follow row is removed from the
        // store.
        search.adapter.getOnItemChildClickListener().onItemChildClick(search.adapter, follow, 0);
        await(() -> CloudServer.store().find("bbsFollow", "followUuid", "chef-li") == null);
    }

    @Test
    public void aSearchWithoutMatchesListsNothing() {
        // The search helper does not wait for results for "pizza", since this search must find
        // none.
        SearchActivity search = search("pizza");
        // The idle gives the empty answer time to arrive before the list is checked.
        idle(500);
        assertTrue(search.adapter.getData().isEmpty());
    }

    @Test
    public void aPostWithATitleAloneIsListedWithTheResults() {
        // A third topic with a title but no content. It matches "duck" along with the seeded one.
        CloudServer.store().add("bbsTopic", new JSONObject().fluentPut("title", "Clear duck soup").fluentPut("uuid", "baker"));
        SearchActivity search = search("duck");
        await(() -> search.adapter.getData().size() == 2);
        // After laying out the list, two child rows show that the row with no content binds too.
        search.recyclerView.measure(0, 0);
        search.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(2, search.recyclerView.getChildCount());
    }

    /** Replies come ten a page: after the list is pulled to refresh, loading more adds those past the tenth. */
    @Test
    public void aCommentsRepliesPastTheFirstTenFollowAfterARefresh() {
        JSONObject comment = CloudServer.store().find("bbsComment", "comment", "Looks great");
        // Twelve replies carry the seeded comment's id as commentId, making them replies to it
        // rather than comments on the post.
        for (int i = 1; i <= 12; i++) {
            CloudServer.store().add("bbsComment", new JSONObject().fluentPut("topicId", post.get("id")).fluentPut("commentId", comment.get("id"))
                    .fluentPut("comment", "Reply " + i).fluentPut("userNickname", "Bo"));
        }
        // The reply screen is given the comment id and a PostBean for the post.
        CommentReplyListActivity replies = start(new Intent(RuntimeEnvironment.getApplication(), CommentReplyListActivity.class)
                .putExtra("commentId", comment.getString("id")).putExtra("postBean", postBean()), CommentReplyListActivity.class);
        ActivityCommentReplyBinding screen = (ActivityCommentReplyBinding) replies.binding;
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) screen.recyclerview.getAdapter();
        // The first page holds ten of the twelve replies.
        await(() -> rows.getData().size() == 10);
        // A drag from y 100 down to 400 pulls the list to refresh. The test waits for refreshing
        // to end before dragging from 400 up to 100 to load more.
        drag(screen.refresh, 100, 400);
        await(() -> !screen.refresh.isRefreshing());
        drag(screen.refresh, 400, 100);
        // Twelve rows are the ten of the first page plus the two of the second.
        await(() -> rows.getData().size() == 12);
    }

    /** A post's comments come ten a page: after two refreshes, loading more brings the second page. */
    @Test
    public void aPostsCommentsLoadedMoreAfterTwoRefreshesAreTheSecondPage() {
        // Eleven more comments with the seeded one make twelve: a page of ten and a second page of
        // two.
        for (int i = 1; i <= 11; i++) {
            CloudServer.store().add("bbsComment", new JSONObject().fluentPut("topicId", post.get("id")).fluentPut("comment", "Comment " + i));
        }
        CommentReplylViewModel comments = new CommentReplylViewModel(RuntimeEnvironment.getApplication());
        for (int refresh = 0; refresh < 2; refresh++) {
            // Each refresh waits for a new value object, not for a change in content, so the
            // second refresh's answer is not mistaken for the first's.
            PostCommentBean before = comments.getCommentReplyData().getValue();
            comments.getCommentList(postBean(), true);
            await(() -> comments.getCommentReplyData().getValue() != before);
        }
        // Loading more after the two refreshes must ask for page two and add its two comments to
        // the ten.
        comments.getCommentList(postBean(), false);
        await(() -> comments.getCommentReplyData().getValue().topicCommentListVos.size() == 12);
    }

    /** A later page of a post's comments that comes back without its list leaves the comments loaded as they were. */
    @Test
    @SuppressWarnings("unchecked")
    public void aLaterPageOfCommentsWithoutItsListKeepsThoseLoaded() throws Exception {
        // The private static HANDLERS map is read by reflection to keep the registered comments
        // handler, so it can be delegated to and put back.
        java.lang.reflect.Field handlers = CloudServer.class.getDeclaredField("HANDLERS");
        handlers.setAccessible(true);
        CloudServer.Handler page = ((java.util.Map<String, CloudServer.Handler>) handlers.get(null)).get("GET /api/v1/bbs/topics/{id}/comments");
        // The replacement answers page 1 through the kept handler. Any later page answers "ok"
        // with a total of 7 and no comment list.
        CloudServer.rest("GET", "/api/v1/bbs/topics/{id}/comments", (store, request) -> request.getIntValue("pageNum") > 1
                ? new JSONObject().fluentPut("code", "ok").fluentPut("data", new JSONObject().fluentPut("total", 7)) : page.handle(store, request));
        try {
            CommentReplylViewModel comments = new CommentReplylViewModel(RuntimeEnvironment.getApplication());
            comments.getCommentList(postBean(), true);
            // The first answer's object holds the one seeded comment. The test waits until the
            // later page's total of 7 shows on that same object.
            PostCommentBean loaded = await(() -> comments.getCommentReplyData().getValue());
            comments.getCommentList(postBean(), false);
            await(() -> loaded.total == 7);
            // The idle lets any late change land before the list is checked: it must still hold
            // just "Looks great".
            idle(200);
            assertEquals(1, comments.getCommentReplyData().getValue().topicCommentListVos.size());
            assertEquals("Looks great", comments.getCommentReplyData().getValue().topicCommentListVos.get(0).getComment());
            // PostDetailViewModel loads comments the same way and must keep its one comment as
            // well.
            PostDetailViewModel detail = new PostDetailViewModel(RuntimeEnvironment.getApplication());
            detail.getCommentList(postBean(), true);
            PostCommentBean shown = await(() -> detail.getCommentLiveData().getValue());
            detail.getCommentList(postBean(), false);
            await(() -> shown.total == 7);
            idle(200);
            assertEquals(1, detail.getCommentLiveData().getValue().topicCommentListVos.size());
        } finally {
            // The kept handler is registered again even if an assertion failed, so later tests get
            // normal comment pages.
            CloudServer.rest("GET", "/api/v1/bbs/topics/{id}/comments", page);
        }
    }

    /**
     * A PostBean with the two fields the comment loaders are given: the seeded post's id as a
     * string and its author's uuid.
     */
    private PostBean postBean() {
        PostBean bean = new PostBean();
        bean.setId(String.valueOf(post.get("id")));
        bean.setUuid("chef-li");
        return bean;
    }

    /** A finger drawn down (to refresh) or up (for more) across the view. */
    private static void drag(View view, float fromY, float toY) {
        // ACTION_DOWN at x 10 and y fromY at time 0, then ACTION_UP at y toY at time 50, with no
        // move events in between; idle(50) runs what the gesture started.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 10, toY, 0));
        idle(50);
    }

    private static NewPostListFragment recommended(PostFragment tab) {
        java.util.List<androidx.fragment.app.Fragment> pages = tab.getChildFragmentManager().getFragments();
        // The recommended page is the second child fragment, and is null until at least two pages
        // exist.
        return pages.size() >= 2 ? (NewPostListFragment) pages.get(1) : null;
    }

    private static MainActivity forumTab() {
        App app = (App) RuntimeEnvironment.getApplication();
        // showPrivacyKey is stored as true, then initConfig and initModules run, before the home
        // activity is built. RecipeTest's Recipes tab test uses the same sequence.
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.initConfig();
        app.initModules();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) home.binding).navigation.getChildAt(2).performClick();
        return home;
    }

    private static SearchActivity search(String text) {
        SearchActivity search = start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class), SearchActivity.class);
        EditText box = search.binding.includeSearch.etSearch;
        box.setText(text);
        // Firing IME_ACTION_SEARCH on the box starts the search, as the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Every other search waits for a non-empty result. "pizza" is the one text expected to
        // find nothing, and waiting for it would never end.
        if (!"pizza".equals(text)) await(() -> !search.adapter.getData().isEmpty());
        return search;
    }
}
