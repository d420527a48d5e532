/*
 * Shows live-room chat in two RecyclerViews: a full message list and a notice list. Each has its
 * own adapter over an EmMessageModel list, and a bottom input bar holds send, close and toggle
 * buttons. The constructor inflates the layout and starts a background timer thread. init(String)
 * must then be called to create the adapters, layout managers and listeners; before that, the
 * contains and refresh methods return false or do nothing. New messages are added to the list on
 * the calling thread, and the adapter is notified on the UI thread. Scrolling by the user pauses
 * auto-scroll, and the top visible row fades according to how much of it is still on screen.
 */
package com.selvarix.soyoungapp.ui.main.live.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMTextMessageBody;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.util.Global;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.model.live.ApplyList;
import com.selvarix.soyoungapp.ui.main.live.LiveDetailFragment;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A RelativeLayout that owns both lists, the input bar and the auto-scroll timer. Callers talk to
 * it only through its public refresh, contains, visibility and listener methods.
 */
public class RoomMessagesView extends RelativeLayout {
    /**
     * Attribute key read from each message by both adapters' getItemViewType. The value must be an
     * integer string: 1 selects the goods layout, and any other number selects the text-message
     * layout. Messages without the attribute default to "0".
     */
    public static String sLocalGoodsType = "goods_type";//消息的类型,

    Context context;
    /**
     * 全部消息
     */
    RecyclerView listview;
    /**
     * 全部消息Layout
     */
    RelativeLayout roommsgLayout;
    /**
     * 全部消息Adapter
     */
    ListAdapter adapter;
    /**
     * 重要事项
     */
    RecyclerView notice_listview;
    /**
     * 重要事项Adapter
     */
    NoticeAdapter noticeAdapter;
    /**
     * 底部输入框
     */
    View sendContainer;
    EditText editview;
    Button sendBtn;
    //弹幕按钮
    ImageView danmuImage;
    ImageView closeView;
    private MessageViewListener messageViewListener;
    public boolean isBarrageShow = false;
    /**
     * Value that init(String) compares its type argument against. A match switches the view into
     * playback mode, where the input bar is made invisible and the full message list is removed
     * with GONE.
     */
    public String mPlayBack = "is_play_back";

    /**
     * Called when the message area is tapped and when the notice list starts being dragged.
     */
    IhideListener hideListener;


    public RoomMessagesView(Context context) {
        super(context);
        // A view built with this constructor passes null attributes. Every constructor ends in
        // init(Context, AttributeSet), so the timer thread is started once per instance.
        init(context, null);
    }

    public RoomMessagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMessagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Builds the styled text for a chat row. The nickname comes first, then two spaces, then the
     * message. Example: nickname "Amy" and msg "hi" give "Amy  hi" with start = 3. The first 3
     * characters get the nickname colour, which is #007C7C by default, #FFFFFF for notify rows,
     * and #333333 for NOTICE_NORMAL. The NOTICE_NORMAL check runs after the notify check, so it
     * wins. If the nickname is empty, the message is returned with no spans.
     */
    private SpannableString genContent(String nickname, String msg, boolean isNotify, String type) {

        int start = 0;
        if (!TextUtils.isEmpty(nickname)) {

            try {
                // If Tools.substring throws, the exception is only logged and the untouched
                // nickname is used. The start offset is taken afterwards, so it always matches the
                // text that is actually shown.
                nickname = Tools.substring(nickname, 12, "...");
            } catch (Exception e) {
                e.printStackTrace();
            }

            start = nickname.length();
            msg = nickname + "  " + msg;
        }
        //设置消息
        SpannableString res = new SpannableString(msg);

        int colorBig = Color.parseColor("#007C7C");
        int colorSmall = Color.parseColor("#333333");
        if (isNotify) {//公告和预告
            colorBig = Color.parseColor("#FFFFFF");
            //大字体设置不是整个消息体
            if (start != 0) {
                // For notify rows, the body colour spans from start + 1 up to, but not including,
                // the last character. For "Amy  hi" (length 7) that is the range 4 to 6. The
                // colour is skipped when there is no nickname, because start is then 0.
                res.setSpan(new ForegroundColorSpan(colorSmall), start + 1, res.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        if (LiveDetailFragment.NOTICE_NORMAL.equals(type)) {
            colorBig = Color.parseColor("#333333");
        }

        if (!TextUtils.isEmpty(nickname)) {
            res.setSpan(new ForegroundColorSpan(colorBig), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return res;
    }

    public EditText getInputView() {
        return editview;
    }

    /**
     * Inflates widget_room_messages into this view and looks up the child views. Nested scrolling
     * is turned off on both lists. The auto-scroll timer thread is started here and keeps running
     * until viewGc clears autoThread.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_room_messages, this);
        roommsgLayout = (RelativeLayout) findViewById(R.id.roommsgLayout);
        listview = (RecyclerView) findViewById(R.id.listview);
        listview.setHasFixedSize(true);
        listview.setNestedScrollingEnabled(false);
        notice_listview = (RecyclerView) findViewById(R.id.notice_listview);
        notice_listview.setNestedScrollingEnabled(false);
        editview = (EditText) findViewById(R.id.edit_text);
        sendBtn = (Button) findViewById(R.id.btn_send);
        closeView = (ImageView) findViewById(R.id.close_image);
        sendContainer = findViewById(R.id.container_send);
        danmuImage = (ImageView) findViewById(R.id.danmu_image);
        new Thread(runnable).start();
    }

    /**
     * Second-stage setup that must run before messages are added. It creates the adapters over the
     * shared msgList and noticeList and gives each list its own LinearLayoutManager. It also
     * installs the scroll and click listeners. Both managers stack from the end, so a short list
     * sits at the bottom, like a chat.
     */
    public void init(String type) {
        roommsgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideListener != null) {
                    hideListener.onHide();
                }
            }
        });
        adapter = new ListAdapter(getContext(), msgList);
        noticeAdapter = new NoticeAdapter(getContext(), noticeList);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        layoutManager1.setStackFromEnd(true);
        listview.setLayoutManager(layoutManager);
        notice_listview.setLayoutManager(layoutManager1);
        listview.setAdapter(adapter);
        notice_listview.setAdapter(noticeAdapter);
        // Any drag or fling on the notice list pauses auto-scroll and sets timeSign to -1, which
        // stops the timer. Idle only sets timeSign to 0, which starts the timer. The timer thread
        // then switches auto-scroll back on after five ticks.
        notice_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (hideListener != null) {
                            hideListener.onHide();
                        }
                        isAutoScroll = false;
                        timeSign = -1;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isAutoScroll = false;
                        timeSign = -1;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        timeSign = 0;
                        break;
                }
            }

            /**
             * 在RecyclerView滚动的时候触发
             * @param recyclerView 触发时间的RecyclerView
             * @param dx 水平方向滑动的距离
             * @param dy 垂直方向滑动的距离
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Re-applies the fade to whichever row is now on top. If a long-playback notice
                // was recorded, it also schedules the delayed move of that notice.
                showItemHide((LinearLayoutManager) recyclerView.getLayoutManager());
                if (liveBackMsg != null) {
                    moveNoticeSelect(liveBackMsg);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Unlike the notice list, this list turns auto-scroll back on as soon as scrolling goes
        // idle. Dragging and settling both pause it.
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isAutoScroll = false;
                        timeSign = -1;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isAutoScroll = true;
                        timeSign = 0;
                        break;
                }
            }

            /**
             * 在RecyclerView滚动的时候触发
             * @param recyclerView 触发时间的RecyclerView
             * @param dx 水平方向滑动的距离
             * @param dy 垂直方向滑动的距离
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fades the top row. If a tracked live message exists, it may schedule that
                // message's delayed move to the bottom.
                showItemHide((LinearLayoutManager) listview.getLayoutManager());
                if (liveMsg != null) {
                    moveSelect(liveMsg);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageViewListener != null) {
                    // The empty check uses the untrimmed text, while the text handed to
                    // onMessageSend is trimmed. With no listener set, the click does nothing and
                    // the text stays in the box.
                    if (TextUtils.isEmpty(editview.getText())) {
                        Toast.makeText(getContext(), "文字内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        messageViewListener.onMessageSend(editview.getText().toString().trim());
                        editview.setText("");
                    }
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the input also schedules the message list to scroll to its last item,
                // through setShowInputView.
                setShowInputView(false);
                if (messageViewListener != null) {
                    messageViewListener.onHiderBottomBar();
                }
            }
        });
        danmuImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the button's selected state and copies it into the public isBarrageShow
                // flag. Other code can read the flag, but this class does not.
                boolean selected = !danmuImage.isSelected();
                danmuImage.setSelected(selected);
                isBarrageShow = selected;
            }
        });

        if (mPlayBack.equals(type)) {
            sendContainer.setVisibility(View.INVISIBLE);
            listview.setVisibility(View.GONE);
        }

    }

    /**
     * 重要事项
     */
    List<EmMessageModel> noticeList = new ArrayList<>();

    /**
     * 全部消息
     */
    List<EmMessageModel> msgList = new ArrayList<>();
    /**
     * Adapter index of the row currently being faded, and its alpha value. showItemHide writes
     * them and genViewHolder reads them, so a row rebound at that position keeps its fade.
     */
    int dispearPosition = 0;
    float dispearRatio = 0;
    LinearLayoutManager layoutManager;
    LinearLayoutManager layoutManager1;

    /**
     * Resets every attached child to full opacity, then fades the first visible row by the share
     * of its height still on screen. Example: a 100 px row whose bottom is at 40 px gets alpha
     * 0.4. The position and ratio are stored for later rebinds.
     */
    private void showItemHide(LinearLayoutManager linearLayoutManager) {
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        dispearPosition = firstVisibleItemPosition;
        for (int i = 0; i < linearLayoutManager.getChildCount(); i++) {
            linearLayoutManager.getChildAt(i).setAlpha(1);
        }
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
        if (firstVisiableChildView != null) {
            int itemHeight = firstVisiableChildView.getHeight();
            dispearRatio = firstVisiableChildView.getBottom() * 1.0f / itemHeight;
            firstVisiableChildView.setAlpha(dispearRatio);
        }
    }

    /**
     * Binds a text row. The nickname comes from EX_NAME, and the text from the message body. The
     * type comes from MSG_TYPE and defaults to "0". For CLOSE_LM and LM_SUCCESS messages,
     * meeting_info is parsed as JSON into ApplyList. When that yields a non-empty uid, its
     * user_name and the EX_CONTENT attribute replace the nickname and text.
     */
    private void genViewHolder(RecyclerView.ViewHolder viewholder, EmMessageModel message, int index) {
        final MyViewHolder holder = ((MyViewHolder) viewholder);

        // Only the row at the stored fade position keeps the partial alpha. Every other row is
        // reset, because recycled holders may still carry an old alpha.
        if (index == dispearPosition) {
            holder.llMain.setAlpha(dispearRatio);
        } else {
            holder.llMain.setAlpha(1);
        }

        String nickname = "";
        String type = "0";
        String msg = "";

        try {
            nickname = message.getStringAttribute(LiveDetailFragment.EX_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            msg = ((EMTextMessageBody) message.getBody()).getMessage();
            type = message.getStringAttribute(LiveDetailFragment.MSG_TYPE, "0");

            if (LiveDetailFragment.CLOSE_LM.equals(type) || LiveDetailFragment.LM_SUCCESS.equals(type)) {
                String meeting_info = message.getStringAttribute("meeting_info");

                ApplyList applyList = JSON.parseObject(meeting_info, ApplyList.class);
                if (applyList != null && !TextUtils.isEmpty(applyList.uid)){
                    nickname = applyList.user_name;
                    msg = message.getStringAttribute(LiveDetailFragment.EX_CONTENT);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            msg = "";
            type = "0";
        }

        // Every type except TPYE_MESSAGE is drawn with the notify background and the notify
        // colours in genContent.
        boolean isNotify = true;

        if (LiveDetailFragment.TPYE_MESSAGE.equals(type)) {
            isNotify = false;
        }

        holder.llMain.setBackgroundResource(isNotify ? R.drawable.live_room_msg_notify_bg : R.drawable.live_room_msg_normal_bg);
        holder.content.setText(genContent(nickname, msg, isNotify, type), TextView.BufferType.SPANNABLE);
        // A new click listener is set on each bind, so the listener always reports the message
        // currently bound to this holder.
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageViewListener != null) {
                    messageViewListener.onItemClickListener(message);
                }
            }
        });
    }

    /**
     * Binds a goods row from the goods_pic, price and title attributes. Missing values become
     * empty strings, or "0" for price. The price is shown with a ¥ prefix. Clicks are throttled to
     * the first one in each 500 ms window. They call chatGoodsClickListener, which receives no
     * message data.
     */
    private void genGoodsItem(RecyclerView.ViewHolder holder, final EmMessageModel message, int index) {
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        String img = message.getStringAttribute("goods_pic", "");
        String price = message.getStringAttribute("price", "0");
        String title = message.getStringAttribute("title", "");
        goodsViewHolder.title.setText(title);
        goodsViewHolder.price.setText("¥" + price);
        Tools.displayImage(context, img, goodsViewHolder.picture);
        RxView.clicks(goodsViewHolder.relativeLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (chatGoodsClickListener != null) {
                    chatGoodsClickListener.click();
                }
            }
        });
    }

    /**
     * Adapter for the full message list. Its list field is the same object as msgList, so adds
     * made through refresh and clears made in viewGc show up in both places.
     */
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<EmMessageModel> list;
        private final Context context;

        public ListAdapter(Context context, List<EmMessageModel> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Uses List.contains, so membership relies on EmMessageModel.equals.
         */
        public boolean hasMessage(EmMessageModel message) {
            return list.contains(message);
        }

        /**
         * The message is added on the calling thread and the insert is always signalled. The list
         * only scrolls to it while auto-scroll is on.
         */
        public void refresh(EmMessageModel message) {
            // The size is captured before add, so it is exactly the index of the new item. For
            // example, adding to 4 items inserts at position 4.
            final int position = list.size();
            list.add(message);
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ListAdapter.this.notifyItemInserted(position);
                    if (isAutoScroll) {
                        // The scroll target is the item count, which is one past the last index.
                        listview.smoothScrollToPosition(getItemCount());
                    }
                }
            });
        }

        /**
         * 刷新
         */
        public void refresh() {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rebinds every row and then scrolls toward the end, whatever the auto-scroll
                    // state.
                    RoomMessagesView.this.adapter.notifyDataSetChanged();
                    listview.smoothScrollToPosition(getItemCount());
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                genViewHolder(holder, msgList.get(position), position);
            } else if (holder instanceof GoodsViewHolder) {
                genGoodsItem(holder, list.get(position), position);
            }
        }

        /**
         * View type 1, taken from the sLocalGoodsType attribute, inflates the goods card. Every
         * other value inflates the standard message row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.live_detail_chat_goods_item, parent, false));
            } else {
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_room_msgs_item, parent, false));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Integer.parseInt throws NumberFormatException if the attribute holds anything other
            // than an integer string.
            return Integer.parseInt(list.get(position).getStringAttribute(sLocalGoodsType, "0"));
        }
    }

    /**
     * Adapter for the notice list over noticeList. It works like ListAdapter, but its single-item
     * refresh only notifies while auto-scroll is on.
     */
    private class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<EmMessageModel> list;
        private final Context context;

        public NoticeAdapter(Context context, List<EmMessageModel> list) {
            this.context = context;
            this.list = list;
        }

        public boolean hasMessage(EmMessageModel message) {
            return list.contains(message);
        }

        /**
         * The message is always appended on the calling thread. When auto-scroll is off, nothing
         * is signalled here, and the item appears at the next notification, such as refresh() or a
         * later insert.
         */
        public void refresh(EmMessageModel message) {
            list.add(message);
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAutoScroll) {
                        NoticeAdapter.this.notifyItemInserted(getItemCount());
                        NoticeAdapter.this.notifyDataSetChanged();
                        notice_listview.smoothScrollToPosition(getItemCount());
                    }
                }
            });
        }

        /**
         * Captures the start index and count before addAll. Example: 3 existing notices plus 2 new
         * ones gives an insert at 3 with a count of 2. The list only scrolls to the end when
         * auto-scroll is on.
         */
        public void refresh(List<EmMessageModel> messageList) {
            final int start = list.size();
            final int count = messageList.size();
            list.addAll(messageList);
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NoticeAdapter.this.notifyItemRangeInserted(start, count);
                    if (isAutoScroll) {
                        notice_listview.smoothScrollToPosition(getItemCount());
                    }
                }
            });
        }

        /**
         * 刷新
         */
        public void refresh() {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RoomMessagesView.this.noticeAdapter.notifyDataSetChanged();
                    notice_listview.smoothScrollToPosition(getItemCount());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                genViewHolder(holder, list.get(position), position);
            } else if (holder instanceof GoodsViewHolder) {
                genGoodsItem(holder, list.get(position), position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.live_detail_chat_goods_item, parent, false));
            } else {
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_room_msgs_item, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return Integer.parseInt(list.get(position).getStringAttribute(sLocalGoodsType, "0"));
        }
    }

    /**
     * listview显示item
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llMain;
        SyTextView name;
        SyTextView content;

        public MyViewHolder(View itemView) {
            super(itemView);
            llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
            name = (SyTextView) itemView.findViewById(R.id.name);
            content = (SyTextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Holder for the goods card. The outer RelativeLayout is the click target.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        private SyTextView price;
        private SyTextView title;
        private ImageView picture;
        private RelativeLayout relativeLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.live_detail_goods_img);
            title = (SyTextView) itemView.findViewById(R.id.live_detail_goods_title);
            price = (SyTextView) itemView.findViewById(R.id.live_detail_goods_price);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.goods_out_rl);
        }

    }

    /**
     * 设置输入框显示/隐藏
     *
     * @param visible
     */
    public void setShowInputView(boolean visible) {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE. Either way, the message list
        // is then scrolled to its last item after a delay.
        sendContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        zhiboListToBottom();
    }

    public boolean isShowInputView() {
        return sendContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns false until init(String) has created the adapter.
     */
    public boolean containMessage(EmMessageModel mes) {
        if (adapter != null) {
            return adapter.hasMessage(mes);
        }
        return false;
    }

    public boolean containNoticeMessage(EmMessageModel mes) {
        if (noticeAdapter != null) {
            return noticeAdapter.hasMessage(mes);
        }
        return false;
    }

    /**
     * Adds the message to the full message list, not the notice list. It does not record the
     * message as the tracked live message.
     */
    public void refreshNotice(EmMessageModel mes) {
        refreshSelectLast(mes);
    }

    /**
     * Bulk-appends playback notices. The call does nothing before init(String).
     */
    public void refreshPlayBackNotice(List<EmMessageModel> messageList) {
        if (noticeAdapter != null) {
            noticeAdapter.refresh(messageList);
        }
    }

    /**
     * When isLongPlayBack is true, the message is remembered as liveBackMsg. Later scrolls of the
     * notice list then pass it to moveNoticeSelect.
     */
    public void refreshPlayBackNotice(EmMessageModel mes, boolean isLongPlayBack) {
        if (isLongPlayBack) {
            liveBackMsg = mes;
        }
        if (noticeAdapter != null) {
            noticeAdapter.refresh(mes);
        }
    }

    public void refreshPlayBackNotice(EmMessageModel mes) {
        refreshPlayBackNotice(mes, false);
    }

    /**
     * Runs on the calling thread: it clears the list and immediately notifies a full change.
     */
    public void clearPlayBackNotice() {
        if (noticeAdapter != null) {
            noticeAdapter.list.clear();
            noticeAdapter.notifyDataSetChanged();
        }
    }

    public void setMessageViewListener(MessageViewListener messageViewListener) {
        this.messageViewListener = messageViewListener;
    }

    /**
     * Callbacks for the input bar and rows. The send button uses onMessageSend, a row tap uses
     * onItemClickListener, and the close button uses onHiderBottomBar.
     */
    public interface MessageViewListener {
        /**
         * 发送消息
         *
         * @param content
         */
        void onMessageSend(String content);

        /**
         * 点击条目
         *
         * @param message
         */
        void onItemClickListener(EmMessageModel message);

        /**
         * 隐藏底部控件
         */
        void onHiderBottomBar();
    }

    public interface IhideListener {
        void onHide();
    }

    public void setHideListener(IhideListener listener) {
        hideListener = listener;
    }

    /**
     * Set while a delayed move is pending for the tracked live message or the playback notice.
     * Each stops a second move from being scheduled until the pending one has run.
     */
    boolean liveFlag = false;
    boolean liveBackFlag = false;

    /**
     * Moves the tracked message to the bottom of the list. When it sits above the first visible
     * row and no move is pending, a task is posted to run after 2 * 60 * 1000 = 120000 ms. That
     * task swaps the message with the last item. Example: 10 items, message at 2, first visible
     * row 5, so after two minutes items 2 and 9 trade places.
     */
    public void moveSelect(EmMessageModel liveMsg) {
        if (adapter != null) {

            final int finalLastPosition = adapter.list.indexOf(liveMsg);
            int currentPosition = adapter.getItemCount();
            if (finalLastPosition != currentPosition) {
                //超出可见范围且没有刷新时延时
                if (layoutManager.findFirstVisibleItemPosition() > finalLastPosition && !liveFlag) {
                    // The Handler is bound to the Looper of the calling thread, which is the UI
                    // thread when this is called from onScrolled.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (adapter.getItemCount() > 0) {
                                    Collections.swap(adapter.list, finalLastPosition, adapter.getItemCount() - 1);
                                    adapter.notifyItemMoved(finalLastPosition, adapter.getItemCount());
                                    adapter.notifyDataSetChanged();
                                    liveFlag = false;
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2 * 60 * 1000);

                    liveFlag = true;
                }
            }
        }
    }

    /**
     * Notice-list counterpart of moveSelect for liveBackMsg, using layoutManager1 and
     * liveBackFlag. After the swap, it also scrolls to the item count captured when the move was
     * scheduled.
     */
    public void moveNoticeSelect(EmMessageModel liveBackMsg) {
        if (noticeAdapter != null) {
            final int finalLastPosition = noticeAdapter.list.indexOf(liveBackMsg);
            final int currentPosition = noticeAdapter.getItemCount();
            if (finalLastPosition != currentPosition) {
                if (layoutManager1.findFirstVisibleItemPosition() > finalLastPosition && !liveBackFlag) {//超出可见范围且没有刷新时延时
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (noticeAdapter.getItemCount() > 0) {
                                    Collections.swap(noticeAdapter.list, finalLastPosition, noticeAdapter.getItemCount() - 1);
                                    noticeAdapter.notifyItemMoved(finalLastPosition, noticeAdapter.getItemCount());
                                    noticeAdapter.notifyDataSetChanged();
                                    notice_listview.smoothScrollToPosition(currentPosition);
                                    liveBackFlag = false;
                                }

                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2 * 60 * 1000);
                    liveBackFlag=true;
                }
            }
        }
    }

    public void updateList() {
    }

    public void refreshSelectLast(EmMessageModel liveMsg) {
        refreshSelectLast(liveMsg, false);
    }

    /**
     * With isLiveMsg true, the message also becomes the tracked liveMsg, which scroll events pass
     * to moveSelect. In both cases it is appended to the full message list.
     */
    public void refreshSelectLast(EmMessageModel liveMsg, boolean isLiveMsg) {
        if (isLiveMsg) {
            this.liveMsg = liveMsg;
        }
        if (adapter != null) {
            adapter.refresh(liveMsg);
        }
    }

    EmMessageModel liveMsg;
    EmMessageModel liveBackMsg;

    /**
     * list滚动到底部
     */
    public void zhiboListToBottom() {
        if (adapter != null && adapter.getItemCount() > 0) {
            // Posted through Global.postMainDelayed with a 400 ms delay. It scrolls with no
            // animation to the last index, count minus 1, and is skipped when the list is empty.
            Global.postMainDelayed(() -> listview.getLayoutManager().scrollToPosition(adapter.getItemCount()-1),400);
        }
    }

    /**
     * 停止计时线程并释放消息列表
     */
    public void viewGc() {
        autoThread = false;
        msgList.clear();
        noticeList.clear();
        msgList = null;
        noticeList = null;
    }

    /**
     * Shared between the UI thread and the timer thread, hence volatile. timeSign is -1 while
     * stopped and otherwise counts seconds since scrolling went idle.
     */
    private volatile boolean isAutoScroll = true;
    private volatile int timeSign = -1;// 计时标志位
    private volatile boolean autoThread = true;

    /**
     * Timer loop. While auto-scroll is off and timeSign is not -1, it sleeps one second and adds a
     * tick. At 5 it turns auto-scroll back on and resets the count to 0. Example: idle at 0, so
     * after about five one-second ticks auto-scroll returns.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (autoThread) {
                if (!isAutoScroll && timeSign != -1) {
                    try {
                        Thread.sleep(1000);
                        timeSign++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (timeSign == 5) {// 说明5秒没有自动开始滚动，让其自动滚动
                        isAutoScroll = true;
                        timeSign = 0;
                    }
                }
            }
        }

    };

    ChatGoodsClickListener chatGoodsClickListener;

    public void setChatGoodsClickListener(ChatGoodsClickListener listener) {
        this.chatGoodsClickListener = listener;
    }

    /**
     * Callback for a tap on a goods card, throttled in genGoodsItem. It carries no message data.
     */
    public interface ChatGoodsClickListener {
        public void click();
    }

}
