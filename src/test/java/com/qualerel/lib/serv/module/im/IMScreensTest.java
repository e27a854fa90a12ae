/*
 * Robolectric tests of the app's IM screens against a stub server that holds registered members,
 * their IM accounts and seeded routes, remarks and phrases. Most tests sign the member in through
 * MemoryCache. They then either start one screen directly with its extras or go through
 * openChatWith, which logs the member into IM as "tc" plus the memberId, sends messages into a
 * conversation and builds the chat activity. The chat field keeps that conversation so a test can
 * read its loaded messages after acting on the screen. Screens started by a tap are followed by
 * reading the next started intent and building that activity.
 */
package com.qualerel.lib.serv.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.mobileim.ui.WxConversationActivity;
import com.qualerel.diary.AppTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.activity.IMAlterExpressionActivity;
import com.qualerel.lib.serv.module.im.activity.IMAlterRemarksActivity;
import com.qualerel.lib.serv.module.im.activity.IMImageShowActivity;
import com.qualerel.lib.serv.module.im.activity.IMProfileActivity;
import com.qualerel.lib.serv.module.im.activity.IMRouteActivity;
import com.qualerel.lib.serv.module.im.dialog.IMListDialog;
import com.qualerel.lib.serv.module.im.ui.IMOperationCustomSample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The app's IM screens: a chat head opens the other side's profile; an image bubble opens the image, a long press on a message
 *  offers deleting it; a remark and a new
 *  common phrase are kept; the route page lists the member's history and collections, a picked route goes to the chat;
 *  the conversation list shows the member's chats through the app's list advices. */
@RunWith(RobolectricTestRunner.class)
public class IMScreensTest {
    private StubServer server;
    private String memberId;
    /**
     * The last conversation a test opened or created; its message loader shows what was sent or
     * deleted.
     */
    private YWConversation chat;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        memberId = Store.str(server.store.register("13500001111", "abc123"), "memberId");
        // Signs the member in for every test; a test that needs another member overrides it.
        MemoryCache.Instance.setMemberId(memberId);
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void chatHeadOpensTheProfile() throws Exception {
        // Finds the member with mobile 13900000000 in users, then his IM account in im_accounts.
        String consultantIm = Store.str(server.store.find("im_accounts", "memberId",
                Store.str(server.store.find("users", "mobile", "13900000000"), "memberId")), "imAccount");
        // the consultant is not this member's: a touch on his head in the chat opens his profile
        openChatWith(consultantIm).getView().findViewById(android.R.id.icon1).performClick();
        // The profile intent is looked for on the application's shadow, where the head tap's start
        // is recorded.
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMProfileActivity.class.getName(), profile.getComponent().getClassName());
        IMProfileActivity page = Robolectric.buildActivity(IMProfileActivity.class, profile).setup().get();
        assertEquals("旅游顾问小周", ((TextView) page.findViewById(R.id.myaccount_nickname)).getText().toString());
        assertEquals("13900000000", ((TextView) page.findViewById(R.id.account_phone)).getText().toString());
        // the phone row shows the number and offers to dial it; the remark row opens the remark screen
        View phone = page.findViewById(R.id.ll_phone), remarks = page.findViewById(R.id.ll_remarks);
        // Both rows are laid out with a height, not only present.
        assertTrue(phone.getHeight() > 0 && remarks.getHeight() > 0);
        // The number sits directly in the phone row, so a tap on the row is a tap on the number's
        // line.
        assertEquals(phone, page.findViewById(R.id.account_phone).getParent());
        phone.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        remarks.performClick();
        assertEquals(IMAlterRemarksActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs the member into IM, sends the messages into a chat with that user and opens that chat. */
    private Fragment openChatWith(String userId, YWMessage... messages) {
        // IM account ids are "tc" plus the memberId; here, as elsewhere in this class, init is
        // called before login.
        IMHelper.getInstance().init("tc" + memberId);
        IMHelper.getInstance().login("tc" + memberId, "pw", null);
        // Reuses the conversation with this user if one exists, else creates it, and keeps it in
        // the chat field.
        chat = IMHelper.getInstance().getIMKit().getConversationService().getConversationCreater()
                .createConversationIfNotExist(userId);
        for (YWMessage message : messages) {
            chat.getMessageSender().sendMessage(message, 120, null);
        }
        // The IM kit builds the chat intent for this user under the "OPENIM_APP_KEY" key.
        Intent intent = IMHelper.getInstance().getIMKit().getChattingActivityIntent(userId, "OPENIM_APP_KEY");
        WxChattingActvity page = Robolectric.buildActivity(WxChattingActvity.class, intent).setup().get();
        // The chat activity's first fragment holds the message list the tests search and act on.
        return page.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void imageBubbleOpensTheImage() throws Exception {
        YWCustomMessageBody body = new YWCustomMessageBody();
        // The body's content is a file URL on the stub server.
        body.setContent(server.baseUrl() + "files/x.png");
        YWMessage image = new Message(1, body);
        Fragment fragment = openChatWith("tc42", image);
        ArrayList<View> bubble = new ArrayList<>();
        // An image message shows as the text [图片] in the chat, which is how its bubble is found.
        fragment.getView().findViewsWithText(bubble, "[图片]", View.FIND_VIEWS_WITH_TEXT);
        bubble.get(0).performClick();
        Intent show = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(IMImageShowActivity.class.getName(), show.getComponent().getClassName());
        IMImageShowActivity page = Robolectric.buildActivity(IMImageShowActivity.class, show).setup().get();
        // One image message gives a pager of one page.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        ImageView save = page.findViewById(R.id.image_save), back = page.findViewById(R.id.actionbar_back);
        // The save icon is drawn, laid out and narrower than the screen; the back icon below sits
        // to its left.
        assertTrue(save.getDrawable() != null && save.getHeight() > 0 && save.getWidth() < save.getRootView().getWidth());
        assertTrue(back.getDrawable() != null && back.getHeight() > 0 && back.getRight() <= save.getLeft());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void longPressOnAMessageOffersDeletingIt() throws Exception {
        YWMessage message = YWMessageChannel.createTextMessage("你好");
        Fragment fragment = openChatWith("tc42", message);

        // Calls the long-press handler directly, with the chat fragment as its Pointcut, instead
        // of simulating a press.
        new IMOperationCustomSample((Pointcut) fragment).onMessageLongClick(fragment, message);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IMListDialog);
        ListView items = dialog.findViewById(R.id.dial_dialog_content_list);
        // Position 1 of the dialog's list is the entry that deletes the message.
        items.performItemClick(items.getChildAt(1), 1, 1);
        // The one sent message is gone from the conversation.
        assertTrue(chat.getMessageLoader().getLoadedMessages().isEmpty());
    }

    @Test
    public void remarkOnAContactIsKept() throws Exception {
        // The source is this member's IM id and the target is the contact the remark is for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAlterRemarksActivity.class)
                .putExtra(IMAlterRemarksActivity.EXTRA_SOURCE_IM_ID, "tc" + memberId)
                .putExtra(IMAlterRemarksActivity.EXTRA_TARGET_IM_ID, "tc42");
        IMAlterRemarksActivity page = Robolectric.buildActivity(IMAlterRemarksActivity.class, intent).setup().get();
        ((TextView) page.findViewById(R.id.account_alter_remark_input)).setText("杭州导游");
        // the action bar's "完成", as a tap on it runs the item
        MenuItem done = shadowOf(page).getOptionsMenu().findItem(R.id.item_one);
        // Looks up a public no-argument invoke method on the menu item's runtime class and calls
        // it; a class without one throws NoSuchMethodException.
        done.getClass().getMethod("invoke").invoke(done);
        AppTestSupport.waitFor(() -> !server.store.where("im_remarks", "memberId", memberId).isEmpty());
        // The remark is kept in the server's im_remarks table under this member.
        assertEquals("杭州导游", Store.str(server.store.where("im_remarks", "memberId", memberId).get(0), "remark"));
    }

    @Test
    public void routePageListsHistoryAndCollections() throws Exception {
        // Seeds one viewed route and two collected resources for this member.
        server.store.add("member_tracks", Store.obj("memberId", memberId, "itemId", "t1", "title", "西湖一日游",
                "projectTag", "zhoumoyou", "price", "99"));
        server.store.add("favourites", Store.obj("memberId", memberId, "projectTag", "jingqu", "resourceId", "601",
                "title", "黄山"));
        server.store.add("favourites", Store.obj("memberId", memberId, "projectTag", "jingqu", "resourceId", "602",
                "title", "故宫"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMRouteActivity.class)
                .putExtra(IMRouteActivity.EXTRA_USER_ID, "tc42");
        IMRouteActivity page = Robolectric.buildActivity(IMRouteActivity.class, intent).setup().get();
        List<Integer> counts = new ArrayList<>();
        // Recounts on every poll, clearing the previous counts first, until the tabs show one
        // history row and two collection rows in that order.
        AppTestSupport.waitFor(() -> {
            counts.clear();
            for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
                ListView list = tab.getView().findViewById(R.id.lv_collection).findViewById(android.R.id.list);
                // A tab whose list has no adapter yet counts as 0; otherwise the count is read
                // through AppTestSupport.inner.
                counts.add(list.getAdapter() == null ? 0 : AppTestSupport.inner(list.getAdapter()).getCount());
            }
            return counts.equals(Arrays.asList(1, 2));
        });
        assertEquals(Arrays.asList(1, 2), counts);
    }

    @Test
    public void conversationListShowsTheChatsAndARowOpensItsChat() throws Exception {
        IMHelper.getInstance().init("tc" + memberId);
        IMHelper.getInstance().login("tc" + memberId, "pw", null);
        chat = IMHelper.getInstance().getIMKit().getConversationService().getConversationCreater()
                .createConversationIfNotExist("tc43");
        // One text to tc43 gives the list a conversation with a latest message to show.
        chat.getMessageSender().sendMessage(YWMessageChannel.createTextMessage("你好"), 120, null);
        // A plain activity serves as the caller, since showConversations starts the list from it.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IMHelper.getInstance().showConversations(from);
        WxConversationActivity page = Robolectric.buildActivity(WxConversationActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("消息列表", ((TextView) page.findViewById(R.id.title)).getText().toString());
        ImageView back = page.findViewById(R.id.img_actionbar_icon);
        assertTrue(back.getDrawable() != null && back.getHeight() > 0);    // a back to see and touch
        ListView rows = page.findViewById(android.R.id.list);
        int position = 0;
        // Finds the row whose item is this very conversation object, compared by identity.
        while (rows.getAdapter().getItem(position) != chat) {
            position++;
        }
        View row = rows.getAdapter().getView(position, null, rows);
        assertEquals("你好", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Measures the row at exactly 480 px wide with an unspecified height, since a spec of 0 is
        // UNSPECIFIED, then lays it out at the height it asked for.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        // the head at the left, beside it the name above the latest message, the time at the right
        View head = row.findViewById(R.id.img_head), name = (View) row.findViewById(R.id.name).getParent();
        View message = (View) row.findViewById(R.id.tv_content).getParent();
        // The head is left of the name block, the name is above the message, and the name ends
        // before the time.
        assertTrue(head.getRight() < name.getLeft() && name.getTop() < message.getTop()
                && name.getRight() <= row.findViewById(R.id.tv_time).getLeft());
        rows.performItemClick(row, position, position);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WxChattingActvity.class.getName(), opened.getComponent().getClassName());
        // The opened chat is for tc43, the user of that row.
        assertEquals("tc43", opened.getStringExtra(YWIMKit.EXTRA_USER_ID));
        back.performClick();
        assertTrue(page.isFinishing());
    }

    /** The seeded member picks a viewed route for his own consultant (isMyConsultant from the store); the card is sent. */
    @Test
    public void aPickedRouteIsSentToTheConsultant() throws Exception {
        // The seeded member has login 13800000000 and the consultant has login 13900000000 in the
        // users table.
        String me = Store.str(server.store.find("users", "loginName", "13800000000"), "memberId");
        String consultantIm = "tc" + Store.str(server.store.find("users", "loginName", "13900000000"), "memberId");
        // Switches the signed-in member from the one registered in setUp to the seeded one.
        MemoryCache.Instance.setMemberId(me);
        IMHelper.getInstance().init("tc" + me);    // as at sign-in: drops the user types another member was told
        IMHelper.getInstance().login("tc" + me, "pw", null);
        // Asks the server for the consultant's user type, which arrives later, hence the wait.
        IMUserTypes.getInstance().reqIMUserType(consultantIm);
        AppTestSupport.waitFor(() -> IMUserTypes.getInstance().isConsultant(consultantIm));
        assertTrue(IMUserTypes.getInstance().isMyConsultant(consultantIm));

        chat = IMHelper.getInstance().getIMKit().getConversationService().getConversationCreater()
                .createConversationIfNotExist(consultantIm);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMRouteActivity.class)
                .putExtra(IMRouteActivity.EXTRA_USER_ID, consultantIm);
        IMRouteActivity page = Robolectric.buildActivity(IMRouteActivity.class, intent).setup().get();
        // The first tab's list holds the viewed routes.
        ListView history = page.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.lv_collection).findViewById(android.R.id.list);
        // Waits until the history shows three routes before picking the first.
        AppTestSupport.waitFor(() -> history.getAdapter() != null && AppTestSupport.inner(history.getAdapter()).getCount() == 3);
        history.performItemClick(null, 0, 0);
        // The right button of the confirm dialog sends the route card.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        List<YWMessage> sent = chat.getMessageLoader().getLoadedMessages();
        // The last message in the chat carries the picked route's title.
        assertTrue(sent.get(sent.size() - 1).getMessageBody().getContent().contains("千岛湖二日游"));
        // The route page closes itself once the card is sent.
        assertTrue(page.isFinishing());
    }

    @Test
    public void newCommonPhraseIsKept() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAlterExpressionActivity.class)
                .putExtra(IMAlterExpressionActivity.EXTRA_USER_ID, "tc42");
        IMAlterExpressionActivity page = Robolectric.buildActivity(IMAlterExpressionActivity.class, intent).setup().get();
        // The on-screen submit button, not an action-bar item, saves the phrase.
        TextView save = page.findViewById(R.id.expression_submit_btn);
        // an empty phrase can't be saved: the button says what it does and stays off till there is a word
        assertTrue(save.getText().length() > 0 && !save.isEnabled());
        assertTrue(TextUtils.isEmpty(shadowOf(page).getOptionsMenu().findItem(R.id.item_one).getTitle())); // no word up top
        ((TextView) page.findViewById(R.id.expression_alter_input)).setText("您好，请问行程怎么安排？");
        save.performClick();
        // Waits until the server has stored the phrase in im_expressions for this member.
        AppTestSupport.waitFor(() -> !server.store.where("im_expressions", "memberId", memberId).isEmpty());
        assertEquals("您好，请问行程怎么安排？", Store.str(server.store.where("im_expressions", "memberId", memberId).get(0), "expression"));
    }
}
