/*
 * Records analytics logs in two stages: callers fill a StatisticModel, usually through the nested
 * Builder, and track copies it, stamps it with the version, uuid and channel id given to init, and
 * queues it to a background HandlerThread. On that thread the event is linked to the latest stored
 * row (sequence numbers and from-page/from-action fields) and saved through GreenDaoHelper.
 * Pending rows are then posted with HttpTool once their count reaches uploadThreshold. A receiver
 * for ACTION_CLOSE_SYSTEM_DIALOGS treats home, recent apps, lock and assist as the app leaving the
 * foreground, and sends message 1 so that whatever is pending gets uploaded. init must run first,
 * because a message handled while context is null is dropped and reported to Bugly.
 */
package com.fenberex.statistic_library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.fenberex.statistic_library.greendao.GreenDaoHelper;
import com.fenberex.statistic_library.greendao.entity.StatisticsEntity;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 埋点统计工具：日志先通过greenDao存入数据库，再上传到服务器
 */
public class FenberexStatistic {
    /**
     * Type value written to field o for action logs; Builder.setFromAction sets it when the action
     * is non-empty.
     */
    public static String typeAction = "1";
    /**
     * Type value for page logs; the worker compares o against it to decide whether an event
     * advances seq or reuses the previous page fields.
     */
    public static String typePage = "2";
    /**
     * Lazily created by getInstance; every caller shares this one object and its handler, context
     * and receiver.
     */
    private static FenberexStatistic instance;
    /**
     * Used both as the pending count that triggers an upload and as the row limit passed to
     * getPendingJson; with 1, each stored event starts an upload straight away.
     */
    private static int uploadThreshold = 1;
    /**
     * Set by init; while it is null the worker reports each event to Bugly and drops it.
     */
    private Context context;
    /**
     * Non-null exactly while this class has a receiver registered, which is what keeps register
     * and unregister from repeating.
     */
    private BroadcastReceiver homeKeyReceiver = null;
    /**
     * Bound to the worker thread's looper, so database work and uploads run one message at a time,
     * in the order they were sent.
     */
    private Handler handler;
    private String uuid;
    private String version;
    private String channelId;

    private FenberexStatistic() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * instance.
     */
    public static FenberexStatistic getInstance() {
        if (instance == null) {
            synchronized (FenberexStatistic.class) {
                if (instance == null) {
                    instance = new FenberexStatistic();
                }
            }
        }
        return instance;
    }

    /**
     * Builds JSON object text by string concatenation, for example ("a","1","b","2") gives
     * {"a":"1","b":"2"}. Null or an odd number of arguments gives "", and zero arguments gives
     * "{}". Keys and values are inserted as they are, with no escaping.
     */
    private static String buildExtJson(String... attr) {
        if (attr == null || attr.length % 2 != 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder("{");
        for (int i = 0; i < attr.length; i = i + 2) {
            if (i + 1 < attr.length) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append("\"").append(attr[i]);
                // A non-empty exposure_ext value is inserted without quotes, so it must already be
                // JSON text: ("exposure_ext","{\"x\":1}") gives {"exposure_ext":{"x":1}}.
                if ("exposure_ext".equals(attr[i]) && !TextUtils.isEmpty(attr[i + 1])) {
                    stringBuilder.append("\":").append(attr[i + 1]);
                } else {
                    stringBuilder.append("\":\"").append(attr[i + 1]).append("\"");
                }
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Starts the thread named "ChildThread" and its handler. A message carrying obj is an event to
     * store. A message with no obj and what 1 is a flush request.
     */
    private void initHandler() {
        HandlerThread handlerThread = new HandlerThread("ChildThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //切换到子线程当中，操作数据库
                if (context == null) {
                    BuglyLog.e("SYINFO", "埋点context为null");
                    CrashReport.postCatchedException(new StatisticThrowable("埋点context为null，当前的埋点信息为：" + (msg.obj != null ? JsonUtils.toJson((StatisticModel) msg.obj) : "空")));
                    return;
                }
                String lastFromActionExt;
                if (msg.obj != null) {
                    StatisticModel statisticModel = (StatisticModel) msg.obj;
                    //1.从DB拿到上一笔数据对象
                    StatisticsEntity lastEntity = GreenDaoHelper.getInstance().findLatestEntity(context);
                    // The first event, with no stored row, keeps the caller's seq and from fields
                    // and a log_seq of 0. Every later event, splash included, gets log_seq one
                    // higher than the previous row.
                    if (lastEntity != null) {
                        //1.1 根据当前页面模型对from_action、from_page、curr_page、from
                        if (!typePage.equals(statisticModel.o)) {
                            //当前页面为动作日志,整理对应的from_page,from_action等信息
                            statisticModel.i = lastEntity.getSeq();
                            statisticModel.h = lastEntity.getCurr_page();
                            statisticModel.n = lastEntity.getCurr_page_ext();
                            statisticModel.g = lastEntity.getFrom_page();
                            statisticModel.l = lastEntity.getFrom_page_ext();
                        } else {
                            // A splash page log is not linked to the previous row, so its seq and
                            // from fields stay as the caller built them.
                            if ("splash".equals(statisticModel.h)) {
                                //splash页面属于APP页面启动日志，不需要做参数替换过程
                            } else {
                                //当前页面为页面日志
                                //1.2设置当前数据对象对应的 SEQ

                                statisticModel.i = lastEntity.getSeq() + 1;
                                // The previous from_action and its ext carry over only when that
                                // row's is_touchuan is "1". Otherwise both are cleared, so an
                                // action is credited to at most the next page.
                                if ("1".equals(lastEntity.getIs_touchuan())) {
                                    lastFromActionExt = lastEntity.getFrom_action_ext();
                                    statisticModel.f = lastEntity.getFrom_action();
                                } else {
                                    lastFromActionExt = "";
                                    statisticModel.f = "";
                                }
                                statisticModel.m = lastFromActionExt;
                                //1.3将前一笔数据对象的Curr_page、curr_page_ext 赋值给模型对象的from_page、from_page_ext
                                statisticModel.g = lastEntity.getCurr_page();
                                statisticModel.l = lastEntity.getCurr_page_ext();
                            }
                        }
                        //2.设置log_seq
                        statisticModel.u = lastEntity.getLog_seq() + 1;
                    }
                    // Serialized after linking, so the stored JSON holds the derived seq, log_seq
                    // and from fields.
                    String json = JsonUtils.toJson(statisticModel);
                    // The linked fields are stored next to the JSON text so that the next event's
                    // findLatestEntity can read them back.
                    StatisticsEntity entity = new StatisticsEntity(
                            null,
                            statisticModel.i,
                            "0",
                            statisticModel.f,
                            statisticModel.m,
                            statisticModel.h,
                            statisticModel.n,
                            statisticModel.g,
                            statisticModel.l,
                            json,
                            statisticModel.v,
                            statisticModel.u);
                    // Insert and upload check run on the worker thread. The upload's HTTP call
                    // blocks this thread, and any later events wait behind it.
                    GreenDaoHelper.getInstance().insertEntity(context, entity);
                    uploadIfNeeded();
                } else if (msg.what == 1) {
                    unregisterHomeKeyReceiver();
                    //当前还有未上传的数据，按策略，有未上传的数据则上传
                    int count = GreenDaoHelper.getInstance().countPending(context);
                    if (count > 0) {
                        upload();
                    }
                }
            }
        };
    }

    /**
     * Calling init again replaces the context and ids but keeps the existing handler and worker
     * thread. The receiver is registered with the context passed here.
     */
    public void init(Context context, String version, String uuid, String channelId) {
        //根据上下文对象，创建不同的DB，存储对应的日志数据
        this.version = version;
        this.context = context;
        this.uuid = uuid;
        this.channelId = channelId;
        GreenDaoHelper.getInstance().initDatabase(context);
        registerHomeKeyReceiver();
        if (handler == null) {
            initHandler();
        }
    }

    public void track(StatisticModel entity) {
        registerHomeKeyReceiver();
        // A copy is queued, so changes the caller makes to its model after track do not affect the
        // stored log. Version, uuid and channel id are always overwritten with the init values,
        // and they are null if init was never called.
        StatisticModel entityTemp = new StatisticModel(entity);
        //初始化版本号
        entityTemp.c = version;
        //设置uuid、渠道id
        entityTemp.r = uuid;
        entityTemp.q = channelId;
        Message message;
        // The message is created before the handler may exist and is sent only after initHandler
        // has run. An event tracked before init is still processed, but it is dropped at the
        // context check.
        if (handler != null) {
            message = handler.obtainMessage();
        } else {
            message = new Message();
        }
        message.obj = entityTemp;
        if (handler == null) {
            initHandler();
        }
        handler.sendMessage(message);
    }

    public Context getContext() {
        return context;
    }

    //注册事件
    public synchronized void registerHomeKeyReceiver() {
        // Registers only once, and only after init has set a context; without a context the call
        // does nothing.
        if (homeKeyReceiver == null && context != null) {
            homeKeyReceiver = new HomeKeyEventReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(homeKeyReceiver, intentFilter);
        }
    }

    //取消注册
    public synchronized void unregisterHomeKeyReceiver() {
        // Clears the field after unregistering, so that registerHomeKeyReceiver can register a new
        // receiver later.
        if (homeKeyReceiver != null && context != null) {
            context.unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    /**
     * Needs the handler that init or track creates. The flush work then runs on the worker thread.
     */
    public void sendFlushMessage() {
        //通知子线程，检查是否有未上传的数据
        handler.sendEmptyMessage(1);
    }

    /**
     * Runs on the caller's thread rather than the worker.
     */
    public void clearCache() {
        GreenDaoHelper.getInstance().deleteUploaded(context);
    }

    /**
     * Counts pending rows and uploads only when there are at least uploadThreshold of them.
     */
    public void uploadIfNeeded() {
        int count = GreenDaoHelper.getInstance().countPending(context);
        if (count >= uploadThreshold) {
            upload();
        }
    }

    /**
     * 将数据库中待上传的日志上传
     */
    public void upload() {
        // Reads at most uploadThreshold pending rows as JSON text; an empty result means there is
        // nothing to send.
        String sendJson = GreenDaoHelper.getInstance().getPendingJson(context, uploadThreshold);
        if (TextUtils.isEmpty(sendJson)) {
            return;
        }
        // Captured as a final local right after the read, so the callback passes this batch's
        // value to markUploaded even if a later read changes the helper's field.
        final long lastId = GreenDaoHelper.getInstance().lastId;
        // postData is synchronous, so this call returns only after the request and its callback
        // have finished.
        HttpTool.postData(sendJson, "https://upload.example/uplog.php", new HttpCallbackListener() {
            @Override
            public void onResponse(int code, String response) {
                // Success means the body contains "200" or "300" anywhere. The batch is then
                // marked and uploadIfNeeded runs again, so batches drain one after another. For
                // example, with a threshold of 1 and 3 pending rows there are three posts. On
                // failure the rows stay pending until the next event or flush.
                if (response.contains("200") || response.contains("300")) {
                    GreenDaoHelper.getInstance().markUploaded(context, lastId);
                    uploadIfNeeded();
                } else {
                    BuglyLog.e("SYINFO", "埋点上传失败");
                    BuglyLog.e("SYINFO", "埋点上传服务器返回信息:" + response);
                    CrashReport.postCatchedException(new StatisticThrowable("netCodeError：埋点上传失败，埋点上传服务器返回信息:" + response));
                }
            }

            @Override
            public void onError(Exception e) {
                BuglyLog.e("SYINFO", "埋点上传失败");
                BuglyLog.e("SYINFO", "埋点上传失败信息:" + e.toString());
                CrashReport.postCatchedException(new StatisticThrowable("netError：埋点上传失败，埋点上传失败信息:" + e.toString()));
            }
        });
    }

    /**
     * 监听Home键
     */
    public class HomeKeyEventReceiver extends BroadcastReceiver {

        String tag = "HomeReceiver";
        String reasonKey = "reason";
        String recentAppsKey = "recentapps";
        String homeKey = "homekey";
        String lockKey = "lock";
        String assistKey = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                //home键、最近任务、锁屏、助手都视为程序到了后台
                String reason = intent.getStringExtra(reasonKey);
                // Any other reason, or a missing one, is ignored. The four listed reasons send the
                // same flush message as sendFlushMessage.
                if (homeKey.equals(reason) || recentAppsKey.equals(reason) || lockKey.equals(reason) || assistKey.equals(reason)) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    // ---------------------------------------------------------------- other names callers use

    /** Records an event, as {@link #track(StatisticModel)}. */
    public void postStatistic(StatisticModel model) {
        track(model);
    }

    /** Records an event, as {@link #track(StatisticModel)}. */
    public void postEvent(StatisticModel model) {
        track(model);
    }

    /** Records an event, as {@link #track(StatisticModel)}. */
    public void post(StatisticModel model) {
        track(model);
    }

    /** Records an event, as {@link #track(StatisticModel)}. */
    public void report(StatisticModel model) {
        track(model);
    }

    /** Records an event, as {@link #track(StatisticModel)}. */
    public void send(StatisticModel model) {
        track(model);
    }

    /** Records a page view, as {@link #track(StatisticModel)}. */
    public void onPage(StatisticModel model) {
        track(model);
    }

    /** Records an event, as {@link #track(StatisticModel)}. */
    public void onEvent(StatisticModel model) {
        track(model);
    }

    /** Records an event, as {@link #track(StatisticModel)}. */
    public void sendStatistic(StatisticModel model) {
        track(model);
    }

    /** Records an event, as {@link #track(StatisticModel)}. */
    public void record(StatisticModel model) {
        track(model);
    }

    /** Asks the worker to upload what is waiting, as {@link #sendFlushMessage()}. */
    public void flush() {
        // Unlike track, this does not create the handler, so it needs init or track to have run
        // before.
        sendFlushMessage();
    }

    /**
     * Each setter writes straight into one shared model, and build returns that same instance.
     * Reusing a Builder after build therefore changes models already returned. The many alias
     * setters below only delegate to a few core setters; their names do not decide the field they
     * write.
     */
    public static class Builder {
        private StatisticModel model;

        public Builder() {
            model = new StatisticModel();
        }

        public Builder setSeq(int seq) {
            model.i = seq;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            model.d = deviceId;
            return this;
        }

        /**
         * A non-empty page sets type "2" and status "0", and entry_num is stored only when
         * non-empty. curr_page_ext is then rebuilt with no extra pairs, which replaces any ext set
         * earlier. For that reason, call setIsBack before and setCurrPageExt after. For example,
         * setIsBack("1") then setPage("detail","3") gives {"is_back":"1","entry_num":"3"}.
         */
        public Builder setPage(String page, String entry_num) {
            model.h = page;
            if (!TextUtils.isEmpty(page)) {
                model.o = typePage;
                model.p = "0";
            }
            if (!TextUtils.isEmpty(entry_num)) {
                model.s = entry_num;
            }
            this.setCurrPageExt();
            return this;
        }

        /**
         * Replaces the whole from_action ext; an odd number of arguments leaves it as "".
         */
        public Builder setFromActionExt(String... attr) {
            model.m = FenberexStatistic.buildExtJson(attr);
            return this;
        }

        public String getPage() {
            return model.h;
        }

        public Builder setUid(String uid) {
            model.e = uid;
            return this;
        }

        /**
         * Appends is_back, then entry_num when one is set, using the values held at call time. For
         * example, ("id","7") with is_back "0" and no entry gives {"id":"7","is_back":"0"}.
         */
        public Builder setCurrPageExt(String... attr) {
            String withBack[] = new String[attr.length + 2];
            System.arraycopy(attr, 0, withBack, 0, attr.length);
            withBack[attr.length] = "is_back";
            withBack[attr.length + 1] = model.t;
            if (!TextUtils.isEmpty(model.s)) {
                String withEntry[] = new String[withBack.length + 2];
                System.arraycopy(withBack, 0, withEntry, 0, withBack.length);
                withEntry[withBack.length] = "entry_num";
                withEntry[withBack.length + 1] = model.s;
                model.n = FenberexStatistic.buildExtJson(withEntry);
            } else {
                model.n = FenberexStatistic.buildExtJson(withBack);
            }
            return this;
        }

        public StatisticModel build() {
            // Stamps the time in milliseconds when build is called, not when the event is tracked.
            model.b = String.valueOf(System.currentTimeMillis());
            return model;
        }

        /**
         * A non-empty action sets type "1". Because setPage with a non-empty page sets "2",
         * whichever of the two is called last decides the type.
         */
        public Builder setFromAction(String from_action) {
            model.f = from_action;
            if (!TextUtils.isEmpty(from_action)) {
                model.o = typeAction;
            }
            return this;
        }

        public Builder setIsBack(String is_back) {
            model.t = is_back;
            return this;
        }

        public Builder setCityId(String city_id) {
            model.j = city_id;
            return this;
        }

        public Builder setJwd(String jwd) {
            model.k = jwd;
            return this;
        }

        public Builder setFromActionExtString(String ext) {
            model.m = ext;
            return this;
        }

        public Builder setCurrPageExtRaw(String extRaw) {
            // Empty or "{}" input gives an object holding just entry_num and is_back. Otherwise
            // String.replace appends them before every "}": {"a":"1"} with entry "2" and is_back
            // "0" gives {"a":"1","entry_num":"2","is_back":"0"}. Only a flat object gets exactly
            // one copy.
            if (TextUtils.isEmpty(extRaw) || "{}".equals(extRaw) || "{ }".equals(extRaw)) {
                model.n = "{\"entry_num\":\"" + model.s + "\",\"is_back\":\"" + model.t + "\"}";
            } else {
                model.n = extRaw.replace("}", ",\"entry_num\":\"" + model.s + "\",\"is_back\":\"" + model.t + "\"}");
            }
            return this;
        }

        public Builder setStatus(String status) {
            model.p = status;
            return this;
        }
    
        // ------------------------------------------------------------ other names callers use

        private final java.util.ArrayList<String> actionExtPairs = new java.util.ArrayList<>();
        /**
         * Pairs collect across calls and are never cleared. Each putParam or setPageParam call
         * rebuilds the whole ext from all pairs so far, which replaces any ext set by the other
         * setters.
         */
        private final java.util.ArrayList<String> pageExtPairs = new java.util.ArrayList<>();

        /** The event (from_action), as {@link #setFromAction(String)}. */
        public Builder setAction(String action) {
            return setFromAction(action);
        }

        /** The event and its ext pairs. */
        public Builder setAction(String action, String... ext) {
            // The action is set before its ext, and each of the two calls only writes its own
            // field.
            setFromAction(action);
            return setFromActionExt(ext);
        }

        public Builder setEventName(String action) {
            return setFromAction(action);
        }

        public Builder setEventId(String action) {
            return setFromAction(action);
        }

        public Builder setClickEvent(String action) {
            return setFromAction(action);
        }

        public Builder setEvent(String action) {
            return setFromAction(action);
        }

        /** The event and its ext pairs. */
        public Builder setEvent(String action, String... ext) {
            setFromAction(action);
            return setFromActionExt(ext);
        }

        /** The page and its entry number, as {@link #setPage(String, String)}. */
        public Builder setCurrentPage(String page, String entryNum) {
            return setPage(page, entryNum);
        }

        /** Page, entry number, then ext pairs of the page. */
        public Builder setCurrentPage(String... pageEntryAndExt) {
            return pageWithExt(pageEntryAndExt);
        }

        public Builder setCurrPage(String page, String entryNum) {
            return setPage(page, entryNum);
        }

        public Builder setCurrPage(String... pageEntryAndExt) {
            return pageWithExt(pageEntryAndExt);
        }

        public Builder setCurPage(String page, String entryNum) {
            return setPage(page, entryNum);
        }

        public Builder setPageInfo(String page, String entryNum) {
            return setPage(page, entryNum);
        }

        public Builder setPage(String page) {
            return setPage(page, "");
        }

        public Builder setPage(String... pageEntryAndExt) {
            return pageWithExt(pageEntryAndExt);
        }

        public Builder page(String page) {
            return setPage(page, "");
        }

        public String getCurrentPage() {
            return getPage();
        }

        private Builder pageWithExt(String... args) {
            // args[0] is the page, args[1] the entry number, and the rest are page ext pairs.
            // ("list","2","tab","new") gives curr_page_ext
            // {"tab":"new","is_back":"0","entry_num":"2"}. With two or fewer arguments only
            // setPage's default ext is set.
            String page = args != null && args.length > 0 ? args[0] : "";
            String entry = args != null && args.length > 1 ? args[1] : "";
            setPage(page, entry);
            if (args != null && args.length > 2) {
                String[] ext = new String[args.length - 2];
                System.arraycopy(args, 2, ext, 0, ext.length);
                setCurrPageExt(ext);
            }
            return this;
        }

        /** The type (0 start, 1 click, 2 page view). */
        public Builder setType(String type) {
            // Overrides the type set by setPage or setFromAction; whichever call comes last wins.
            model.o = type;
            return this;
        }

        public Builder setEventType(String type) {
            return setType(type);
        }

        public Builder setEventType(int type) {
            return setType(String.valueOf(type));
        }

        public Builder setActionType(String type) {
            return setType(type);
        }

        public Builder setClickType(String type) {
            return setType(type);
        }

        public Builder setPageType(int type) {
            return setType(String.valueOf(type));
        }

        /** Whether the event is passed through to the next page ("1") or not ("0"). */
        public Builder setIsTouchuan(String isTouchuan) {
            // Stored with the row; the worker hands from_action to the next page only when the
            // previous row's value is exactly "1".
            model.v = isTouchuan;
            return this;
        }

        public Builder setPassThrough(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setIsPassThrough(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setTouchUp(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setIsTouch(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setActionFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setEventFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setClickFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setStatusFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setStateFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setStatisticFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setSelectedState(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setExtraFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        /** The event's ext pairs (key, value, ...), as {@link #setFromActionExt(String...)}. */
        public Builder setActionExt(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setActionParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setExtParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setExtraParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setEventParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setFromActionParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setFromActionExtParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setFromActionExtra(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setExtras(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setExt(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder addParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder withExtras(String... ext) {
            return setFromActionExt(ext);
        }

        /** Adds one pair to the event's ext. */
        public Builder putParam(String key, String value) {
            // putParam("a","1") then putParam("b","2") gives {"a":"1","b":"2"}.
            actionExtPairs.add(key);
            actionExtPairs.add(value);
            return setFromActionExt(actionExtPairs.toArray(new String[0]));
        }

        public Builder param(String key, String value) {
            return putParam(key, value);
        }

        public Builder addParam(String key, String value) {
            return putParam(key, value);
        }

        /** The event's ext as a ready JSON text, as {@link #setFromActionExtString(String)}. */
        public Builder setExtraParam(String ext) {
            return setFromActionExtString(ext);
        }

        public Builder setExtra(String ext) {
            return setFromActionExtString(ext);
        }

        public Builder setExtInfo(String ext) {
            return setFromActionExtString(ext);
        }

        public Builder setExtraInfo(String ext) {
            return setFromActionExtString(ext);
        }

        public Builder setEventInfo(String ext) {
            return setFromActionExtString(ext);
        }

        public Builder setFrameId(String ext) {
            return setFromActionExtString(ext);
        }

        public Builder setFromActionNum(String ext) {
            return setFromActionExtString(ext);
        }

        /** The page's ext pairs, as {@link #setCurrPageExt(String...)}. */
        public Builder setPageParams(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setPageExt(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setCurrentPageExt(String... ext) {
            return setCurrPageExt(ext);
        }

        /** Adds one pair to the page's ext. */
        public Builder setPageParam(String key, String value) {
            pageExtPairs.add(key);
            pageExtPairs.add(value);
            // Goes through setCurrPageExt, so is_back and entry_num are appended after the
            // collected pairs.
            return setCurrPageExt(pageExtPairs.toArray(new String[0]));
        }

        /** The page's ext as a ready JSON text, as {@link #setCurrPageExtRaw(String)}. */
        public Builder setPageExtra(String extRaw) {
            return setCurrPageExtRaw(extRaw);
        }

        /** "latitude,longitude", as {@link #setJwd(String)}. */
        public Builder setLocation(String jwd) {
            return setJwd(jwd);
        }

        public Builder setCity(String cityId) {
            return setCityId(cityId);
        }

        public Builder setUserId(String uid) {
            return setUid(uid);
        }

        /** The type, as {@link #setType(String)}. */
        public Builder setStatisticType(String type) {
            return setType(type);
        }

        /**
         * Like setVersion, setRole, setSource and the other type aliases here, this writes type o
         * and never the version field c, which track overwrites with the init version in any case.
         */
        public Builder setAppId(String type) {
            return setType(type);
        }

        public Builder setVersion(String type) {
            return setType(type);
        }

        public Builder setRole(String type) {
            return setType(type);
        }

        public Builder setPositionType(String type) {
            return setType(type);
        }

        public Builder setSource(String type) {
            return setType(type);
        }

        public Builder typeAction(String type) {
            return setType(type);
        }

        public Builder withTypeAction(String type) {
            return setType(type);
        }

        /** The pass-through flag, as {@link #setIsTouchuan(String)}. */
        public Builder setIsAuto(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setSaveToNextJump(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setTouchFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setExtFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setIsClick(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setReportFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setTypeFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setExposureFlag(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        public Builder setValue(String isTouchuan) {
            return setIsTouchuan(isTouchuan);
        }

        /** The event (from_action), as {@link #setFromAction(String)}. */
        public Builder setPointName(String action) {
            return setFromAction(action);
        }

        /** The event's ext pairs, as {@link #setFromActionExt(String...)}. */
        public Builder setPointParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setActionExtras(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setEventExtras(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder putParams(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder params(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder addExt(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder setExtArgs(String... ext) {
            return setFromActionExt(ext);
        }

        public Builder buildExt(String... ext) {
            return setFromActionExt(ext);
        }

        /** The event's ext as a ready JSON text, as {@link #setFromActionExtString(String)}. */
        public Builder setActionExtra(String ext) {
            return setFromActionExtString(ext);
        }

        /** The serial number of the tapped item, as an ext pair of the event. */
        public Builder setSerialNum(String serialNum) {
            // Goes through putParam, so serial_num adds to any earlier putParam pairs rather than
            // replacing them.
            return putParam("serial_num", serialNum);
        }

        /** The page's ext pairs, as {@link #setCurrPageExt(String...)}. */
        public Builder setPageExtras(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setCurrentPageExtras(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setCurrentPageExtra(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setPageInfoExt(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setPageExtraParams(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setCurrentPageExtParams(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setCurrentPageParams(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder setCurrPageParams(String... ext) {
            return setCurrPageExt(ext);
        }

        public Builder buildExtJson(String... ext) {
            // This instance method shadows the outer static buildExtJson by name inside Builder,
            // which is why the setters call FenberexStatistic.buildExtJson qualified. Here it sets
            // the page ext.
            return setCurrPageExt(ext);
        }

        /** The page, and then its entry number and ext pairs, as {@link #setPage(String, String)}. */
        public Builder setPageInfo(String... pageEntryAndExt) {
            return pageWithExt(pageEntryAndExt);
        }

        public Builder setPageName(String page) {
            return setPage(page, "");
        }

        public Builder setCurrentPageName(String page) {
            return setPage(page, "");
        }

        public Builder setPageId(String page) {
            return setPage(page, "");
        }

        public Builder withPageId(String page) {
            return setPage(page, "");
        }

        /** Whether the page was come back to, as {@link #setIsBack(String)}. */
        public Builder setPageSkipIn(String isBack) {
            return setIsBack(isBack);
        }

        public Builder setMode(String type) {
            return setType(type);
        }

        /** The page, as {@link #setPage(String, String)}. */
        public Builder typePage(String page) {
            return setPage(page, "");
        }

        public Builder withPage(String page) {
            return setPage(page, "");
        }

        /** The event, as {@link #setFromAction(String)}. */
        public Builder withAction(String action) {
            return setFromAction(action);
        }

        public Builder setClickKey(String action) {
            return setFromAction(action);
        }

    }
}
