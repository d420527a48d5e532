package com.selvarix.soyoungapp;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.ItemMenu;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.menuui.project.SearchDetail;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.diary.activity.ChooseDiaryActivity;
import com.selvarix.soyoungapp.ui.diary.activity.NewDiaryActivity;
import com.selvarix.soyoungapp.ui.main.AllZoneListActivity;
import com.selvarix.soyoungapp.ui.main.DiaryModelActivity;
import com.selvarix.soyoungapp.ui.main.DiaryPicsActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.ui.main.SelectHospitalDoctorDiary;
import com.selvarix.soyoungapp.ui.main.ToolsActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.koreapublic.PublicHanGuoActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;
import com.selvarix.soyoungapp.ui.main.ranklist.RankListActivity;
import com.selvarix.soyoungapp.ui.main.writediary.NewWriteDiaryPostActivity;
import com.selvarix.soyoungapp.ui.main.writepost.PostActivity;
import com.selvarix.soyoungapp.ui.main.personimageshow.PersonImageShowActivity;
import com.selvarix.soyoungapp.ui.main.zone.v6.ZoneAskActivity;
import com.selvarix.soyoungapp.ui.main.zone.v6.ZoneEventActivity;
import com.selvarix.soyoungapp.ui.main.zone.v6.ZoneOperationActivity;
import com.selvarix.soyoungapp.ui.main.zone.v6.ZoneProjectActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of the home part: feed tabs, channels, zones, writing posts and diaries, reading diaries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class HomeJobsTest {

    private static final Duration STEP = Duration.ofMillis(200);

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void signedIn() throws Exception {
        ApiStandIn.start();
        UserInfo user = new UserInfo();
        user.setUid("1003");
        UserDataSource.getInstance().setUser(user);
    }

    /** The home tabs of the data file; the follow tab pages the posts of the people one follows, a channel tab its diaries. */
    @Test
    public void homeTabsShowFollowedPostsAndChannelDiaries() throws Exception {
        ActivityController<Activity> home = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        assertTrue(AppDriver.until(() -> find(home.get().getWindow().getDecorView(), "Nose") != null, STEP));

        click(home.get(), "Following");
        await(home.get(), "People you follow (1)", "Dr. Chen Mo", "What to ask before a filler");

        click(home.get(), "Nose");
        await(home.get(), "Nose diaries this week", "Day 21: the cast is off and the bridge looks straight.");
        assertFalse(shows(home.get(), "Day 7: stitches out, still a little puffy."));
    }

    /**
     * 推荐 marks the posts of an author one follows 已关注, under the data file's banners, each opening its post;
     * a tap on 已关注 unfollows the author in each of their posts, home opened again shows it, and 关注 follows again.
     */
    @Test
    public void homeShowsTheBannersAndWhomOneFollows() throws Exception {
        ActivityController<Activity> home = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        await(home.get(), "Dr. Chen Mo");
        // the banner's second picture (its views are numbered by their place)
        com.fenberex.common.widget.AutoScrollViewPager banner = home.get().findViewById(R.id.viewpager);
        assertTrue(banner.isShown());
        banner.findViewById(1).performClick();
        assertEquals("5002", AppDriver.started(home.get(), STEP).getStringExtra("post_id"));

        toFeedPosts(home.get(), "Dr. Chen Mo");
        await(home.get(), "What to ask before a filler", "New laser room opens in January");
        List<Integer> followed = Arrays.asList(R.drawable.mainpage_focused, R.drawable.mainpage_focused);
        assertEquals(followed, marks(home.get(), "Dr. Chen Mo"));
        Thread.sleep(600); // a person's next tap comes after the fast-tap guard (500 ms)
        postRows(home.get(), "Dr. Chen Mo").get(0).findViewById(R.id.focus_on).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertToast("已取消关注");
        List<Integer> unfollowed = Arrays.asList(R.drawable.mainpage_unfocused, R.drawable.mainpage_unfocused);
        assertTrue(AppDriver.until(() -> marks(home.get(), "Dr. Chen Mo").equals(unfollowed), STEP));
        // home opened again shows the stored state; 关注 follows again
        ActivityController<Activity> again = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        toFeedPosts(again.get(), "Dr. Chen Mo");
        await(again.get(), "What to ask before a filler", "New laser room opens in January");
        assertEquals(unfollowed, marks(again.get(), "Dr. Chen Mo"));
        Thread.sleep(600);
        postRows(again.get(), "Dr. Chen Mo").get(1).findViewById(R.id.focus_on).performClick();
        assertToast("关注成功");
        assertTrue(AppDriver.until(() -> marks(again.get(), "Dr. Chen Mo").equals(followed), STEP));
    }

    /**
     * A new user's home (the splash marks the app's first view of it) has the data file's top tabs; the doctors
     * tab lists the doctors with their bookings and cases, and its city filter offers the data file's cities: a city
     * picked there lists the doctors of that city's hospitals only. The Korea tab opens the hall's products, and its
     * 智能排序 opens the sort menu.
     */
    @Test
    public void newUsersHomeTabsListTheDoctorsWithTheirCityFilter() throws Exception {
        FlagSpUtils.saveFirstViewMainFlag(AppDriver.app(), "1");
        ActivityController<Activity> home = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        assertTrue(AppDriver.until(() -> find(home.get().getWindow().getDecorView(), "Hospitals") != null, STEP));
        assertFalse(shows(home.get(), "Following"));

        click(home.get(), "Doctors");
        // a person scrolls the tab's list past its header to the doctors
        assertTrue(AppDriver.until(() -> {
            scrollToEnd(home.get().getWindow().getDecorView());
            return shows(home.get(), "Chen Mo", "35预约", "1案例");
        }, STEP));
        click(home.get(), "全部城市");
        assertTrue(AppDriver.until(() -> Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow() != null
                && AppDriver.texts(Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView())
                .containsAll(Arrays.asList("Nationwide", "Beijing", "Zhejiang")), STEP));

        // Beijing has none of the doctors; Zhejiang's Hangzhou (a city of its own under the province) has hers
        click(Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "Beijing");
        assertTrue(AppDriver.until(() -> shows(home.get(), "Beijing") && !shows(home.get(), "Chen Mo"), STEP));
        click(home.get(), "Beijing");
        assertTrue(AppDriver.until(() -> Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().isShowing(), STEP));
        View cities = Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        click(cities, "Zhejiang");
        assertTrue(AppDriver.until(() -> find(cities, "Hangzhou") != null, STEP));
        click(cities, "Hangzhou");
        assertTrue(AppDriver.until(() -> {
            scrollToEnd(home.get().getWindow().getDecorView());
            return shows(home.get(), "Hangzhou", "Chen Mo", "35预约");
        }, STEP));

        click(home.get(), "Korea");
        await(home.get(), "Seoul clinic thread lift", "Gangnam Hana Clinic");
        click(home.get().findViewById(R.id.public_fragment_content), "智能排序");
        assertTrue(AppDriver.until(() -> AppDriver.texts(Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView())
                .containsAll(Arrays.asList("Smart sort", "Nearest")), STEP));
    }

    /** The dental channel's 全部项目 opens the project menu; a project picked there lists that project's products. */
    @Test
    public void dentalChannelsProjectMenuListsThePickedProject() throws Exception {
        ActivityController<Activity> category = AppDriver.open(new Intent(AppDriver.app(), MainpageItemFirstActivity.class)
                .putExtra("channel_id", "90").putExtra("menu1_id", "2000000000"));
        ActivityController<Activity> dental = AppDriver.open(AppDriver.started(category.get(), STEP));
        await(dental.get(), "全部项目", "Tooth whitening, one session");
        click(dental.get(), "全部项目");
        assertTrue(AppDriver.until(() -> Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow() != null
                && AppDriver.texts(Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()).contains("Nose"), STEP));
        // the Nose menu's items (its first row's flow of picks): All
        ViewGroup rows = Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.items_layout);
        click(rows.getChildAt(0).findViewById(R.id.items_layout), "All");
        await(dental.get(), "All", "Hyaluronic acid filler, 1 ml", "Nose tip refinement");
        assertFalse(shows(dental.get(), "Tooth whitening, one session"));
    }

    /** A home icon opens its category page with the sub-items and the diaries of that category; the ranking shows the ranked lists. */
    @Test
    public void categoryAndRankingPagesShowTheirData() throws Exception {
        Intent icon = new Intent(AppDriver.app(), MainpageItemFirstActivity.class).putExtra("channel_id", "61")
                .putExtra("menu1_id", "61").putExtra("menu_type", "1").putExtra("project_index", "1");
        ActivityController<MainpageItemFirstActivity> page = AppDriver.open(icon);
        await(page.get(), "nose filler", "Rhinoplasty", "Nose tip");
        // a project's tile opens its page, headed by the project, with its products
        click(page.get(), "Nose\n tip"); // the tile breaks a title of more than five letters after the fourth
        await(AppDriver.open(AppDriver.started(page.get(), STEP)).get(), "Refines a wide or drooping tip.",
                "Nose tip refinement");
        // further down: the category's diaries
        ((RecyclerView) page.get().findViewById(R.id.recyclerView)).scrollBy(0, 1000);
        await(page.get(), "Lin Yue");
        assertFalse(shows(page.get(), "Su Wen"));

        ActivityController<RankListActivity> ranking = AppDriver.open(new Intent(AppDriver.app(), RankListActivity.class));
        await(ranking.get(), "Most booked fillers", "Nose reshaping picks");
        // a ranked product opens its page
        click(ranking.get(), "Hyaluronic acid filler, 1 ml");
        Intent product = AppDriver.started(ranking.get(), STEP);
        assertEquals(YueHuiInfoNewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("7001", product.getStringExtra("pid"));
    }

    /** The home feed's tools open the screen their type names; the tools page (a doctor's "me" tab) opens. */
    @Test
    public void homeToolsOpenTheScreenOfTheirType() throws Exception {
        ActivityController<Activity> home = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        await(home.get(), "Read diaries", "Korea picks");

        click(home.get(), "Read diaries");
        Intent diaries = AppDriver.started(home.get(), STEP);
        assertEquals(ReadDiaryActivity.class.getName(), diaries.getComponent().getClassName());
        await(AppDriver.open(diaries).get(), "Lin Yue");
        click(home.get(), "Korea picks");
        Intent hall = AppDriver.started(home.get(), STEP);
        assertEquals(PublicHanGuoActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals(1, hall.getIntExtra("type", 0));

        new Router("/app/tools").build().navigation(AppDriver.app());
        Intent open = AppDriver.started(home.get(), STEP);
        assertEquals(ToolsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<Activity> tools = AppDriver.open(open);
        await(tools.get(), tools.get().getString(R.string.myhome_tools));
        assertEquals(View.VISIBLE, tools.get().findViewById(R.id.toolsInvite).getVisibility());
    }

    /** A 宝典 tool (its url, no category id) opens the project book on its first category, picked in the left list. */
    @Test
    public void bookToolOpensTheFirstCategoryPicked() throws Exception {
        Activity book = AppDriver.open(new Intent(AppDriver.app(), SearchDetail.class).putExtra("url", "book")).get();
        await(book, "Face contouring", "Skin care");
        View first = ((ListView) book.findViewById(R.id.left_item_list)).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.line).getVisibility());
    }

    /** The home bar's expand button opens the quick entrances: a tap on their dimmed rest closes them, 写日记 opens the diary chooser. */
    @Test
    public void homeExpandOpensTheQuickEntrances() throws Exception {
        ActivityController<Activity> home = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        home.get().findViewById(R.id.expand).performClick();
        android.widget.PopupWindow entrances = Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(AppDriver.texts(entrances.getContentView()).containsAll(Arrays.asList("写日记", "发帖", "扫一扫")));
        entrances.getContentView().findViewById(R.id.expand_view_background).performClick();
        assertFalse(entrances.isShowing());

        home.get().findViewById(R.id.expand).performClick();
        View diary = find(Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "写日记");
        diary.performClick();
        assertEquals(ChooseDiaryActivity.class.getName(), AppDriver.started(home.get(), STEP).getComponent().getClassName());
    }

    /** The circle list opens a project circle with its posts. */
    @Test
    public void circleListOpensACircleWithItsPosts() throws Exception {
        ActivityController<AllZoneListActivity> list = AppDriver.open(new Intent(AppDriver.app(), AllZoneListActivity.class));
        await(list.get(), "Nose circle", "Eye circle");

        click(list.get(), "Nose circle");
        ActivityController<Activity> redirector = AppDriver.open(AppDriver.started(list.get(), STEP));
        Intent open = AppDriver.started(redirector.get(), STEP);
        assertEquals(ZoneProjectActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ZoneProjectActivity> zone = AppDriver.open(open);
        await(zone.get(), "Nose circle", "Before-and-after talk on noses");
        // below the circle's head: its posts
        ListView posts = ((PullToRefreshListView) zone.get().findViewById(R.id.pulltorefsh)).getRefreshableView();
        posts.setSelection(posts.getHeaderViewsCount());
        await(zone.get(), "Su Wen", "Asking before my consult next week.");
        assertFalse(shows(zone.get(), "Three weeks after my nose job"));

        // a row's join button joins its circle: the list, opened again, counts it among hers
        click(row(list.get(), "Nose circle"), "+ 关注");
        assertToast(list.get().getString(R.string.follow_msg_succeed));
        ActivityController<AllZoneListActivity> again = AppDriver.open(new Intent(AppDriver.app(), AllZoneListActivity.class));
        assertTrue(AppDriver.until(() -> AppDriver.texts(again.get().findViewById(R.id.focused_zone_ll))
                .containsAll(Arrays.asList("Eye circle", "Nose circle")), STEP));
    }

    /** Pulling a circle's posts down turns the refresh header's indicator with the pull. */
    @Test
    public void pullingACirclesPostsDownTurnsTheRefreshIndicator() throws Exception {
        ActivityController<AllZoneListActivity> list = AppDriver.open(new Intent(AppDriver.app(), AllZoneListActivity.class));
        await(list.get(), "Nose circle");
        click(list.get(), "Nose circle");
        ActivityController<Activity> redirector = AppDriver.open(AppDriver.started(list.get(), STEP));
        ActivityController<ZoneProjectActivity> zone = AppDriver.open(AppDriver.started(redirector.get(), STEP));
        await(zone.get(), "Nose circle");
        PullToRefreshListView pull = zone.get().findViewById(R.id.pulltorefsh);
        // the header strip above the list: its image, then the spinner and the label
        ImageView indicator = (ImageView) ((ViewGroup) ((ViewGroup) pull.getChildAt(0)).getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 260, 0));
        assertFalse(indicator.getImageMatrix().isIdentity());
    }

    /**
     * The circle list opens an operation circle with its posts, an event circle with its events and a question
     * circle; the square shows the posts of all circles.
     */
    @Test
    public void circleListOpensOperationAndEventCircles() throws Exception {
        ActivityController<AllZoneListActivity> list = AppDriver.open(new Intent(AppDriver.app(), AllZoneListActivity.class));
        await(list.get(), "Clinic news", "Open days");

        click(list.get(), "Clinic news");
        Intent open = AppDriver.started(AppDriver.open(AppDriver.started(list.get(), STEP)).get(), STEP);
        assertEquals(ZoneOperationActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<Activity> news = AppDriver.open(open);
        await(news.get(), "Clinic news", "What the clinics announce this month");
        ListView posts = ((PullToRefreshListView) news.get().findViewById(R.id.pulltorefsh)).getRefreshableView();
        posts.setSelection(posts.getHeaderViewsCount());
        await(news.get(), "Dr. Chen Mo", "Booking starts after the holidays.");

        click(list.get(), "Open days");
        open = AppDriver.started(AppDriver.open(AppDriver.started(list.get(), STEP)).get(), STEP);
        assertEquals(ZoneEventActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<Activity> events = AppDriver.open(open);
        await(events.get(), "Open days", "Clinic events you can sign up for");
        ListView rows = ((PullToRefreshListView) events.get().findViewById(R.id.pulltorefsh)).getRefreshableView();
        rows.setSelection(rows.getHeaderViewsCount());
        await(events.get(), events.get().getString(R.string.signups_text_new, "36"));

        click(list.get(), "Ask a doctor");
        open = AppDriver.started(AppDriver.open(AppDriver.started(list.get(), STEP)).get(), STEP);
        assertEquals(ZoneAskActivity.class.getName(), open.getComponent().getClassName());
        await(AppDriver.open(open).get(), "Ask a doctor", "Doctors answer your questions");

        // the square of all circles' posts (a circle page's link to it)
        new Router("/app/community").build().navigation(AppDriver.app());
        await(AppDriver.open(AppDriver.started(list.get(), STEP)).get(), "Lin Yue", "Swelling is almost gone.", "Dr. Chen Mo");
    }

    /**
     * A new post starts in the circle of the user's city; publishing text without a picture is refused; 添加图片
     * opens the picker (album and camera pages), the album's picture goes through the editor's 继续 back to the post
     * form, and the post is published with it: the new post's page shows it and the stored post carries the picture.
     */
    @Test
    public void writePostStartsInTheCityCircleAndPublishesWithAPicture() throws Exception {
        LocationHelper.getInstance().cityId = "1";
        ActivityController<PostActivity> post = AppDriver.open(new Intent(AppDriver.app(), PostActivity.class));
        await(post.get(), "Beijing circle");
        String publish = post.get().getString(R.string.post_right_title);

        type(post.get(), R.id.post_content, "Back to work after two weeks.");
        click(post.get(), publish);
        assertToast(post.get().getString(R.string.post_choose_picture_or_video_alert_text));

        pictureInAlbum();
        Shadows.shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) find(post.get().getWindow().getDecorView(), "添加图片").getParent()).findViewById(R.id.img).performClick();
        ActivityController<Activity> picker = AppDriver.open(AppDriver.started(post.get(), STEP));
        await(picker.get(), "相册", "拍照");
        RecyclerView album = (RecyclerView) ((ViewGroup) find(picker.get().getWindow().getDecorView(), "下一步").getParent()).getChildAt(0);
        assertTrue(AppDriver.until(() -> album.getChildCount() > 0, STEP));
        album.getChildAt(0).performClick();
        click(picker.get(), "下一步(1)");
        ActivityController<Activity> editor = AppDriver.open(AppDriver.started(picker.get(), STEP));
        click(editor.get(), "继续(1)");
        post = AppDriver.open(AppDriver.started(editor.get(), STEP));
        await(post.get(), "Beijing circle");

        type(post.get(), R.id.post_content, "Back to work after two weeks.");
        click(post.get(), publish);
        Intent open = AppDriver.started(post.get(), STEP);
        assertEquals(BeautyContentNewActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<BeautyContentNewActivity> page = AppDriver.open(open);
        await(page.get(), "Su Wen", "Back to work after two weeks.");
        // the stored post carries the uploaded picture (the editor's copy of the album's)
        URL stored = new URL(ApiStandIn.start().baseUrl() + "/posts/GetPostInfo?post_id=" + open.getStringExtra("post_id"));
        try (InputStream in = stored.openStream()) {
            assertEquals(1, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("responseData")
                    .getJSONObject("child").getJSONObject("post").getJSONArray("imgs").length());
        }
    }

    /**
     * The page of a post just published by a user who has a nickname only: the nickname as its author, the
     * moment it was stored as its date, and the picked picture (40 x 30) at its size under the text.
     */
    @Test
    public void publishedPostPageShowsItsAuthorDateAndPicture() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        UserDataSource.getInstance().setUser(user);
        LocationHelper.getInstance().cityId = "1";
        ActivityController<PostActivity> post = AppDriver.open(new Intent(AppDriver.app(), PostActivity.class));
        await(post.get(), "Beijing circle");
        type(post.get(), R.id.post_content, "First walk by the lake.");
        Shadows.shadowOf(post.get()).callOnActivityResult(PostActivity.SELECT_PIC, Activity.RESULT_OK, picked());
        Thread.sleep(1600); // the publish button takes one tap in 1.5 s of real time
        click(post.get(), post.get().getString(R.string.post_right_title));
        ActivityController<BeautyContentNewActivity> page = AppDriver.open(AppDriver.started(post.get(), STEP));
        await(page.get(), "Qiao Mu", "First walk by the lake.");
        assertTrue(AppDriver.texts(page.get()).stream().anyMatch(text -> text.matches(LocalDate.now() + " \\d\\d:\\d\\d:\\d\\d创建  ")));
        int width = SystemUtils.dip2px(page.get(), 40);
        int height = SystemUtils.dip2px(page.get(), 30);
        assertTrue(AppDriver.until(() -> picture(page.get().findViewById(R.id.lv_post), width, height), STEP));
    }

    /** The diary list of read-diary opens a diary book with its head and entries; an unknown diary shows the API's error. */
    @Test
    public void readDiaryOpensADiaryBook() throws Exception {
        ActivityController<ReadDiaryActivity> list = AppDriver.open(new Intent(AppDriver.app(), ReadDiaryActivity.class));
        await(list.get(), "Lin Yue", "Day 21: the cast is off and the bridge looks straight.");

        click(list.get(), "Day 21: the cast is off and the bridge looks straight.");
        Intent open = AppDriver.started(list.get(), STEP);
        assertEquals(DiaryModelActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<DiaryModelActivity> diary = AppDriver.open(open);
        // the entry stands under its day line
        await(diary.get(), "Lin Yue", "Day 21・", "Day 21: the cast is off and the bridge looks straight.");
        assertFalse(shows(diary.get(), "Su Wen"));

        // a diary the API doesn't know: its answer's message is shown
        AppDriver.open(new Intent(open).putExtra("group_id", "7999"));
        assertToast("no diaries with group_id 7999");
    }

    /**
     * A diary book's head picture opens the album of its days; a picture opens the viewer at it; 倒序 lists
     * the same days, newest first.
     */
    @Test
    public void diaryAlbumShowsThePictureDaysAndOpensTheViewer() throws Exception {
        ActivityController<DiaryModelActivity> diary = AppDriver.open(new Intent(AppDriver.app(), DiaryModelActivity.class)
                .putExtra("group_id", "7005"));
        await(diary.get(), "Lin Yue");
        diary.get().findViewById(R.id.head).performClick();
        Intent open = AppDriver.started(diary.get(), STEP);
        assertEquals(DiaryPicsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<DiaryPicsActivity> album = AppDriver.open(open);
        await(album.get(), "3天", "10天");

        // the second picture of day 3
        RecyclerView days = (RecyclerView) album.get().findViewById(R.id.recyclerView);
        GridView day3 = (GridView) days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo_list);
        ((ViewGroup) day3.getChildAt(1)).getChildAt(0).performClick();
        Intent viewer = AppDriver.started(album.get(), STEP);
        assertEquals(PersonImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        await(AppDriver.open(viewer).get(), "2/3", "Day 3 photos");

        album.get().findViewById(R.id.order_time_ll).performClick();
        assertTrue(AppDriver.until(() -> Arrays.asList("10天", "7天", "3天").equals(AppDriver.texts(album.get()).stream()
                .filter(text -> text.endsWith("天")).collect(Collectors.toList())), STEP));
    }

    /** A diary's album heads with its before pictures; one opens the viewer at it. */
    @Test
    public void diaryAlbumHeadOpensTheBeforePictures() throws Exception {
        ActivityController<DiaryModelActivity> diary = AppDriver.open(new Intent(AppDriver.app(), DiaryModelActivity.class)
                .putExtra("group_id", "7001"));
        await(diary.get(), "Lin Yue");
        diary.get().findViewById(R.id.head).performClick();
        ActivityController<DiaryPicsActivity> album = AppDriver.open(AppDriver.started(diary.get(), STEP));
        await(album.get(), "日记相册");
        album.get().findViewById(R.id.diary_img2).performClick();
        Intent viewer = AppDriver.started(album.get(), STEP);
        assertEquals(PersonImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        await(AppDriver.open(viewer).get(), "2/3");
    }

    /**
     * A new diary entry (as the diary chooser opens it) shows its diary's cycle; publishing text without a
     * picture is refused; with a picked picture the entry is published, its page shows it and its diary book lists it.
     */
    @Test
    public void writeDiaryShowsTheDiaryCycleAndPublishesWithAPicture() throws Exception {
        Intent chosen = new Intent(AppDriver.app(), NewWriteDiaryPostActivity.class).putExtra("max_day", 37)
                .putExtra("itemsName", "Nose reshaping").putExtra("titleText", "2026-11-10").putExtra("hospital_id", "")
                .putExtra("doctor_id", "").putExtra("group_id", "7001").putExtra("isDiary", true);
        ActivityController<NewWriteDiaryPostActivity> write = AppDriver.open(chosen);
        await(write.get(), "Nose reshaping cycle 1", "Day 37");
        assertEquals("How do the bridge and the swelling look today?",
                String.valueOf(((TextView) write.get().findViewById(R.id.post_content)).getHint()));
        String publish = write.get().getString(R.string.new_diary_post);

        type(write.get(), R.id.post_content, "Swelling down, bridge straight.");
        click(write.get(), publish);
        assertToast(write.get().getString(R.string.choose_picture_alert_text));

        Shadows.shadowOf(write.get()).callOnActivityResult(NewWriteDiaryPostActivity.SELECT_PIC, Activity.RESULT_OK, picked());
        Thread.sleep(900); // the publish button drops a second tap within 800 ms of real time
        click(write.get(), publish);
        Intent open = AppDriver.started(write.get(), STEP);
        assertEquals(BeautyContentNewActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<BeautyContentNewActivity> page = AppDriver.open(open);
        await(page.get(), "Su Wen", "Swelling down, bridge straight.");

        ActivityController<DiaryModelActivity> diary = AppDriver.open(new Intent(AppDriver.app(), DiaryModelActivity.class)
                .putExtra("group_id", "7001"));
        await(diary.get(), "Lin Yue");
        // below the first entry
        ((RecyclerView) diary.get().findViewById(R.id.recyclerView)).scrollBy(0, 1000);
        await(diary.get(), "Swelling down, bridge straight.");
        // its picture shows in the diary's album under its day
        diary.get().findViewById(R.id.head).performClick();
        await(AppDriver.open(AppDriver.started(diary.get(), STEP)).get(), "37天");
    }

    /**
     * A new diary (as the project choice opens it to go on writing) is saved with its project; the first
     * entry's page opens on it.
     */
    @Test
    public void newDiaryGoesOnToItsFirstEntry() throws Exception {
        ItemMenu item = new ItemMenu();
        item.setItem_id("1101");
        item.setName("Rhinoplasty");
        ArrayList<ItemMenu> items = new ArrayList<>(Arrays.asList(item));
        ActivityController<NewDiaryActivity> form = AppDriver.open(new Intent(AppDriver.app(), NewDiaryActivity.class)
                .putParcelableArrayListExtra("itemsList", items).putExtra("isGoWriteDiary", true));
        click(form.get(), form.get().getString(R.string.complete));
        Intent write = AppDriver.started(form.get(), STEP);
        assertEquals(NewWriteDiaryPostActivity.class.getName(), write.getComponent().getClassName());
        assertFalse(write.getStringExtra("group_id").isEmpty());
        await(AppDriver.open(write).get(), "Rhinoplasty", "Day 0");
    }

    /** The diary's doctor search (as the doctor list opens it) lists the doctors whose name holds the text. */
    @Test
    public void diaryDoctorSearchListsTheDoctors() throws Exception {
        ActivityController<SelectHospitalDoctorDiary> search = AppDriver.open(new Intent(AppDriver.app(), SelectHospitalDoctorDiary.class)
                .putExtra("flag", "doc").putExtra("from", "DoctorHosListActivity"));
        type(search.get(), R.id.search_text, "Chen");
        await(search.get(), "Chen Mo");
    }

    /** Whether a shown picture of that size stands within the view. */
    private static boolean picture(View view, int width, int height) {
        if (view instanceof ImageView && view.isShown() && view.getWidth() == width && view.getHeight() == height) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (picture(((ViewGroup) view).getChildAt(i), width, height)) {
                return true;
            }
        }
        return false;
    }

    /** The picture selector's answer: one small real picture in a temporary folder. */
    private Intent picked() throws Exception {
        File file = new File(temp.getRoot(), "picked.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(file.getAbsolutePath(), 0, PictureMimeType.ofImage(), "image/jpeg", 40, 30));
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, media);
    }

    /** The device's album holds one more picture: the media store's new row, its file put where the row names it. */
    private static void pictureInAlbum() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "album.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri row = AppDriver.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = AppDriver.app().getContentResolver().query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
    }

    private static void await(Activity activity, String... texts) throws InterruptedException {
        if (!AppDriver.until(() -> shows(activity, texts), STEP)) {
            throw new AssertionError("expected " + Arrays.asList(texts) + " among " + AppDriver.texts(activity));
        }
    }

    private static void assertToast(String text) throws InterruptedException {
        assertTrue(AppDriver.until(() -> ShadowToast.getLatestToast() != null
                && AppDriver.texts(ShadowToast.getLatestToast().getView()).contains(text), STEP));
    }

    /** The screen shows each text, wherever a view breaks its lines. */
    private static boolean shows(Activity activity, String... texts) {
        List<String> shown = new ArrayList<>();
        for (String text : AppDriver.texts(activity)) {
            shown.add(text.replace("\n", ""));
        }
        return shown.containsAll(Arrays.asList(texts));
    }

    /** A person scrolls the screen's lists (the shown ones) to their end. */
    private static void scrollToEnd(View view) {
        if (view instanceof ListView && view.isShown()) {
            ((ListView) view).setSelection(((ListView) view).getCount() - 1);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollToEnd(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A person's tap on the shown text: the nearest clickable view that holds it. */
    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** A person's tap on the text shown within a part of the screen (a row, a popup's window). */
    private static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        view.performClick();
    }


    /** A person's typing into the editor: it shows, with its top within the screen. */
    private static void type(Activity activity, int id, String text) {
        TextView editor = (TextView) activity.findViewById(id);
        int[] at = new int[2];
        editor.getLocationInWindow(at);
        View screen = activity.getWindow().getDecorView();
        if (!editor.isShown() || editor.getHeight() == 0 || at[1] < 0 || at[1] >= screen.getHeight()) {
            throw new AssertionError("the editor doesn't show");
        }
        editor.setText(text);
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no list row shows " + text);
        }
        return view;
    }

    /** A person scrolls 推荐 until the author's first post is at its top. */
    private static void toFeedPosts(Activity activity, String name) throws InterruptedException {
        await(activity, name);
        View row = postRows(activity, name).get(0);
        RecyclerView feed = (RecyclerView) row.getParent();
        ((LinearLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(feed.getChildAdapterPosition(row), 0);
    }

    /** The feed's rows whose author line shows the name. */
    private static List<View> postRows(Activity activity, String name) {
        List<View> rows = new ArrayList<>();
        collectRows(activity.getWindow().getDecorView(), name, rows);
        return rows;
    }

    private static void collectRows(View view, String name, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getParent() instanceof RecyclerView && view.findViewById(R.id.user_name) != null
                && name.contentEquals(((TextView) view.findViewById(R.id.user_name)).getText())) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectRows(((ViewGroup) view).getChildAt(i), name, into);
        }
    }

    /** The follow mark beside each of the author's rows: 已关注 (mainpage_focused) or 关注 (mainpage_unfocused). */
    private static List<Integer> marks(Activity activity, String name) {
        List<Integer> marks = new ArrayList<>();
        for (View row : postRows(activity, name)) {
            marks.add(Shadows.shadowOf(((ImageView) row.findViewById(R.id.focus_on)).getDrawable()).getCreatedFromResId());
        }
        return marks;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
