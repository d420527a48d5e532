package com.selvarix.soyoungapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.selvarix.soyoungapp.host.ApiStandIn;
import com.selvarix.soyoungapp.host.AppDriver;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.writepost.PostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the content part (search, posts and comments, Q&A, doctors and hospitals, orders, advisor and complaints, chat, feedback, sign-in, magazine share), reached as a person reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ContentJobsTest {

    private static final Duration STEP = Duration.ofMillis(200);

    @Before
    public void signedIn() throws Exception {
        ApiStandIn.start();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setXy_token("token-1001");
        UserDataSource.getInstance().setUser(user);
    }

    @Test
    public void searchFromHomeShowsHotWords() throws Exception {
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        // the home's search box offers the home's hot word
        shows(main.get(), "Nose filler");
        main.get().findViewById(R.id.title_search).performClick();
        ActivityController<Activity> search = AppDriver.open(AppDriver.started(main.get(), STEP));
        shows(search.get(), "Rhinoplasty", "Double eyelid");

        android.widget.AdapterView<?> hotWords = search.get().findViewById(R.id.hot_word_flow);
        hotWords.performItemClick(hotWords.getChildAt(0), 0, hotWords.getAdapter().getItemId(0));
        ActivityController<Activity> results = AppDriver.open(AppDriver.started(search.get(), STEP));
        // the results page opens on the hot word's keyword and tabs, with the clinic, doctor and video that match it
        shows(results.get(), "Rhinoplasty", "综合", "Qingyuan Clinic", "Chen Mo", "Day 10 after rhinoplasty");
        // the video section's word stands above the video, whose title stands beside its cover
        View videoTitle = findText(results.get().getWindow().getDecorView(), "Day 10 after rhinoplasty");
        assertTrue(at(findText(results.get().getWindow().getDecorView(), "视频"))[1] < at(videoTitle)[1] && at(videoTitle)[0] > 0);
        // the clinic's row opens the clinic
        clickText(results.get(), "Qingyuan Clinic");
        assertEquals("3001", AppDriver.started(results.get(), STEP).getStringExtra("hospital_id"));

        // the Q&A and encyclopedia tabs show the question and the project that hold the keyword
        android.support.v4.view.ViewPager tabs = results.get().findViewById(R.id.viewpager);
        tabs.setCurrentItem(7);
        shows(results.get(), "Is swelling normal two weeks after rhinoplasty?",
                "Yes, mild swelling can last a month; keep your head raised at night.");
        tabs.setCurrentItem(6);
        shows(results.get(), "Reshapes the bridge and tip of the nose.");

        // the clinics tab lists the clinic with its type, city and counts
        tabs.setCurrentItem(4);
        showsOnTab(tabs, 4, "Qingyuan Clinic", "Private clinic  Hangzhou", "3预约", "2案例");
        // and its row opens the clinic
        clickNear(findText(((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(4).getView(), "Qingyuan Clinic"));
        assertEquals("3001", AppDriver.started(results.get(), STEP).getStringExtra("hospital_id"));
        // a word searched from the box on the products tab lists its product, and the diaries tab its diary
        tabs.setCurrentItem(1);
        EditText box = results.get().findViewById(R.id.edSearch);
        box.requestFocus();
        box.setText("Nose");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        showsOnTab(tabs, 1, "Nose tip refinement", "Qingyuan Clinic");
        // (a search refreshes the tab in view: the diaries tab beside it may have answered the first word already)
        tabs.setCurrentItem(2);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        showsOnTab(tabs, 2, "Day 21: the cast is off and the bridge looks straight.");
        // the users tab: a user's row counts her diaries, questions and posts
        tabs.setCurrentItem(8);
        box.requestFocus();
        box.setText("Lin Yue");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        showsOnTab(tabs, 8, "Lin Yue", "2日记本 0问答 1帖子");
        // a word that matches nothing: the all tab says that nothing was found
        tabs.setCurrentItem(0);
        box.setText("Zorblax");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        showsOnTab(tabs, 0, "没有找到相关结果");
    }

    /** A post's pictures open the image viewer on the picture tapped, counted among the post's pictures. */
    @Test
    public void imageViewerShowsThePictureTappedOfAll() throws Exception {
        ActivityController<Activity> viewer = AppDriver.open(route(new Router("/app/image_showe").build()
                .withStringArrayList("simple_list", new java.util.ArrayList<>(Arrays.asList("pics/chin-3a.jpg", "pics/chin-3b.jpg")))
                .withInt("index", 1)));
        shows(viewer.get(), "2/2");
    }

    /** A diary's pictures with an empty link before them: the viewer leaves it out, and each picture keeps its own description. */
    @Test
    public void imageViewerKeepsEachPicturesDescriptionPastAnEmptyLink() throws Exception {
        ActivityController<Activity> viewer = AppDriver.open(route(new Router("/app/image_showe").build()
                .withStringArrayList("simple_list", new java.util.ArrayList<>(Arrays.asList("", "pics/chin-3a.jpg", "pics/chin-3b.jpg")))
                .withStringArrayList("imageDesclist", new java.util.ArrayList<>(Arrays.asList("", "Before the surgery", "Three weeks after")))
                .withInt("index", 0)));
        shows(viewer.get(), "1/2", "Before the surgery", "Three weeks after");
    }

    @Test
    public void postFromHomeFeedShowsContentAndComments() throws Exception {
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        shows(main.get(), "Three weeks after my nose job");
        tapFeedRow(main.get(), "Swelling is almost gone.");
        ActivityController<Activity> post = AppDriver.open(AppDriver.started(main.get(), STEP));
        shows(post.get(), "Lin Yue", "Day 21: the cast came off last week and the bridge looks straight.");
        scrollDown(post.get());
        shows(post.get(), "Qiao Mu", "Looks great, how long did the bruising last?");

        // a comment written on the comment screen shows on the post when it comes back
        post.get().findViewById(R.id.comment_ll).performClick();
        Intent writing = AppDriver.started(post.get(), STEP);
        ActivityController<Activity> comment = AppDriver.open(writing);
        ((EditText) comment.get().findViewById(R.id.content)).setText("Thank you, I keep icing it.");
        Thread.sleep(1100);
        clickText(comment.get(), comment.get().getString(R.string.post_right_title));
        assertTrue(AppDriver.until(comment.get()::isFinishing, STEP));
        shadowOf(post.get()).receiveResult(writing, shadowOf(comment.get()).getResultCode(), shadowOf(comment.get()).getResultIntent());
        assertTrue(AppDriver.until(() -> {
            scrollDown(post.get());
            return AppDriver.texts(post.get()).contains("Thank you, I keep icing it.");
        }, STEP));

        // a reply to a comment (written on the comment screen as a reply opens it) shows under that comment
        ActivityController<Activity> reply = AppDriver.open(route(new Router("/app/comment").build().withString("post_id", "5001")
                .withString("reply_id", "8101").withInt("type", 1).withString("reply_hit", "回复 Qiao Mu:")));
        ((EditText) reply.get().findViewById(R.id.content)).setText("About ten days for me.");
        Thread.sleep(1100);
        reply.get().findViewById(R.id.confirm).performClick();
        assertTrue(AppDriver.until(reply.get()::isFinishing, STEP));
        ActivityController<Activity> again = AppDriver.open(route(new Router("/app/beauty_content_new").build().withString("post_id", "5001")));
        assertTrue(AppDriver.until(() -> {
            // a person scrolls down the post until the reply shows
            View row = findText(again.get().getWindow().getDecorView(), "Qiao Mu:About ten days for me.");
            java.util.List<android.support.v7.widget.RecyclerView> lists = new java.util.ArrayList<>();
            collectLists(again.get().getWindow().getDecorView(), lists);
            for (int i = 0; row == null && i < lists.size(); i++) {
                lists.get(i).scrollBy(0, 400);
            }
            while (row != null && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            return row != null && AppDriver.texts(row).contains("Looks great, how long did the bruising last?");
        }, STEP));
    }

    /** A post opened to be commented on opens the comment screen once: the post's reload after the comment opens it no more. */
    @Test
    public void postOpenedToCommentOpensTheCommentScreenOnce() throws Exception {
        ActivityController<Activity> post = AppDriver.open(route(new Router("/app/beauty_content_new").build()
                .withString("post_id", "5001").withBoolean("is_common_up", true)));
        Intent writing = AppDriver.started(post.get(), STEP);
        assertEquals(com.selvarix.soyoungapp.beauty.CommentActivity.class.getName(), writing.getComponent().getClassName());
        ActivityController<Activity> comment = AppDriver.open(writing);
        ((EditText) comment.get().findViewById(R.id.content)).setText("The swelling went down for me too.");
        Thread.sleep(1100);
        clickText(comment.get(), comment.get().getString(R.string.post_right_title));
        assertTrue(AppDriver.until(comment.get()::isFinishing, STEP));
        shadowOf(post.get()).receiveResult(writing, shadowOf(comment.get()).getResultCode(), shadowOf(comment.get()).getResultIntent());
        assertTrue(AppDriver.until(() -> {
            scrollDown(post.get());
            return AppDriver.texts(post.get()).contains("The swelling went down for me too.");
        }, STEP));
        assertFalse(AppDriver.until(() -> AppDriver.nextStarted(post.get()) != null, STEP));
    }

    @Test
    public void postSharedAsMagazineShowsThePost() throws Exception {
        ActivityController<Activity> main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        shows(main.get(), "Swelling is almost gone.");
        tapFeedRow(main.get(), "Swelling is almost gone.");
        ActivityController<Activity> post = AppDriver.open(AppDriver.started(main.get(), STEP));
        shows(post.get(), "Day 21: the cast came off last week and the bridge looks straight.");
        // the share button a person sees: the title bar's right icon (a post without top pictures shows the title bar)
        tap(post.get(), R.id.right_img);
        ActivityController<Activity> share = AppDriver.open(AppDriver.started(post.get(), STEP));
        clickText(share.get(), "新氧画报");
        ActivityController<Activity> magazine = AppDriver.open(AppDriver.started(share.get(), STEP));
        shows(magazine.get(), "Lin Yue", "340人浏览", "Swelling is almost gone.");
    }

    /** A live room shared as a magazine (the bundle its share button gives the share sheet) shows the host and the title. */
    @Test
    public void liveSharedAsMagazineShowsTheHost() throws Exception {
        android.os.Bundle live = new android.os.Bundle();
        live.putString("maga_type", "3");
        live.putInt("isLiveStreaming", 1);
        live.putString("user_name", "Dr. Ye Qing");
        live.putString("user_cnt", "12");
        live.putString("content_text", "Ask me about laser toning");
        com.fenberex.component_data.entity.ShareNewModel model = new com.fenberex.component_data.entity.ShareNewModel();
        model.shareType = 9;
        ActivityController<Activity> share = AppDriver.open(route(new Router("/app/share_info").build()
                .withBundle("bundle", live).withSerializable("sharemodel", model)));
        clickText(share.get(), "新氧画报");
        shows(AppDriver.open(AppDriver.started(share.get(), STEP)).get(), "Dr. Ye Qing", "12人在看", "Ask me about laser toning");
    }

    /**
     * A post sent from its share's 新氧私信 to a user found by name (the row shows her region): the share carries the
     * post's title and summary, and the chat with her shows the post as a card with its summary.
     */
    @Test
    public void postSentInChatShowsItsSummary() throws Exception {
        UserInfo lin = new UserInfo();
        lin.setUid("2001");
        UserDataSource.getInstance().setUser(lin);
        ActivityController<Activity> post = AppDriver.open(route(new Router("/app/beauty_content_new").build().withString("post_id", "5001")));
        shows(post.get(), "Day 21: the cast came off last week and the bridge looks straight.");
        tap(post.get(), R.id.right_img);
        ActivityController<Activity> share = AppDriver.open(AppDriver.started(post.get(), STEP));
        clickText(share.get(), "新氧私信");
        Intent chosen = AppDriver.started(share.get(), STEP);
        assertEquals(Arrays.asList("Three weeks after my nose job", "Swelling is almost gone."),
                chosen.getStringArrayListExtra("post_list").subList(0, 2));
        ActivityController<Activity> users = AppDriver.open(chosen);
        users.get().findViewById(R.id.search).performClick();
        TextView key = users.get().findViewById(R.id.key);
        key.setText("Ye");
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shows(users.get(), "Dr. Ye Qing", "Zhejiang", "Hangzhou");
        ((android.widget.ListView) users.get().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertTrue(AppDriver.until(() -> users.get().isFinishing(), STEP));

        ActivityController<Activity> chat = AppDriver.open(route(new Router("/app/chat").build()
                .withString("fid", "hx3002").withString("sendUid", "3002")));
        shows(chat.get(), "Lin Yue", "Swelling is almost gone.");
    }

    /** A topic's 安心购 tab, opened on it, shows its empty notice when the topic has no products. */
    @Test
    public void topicProductTabWithoutProductsShowsItsEmptyNotice() throws Exception {
        ActivityController<Activity> topic = AppDriver.open(route(new Router("/app/discover_topic").build()
                .withString("theme_id", "801").withInt("current_item", 2)));
        shows(topic.get(), "安心购");
        android.support.v4.view.ViewPager tabs = topic.get().findViewById(R.id.viewpager);
        View products = ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 2)).getView();
        assertTrue(AppDriver.until(() -> AppDriver.texts(products).contains(topic.get().getString(R.string.no_content_text)), STEP));
    }

    /** A post written from a topic's 即刻参与 heads the topic's 最新 list; the topic and the topic square count it. */
    @Test
    public void postWrittenFromATopicJoinsIt() throws Exception {
        ActivityController<Activity> topic = AppDriver.open(route(new Router("/app/discover_topic").build().withString("theme_id", "801")));
        shows(topic.get(), "# Nose stories", "40 人在讨论 · 1 帖子");
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(topic.get(), R.id.btn_quick);
        // the picker takes the topic as the new post's tag; the post form gets its picture from it
        AppDriver.open(AppDriver.started(topic.get(), STEP));
        ActivityController<PostActivity> write = AppDriver.open(new Intent(AppDriver.app(), PostActivity.class));
        shows(write.get(), "Nose stories");
        ((EditText) write.get().findViewById(R.id.post_content)).setText("Week four, the topic way.");
        File picture = File.createTempFile("picked", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(picture.getAbsolutePath(), 0, PictureMimeType.ofImage(), "image/jpeg", 40, 30));
        shadowOf(write.get()).callOnActivityResult(PostActivity.SELECT_PIC, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
        Thread.sleep(1600); // the publish button takes one tap in 1.5 s of real time
        clickText(write.get(), write.get().getString(R.string.post_right_title));

        // publishing leads back to the topic, on its 最新 tab
        ActivityController<Activity> joined = AppDriver.open(AppDriver.started(write.get(), STEP));
        shows(joined.get(), "40 人在讨论 · 2 帖子");
        android.support.v4.view.ViewPager tabs = joined.get().findViewById(R.id.viewpager);
        assertEquals(1, tabs.getCurrentItem());
        android.support.v7.widget.RecyclerView newest = ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 1))
                .getView().findViewById(R.id.recyclerView);
        // its first card (the grid's left column) is the new post, before the stored one
        assertTrue(AppDriver.until(() -> findText(newest, "Qiao Mu") != null && findText(newest, "Lin Yue") != null, STEP));
        assertTrue(at(findText(newest, "Qiao Mu"))[0] < at(findText(newest, "Lin Yue"))[0]);
        ActivityController<Activity> square = AppDriver.open(new Intent(AppDriver.app(),
                com.selvarix.soyoungapp.ui.discover.topic.view.TopicSquareActivity.class));
        shows(square.get(), "# Nose stories", "40 人在讨论 · 2帖子");
    }

    @Test
    public void questionAndAnswerShowTheirTexts() throws Exception {
        ActivityController<Activity> question = AppDriver.open(route(new Router("/app/question_detail").build()
                .withString("questionId", "6001")));
        shows(question.get(), "Is swelling normal two weeks after rhinoplasty?",
                "Yes, mild swelling can last a month; keep your head raised at night.");

        // the asker adopts the answer: once confirmed, the page comes back without the adopt button
        Thread.sleep(900);
        tap(question.get(), R.id.accept_icon);
        clickNear(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppDriver.until(() -> findVisibleId(question.get().getWindow().getDecorView(), R.id.accept_icon) == null, STEP));

        ActivityController<Activity> answer = AppDriver.open(route(new Router("/app/answer_detail").build()
                .withString("answerId", "6101")));
        shows(answer.get(), "Dr. Chen Mo", "Yes, mild swelling can last a month; keep your head raised at night.");
        scrollDown(answer.get());
        shows(answer.get(), "Thank you, that settles it.");

        // a question the server doesn't know: its message shows
        AppDriver.open(route(new Router("/app/question_detail").build().withString("questionId", "6999")));
        assertTrue(AppDriver.until(() -> toasted("no questions with question_id 6999"), STEP));
    }

    /** An answer written from a question's page opens as its answer page, shows on the question and in the writer's answers. */
    @Test
    public void anAnswerWrittenOnAQuestionShowsOnItAndInMyAnswers() throws Exception {
        UserInfo writer = new UserInfo();
        writer.setUid("1004");
        UserDataSource.getInstance().setUser(writer);
        ActivityController<Activity> question = AppDriver.open(route(new Router("/app/question_detail").build()
                .withString("questionId", "6001")));
        shows(question.get(), "Is swelling normal two weeks after rhinoplasty?");
        tap(question.get(), R.id.write_answer);
        ActivityController<Activity> write = AppDriver.open(AppDriver.started(question.get(), STEP));
        ((EditText) write.get().findViewById(R.id.post_content)).setText("Mine went down after three weeks.");
        clickText(write.get(), "提交");
        clickNear(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布"));
        shows(AppDriver.open(AppDriver.started(write.get(), STEP)).get(), "He Lan", "Mine went down after three weeks.");

        ActivityController<Activity> again = AppDriver.open(route(new Router("/app/question_detail").build()
                .withString("questionId", "6001")));
        shows(again.get(), "Yes, mild swelling can last a month; keep your head raised at night.", "He Lan",
                "Mine went down after three weeks.");
        ActivityController<Activity> mine = AppDriver.open(route(new Router("/ask/qa_aggregate").build()));
        shows(mine.get(), "My answers");
        clickText(mine.get(), "My answers");
        shows(mine.get(), "Is swelling normal two weeks after rhinoplasty?", "Mine went down after three weeks.");
    }

    @Test
    public void doctorAndHospitalPagesShowTheirData() throws Exception {
        ActivityController<Activity> doctor = AppDriver.open(route(new Router("/app/doctor_profile").build()
                .withString("doctor_id", "3501")));
        shows(doctor.get(), "Chen Mo", "Qingyuan Clinic");
        // the doctor's data, certificates and products, each from its row on the page
        shows(next(doctor.get(), R.id.detail_info_profile), "Fifteen years of rhinoplasty and eyelid surgery.", "Rhinoplasty");
        shows(next(doctor.get(), R.id.detail_info_certificates), "Physician practising certificate");
        shows(next(doctor.get(), R.id.subscribe_cnt_ll), "Nose tip refinement");

        ActivityController<Activity> hospital = AppDriver.open(route(new Router("/app/hospital_detail").build()
                .withString("hospital_id", "3001")));
        // the page's list: the hospital's data row and its products under their 商品 header
        shows(hospital.get(), "Qingyuan Clinic", "商品", "Hyaluronic acid filler, 1 ml");
        // the hospital's doctors, products, cases, licence photos and brands, as the hospital page's rows open them
        shows(next(hospital.get(), R.id.hospital_detail_info_doctor), "Chen Mo", "35预约", "1案例");
        android.os.Bundle products = new android.os.Bundle();
        products.putString("id", "3001");
        products.putInt("type", 1);
        shows(AppDriver.open(route(new Router("/app/common_list").build().with(products)
                .withInt("_type", CommonListActivity.TYPE_GOODS))).get(), "医院商品列表", "Hyaluronic acid filler, 1 ml");
        shows(AppDriver.open(route(new Router("/app/common_list").build().with(products)
                .withInt("_type", CommonListActivity.TYPE_DIARY))).get(), "Day 7: stitches out today.", "Day 30: the tip finally looks like mine.");
        shows(AppDriver.open(route(new Router("/app/hospital_detail_picture").build().withString("hospital_id", "3001")
                .withString("album_id", "1").withString("type", "1"))).get(), "Licences", "Medical institution practising licence");
        // the page's album opens on its honours: the hospital's, then its doctors' on their tab
        Activity album = next(hospital.get(), R.id.hospital_detail_info_desplay_tv);
        shows(album, "Honours", "Hangzhou's ten best private clinics, 2025", "所获奖项");
        // each kind of honour stands under its heading
        assertTrue(at(findText(album.getWindow().getDecorView(), "所获奖项"))[1]
                < at(findText(album.getWindow().getDecorView(), "Hangzhou's ten best private clinics, 2025"))[1]);
        clickText(album, "医师");
        shows(album, "Chen Mo: rhinoplasty case of the year, 2024");
        shows(AppDriver.open(route(new Router("/app/hospital_brand_list").build().withString("hospital_id", "3001"))).get(), "Restylane");
        // the public hospital's page too: its data row, and its licence from the row's 资质证书
        ActivityController<Activity> hospital2 = AppDriver.open(route(new Router("/app/hospital_detail").build()
                .withString("hospital_id", "3101")));
        shows(hospital2.get(), "Provincial People's Hospital", "158 Shangtang Road");
        shows(next(hospital2.get(), R.id.hospital_detail_info_permission_tv), "Licences", "Grade III class A hospital licence");
    }

    /** A doctor's answers that the server refuses, pulled down: the message shows and the refresh closes. */
    @Test
    public void doctorAnswersRefusedClosesTheirRefresh() throws Exception {
        ActivityController<Activity> answers = AppDriver.open(route(new Router("/app/doctor_answer_list").build()
                .withString("doctor_id", "3999")));
        assertTrue(AppDriver.until(() -> toasted("no doctors with doctor_id 3999"), STEP));
        SmartRefreshLayout refresh = answers.get().findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppDriver.until(() -> refresh.getState() == RefreshState.None, STEP));
    }

    /** The screen that a tap on the view with the id opens. */
    private static Activity next(Activity from, int id) throws Exception {
        tap(from, id);
        return AppDriver.open(AppDriver.started(from, STEP)).get();
    }

    @Test
    public void myOrdersShowTheUsersOrders() throws Exception {
        ActivityController<Activity> orders = AppDriver.open(route(new Router("/app/my_yu_yue").build()));
        shows(orders.get(), "Hyaluronic acid filler, 1 ml", "To pay");
        clickText(orders.get(), "Hyaluronic acid filler, 1 ml");
        ActivityController<Activity> detail = AppDriver.open(AppDriver.started(orders.get(), STEP));
        // the unpaid order reads as one to pay (its button pays it), not as an expired one
        shows(detail.get(), "Hyaluronic acid filler, 1 ml", "Qingyuan Clinic", detail.get().getString(R.string.check_out));
        assertTrue(!AppDriver.texts(detail.get()).contains(detail.get().getString(R.string.bt_shixiao)));
        // its row's button pays it: the pay screen for that order
        shows(orders.get(), "Pay deposit");
        clickText(orders.get(), "Pay deposit");
        Intent pay = AppDriver.started(orders.get(), STEP);
        assertEquals("com.selvarix.soyoungapp.ui.yuehui.YuehuiZhiFuBaoActivity", pay.getComponent().getClassName());
        assertEquals("7701", pay.getStringExtra("order_id"));

        ActivityController<Activity> refunds = AppDriver.open(route(new Router("/app/refund").build()));
        shows(refunds.get(), "Teeth whitening", "Refunded");
        assertTrue(!AppDriver.texts(refunds.get()).contains("To pay"));

        // an order waiting to be shipped reminds the clinic once; a second reminder shows the server's message
        ActivityController<Activity> shipping = AppDriver.open(route(new Router("/app/order_detail_activity").build()
                .withString("order_id", "7704")));
        shows(shipping.get(), "Repair serum, 30 ml", shipping.get().getString(R.string.yuehui_tixing));
        // the button takes one tap in 800 ms (of the clock's real time)
        Thread.sleep(900);
        shipping.get().findViewById(R.id.bt_commit).performClick();
        assertTrue(AppDriver.until(() -> toasted(shipping.get().getString(R.string.yuehui_tixingsuccess)), STEP));
        Thread.sleep(900);
        shipping.get().findViewById(R.id.bt_commit).performClick();
        assertTrue(AppDriver.until(() -> toasted("The clinic has been reminded already"), STEP));

        // signed out, the list holds nobody's orders
        orders.pause().stop().destroy();
        UserDataSource.getInstance().setUser(new UserInfo());
        ActivityController<Activity> signedOut = AppDriver.open(route(new Router("/app/my_yu_yue").build()));
        assertTrue(AppDriver.until(() -> signedOut.get().findViewById(R.id.expandableListView).getVisibility() == View.INVISIBLE, STEP));
        assertTrue(!AppDriver.texts(signedOut.get()).contains("Hyaluronic acid filler, 1 ml"));
    }

    @Test
    public void beautyAdvisorHistoryShowsTheUsersConsultations() throws Exception {
        ActivityController<Activity> advisor = AppDriver.open(route(new Router("/app/beauty_advisor_main").build()));
        clickText(advisor.get(), "咨询记录");
        ActivityController<Activity> history = AppDriver.open(AppDriver.started(advisor.get(), STEP));
        shows(history.get(), "Ms. Qiao", "Nose", "5,000-10,000");

        // a consultation opens its details
        clickText(history.get(), "Ms. Qiao");
        ActivityController<Activity> detail = AppDriver.open(AppDriver.started(history.get(), STEP));
        shows(detail.get(), "13800000001", "26-30", "Phone call", "Evenings", "A softer nose tip.");
    }

    /** The advisor's form offers the stored choices; what is sent is stored, told to the advisor, and listed. */
    @Test
    public void beautyAdvisorFormSendsAConsultation() throws Exception {
        ActivityController<Activity> advisor = AppDriver.open(route(new Router("/app/beauty_advisor_main").build()));
        clickText(advisor.get(), "鼻部整形");
        ActivityController<Activity> form = AppDriver.open(AppDriver.started(advisor.get(), STEP));
        ViewGroup rows = form.get().findViewById(R.id.info_layout);
        assertTrue(AppDriver.until(() -> rows.getChildCount() == 8, STEP));
        ((EditText) rows.getChildAt(0).findViewById(R.id.name_et)).setText("Wen");
        rows.getChildAt(1).findViewById(R.id.rb2).performClick();
        ((EditText) rows.getChildAt(2).findViewById(R.id.mobile_et)).setText("13800000009");
        for (int row = 3; row < 8; row++) {
            if (rows.getChildAt(row).getVisibility() == View.VISIBLE) {
                firstClickable(rows.getChildAt(row)).performClick();
                AppDriver.until(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null
                        && shadowOf(AppDriver.app()).getLatestPopupWindow().isShowing(), STEP);
                // the wheel opens on the first of the stored choices, which is taken
                shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.select_right_tv).performClick();
            }
        }
        assertTrue(AppDriver.texts(rows).toString(), AppDriver.texts(rows).containsAll(Arrays.asList("18-25", "Under 5,000", "Phone call")));
        Thread.sleep(1100);
        clickText(form.get(), "提交");
        assertTrue(AppDriver.until(form.get()::isFinishing, STEP));
        // the consultation is told to the advisor, whose chat opens
        Intent chat = AppDriver.started(form.get(), STEP);
        assertEquals("165878", chat.getStringExtra("sendUid"));
        // its history shows the consultation's card: the name with the sex chosen and project, the budget and the time chosen
        shows(AppDriver.open(chat).get(), "Ms. Wen|Nose", "预算区间:Under 5,000", "变美时间:Within a month");

        ActivityController<Activity> history = AppDriver.open(route(new Router("/app/beauty_advisor_history_list").build()));
        shows(history.get(), "Ms. Wen", "Nose", "Under 5,000");
    }

    @Test
    public void complaintsListTheOrdersAndTheUsersComplaints() throws Exception {
        ActivityController<Activity> complaints = AppDriver.open(route(new Router("/app/complaint_list").build()));
        shows(complaints.get(), "Hyaluronic acid filler, 1 ml", "Qingyuan Clinic");
        clickText(complaints.get(), "我的投诉");
        shows(complaints.get(), "Teeth whitening", "Being handled");

        // a complaint opens its page with its reason and entries (its state is its own, the title also an order's of the
        // first tab); one added there shows when the page comes back
        clickText(complaints.get(), "Being handled");
        ActivityController<Activity> detail = AppDriver.open(AppDriver.started(complaints.get(), STEP));
        shows(detail.get(), "Teeth whitening", "Result not as promised", "Qiao Mu: The whitening faded within a week.",
                "Qingyuan Clinic: We have booked you a free touch-up.",
                detail.get().getString(R.string.complaint_append_title), detail.get().getString(R.string.complaint_detail_cancle));
        tap(detail.get(), R.id.complaint_append);
        ActivityController<Activity> append = AppDriver.open(AppDriver.started(detail.get(), STEP));
        // its submit is off until there is text
        View submit = findText(append.get().getWindow().getDecorView(), "提交");
        assertTrue(!submit.isEnabled());
        ((EditText) append.get().findViewById(R.id.content)).setText("The touch-up is booked for Friday.");
        assertTrue(submit.isEnabled());
        Thread.sleep(1100);
        clickText(append.get(), "提交");
        assertTrue(AppDriver.until(append.get()::isFinishing, STEP));
        assertTrue(toasted(append.get().getString(R.string.complaint_detail_append_success)));
        detail.pause().resume();
        shows(detail.get(), "Qiao Mu: The touch-up is booked for Friday.");
    }

    /** The complaints list pulled down loads again and closes its refresh. */
    @Test
    public void complaintsListRefreshedClosesItsRefresh() throws Exception {
        ActivityController<Activity> complaints = AppDriver.open(route(new Router("/app/complaint_list").build()));
        shows(complaints.get(), "Hyaluronic acid filler, 1 ml");
        SmartRefreshLayout refresh = complaints.get().findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppDriver.until(() -> refresh.getState() == RefreshState.None, STEP));
        shows(complaints.get(), "Hyaluronic acid filler, 1 ml");
    }

    /** A hospital's brand story pulled down shows its sections once, not again below the first. */
    @Test
    public void brandStoryRefreshedShowsItsStoryOnce() throws Exception {
        ActivityController<Activity> story = AppDriver.open(route(new Router("/app/living_beauty_brand_story").build()
                .withString("hospital_id", "3001")));
        shows(story.get(), "Founded by two surgeons in 2010.");
        SmartRefreshLayout refresh = story.get().findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppDriver.until(() -> refresh.getState() == RefreshState.None, STEP));
        assertEquals(1, java.util.Collections.frequency(AppDriver.texts(story.get()), "Founded by two surgeons in 2010."));
    }

    /** An order's complaint entry opens the complaint form: the stored reasons, and the complaint sent is listed. */
    @Test
    public void complainingAboutAnOrderListsTheComplaint() throws Exception {
        ActivityController<Activity> order = AppDriver.open(route(new Router("/app/order_detail_activity").build()
                .withString("order_id", "7703")));
        shows(order.get(), "Laser skin renewal", "Complain");
        clickText(order.get(), "Complain");
        ActivityController<Activity> form = AppDriver.open(AppDriver.started(order.get(), STEP));
        shows(form.get(), "Laser skin renewal", "Qingyuan Clinic");
        form.get().findViewById(R.id.reason).performClick();
        View reasons = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertTrue(AppDriver.until(() -> findText(reasons, "Rude or careless staff") != null, STEP));
        clickNear(findText(reasons, "Rude or careless staff"));
        ((EditText) form.get().findViewById(R.id.phone)).setText("13800000001");
        ((EditText) form.get().findViewById(R.id.content)).setText("Nobody explained the aftercare.");
        Thread.sleep(1100);
        clickText(form.get(), "提交");
        AppDriver.started(form.get(), STEP);

        ActivityController<Activity> complaints = AppDriver.open(route(new Router("/app/complaint_list").build()));
        clickText(complaints.get(), "我的投诉");
        assertTrue(AppDriver.until(() -> {
            scrollDown(complaints.get());
            return AppDriver.texts(complaints.get()).containsAll(Arrays.asList("投诉单号：7703", "Laser skin renewal",
                    "Latest: Nobody explained the aftercare."));
        }, STEP));
    }

    /** A message with a link, sent in the chat, shows whole: the character before the link stays. */
    @Test
    public void chatMessageWithALinkShowsWhole() throws Exception {
        ActivityController<Activity> chat = AppDriver.open(route(new Router("/app/chat").build()
                .withString("fid", "hx2001").withString("sendUid", "2001")));
        shows(chat.get(), "Thanks for the tips on swelling!");
        signInToChat();
        sj.keyboard.XhsEmoticonsKeyBoard keyboard = chat.get().findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("Aftercare notes: https://example.com/care");
        keyboard.getBtnSend().performClick();
        assertEquals("", keyboard.getEtChat().getText().toString());
        shows(chat.get(), "Aftercare notes: https://example.com/care");
    }

    @Test
    public void chatShowsTheOtherSide() throws Exception {
        // the other side and the history are the API's answer, the history turned into the IM SDK's messages
        ActivityController<Activity> chat = AppDriver.open(route(new Router("/app/chat").build()
                .withString("fid", "hx2001").withString("sendUid", "2001")));
        shows(chat.get(), "Lin Yue");
        shows(chat.get(), "Thanks for the tips on swelling!");

        // a message sent (with the chat account signed in) is stored: the chat opened again shows it among the history
        signInToChat();
        // typed into the input bar that stands under the messages, and sent with its send button, shown once there is text
        sj.keyboard.XhsEmoticonsKeyBoard keyboard = chat.get().findViewById(R.id.ek_bar);
        android.graphics.Rect messages = new android.graphics.Rect();
        android.graphics.Rect editor = new android.graphics.Rect();
        chat.get().findViewById(R.id.list).getGlobalVisibleRect(messages);
        assertTrue(keyboard.getEtChat().getGlobalVisibleRect(editor) && editor.top >= messages.bottom);
        keyboard.getEtChat().setText("See you at the clinic on Friday.");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.graphics.Rect send = new android.graphics.Rect();
        assertTrue(keyboard.getBtnSend().getGlobalVisibleRect(send) && send.top >= messages.bottom);
        keyboard.getBtnSend().performClick();
        shows(chat.get(), "See you at the clinic on Friday.");
        chat.pause().stop().destroy();
        ActivityController<Activity> again = AppDriver.open(route(new Router("/app/chat").build()
                .withString("fid", "hx2001").withString("sendUid", "2001")));
        shows(again.get(), "Thanks for the tips on swelling!", "See you at the clinic on Friday.");
        // her message stands on the left, the user's own on the right
        android.graphics.Rect theirs = new android.graphics.Rect();
        android.graphics.Rect mine = new android.graphics.Rect();
        findText(again.get().getWindow().getDecorView(), "Thanks for the tips on swelling!").getGlobalVisibleRect(theirs);
        findText(again.get().getWindow().getDecorView(), "See you at the clinic on Friday.").getGlobalVisibleRect(mine);
        assertTrue(theirs + " " + mine, theirs.left < mine.left && theirs.right < mine.right);
    }

    /** A chat link to a user who has no chat account: the chat says it has no messages, under its title bar. */
    @Test
    public void chatLinkToAUserWithoutAChatAccountShowsNoMessages() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("app.fenberex://message/chatnative?otherUID=1003"));
        link.setClassName(AppDriver.app(), AppDriver.app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity receiver = AppDriver.open(link).get();
        Intent[] chat = new Intent[1];
        assertTrue(AppDriver.until(() -> {
            for (Intent next; (next = AppDriver.nextStarted(receiver)) != null; ) {
                chat[0] = next.getComponent().getClassName().endsWith(".ChatResActivity") ? next : chat[0];
            }
            return chat[0] != null;
        }, STEP));
        Activity screen = AppDriver.open(chat[0]).get();
        shows(screen, "暂无消息");
        android.graphics.Rect bar = new android.graphics.Rect();
        android.graphics.Rect notice = new android.graphics.Rect();
        screen.findViewById(R.id.topBar).getGlobalVisibleRect(bar);
        assertTrue(findText(screen.getWindow().getDecorView(), "暂无消息").getGlobalVisibleRect(notice) && notice.top >= bar.bottom);
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackIsRefused() throws Exception {
        ActivityController<Activity> feedback = AppDriver.open(route(new Router("/app/feed_back").build()));
        View submit = findText(feedback.get().getWindow().getDecorView(), "提交");
        submit.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(refused != null && AppDriver.texts(refused.getWindow().getDecorView()).contains("输入内容不能为空!!!"));
        refused.dismiss();

        ((EditText) feedback.get().findViewById(R.id.feedback_text)).setText("The search page is slow.");
        ((EditText) feedback.get().findViewById(R.id.qq_email)).setText("qiao@example.com");
        // the submit button takes one tap in 800 ms (of the clock's real time)
        Thread.sleep(900);
        submit.performClick();
        assertTrue(AppDriver.until(() -> toasted("您的意见已成功提交~"), STEP));
        assertTrue(AppDriver.until(() -> feedback.get().isFinishing(), STEP));
    }

    @Test
    public void signInShowsTheUsersState() throws Exception {
        ActivityController<Activity> sign = AppDriver.open(route(new Router("/app/sign").build()));
        shows(sign.get(), "860");
    }

    /** The intent a caller's route sends, as ARouter starts it. */
    private static Intent route(Postcard postcard) throws Exception {
        postcard.navigation(AppDriver.app());
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, STEP));
        return next[0];
    }


    private static void shows(Activity activity, String... texts) throws Exception {
        boolean shown = AppDriver.until(() -> AppDriver.texts(activity).containsAll(Arrays.asList(texts)), STEP);
        assertTrue("shown: " + AppDriver.texts(activity), shown);
    }

    /** Signs the chat account in. */
    private static void signInToChat() {
        com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils.login("hx1001", "im-pass-1001", new com.hyphenate.EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) {}
            public void onProgress(int progress, String status) {}
        });
    }

    /** The texts shown on one tab of a pager of fragments. */
    private static void showsOnTab(android.support.v4.view.ViewPager tabs, int tab, String... texts) throws Exception {
        View page = ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView();
        boolean shown = AppDriver.until(() -> AppDriver.texts(page).containsAll(Arrays.asList(texts)), STEP);
        assertTrue("shown on tab " + tab + ": " + AppDriver.texts(page), shown);
    }

    /** A person scrolls the screen's lists to their end. */
    private static void scrollDown(Activity activity) {
        java.util.List<android.support.v7.widget.RecyclerView> lists = new java.util.ArrayList<>();
        collectLists(activity.getWindow().getDecorView(), lists);
        for (android.support.v7.widget.RecyclerView list : lists) {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void collectLists(View root, java.util.List<android.support.v7.widget.RecyclerView> into) {
        if (root instanceof android.support.v7.widget.RecyclerView) {
            into.add((android.support.v7.widget.RecyclerView) root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                collectLists(((android.view.ViewGroup) root).getChildAt(i), into);
            }
        }
    }

    private static View findVisibleId(View root, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collectId(root, id, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first view inside a view that listens for clicks. */
    private static View firstClickable(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on the nearest view around a view that listens for clicks. */
    private static void clickNear(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).hasOnClickListeners()) {
                ((View) v).performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap around " + view);
    }

    /** The app's toast is its own view (float_dialog) that holds the text. */
    private static boolean toasted(String text) {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast != null && AppDriver.texts(toast.getView()).contains(text);
    }

    /** A tap on the first shown view with the id that listens for clicks (the lists' rows share their ids). */
    private static void tap(Activity activity, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collectId(activity.getWindow().getDecorView(), id, found);
        for (View view : found) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap with id " + id + " among " + found.size());
    }

    private static void collectId(View root, int id, java.util.List<View> into) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root.getId() == id) {
            into.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                collectId(((android.view.ViewGroup) root).getChildAt(i), id, into);
            }
        }
    }

    /** A tap on the shown text: the nearest view around it that listens for clicks gets the click. */
    private static void clickText(Activity activity, String text) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collectText(activity.getWindow().getDecorView(), text, found);
        for (View view : found) {
            for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
                if (((View) v).hasOnClickListeners()) {
                    ((View) v).performClick();
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("nothing to tap shows " + text);
    }

    /** A tap on the main area (normal_layout) of the feed post row that shows the text. */
    private static void tapFeedRow(Activity activity, String text) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collectText(activity.getWindow().getDecorView(), text, found);
        for (View view : found) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            View main = row.findViewById(R.id.normal_layout);
            if (main != null) {
                main.performClick();
                return;
            }
        }
        throw new AssertionError("no feed row shows " + text);
    }

    private static void collectText(View root, String text, java.util.List<View> into) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            into.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                collectText(((android.view.ViewGroup) root).getChildAt(i), text, into);
            }
        }
    }

    /** Where a view stands on the screen (x, y). */
    private static int[] at(View view) {
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        return place;
    }

    private static View findText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
