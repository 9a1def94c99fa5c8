/*
 * Runs video game calls and random matches as one shared singleton. It sends requests through
 * RequestDispatcher, takes responses and pushed notices back as Android Messages, keeps the
 * current user, target user, call info and match info up to date, and reports outcomes over
 * EventBus. Responses pass from onAsynThread to onMainThread only when their id is in
 * handledWhats. There a switch on the id changes state, and the response is usually reported as a
 * ResultEvent. Pushed notices are parsed and routed by onIncomingMessage to the call-ended,
 * match-accepted, accept-notice, evaluation and match-info handlers. Timers built once in the
 * constructor share one main-looper Handler, and flags such as inProgress, callAccepted, callEnded
 * and the request guards are set by request methods and cleared by the matching response cases.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.manager.ForbiddenUserManager;
import com.brarano.app.manager.FriendManager;
import com.brarano.app.data.GameRefresher;
import com.brarano.app.manager.analytics.AnalyticsManager;
import com.brarano.app.data.event.AppEvent;
import com.brarano.app.data.message.IncomingMessage;
import com.brarano.app.network.message.HostStatusRequest;
import com.brarano.app.network.message.MatchRequest;
import com.brarano.app.network.message.MatchResponse;
import com.brarano.app.network.message.ReportRequest;
import com.brarano.app.data.protocol.RoomStatusResponse;
import com.brarano.app.protocol.call.ActionTypeRequest;
import com.brarano.app.protocol.call.AdventureItem;
import com.brarano.app.protocol.call.AdventureResponse;
import com.brarano.app.protocol.call.AuthInfo;
import com.brarano.app.protocol.call.AuthResponse;
import com.brarano.app.protocol.call.AuthSubmitRequest;
import com.brarano.app.protocol.call.BroadcastRequest;
import com.brarano.app.protocol.call.CallMessages;
import com.brarano.app.protocol.call.CallNoticeRequest;
import com.brarano.app.data.protocol.videogame.CallResumeResponse;
import com.brarano.app.protocol.call.CallStartResponse;
import com.brarano.app.protocol.call.CallStatusRequest;
import com.brarano.app.data.protocol.videogame.CardConfig;
import com.brarano.app.protocol.call.CardCountResponse;
import com.brarano.app.data.protocol.videogame.CardGiftRequest;
import com.brarano.app.data.protocol.videogame.CardGiftResponse;
import com.brarano.app.protocol.call.CardOffsetRequest;
import com.brarano.app.protocol.call.CardPurchaseRequest;
import com.brarano.app.protocol.call.CardPurchaseResponse;
import com.brarano.app.protocol.call.CardStateRequest;
import com.brarano.app.protocol.call.DecisionRequest;
import com.brarano.app.protocol.call.DiamondRequest;
import com.brarano.app.protocol.call.ErrorResponse;
import com.brarano.app.protocol.call.GameItem;
import com.brarano.app.protocol.call.GameRequest;
import com.brarano.app.protocol.call.GameResultRequest;
import com.brarano.app.protocol.call.GameResultResponse;
import com.brarano.app.protocol.call.GameTypeRequest;
import com.brarano.app.protocol.call.GenderRequest;
import com.brarano.app.protocol.call.GiftRequest;
import com.brarano.app.protocol.call.InfoRequest;
import com.brarano.app.data.protocol.videogame.HangUpRequest;
import com.brarano.app.protocol.call.InviteCodeRequest;
import com.brarano.app.data.protocol.videogame.InviteCodeResponse;
import com.brarano.app.protocol.call.InviteCodes;
import com.brarano.app.data.protocol.videogame.LevelConfigResponse;
import com.brarano.app.protocol.call.MatchInfo;
import com.brarano.app.protocol.call.MatchTypeRequest;
import com.brarano.app.protocol.call.PaymentInfo;
import com.brarano.app.protocol.call.PaymentInfoResponse;
import com.brarano.app.data.protocol.videogame.PeerInfoResponse;
import com.brarano.app.protocol.call.PriceRequest;
import com.brarano.app.protocol.call.RewardInfoRequest;
import com.brarano.app.data.protocol.videogame.RewardInfoResponse;
import com.brarano.app.protocol.call.RoomTypeRequest;
import com.brarano.app.protocol.call.SessionRequest;
import com.brarano.app.data.protocol.videogame.SettingsResponse;
import com.brarano.app.protocol.call.StickerItem;
import com.brarano.app.data.protocol.videogame.StickerRequest;
import com.brarano.app.data.protocol.videogame.StickerResponse;
import com.brarano.app.protocol.call.TaskRequest;
import com.brarano.app.protocol.call.TaskResponse;
import com.brarano.app.protocol.call.TaskRewardResponse;
import com.brarano.app.protocol.call.TruthTaskRequest;
import com.brarano.app.protocol.call.UserInfoRequest;
import com.brarano.app.protocol.call.UserPriceResponse;
import com.brarano.app.protocol.call.UserRequest;
import com.brarano.app.protocol.call.UserStateRequest;
import com.brarano.app.protocol.call.VcrResponse;
import com.brarano.app.protocol.call.VcrUpdateRequest;
import com.brarano.app.protocol.call.WithdrawParams;
import com.brarano.app.log.Logger;
import com.brarano.app.base.MessageHandlerBase;
import com.brarano.app.logic.videogame.model.CallResumeInfo;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.GameRoomInfo;
import com.brarano.app.logic.videogame.model.UserAuthState;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.logic.videogame.timer.DelayTimer;
import com.brarano.app.logic.videogame.timer.GameTimer;
import com.brarano.app.logic.videogame.timer.TickTimer;
import com.brarano.app.logic.videogame.timer.TimerCallback;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.util.AppConfig;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * getSingleton registers the instance as a push handler, and each RequestDispatcher request made
 * here passes this as its callback. Both responses and pushed notices therefore arrive through the
 * onAsynThread and onMainThread pair below.
 */
public class VideoGameManager extends MessageHandlerBase {

    // constants
    public static String STAGE_1 = "1";
    public static String STAGE_2 = "2";
    public static String STAGE_3 = "3";
    public static String STAGE_4 = "4";
    public static String STAGE_5 = "5";
    public static String STAGE_6 = "6";

    /**
     * Seconds used for the wait timer when a call's own timer is missing. startCallWith, cases 86
     * and 95 and both room-accept handlers fall back to it when the value is zero or below;
     * applyCallResume and onCallAcceptNotice fall back only when it is exactly zero. It is also
     * the wait timer's starting duration.
     */
    public static int DEFAULT_CALL_TIME = 120;

    /**
     * Starting duration of the call timer and the heartbeat timer. enableCallTimer starts the call
     * timer with it, and responses 85 and 204 use it when the call time they receive is 0.
     */
    public static int DEFAULT_CALL_DURATION = 60;
    public static int DEFAULT_RING_TIME = 60;
    /**
     * Period of the retry timer: while callInfo is set, the retry callback asks for game info
     * again every RETRY_INTERVAL seconds.
     */
    public static int RETRY_INTERVAL = 10;
    public static int sequence;
    public static int DEFAULT_TYPE = 1;

    /**
     * Starting duration of the call start timer. startCallTimers replaces it with the call's own
     * time before starting that timer.
     */
    public static int CALL_START_DELAY = 20;

    public static int STATUS_POLL_TIME = 20;

    /**
     * Period of the end timer. Its callback calls requestCardState and re-arms itself, so card
     * state is polled every END_DELAY seconds until stopEndTimer runs.
     */
    public static int END_DELAY = 5; //second

    /**
     * Used by response 184 when the call info carries an expire time of 0.
     */
    public static int EXPIRE_TIME = 30;

    public static int EXTRA_TIMER = 60;

    /**
     * Starting duration of the connect timer. Response 204 falls back to it when the match
     * response's wait time is 0.
     */
    public static int WAIT_TIME = 30;

    public static int DEFAULT_WAIT_TIME = WAIT_TIME;

    public static int CANCEL_TYPE_EXIT = 2;

    /** The report source of a report made from a user's profile. */
    public static final String REPORT_SOURCE_PROFILE = "profile";

    /** The report source of a report made from a chat. */
    public static final String REPORT_SOURCE_CHAT = "chat";

    /**
     * Types of the video game notices that arrive as IM messages (push IncomingMessage.PUSH_CMD)
     * and that onIncomingMessage routes; type 1 is a call invite.
     */
    public static final int IM_CALL_ENDED = 31;
    public static final int IM_MATCH_ACCEPTED = 32;
    public static final int IM_CALL_ACCEPT = 33;
    public static final int IM_EVALUATION = 34;
    public static final int IM_MATCH_INFO = 35;

    /**
     * Set once by getSingleton; the fast path reads it without taking the lock.
     */
    private static VideoGameManager instance;

    // data
    private AdventureItem[] adventures;
    /**
     * Filled together with adventures by response 104. The getters request both lists when
     * adventures is still null.
     */
    private AdventureItem[] truths;

    // timers
    private GameTimer callTimer;
    /**
     * Ring, call, wait, status and connect are TickTimers that pass each tick to postTimerEvent
     * with kinds 1, 2, 3, 4 and 6. Heartbeat, call start, retry and end are DelayTimers whose
     * callbacks send a request instead.
     */
    private GameTimer ringTimer;
    private GameTimer waitTimer;
    private GameTimer heartbeatTimer;
    private GameTimer callStartTimer;
    private GameTimer retryTimer;
    private GameTimer endTimer;
    private GameTimer statusTimer;
    private GameTimer connectTimer;

    /**
     * Stored by onEvaluation from the latest evaluation notice and returned by getEvaluation.
     */
    private Evaluation evaluation;
    private AdventureItem adventureItem;
    private CallListener callListener;
    /**
     * The signed-in user's profile as this manager sees it. copyProfile creates it on first use,
     * and many response cases update it in place, for example the card count, diamonds, auth state
     * and price.
     */
    private UserProfile2 currentUser;
    private UserProfile2 peerUser;
    /**
     * The active call's data. It is replaced by responses 85, 184 and 204, by the room handlers
     * and by onMatchAccepted, and cleared by clearCallInfo. Timer callbacks check it for null
     * before using it.
     */
    private CallMessages.CallInfo callInfo;
    /**
     * Read by the match action senders, each of which does nothing while it is null. finishCall,
     * onCallEnded and the failure paths of 85 and 204 set it back to null.
     */
    private MatchInfo matchInfo;
    /**
     * Kept from response 116. The withdraw requests fall back to its email or PayPal account when
     * no account is passed in.
     */
    private PaymentInfo paymentInfo;
    private UserProfile2 targetUser;
    /**
     * Set by response 204 when a type 2 target has no remote stream. The connect timer then
     * reports 0 at the tick whose remaining count equals randomDelayValue.
     */
    private boolean randomDelay;
    private int randomDelayValue;
    private CallConfig lastConfig;
    private CallConfig pendingConfig;
    /**
     * One event object, reused by postTimerEvent for every tick. A subscriber that keeps a
     * reference will see its kind and value change on the next tick.
     */
    private TimerEvent timerEvent;
    private GameItem.GameItemInfo[] gameItems;
    private InviteCodes.InviteInfo inviteInfo;
    private StickerItem[] stickers;
    /**
     * The peer id used by the heartbeat and call start callbacks and compared by isSelf.
     * onMatchAccepted sets it to the user's own id, so isSelf returns true for that call.
     */
    private String targetUserId = "";
    private boolean smallGameActive = false;
    private boolean inviteRequesting = false;
    private boolean callAccepted = false;
    private boolean randomCallMode = false;
    private boolean callEnded = false;
    private boolean inProgress = false;
    private boolean notifyPending = false;
    private String lastUid = null;
    /**
     * Filled in getSingleton with every id that onMainThread should see. onAsynThread drops any
     * message whose id is not in it.
     */
    private ArrayList<Integer> handledWhats = new ArrayList<>();
    /**
     * A CallEvent kept by storeEventIfMainAbsent while the main screen is not up, and posted once
     * by flushNoticeEvent.
     */
    private CallEvent pendingEvent = null;
    /**
     * Guard for requestCardState, cleared only by response 186.
     */
    private boolean cardStateRequested = false;
    private boolean gameRequested = false;
    private boolean callStartRequested = false;
    /**
     * Guard for startMatch, cleared by response 204 or by setMatching.
     */
    private boolean matchRequested = false;
    /**
     * True from restartEndTimer until stopEndTimer runs. Response 184 reads it to decide whether
     * to start a direct call at once.
     */
    private boolean endTimerArmed = false;
    private boolean rewardInfoRequested = false;
    /**
     * Bound to the main looper and handed to every timer built in initTimers.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last element is treated as the latest stage by lastStage, getNextStageId,
     * getNextSubStage, canReplaceStage and isLastStageSpecial.
     */
    private List<Stage> stages = new ArrayList<>();
    /**
     * Raw websocket text kept by setPendingMessage and replayed once by flushPendingMessage.
     */
    private String pendingMessage = null;

    /**
     * Builds the timers only. Registering for pushes and filling handledWhats happen in
     * getSingleton, so an instance made with this constructor directly gets neither.
     */
    public VideoGameManager() {
        this.initTimers();
    }

    /**
     * Returns null for an empty list. canReplaceStage reads that as stage 0, sub-stage 0.
     */
    private Stage lastStage() {
        List<Stage> list = this.stages;
        Stage last;
        if (list != null && list.size() > 0) {
            last = this.stages.get(this.stages.size() - 1);
        } else {
            last = null;
        }
        return last;
    }

    private void showUserLeftToast() {
        // Reads the call info through the singleton, not through this. The nickname falls back to
        // an empty string when the call info or its nickname is missing.
        CallMessages.CallInfo info = getSingleton().getCallInfo();
        String nickName = info != null && !StringUtils.isEmpty(info.getNickName()) ? info.getNickName() : "";
        ToastUtils.showToast(StringUtils.format(ResourceUtils.getString(com.chatoo.im.R.string.matched_user_leaved),
                new Object[]{nickName}));
    }

    /**
     * Shared by endCallWithStatus, endCallStatus and leaveGame. It marks the call ended, drops the
     * random delay and the match info, stops the timers covered by stopAllTimers and stops the
     * call session. The end timer is not among those timers; only stopEndTimer halts it.
     */
    private void finishCall() {
        this.setInProgress(false);
        this.callEnded = true;
        this.randomDelay = false;
        this.matchInfo = null;
        this.resetTimers();
        CallSessionManager.getInstance().stop();
    }

    /**
     * The third argument of each timer is its starting duration in seconds. The callbacks reach
     * the manager through VideoGameManager.this, so they read whatever the fields hold when a tick
     * fires.
     */
    private void initTimers() {
        this.ringTimer = new TickTimer(this.handler, true, DEFAULT_RING_TIME, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                VideoGameManager.this.postTimerEvent(1, remaining);
            }
        });
        // When the countdown reaches 0 during a virtual call, the call is ended locally and a
        // ResultEvent is posted. That event uses type 95, the same id as response 95, with result
        // 1.
        this.callTimer = new TickTimer(this.handler, false, DEFAULT_CALL_DURATION, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                VideoGameManager.this.postTimerEvent(2, remaining);
                if (remaining == 0 && VideoGameManager.this.callInfo != null
                        && VideoGameManager.this.callInfo.isVirtalCall()) {
                    VideoGameManager.this.endVirtualCall();
                    AppEvent resultEvent = new ResultEvent();
                    resultEvent.setResult(1);
                    resultEvent.setType(95);
                    EventBus.getDefault().post(resultEvent);
                }
            }
        });
        this.waitTimer = new TickTimer(this.handler, false, DEFAULT_CALL_TIME, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                VideoGameManager.this.postTimerEvent(3, remaining);
            }
        });
        // When this fires while callEnded is false and callInfo is set, sendCallStatus ends the
        // call locally and reports status type 1. Setting callEnded to true is how the accept
        // paths keep this from ending a call that was already accepted.
        this.heartbeatTimer = new DelayTimer(this.handler, false, DEFAULT_CALL_DURATION, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                if (!VideoGameManager.this.callEnded && VideoGameManager.this.callInfo != null) {
                    VideoGameManager manager = VideoGameManager.this;
                    manager.sendCallStatus(manager.targetUserId, VideoGameManager.this.callInfo.getGameId());
                }
            }
        });
        // Sends the call notice with the current remote stream. If response 180 succeeds,
        // startCallWith then moves to the accepted state.
        this.callStartTimer = new DelayTimer(this.handler, false, CALL_START_DELAY, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                if (VideoGameManager.this.callInfo != null) {
                    VideoGameManager manager = VideoGameManager.this;
                    manager.sendCallNotice(manager.targetUserId, VideoGameManager.this.callInfo.getGameId(),
                            VideoGameManager.this.callInfo.getRemoteStream());
                }
            }
        });
        // Re-arms itself only while callInfo is set. Once callInfo is null when it fires, the
        // polling of game info stops.
        this.retryTimer = new DelayTimer(this.handler, false, RETRY_INTERVAL, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                if (VideoGameManager.this.callInfo != null) {
                    VideoGameManager manager = VideoGameManager.this;
                    manager.requestGameInfo(manager.callInfo.getGameId());
                    VideoGameManager.this.restartRetryTimer();
                }
            }
        });
        // requestCardState skips the request while an earlier one is still waiting for response
        // 186. This timer keeps re-arming either way.
        this.endTimer = new DelayTimer(this.handler, false, END_DELAY, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                VideoGameManager.this.requestCardState();
                VideoGameManager.this.restartEndTimer();
            }
        });
        // Reports status countdown ticks as kind 4.
        this.statusTimer = new TickTimer(this.handler, false, STATUS_POLL_TIME, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                VideoGameManager.this.postTimerEvent(4, remaining);
            }
        });
        new TickTimer(this.handler, false, EXTRA_TIMER, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                VideoGameManager.this.postTimerEvent(5, remaining);
            }
        });
        // Reports connect countdown ticks as kind 6. Response 204 sets the duration through
        // startConnectTimer.
        this.connectTimer = new TickTimer(this.handler, false, WAIT_TIME, new TimerCallback() {
            @Override
            public void onTick(int remaining) {
                // a virtual host answers early at the randomly chosen second
                if (VideoGameManager.this.randomDelay && remaining == VideoGameManager.this.randomDelayValue) {
                    // The return skips posting the real remaining count for that one tick, so
                    // subscribers see 0 once and then the countdown continues.
                    VideoGameManager.this.postTimerEvent(6, 0);
                    return;
                }
                VideoGameManager.this.postTimerEvent(6, remaining);
            }
        });
    }

    /**
     * Resets the timer's duration before each start, so every period runs for the same full length
     * rather than what was left over.
     */
    private void restartRetryTimer() {
        GameTimer timer = this.retryTimer;
        if (timer != null) {
            timer.resetDuration();
            this.retryTimer.start();
        }
    }

    /**
     * Re-arms the end timer from its base duration. endTimerArmed stays true until stopEndTimer
     * runs.
     */
    private void restartEndTimer() {
        GameTimer timer = this.endTimer;
        if (timer != null) {
            timer.resetDuration();
            this.endTimer.start();
        }
        this.endTimerArmed = true;
    }

    /**
     * The fast path returns without locking once instance is set. Building, filling handledWhats
     * and registering all happen inside the class lock, so they run once.
     */
    public static VideoGameManager getSingleton() {
        VideoGameManager current = instance;
        if (current != null) {
            return current;
        }
        // handledWhats already has a list from its field initializer, so on first build the else
        // branch clears it before the ids are added.
        synchronized (VideoGameManager.class) {
            if (instance == null) {
                instance = new VideoGameManager();
                if (instance.handledWhats == null) {
                    instance.handledWhats = new ArrayList<>();
                } else {
                    instance.handledWhats.clear();
                }
                // The response ids that onMainThread expects. Ids with no case of their own, such
                // as 90, 96 or 129, fall to default there and still post a ResultEvent carrying
                // their id.
                instance.handledWhats.add(Integer.valueOf(81));
                instance.handledWhats.add(Integer.valueOf(83));
                instance.handledWhats.add(Integer.valueOf(84));
                instance.handledWhats.add(Integer.valueOf(85));
                instance.handledWhats.add(Integer.valueOf(86));
                instance.handledWhats.add(Integer.valueOf(87));
                instance.handledWhats.add(Integer.valueOf(88));
                instance.handledWhats.add(Integer.valueOf(89));
                instance.handledWhats.add(Integer.valueOf(90));
                instance.handledWhats.add(Integer.valueOf(91));
                instance.handledWhats.add(Integer.valueOf(92));
                instance.handledWhats.add(Integer.valueOf(93));
                instance.handledWhats.add(Integer.valueOf(94));
                instance.handledWhats.add(Integer.valueOf(95));
                instance.handledWhats.add(Integer.valueOf(96));
                instance.handledWhats.add(Integer.valueOf(97));
                instance.handledWhats.add(Integer.valueOf(98));
                instance.handledWhats.add(Integer.valueOf(99));
                instance.handledWhats.add(Integer.valueOf(100));
                instance.handledWhats.add(Integer.valueOf(101));
                instance.handledWhats.add(Integer.valueOf(102));
                instance.handledWhats.add(Integer.valueOf(104));
                instance.handledWhats.add(Integer.valueOf(105));
                instance.handledWhats.add(Integer.valueOf(106));
                instance.handledWhats.add(Integer.valueOf(107));
                instance.handledWhats.add(Integer.valueOf(109));
                instance.handledWhats.add(Integer.valueOf(111));
                instance.handledWhats.add(Integer.valueOf(112));
                instance.handledWhats.add(Integer.valueOf(116));
                instance.handledWhats.add(Integer.valueOf(110));
                instance.handledWhats.add(Integer.valueOf(118));
                instance.handledWhats.add(Integer.valueOf(119));
                instance.handledWhats.add(Integer.valueOf(120));
                instance.handledWhats.add(Integer.valueOf(121));
                instance.handledWhats.add(Integer.valueOf(80));
                instance.handledWhats.add(Integer.valueOf(122));
                instance.handledWhats.add(Integer.valueOf(65));
                instance.handledWhats.add(Integer.valueOf(126));
                instance.handledWhats.add(Integer.valueOf(127));
                instance.handledWhats.add(Integer.valueOf(129));
                instance.handledWhats.add(Integer.valueOf(130));
                instance.handledWhats.add(Integer.valueOf(131));
                instance.handledWhats.add(Integer.valueOf(132));
                instance.handledWhats.add(Integer.valueOf(179));
                instance.handledWhats.add(Integer.valueOf(180));
                instance.handledWhats.add(Integer.valueOf(181));
                instance.handledWhats.add(Integer.valueOf(182));
                instance.handledWhats.add(Integer.valueOf(184));
                instance.handledWhats.add(Integer.valueOf(204));
                instance.handledWhats.add(Integer.valueOf(183));
                instance.handledWhats.add(Integer.valueOf(185));
                instance.handledWhats.add(Integer.valueOf(186));
                // Adding the push id lets pushed notices cross to onMainThread as well, where they
                // are parsed and routed.
                instance.handledWhats.add(Integer.valueOf(IncomingMessage.PUSH_CMD));
                // Done once, inside the lock, right after the instance is built.
                RequestDispatcher.getInstance().addPushHandler(instance);
            }
        }
        return instance;
    }

    /**
     * Stops every stored timer except the end timer, which only stopEndTimer halts. Each null
     * check allows calls made before the timers exist.
     */
    private void stopAllTimers() {
        GameTimer ring = this.ringTimer;
        if (ring != null) {
            ring.stop();
        }
        GameTimer call = this.callTimer;
        if (call != null) {
            call.stop();
        }
        GameTimer wait = this.waitTimer;
        if (wait != null) {
            wait.stop();
        }
        this.stopHeartbeatTimer();
        this.stopCallStartTimer();
        this.stopRetryTimer();
        this.stopStatusTimer();
        this.stopConnectTimer();
    }

    private void stopCallStartTimer() {
        if (this.callStartTimer != null) this.callStartTimer.stop();
    }

    private void stopRetryTimer() {
        if (this.retryTimer != null) this.retryTimer.stop();
    }

    private void stopStatusTimer() {
        if (this.statusTimer != null) this.statusTimer.stop();
    }

    private void stopEndTimer() {
        if (this.endTimer != null) this.endTimer.stop();
        this.endTimerArmed = false;
    }

    /**
     * Run by response 180 after a call notice succeeds. Setting callEnded to true keeps the
     * heartbeat from ending the call. When the user is not cached, a bare profile holding only the
     * uid becomes the target. A call info timer of 0 or below starts the wait timer at
     * DEFAULT_CALL_TIME, for example 120 seconds.
     */
    private void startCallWith(String uid) {
        this.callEnded = true;
        this.stopAllTimers();
        this.setInProgress(true);
        this.callAccepted = true;
        CallSessionManager.getInstance().stop();
        MeowApp.getApp().setCalling(true);
        UserProfile2 profile = UserInfoManager.getSingleton().getCachedUser(uid);
        if (profile == null) {
            profile = new UserProfile2();
            profile.setUId(uid);
        }
        int timer = 0;
        if (this.getCallInfo() != null) {
            timer = this.getCallInfo().getTimer();
        }
        this.startWaitTimer(timer <= 0 ? DEFAULT_CALL_TIME : timer);
        this.setTargetUser(profile);
    }

    private void stopConnectTimer() {
        if (this.connectTimer != null) this.connectTimer.stop();
    }

    private void stopHeartbeatTimer() {
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.stop();
        }
    }

    /**
     * When adventures is null this sends the request and returns the current truths, which are
     * probably still null. Data arrives only after response 104, and the caller has to ask again
     * to get it.
     */
    public AdventureItem[] getTruthItems() {
        if (adventures == null) this.requestAdventures();
        return this.truths;
    }

    /**
     * A current user with auth state 3 gets an immediate local ResultEvent of type 92, result 0
     * and no data, without a network call. Any other user triggers a UserStateRequest.
     */
    public void checkGameState() {
        UserProfile2 user = this.currentUser;
        if (user != null && user.getAuthState() == 3) {
            ResultEvent event = new ResultEvent();
            event.setResult(0);
            event.setType(92);
            event.setData(null);
            EventBus.getDefault().post(event);
        } else {
            UserStateRequest request = new UserStateRequest();
            RequestDispatcher.getInstance().request(request, this);
        }
    }

    public CallMessages.CallInfo getCallInfo() {
        return callInfo;
    }

    /**
     * Falls back to the call info class default when no call is active.
     */
    public int getWaitTime() {
        if (this.callInfo != null) return this.callInfo.getWaitTime();
        else return CallMessages.CallInfo.DEFAULT_WAIT_TIME;
    }

    /**
     * Compares the app's uid with targetUserId. After onMatchAccepted these are equal, so
     * sendCallStatus then skips recordCall.
     */
    public boolean isSelf() {
        if (MeowApp.getApp().getUid().equals(this.targetUserId))
            return true;
        return false;
    }

    public boolean isGameRequested() {
        return this.gameRequested;
    }

    public boolean isSmallGameActive() {
        return smallGameActive;
    }

    /**
     * True only when the last stage is stage 10, sub-stage 6. That is the point where
     * getNextStageId and getNextSubStage stop advancing.
     */
    public boolean isLastStageSpecial() {
        if (stages != null && stages.size() != 0) {
            Stage s = stages.get(stages.size() - 1);
            if (s.getStageId() == 10 && s.getSubStage() == 6)
                return true;
        }
        return false;
    }

    public boolean isNotifyPending() {
        return notifyPending;
    }

    public boolean isEndTimerArmed() {
        return endTimerArmed;
    }

    public boolean isInProgress() {
        return this.inProgress;
    }

    /**
     * Feeds the kept text back through the dispatcher's receive path, then clears it even when it
     * was empty, so it is replayed at most once.
     */
    public void flushPendingMessage() {
        if (!StringUtils.isEmpty(this.pendingMessage)) {
            RequestDispatcher.getInstance().reciveWSMessage(pendingMessage);
        }
        this.pendingMessage = null;
    }

    public void resetTimers() {
        this.stopAllTimers();
    }

    // clear target info
    public void clearTargetId() {
        // Clears only the user id inside the call info; targetUserId and targetUser are left as
        // they were.
        if (this.getCallInfo() != null)
            this.getCallInfo().setUserId(null);
    }

    public void clearTarget() {
        this.targetUser = null;
    }

    /**
     * The score is the sum of the user's game data from the match info; a null array counts as 0.
     * For example, [3, 4, 5] is sent as 12 with action 1.
     */
    public void reportMatchAccept() {
        MatchInfo info = this.matchInfo;
        if (info == null) return;
        int score = sumValues(info.getMyGameData());
        MatchManager.getSingleton().sendAction(matchInfo.vgId, score, 0, matchInfo.gT, 1, this.currentUser);
    }

    /**
     * Sends -1 for both values with action 2. It returns silently when there is no match info.
     */
    public void reportMatchCancel() {
        if (this.matchInfo == null) return;
        MatchManager.getSingleton().sendAction(matchInfo.vgId, -1, -1, matchInfo.gT, 2, this.currentUser);
    }

    public void requestUserInfo() {
        UserInfoRequest request = new UserInfoRequest();
        RequestDispatcher.getInstance().request(request, this);
    }

    public GameItem.GameItemInfo[] getGameItems() {
        return this.gameItems;
    }

    /**
     * Stats and leaving the channel depend on a target user. Without one, only the in-progress
     * flag, the timers and the session are stopped.
     */
    public void endVirtualCall() {
        this.setInProgress(false);
        this.stopAllTimers();
        CallSessionManager.getInstance().stop();
        if (this.getTargetUser() != null) {
            CallStatsManager.getSingleton().recordVirtualCall(this.getTargetUser());
            ChannelHelper.getInstance().leaveChannel(this.getTargetUser().getUId());
        }
    }

    /**
     * Skipped while a call is in progress. Response 132 calls it after a websocket reconnect.
     */
    public void requestHostStatus() {
        if (!this.isInProgress()) {
            HostStatusRequest hostRequest = new HostStatusRequest();
            RequestDispatcher.getInstance().request(hostRequest, this);
        }
    }

    /**
     * Has a side effect: a user with auth state 1 who is not yet marked verified is marked
     * verified here before being returned.
     */
    public UserProfile2 getCurrentUser() {
        UserProfile2 user = this.currentUser;
        if (user != null && !user.isVerified() && this.currentUser.getAuthState() == 1) {
            this.currentUser.setVerified(true);
        }
        return this.currentUser;
    }

    /**
     * At most one card state request waits for an answer at a time. Response 186 clears the guard.
     */
    public void requestCardState() {
        if (cardStateRequested) return;
        this.cardStateRequested = true;
        CardStateRequest request = new CardStateRequest();
        RequestDispatcher.getInstance().request(request, this);
    }

    public void requestAdventures() {
        SessionRequest request = new SessionRequest();
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * Copies UserInfoManager's own profile only when no current user exists yet, so an existing
     * profile is never overwritten here.
     */
    public void restoreCurrentUser() {
        if (this.currentUser == null) {
            UserProfile2 profile = UserInfoManager.getSingleton().getMyProfile();
            if (profile != null)
                copyProfile(profile, false);
        }
    }

    /**
     * The guard is set after the request is sent. Response 105 clears it whatever its result, so a
     * failed load can be retried.
     */
    public void requestRewardInfo() {
        if (this.rewardInfoRequested) return;
        RewardInfoRequest rewardInfoRequest = new RewardInfoRequest();
        RequestDispatcher.getInstance().request(rewardInfoRequest, this);
        this.rewardInfoRequested = true;
    }

    /**
     * Same as startCall with fromType 0.
     */
    @Deprecated
    public void startCallDefault(String uid) {
        this.startCall(uid, 0);
    }

    public void updateVcr(String vcr) {
        VcrUpdateRequest vcrRequest = new VcrUpdateRequest();
        vcrRequest.setVcr_01(vcr);
        RequestDispatcher.getInstance().request(vcrRequest, this);
    }

    /**
     * An empty game id is ignored, which lets the retry timer call this without checking the id.
     */
    public void requestGameInfo(String gid) {
        if (StringUtils.isEmpty(gid)) return;
        GameRequest request = new GameRequest();
        request.setGid(gid);
        RequestDispatcher.getInstance().request(request, this);
    }

    public MatchInfo getMatchInfo() {
        return this.matchInfo;
    }

    public void requestTruthTask(String tid) {
        TruthTaskRequest taskRequest = new TruthTaskRequest();
        taskRequest.setTid(tid);
        RequestDispatcher.getInstance().request(taskRequest, this);
    }

    public List<Stage> getStages() {
        return stages;
    }

    public CallConfig getLastConfig() {
        return this.lastConfig;
    }

    /**
     * Messages whose id is not in handledWhats are dropped here and never reach onMainThread.
     */
    @Override
    public void onAsynThread(Message msg) {
        if (this.handledWhats.contains(msg.what)) {
            this.sendToMainThread(msg);
        }
    }

    // handles server responses by message id; a ResultEvent is posted unless the case suppresses it
    @Override
    public void onMainThread(Message msg) {
        // A fresh event for each message. The cases fill in its data and error fields, and the end
        // of the method sets its result and type.
        ResultEvent re = new ResultEvent();

        Bundle bundle;
        if (msg != null) {
            bundle = msg.getData();
        } else {
            bundle = null;
        }
        int what = msg.what;
        // A missing bundle counts as result 1. With a bundle present, Bundle.getInt returns 0 when
        // "result" is absent, so such a response reads as success.
        int retCode;
        if (bundle != null) {
            retCode = bundle.getInt("result");
        } else {
            retCode = 1;
        }

        // Set to false by the push case, by 131, by a failed 104 and by 182 unless a resume was
        // applied. In those cases no ResultEvent is posted.
        boolean handled = true;

        switch (what) {
            case 80:
                break;

            // On success the peer-info data is copied into currentUser, which becomes the event's
            // data.
            case 81: {
                PeerInfoResponse resp = (PeerInfoResponse) bundle.getSerializable("resp");
                if (retCode == 0 && resp != null && resp.getData() != null) {
                    this.copyProfile(resp.getData(), true);
                    re.setData(this.currentUser);
                }
                break;
            }

            // The push payload is a String stored under "resp". onIncomingMessage posts its own
            // events, so no ResultEvent goes out here.
            case IncomingMessage.PUSH_CMD:
                this.onIncomingMessage(IncomingMessage.parse((String) bundle.getSerializable("resp")));
                handled = false;
                break;

            case 83: {
                GenderRequest req = (GenderRequest) bundle.getSerializable("req");
                if (retCode == 0) {
                    if (this.currentUser != null && req != null) {
                        this.currentUser.setGender(req.getGender());
                    }
                }
                break;
            }

            // 84 and 107 share one path, and the listener is told which one arrived through what
            // == 107.
            case 84:
            case 107: {
                PeerInfoResponse resp = (PeerInfoResponse) bundle.getSerializable("resp");
                if (retCode == 0 && resp != null && resp.getData() != null) {
                    // When the returned profile is the user's own, the listener is told and the
                    // method returns. No ResultEvent is posted for this case.
                    if (("" + MeowApp.getApp().getUid()).equals(resp.getData().getUId())) {
                        CallListener listener = this.callListener;
                        if (listener != null) {
                            listener.onSelfCall(1, what == 107);
                        }
                        return;
                    }
                    // While a call is in progress the target is kept; only when idle does the
                    // looked-up profile become the target.
                    if (!this.inProgress) {
                        this.setTargetUser(resp.getData());
                        this.peerUser = resp.getData();
                    }
                } else {
                    this.peerUser = null;
                    if (!this.inProgress) {
                        this.clearTarget();
                    }
                }
                re.setFlag(what == 107);
                break;
            }

            // On success the call info is stored and its game id passed to MatchManager. Call and
            // start timers run only when a remote stream is present, using the call time or
            // DEFAULT_CALL_DURATION when it is 0.
            case 85: {
                CallMessages.CallInfoResponse resp = (CallMessages.CallInfoResponse) bundle.getSerializable("resp");
                if (retCode == 0 && resp != null && resp.getData() != null) {
                    this.callInfo = resp.getData();
                    re.setData(callInfo);
                    MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
                    if (!StringUtils.isEmpty(callInfo.getRemoteStream())) {
                        int duration = this.callInfo.getCallTime();
                        startCallTimers(duration == 0 ? DEFAULT_CALL_DURATION : duration);
                    }
                    // Marks progress step 5 as done with StatusManager; response 184 marks the
                    // same step.
                    StatusManager.getSingleton().completeProgress(5);
                } else {
                    CallSessionManager.getInstance().stop();
                }
                if (retCode != 0 && resp != null) {
                    if (resp.getErrdata() != null) {
                        re.setErrorData(resp.getErrdata());
                        re.setData(resp.getHostList());
                    }
                    re.setErrorCode(resp.getErrcode());
                }
                // Any failure resets the call in the same way response 204 does: not in progress,
                // ended, timers stopped and match info dropped.
                if (retCode != 0) {
                    this.setInProgress(false);
                    this.callEnded = true;
                    this.stopAllTimers();
                    this.matchInfo = null;
                }
                break;
            }

            // Error data and the host list are passed to subscribers whenever present.
            case 86: {
                ErrorResponse resp = (ErrorResponse) bundle.getSerializable("resp");
                if (resp != null && resp.getErrdata() != null) {
                    re.setErrorData(resp.getErrdata());
                }
                if (resp != null && resp.getHostList() != null) {
                    re.setData(resp.getHostList());
                }
                // For errcode 110107 the call is set up as accepted: in progress, accepted and
                // ended, with no remote stream and a running wait timer. The error code is
                // forwarded. Every other errcode clears the call info's user id instead.
                if (resp != null && resp.getErrcode() != null && "110107".equals(resp.getErrcode())) {
                    this.setInProgress(true);
                    this.callAccepted = true;
                    this.callEnded = true;
                    int waitTime = 0;
                    if (this.getCallInfo() != null) {
                        this.getCallInfo().setRemoteStream(null);
                        waitTime = this.getCallInfo().getTimer();
                    }
                    re.setErrorCode(resp.getErrcode());
                    this.startWaitTimer(waitTime <= 0 ? DEFAULT_CALL_TIME : waitTime);
                    break;
                }
                this.clearTargetId();
                break;
            }

            case 87: {
                RoomTypeRequest req = (RoomTypeRequest) bundle.getSerializable("req");
                break;
            }

            // The error code is always forwarded when a response exists.
            case 88: {
                CardPurchaseRequest cpreq = (CardPurchaseRequest) bundle.getSerializable("req");
                CardPurchaseResponse cpresp = (CardPurchaseResponse) bundle.getSerializable("resp");
                if (cpresp != null) {
                    re.setErrorCode(cpresp.getErrcode());
                    // For errcode 200136 a tracking event is reported with the request's gid, fid
                    // and tid.
                    if ("200136".equals(cpresp.getErrcode())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("gid", cpreq.getGid());
                        params.put("fid", cpreq.getFid());
                        params.put("tid", cpreq.getTid());
                        VideoGameEventTracker.getInstance().reportShowCoinsPopConfirm(params);
                    }
                }
                // On success the card count drops by cardOffset, for example 10 cards with offset
                // 2 leave 8. extendCallTimer then adds any "timer" seconds to the running wait
                // timer.
                if (retCode == 0 && cpresp != null && cpresp.getData() != null) {
                    if (cpresp.getData().containsKey("cardOffset")) {
                        UserProfile2 user = this.currentUser;
                        if (user != null) {
                            user.setCardCount(user.getCardCount()
                                    - Integer.valueOf(cpresp.getData().get("cardOffset")).intValue());
                        }
                    }
                    extendCallTimer(cpresp.getData());
                }
                break;
            }

            // On success the card count drops by the number in the request, not by a number from
            // the response.
            case 89: {
                CardOffsetRequest cardRequest = (CardOffsetRequest) bundle.getSerializable("req");
                if (retCode == 0) {
                    UserProfile2 user = this.currentUser;
                    if (user != null && cardRequest != null) {
                        user.setCardCount(user.getCardCount() - Integer.valueOf(cardRequest.getNum()).intValue());
                    }
                }
                break;
            }

            case 92: {
                if (retCode == 0) {
                    AuthResponse authResponse = (AuthResponse) bundle.getSerializable("resp");
                    if (authResponse != null && authResponse.getData() != null) {
                        if (currentUser != null) {
                            // The auth state arrives as a string and is parsed; a blank value
                            // leaves the stored state alone.
                            AuthInfo auth = authResponse.getData();
                            if (!StringUtils.isBlank(auth.getAuth_state()))
                                currentUser.setAuthState(Integer.parseInt(auth.getAuth_state()));
                        }
                        re.setData(authResponse.getData());
                    }
                }
                break;
            }

            // A successful submission that includes a video URL queues that video and its
            // thumbnail with VideoUploadManager under "2".
            case 93: {
                if (retCode == 0) {
                    AuthSubmitRequest authSubmitRequest = (AuthSubmitRequest) bundle.getSerializable("req");
                    if (authSubmitRequest != null && authSubmitRequest.getData() != null
                            && !StringUtils.isEmpty(authSubmitRequest.getData().getVideoUrl())) {
                        VideoUploadManager.getSingleton().addVideo(authSubmitRequest.getData().getVideoUrl(),
                                authSubmitRequest.getData().getVideoThumb(), "2");
                    }
                }
                break;
            }

            // lastUid is cleared on every response, whatever its result, which lets
            // requestCardTypes send again.
            case 94: {
                GameTypeRequest vgRequest = (GameTypeRequest) bundle.getSerializable("req");
                TaskResponse resp = (TaskResponse) bundle.getSerializable("resp");
                // On success the live state is set to the type id that was requested.
                this.lastUid = null;
                if (retCode == 0 && vgRequest != null) {
                    UserProfile2 user = this.currentUser;
                    if (user != null) {
                        user.setLiveState(vgRequest.getType_id());
                    }
                }
                break;
            }

            // On success a CallEvent of type 19 is posted before the wait timer starts from the
            // call info's timer, or from DEFAULT_CALL_TIME when that is 0 or below.
            case 95: {
                if (retCode == 0) {
                    AppEvent ce = new CallEvent();
                    ce.setType(19);
                    EventBus.getDefault().post(ce);
                    this.setInProgress(true);
                    int timeout = 0;
                    if (this.getCallInfo() != null) {
                        timeout = this.getCallInfo().getTimer();
                    }
                    this.startWaitTimer(timeout <= 0 ? DEFAULT_CALL_TIME : timeout);
                    break;
                }
                this.setInProgress(false);
                break;
            }

            // Gift cards are added only when the response's uid matches the current user's,
            // compared case-insensitively.
            case 100: {
                CardGiftRequest giftRequest = (CardGiftRequest) bundle.getSerializable("req");
                CardGiftResponse giftResponse = (CardGiftResponse) bundle.getSerializable("resp");
                if (retCode == 0 && giftResponse != null && giftResponse.getData() != null) {
                    UserProfile2 user = this.currentUser;
                    if (user != null && user.getUId() != null && giftResponse.getData().getuId() != null
                            && giftResponse.getData().getuId().equalsIgnoreCase(user.getUId())) {
                        this.currentUser.setCardCount(this.currentUser.getCardCount()
                                + giftResponse.getData().getCardCount());
                    }
                }
                break;
            }

            // The card count is written to both this manager's current user and UserInfoManager's
            // profile, so the two stay in step.
            case 101: {
                CardCountResponse cardResponse = (CardCountResponse) bundle.getSerializable("resp");
                if (retCode == 0 && cardResponse != null && cardResponse.getData() != null) {
                    if (this.currentUser != null) {
                        this.currentUser.setCardCount(cardResponse.getData().getCardCount());
                    }
                    UserProfile2 user = UserInfoManager.getSingleton().getMyProfile();
                    if (user != null) {
                        user.setCardCount(cardResponse.getData().getCardCount());
                    }
                }
                break;
            }

            // A failed load posts no ResultEvent, and the arrays keep their earlier values.
            case 104: {
                AdventureResponse resp = (AdventureResponse) bundle.getSerializable("resp");
                if (retCode == 0 && resp != null && resp.getData() != null) {
                    this.adventures = resp.getData().getAdventure();
                    this.truths = resp.getData().getTruth();
                } else {
                    handled = false;
                }
                break;
            }

            case 105: {
                // Cleared before the result is checked, so a failed response still allows another
                // requestRewardInfo.
                this.rewardInfoRequested = false;
                RewardInfoResponse resp = (RewardInfoResponse) bundle.getSerializable("resp");
                if (retCode == 0 && resp != null && resp.getData() != null && this.currentUser != null) {
                    this.currentUser.setLiveState(resp.getData().getLive_state());
                    this.currentUser.setAuthState(resp.getData().getAuth_state());
                    if (resp.getData().getAgencyStatus() != null) {
                        this.currentUser.setAgencyStatus(resp.getData().getAgencyStatus());
                    }
                    if (!StringUtils.isBlank(resp.getData().getVcr_url())) {
                        this.currentUser.setVcrUrl(resp.getData().getVcr_url());
                    }
                    if (!StringUtils.isBlank(resp.getData().getAppraise_cnt())) {
                        this.currentUser.setAppraiseCnt(resp.getData().getAppraise_cnt());
                    }
                    this.currentUser.setVideoCount(resp.getData().getVideoCount());
                    this.currentUser.setPrivateVideoCount(resp.getData().getPrivateVideoCount());
                    this.currentUser.setGiftCount(resp.getData().getGiftCnt());
                    this.currentUser.setFollowCount(resp.getData().getFollowCount());
                    // verified is worked out from the auth state just set, where 1 means verified.
                    this.currentUser.setVerified(this.currentUser.getAuthState() == 1);
                    this.currentUser.setBindInvitecode(resp.getData().getBindInvitecode());
                    this.currentUser.setVipStatus(resp.getData().getVipStatus());
                    this.currentUser.setVipDesc(resp.getData().getVipDesc());
                }
                break;
            }

            // On success the vcr value from the request is stored, since the response's value is
            // not read.
            case 106: {
                VcrUpdateRequest vcrRequest = (VcrUpdateRequest) bundle.getSerializable("req");
                VcrResponse resp = (VcrResponse) bundle.getSerializable("resp");
                if (retCode == 0 && vcrRequest != null && this.currentUser != null
                        && vcrRequest.getVcr_01() != null && !StringUtils.isEmptyTrimmed(vcrRequest.getVcr_01())) {
                    this.currentUser.setVcrUrl(vcrRequest.getVcr_01());
                }
                break;
            }

            case 109: {
                BroadcastRequest broadcastRequest = (BroadcastRequest) bundle.getSerializable("req");
                if (retCode == 0) {
                }
                break;
            }

            case 110: {
                if (retCode == 0) {
                    PriceRequest priceRequest = (PriceRequest) bundle.getSerializable("req");
                    if (priceRequest != null && this.currentUser != null) {
                        // The price is run through Integer.valueOf and turned back into a string,
                        // so "05" is stored as "5".
                        int price = Integer.valueOf(priceRequest.getPrice());
                        this.currentUser.setPrice("" + price);
                    }
                }
                break;
            }

            // Copies the card and price configuration into the current user and forwards it as the
            // event's data.
            case 111: {
                if (retCode == 0) {
                    CardConfig.ConfigResponse configResp = (CardConfig.ConfigResponse) bundle.getSerializable("resp");
                    if (configResp != null && configResp.getData() != null) {
                        UserProfile2 user = this.currentUser;
                        if (user != null) {
                            user.setMaxCard(configResp.getData().getMaxCard());
                            this.currentUser.setMinCard(configResp.getData().getMinCard());
                            this.currentUser.setPriceUnit(configResp.getData().getPriceUnit());
                            this.currentUser.setOneGameMin(configResp.getData().getOneGameMin());
                            this.currentUser.setFirstGameMin(configResp.getData().getFirstGameMin());
                            this.currentUser.setFirstPrice(configResp.getData().getFirstPrice());
                            this.currentUser.setFirstPriceUnit(configResp.getData().getFirstPriceUnit());
                            this.currentUser.setNewPriceUnit(configResp.getData().getNewPriceUnit());
                            this.currentUser.setPriceSwitch(configResp.getData().getPriceSwicth());
                            // lvNum is updated only when the value is numeric; otherwise the
                            // earlier level stays.
                            if (StringUtils.isNumeric(configResp.getData().getLvNum())) {
                                this.currentUser.setLvNum(Integer.valueOf(configResp.getData().getLvNum()).intValue());
                            }
                        }
                        re.setData(configResp.getData());
                    }
                }
                break;
            }

            // Settings are passed on only through the event; nothing is kept here.
            case 112: {
                if (retCode == 0) {
                    SettingsResponse settingsResponse = (SettingsResponse) bundle.getSerializable("resp");
                    if (settingsResponse.getData() != null) {
                        re.setData(settingsResponse.getData());
                    }
                }
                break;
            }

            // The payment info is kept for the withdraw requests, and the current user's diamonds
            // come from its diamond string when present.
            case 116: {
                if (retCode == 0) {
                    PaymentInfoResponse payResp = (PaymentInfoResponse) bundle.getSerializable("resp");
                    if (payResp != null && payResp.getData() != null) {
                        this.paymentInfo = payResp.getData();
                        if (this.currentUser != null && this.paymentInfo.getDiamond() != null) {
                            this.currentUser.setDiamond(Integer.parseInt(this.paymentInfo.getDiamond()));
                        }
                    }
                }
                break;
            }

            // The task list is kept so response 119 can mark a task's status.
            case 118: {
                if (retCode == 0) {
                    GameItem.TaskListResponse taskResponse = (GameItem.TaskListResponse) bundle.getSerializable("resp");
                    if (taskResponse != null && taskResponse.getData() != null) {
                        this.gameItems = taskResponse.getData();
                        re.setData(taskResponse.getData());
                    }
                }
                break;
            }

            case 119: {
                if (retCode == 0) {
                    TaskRequest taskRequest = (TaskRequest) bundle.getSerializable("req");
                    TaskRewardResponse rewardResponse = (TaskRewardResponse) bundle.getSerializable("resp");
                    if (taskRequest != null && taskRequest.getTaskId() != null) {
                        GameItem.GameItemInfo[] items = this.gameItems;
                        if (items != null) {
                            for (int i = 0; i < items.length; i++) {
                                GameItem.GameItemInfo item = items[i];
                                // Task ids are matched case-insensitively, and the loop stops at
                                // the first match, so a duplicate id later in the list is left
                                // unchanged.
                                if (item.getTaskId() != null && item.getTaskId().equalsIgnoreCase(taskRequest.getTaskId())) {
                                    item.setStatus(2);
                                    if (rewardResponse != null) {
                                        UserProfile2 user = this.currentUser;
                                        if (user != null) {
                                            user.setDiamond(user.getDiamond() + rewardResponse.getDiamond());
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }

            // inviteRequesting is cleared whatever the result, so requestInviteInfo can run again
            // after a failure.
            case 120: {
                if (retCode == 0) {
                    InviteCodes.InviteResponse infoResponse = (InviteCodes.InviteResponse) bundle.getSerializable("resp");
                    if (infoResponse != null && infoResponse.getData() != null) {
                        this.inviteInfo = infoResponse.getData();
                        re.setData(infoResponse.getData());
                    }
                }
                this.inviteRequesting = false;
                break;
            }

            case 121: {
                if (retCode == 0) {
                    InviteCodeResponse inviteResponse = (InviteCodeResponse) bundle.getSerializable("resp");
                    InviteCodeRequest inviteRequest = (InviteCodeRequest) bundle.getSerializable("req");
                    // A positive offset is added to diamonds, for example 100 plus an offset of 20
                    // gives 120.
                    if (inviteResponse != null && inviteResponse.getOffset() > 0) {
                        UserProfile2 user = this.currentUser;
                        if (user != null) {
                            user.setDiamond(user.getDiamond() + inviteResponse.getOffset());
                        }
                    }
                    // The code the user submitted is copied into the invite info, so getInviteInfo
                    // shows it without fetching again.
                    if (inviteRequest != null && !StringUtils.isEmptyTrimmed(inviteRequest.getInviteCode())) {
                        InviteCodes.InviteInfo info = this.inviteInfo;
                        if (info != null) {
                            info.setInviteCode(inviteRequest.getInviteCode());
                        }
                    }
                }
                break;
            }

            // On success the requested diamonds are subtracted from the current user. When the
            // request was a PayPal withdraw with an account, that account is kept in the payment
            // info.
            case 122: {
                if (retCode == 0) {
                    DiamondRequest dr = (DiamondRequest) bundle.getSerializable("req");
                    if (dr != null && this.currentUser != null) {
                        if (this.paymentInfo != null && dr.getInfo() != null && dr.getInfo().isPaypal()
                                && !StringUtils.isEmpty(dr.getInfo().getPaypalAccount())) {
                            this.paymentInfo.setPaypalAccount(dr.getInfo().getPaypalAccount());
                        }
                        UserProfile2 user = this.currentUser;
                        user.setDiamond(user.getDiamond() - dr.getDiamond());
                    }
                }
                break;
            }

            // Stickers are stored for getStickers; a failed response keeps the earlier array.
            case 126: {
                if (retCode == 0) {
                    StickerResponse stickerResponse = (StickerResponse) bundle.getSerializable("resp");
                    if (stickerResponse != null && stickerResponse.getData() != null) {
                        this.stickers = stickerResponse.getData();
                    }
                }
                break;
            }

            // The level config is given to both GameConfigCache and UserInfoManager before it is
            // forwarded.
            case 130: {
                if (retCode == 0) {
                    LevelConfigResponse levelResponse = (LevelConfigResponse) bundle.getSerializable("resp");
                    if (levelResponse != null && levelResponse.getData() != null) {
                        GameConfigCache.getInstance().update(levelResponse.getData());
                        UserInfoManager.getSingleton().applyLevelConfig(levelResponse.getData());
                        re.setData(levelResponse.getData());
                    }
                }
                break;
            }

            // Room type 1 goes to handleRoomAccept and type 2 to handleRoomInvite, and those post
            // CallEvents, so no ResultEvent is posted here.
            case 131: {
                if (retCode == 0) {
                    RoomStatusResponse statusResponse = (RoomStatusResponse) bundle.getSerializable("resp");
                    if (statusResponse != null && statusResponse.getData() != null) {
                        this.routeRoomInfo(statusResponse.getData());
                    }
                }
                handled = false;
                break;
            }

            // After a websocket reconnect the host status is asked for again, unless a call is in
            // progress.
            case 132:
                Logger.info("MSG_VG_WSRECONNECT_CALLSTATUS!  get host status.");
                this.requestHostStatus();
                break;

            // Works like case 88, but the tracking event also carries the remote stream, and
            // success stores the response's remote stream on the call info.
            case 179: {
                GameResultRequest grreq = (GameResultRequest) bundle.getSerializable("req");
                GameResultResponse grresp = (GameResultResponse) bundle.getSerializable("resp");
                if (grresp != null) {
                    re.setErrorCode(grresp.getErrcode());
                    if ("200136".equals(grresp.getErrcode())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("gid", grreq.getGid());
                        params.put("fid", grreq.getFid());
                        params.put("tid", grreq.getTid());
                        params.put("remoteStream", grreq.getRemoteStream());
                        VideoGameEventTracker.getInstance().reportShowCoinsPopConfirm(params);
                    }
                }
                if (retCode == 0 && grresp != null && grresp.getData() != null) {
                    if (this.getCallInfo() != null) {
                        this.getCallInfo().setRemoteStream(grresp.getRemoteStream());
                    }
                    if (grresp.getData().containsKey("cardOffset")) {
                        UserProfile2 user = this.currentUser;
                        if (user != null) {
                            user.setCardCount(user.getCardCount()
                                    - Integer.valueOf(grresp.getData().get("cardOffset")).intValue());
                        }
                    }
                    extendCallTimer(grresp.getData());
                }
                break;
            }

            // Only a successful notice that has a target id moves the call to the accepted state
            // through startCallWith.
            case 180: {
                CallNoticeRequest nreq = (CallNoticeRequest) bundle.getSerializable("req");
                String uid;
                if (nreq != null) {
                    uid = nreq.getTid();
                } else {
                    uid = null;
                }
                if (retCode == 0 && !StringUtils.isEmpty(uid)) {
                    this.startCallWith(uid);
                }
                break;
            }

            // Stores the requested type, "1" or "0" from setActionType, as the user's price
            // switch.
            case 181: {
                if (retCode == 0) {
                    ActionTypeRequest actionReq = (ActionTypeRequest) bundle.getSerializable("req");
                    UserPriceResponse resp = (UserPriceResponse) bundle.getSerializable("resp");
                    UserProfile2 user = this.currentUser;
                    if (user != null) {
                        user.setPriceSwitch(actionReq.getType());
                    }
                }
                break;
            }

            case 182: {
                handled = false;
                if (retCode == 0) {
                    CallResumeResponse resumeResponse = (CallResumeResponse) bundle.getSerializable("resp");
                    if (resumeResponse != null && resumeResponse.getData() != null) {
                        // The ResultEvent is posted only when applyCallResume accepted the resume.
                        handled = this.applyCallResume(resumeResponse.getData());
                    }
                }
                break;
            }

            // Clears the guard that requestGift set.
            case 183:
                this.gameRequested = false;
                break;

            case 184: {
                // Cleared first so another requestMatchType can be sent whatever this response
                // holds.
                this.callStartRequested = false;
                CallStartResponse resp;
                if (bundle.getSerializable("resp") != null) {
                    resp = (CallStartResponse) bundle.getSerializable("resp");
                } else {
                    resp = null;
                }
                if (retCode == 0 && resp != null && resp.getData() != null) {
                    this.callInfo = resp.getData();
                    re.setData(this.callInfo);
                    UserProfile2 user = this.callInfo.getUserInfo();
                    this.setTargetUser(user);
                    StatusManager.getSingleton().completeProgress(5);
                    StatusManager.getSingleton().completeProgress(7);
                    // The call counts as in progress only when the response carries the peer's
                    // profile and no notify is pending.
                    if (user != null && !this.isNotifyPending()) {
                        this.setInProgress(true);
                    } else {
                        this.setInProgress(false);
                    }
                    // endTimerArmed is true while the end timer is armed by restartEndTimer. A
                    // direct call arriving in that window is started right away with the
                    // response's data.
                    if (this.isEndTimerArmed() && this.callInfo.isDirectCall()) {
                        MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
                        this.beginCallWith(this.callInfo.getUserId());
                        // An expire time of 0 falls back to EXPIRE_TIME. A remote stream starts
                        // the call and call start timers; without one, the call timer runs with
                        // heartbeat and retry.
                        int expireTime = this.callInfo.getExpriseTime();
                        if (expireTime == 0) {
                            expireTime = EXPIRE_TIME;
                        }
                        if (!StringUtils.isEmpty(this.callInfo.getRemoteStream())) {
                            startCallTimers(expireTime);
                        } else {
                            startCallTimer(true, expireTime);
                        }
                    }
                    break;
                }
                // On failure the error code and data are forwarded and the in-progress flag is
                // cleared.
                if (resp != null) {
                    re.setErrorCode(resp.getErrcode());
                    if (resp.getErrdata() != null) {
                        re.setErrorData(resp.getErrdata());
                    }
                }
                this.setInProgress(false);
                break;
            }

            // The peer left: timers stop, random mode ends and a toast shows the peer's nickname.
            case 185:
                this.callEnded = true;
                this.resetTimers();
                this.randomCallMode = false;
                this.setInProgress(false);
                this.showUserLeftToast();
                break;

            // Clears the guard that requestCardState set.
            case 186:
                this.cardStateRequested = false;
                break;

            // match request
            case 204: {
                // Both are cleared first, so neither the guard nor a random delay drawn for an
                // earlier match carries over.
                this.matchRequested = false;
                this.randomDelay = false;
                MatchResponse resp;
                if (bundle.getSerializable("resp") != null) {
                    resp = (MatchResponse) bundle.getSerializable("resp");
                } else {
                    resp = null;
                }
                if (retCode == 0 && resp != null && resp.getData() != null) {
                    this.callAccepted = false;
                    this.callInfo = resp.getData();
                    this.callInfo.setMatchTruthCall("1");
                    // When the response has no tid, the truth-call user becomes the target id.
                    this.targetUserId = this.callInfo.getTid() == null ? callInfo.getTruthCallUser() : this.callInfo.getTid();
                    re.setData(callInfo);
                    MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
                    // A remote stream starts the call timers right away. Without one, a target of
                    // user type 2 gets a random delay instead.
                    if (!StringUtils.isEmpty(callInfo.getRemoteStream())) {
                        int duration = this.callInfo.getCallTime();
                        startCallTimers(duration == 0 ? DEFAULT_CALL_DURATION : duration);
                    } else {
                        UserProfile2 target = this.getTargetUser();
                        if (target != null && target.getUserType() == 2) {
                            // Draws a whole number from 3 to 7, the seconds before the early
                            // answer.
                            this.randomDelayValue = new Random().nextInt(5) + 3;
                            this.randomDelay = true;
                        }
                    }
                    // A wait time of 0 falls back to WAIT_TIME, 30 seconds by default.
                    int waitTime = this.callInfo.getWaitTime();
                    if (waitTime == 0)
                        waitTime = WAIT_TIME;
                    // Turns the delay into the remaining-seconds mark the connect timer compares
                    // against. For example, a wait of 30 and a draw of 5 give 25, so the tick
                    // showing 25 seconds left is posted as 0.
                    if (this.randomDelay)
                        this.randomDelayValue = waitTime - this.randomDelayValue;
                    this.startConnectTimer(waitTime);
                } else if (resp != null) {
                    resp.getPackages();
                }
                // Error data is forwarded on failure whether or not the errcode is present.
                if (retCode != 0 && resp != null && resp.getErrdata() != null) {
                    re.setErrorData(resp.getErrdata());
                }
                // Any failure resets the call, and the error code is written straight into the
                // event's errorCode field.
                if (retCode != 0) {
                    this.setInProgress(false);
                    this.callEnded = true;
                    this.stopAllTimers();
                    this.matchInfo = null;
                    if (resp != null) {
                        re.errorCode = resp.getErrcode();
                    }
                }
                break;
            }

            default:
                break;
        }

        // The event's type is the message id and its result is the code read from the bundle.
        if (handled) {
            re.setResult(retCode);
            re.setType(msg.what);
            EventBus.getDefault().post(re);
        }
    }

    /**
     * Returns null until response 120 has stored invite info.
     */
    public String getInviteCode() {
        InviteCodes.InviteInfo info = this.inviteInfo;
        if (info != null) {
            return info.getMyCode();
        }
        return null;
    }

    public InviteCodes.InviteInfo getInviteInfo() {
        return this.inviteInfo;
    }

    public UserProfile2 getPeerUser() {
        return this.peerUser;
    }

    /// release state of uncompleted operation
    public void release() {
        // Call info, timers, target and match info are left as they are, so a call that is still
        // running keeps its state.
        this.paymentInfo = null;
        this.gameItems = null;
        this.inviteInfo = null;
        setInProgress(false);
    }

    /**
     * Returns the next stage id and sub-stage as a pair worked out from the last stored stage.
     */
    public int[] getStageProgress() {
        return new int[]{getNextStageId(), getNextSubStage()};
    }

    /**
     * A stage below 10 moves to the next id only after its sub-stage 6. For example, 3/6 gives 4
     * while 3/2 stays 3. Stage 10 and above never advance, and an empty list starts at 1.
     */
    public int getNextStageId() {
        List<Stage> list = this.stages;
        if (list != null && list.size() != 0) {
            Stage last = this.stages.get(this.stages.size() - 1);
            if (last.getStageId() < 10) {
                if (last.getSubStage() == 6) {
                    return last.getStageId() + 1;
                }
                return last.getStageId();
            }
            return last.getStageId();
        }
        return 1;
    }

    /**
     * Sub-stage 6 of a stage below 10 wraps to 1; otherwise the sub-stage goes up by one. For
     * example, 3/6 gives 1 and 3/2 gives 3. At 10/6 it stays 6, so with getNextStageId the
     * progress holds at 10/6.
     */
    public int getNextSubStage() {
        List<Stage> list = this.stages;
        if (list != null && list.size() != 0) {
            Stage last = this.stages.get(this.stages.size() - 1);
            if (last.getSubStage() == 6) {
                if (last.getStageId() < 10) {
                    return 1;
                }
                return 6;
            }
            return last.getSubStage() + 1;
        }
        return 1;
    }

    /**
     * Posts the event kept by storeEventIfMainAbsent at most once. It is cleared afterwards.
     */
    public void flushNoticeEvent() {
        // The log line is written only when there is an event to post.
        if (pendingEvent != null) {
            Log.e("VideoGame", "getNoticeCallEvent");
            EventBus.getDefault().post(pendingEvent);
        }
        pendingEvent = null;
    }

    /**
     * Prefers the fuller cached profile. It writes the stored target's user type onto that cached
     * object before returning it, so the cache entry is changed too.
     */
    public UserProfile2 getTargetUser() {
        if (this.targetUser != null) {
            UserProfile2 detail = UserInfoManager.getSingleton().getCachedUser(this.targetUser.getUId());
            if (detail != null) {
                detail.setUserType(this.targetUser.getUserType());
                return detail;
            }
        }
        return this.targetUser;
    }

    public void requestStickers() {
        StickerRequest request = new StickerRequest();
        RequestDispatcher.getInstance().request(request, this);
    }

    public StickerItem[] getStickers() {
        return this.stickers;
    }

    /**
     * The InfoRequest carries the response id, URL and response class, which is why the answer
     * arrives as case 101. The other InfoRequest methods below work the same way.
     */
    public void requestCardCount() {
        RequestDispatcher.getInstance().request(new InfoRequest(101, ApiUrls.CARD_COUNT_URL, CardCountResponse.class), this);
    }

    public void requestCardConfig() {
        RequestDispatcher.getInstance().request(new InfoRequest(111, ApiUrls.CARD_CONFIG_URL, CardConfig.ConfigResponse.class), this);
    }

    public void requestTaskList() {
        RequestDispatcher.getInstance().request(new InfoRequest(118, ApiUrls.TASK_LIST_URL, GameItem.TaskListResponse.class), this);
    }

    /**
     * Response 119 marks the task and adds its diamond reward.
     */
    public void requestTaskReward(String taskId) {
        TaskRequest request = new TaskRequest();
        request.setTaskId(taskId);
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * At most one request is in flight. The flag is cleared by response 120.
     */
    public void requestInviteInfo() {
        // Set before the request is sent, so a second call made before the answer is ignored.
        if (this.inviteRequesting) return;
        this.inviteRequesting = true;
        RequestDispatcher.getInstance().request(new InfoRequest(120, ApiUrls.INVITE_INFO_URL, InviteCodes.InviteResponse.class), this);
    }

    public void requestLevelConfig() {
        RequestDispatcher.getInstance().request(new InfoRequest(130, ApiUrls.LEVEL_CONFIG_URL, LevelConfigResponse.class), this);
    }

    /**
     * Reached when the signed-in user is the room's fid. The target comes from the room's t
     * fields, and the call info is rebuilt from the room.
     */
    private void onRoomInvited(GameRoomInfo info) {
        if (!this.isInProgress()) {
            CallSessionManager.getInstance().start();
            UserProfile2 profile = new UserProfile2();
            profile.setNickName(info.getTNickName());
            profile.setHeadImg(info.getTHeadImg());
            profile.setPrice(info.getPrice());
            profile.setUId(info.getTid());
            this.beginCallWith(info.getTid());
            this.setTargetUser(profile);
            this.requestUser(info.getTid());
            // The call timer starts with DEFAULT_CALL_DURATION along with heartbeat and retry, and
            // a CallEvent of type 18 is either held for the main screen or posted at once.
            CallMessages.CallInfo roomCall = new CallMessages.CallInfo();
            roomCall.setGameId(info.getGid());
            roomCall.setChannelKey(info.getChannelKey());
            roomCall.setNotice(info.getNotice());
            roomCall.setTruthCall(info.getTruthCall());
            CallConfig config = new CallConfig();
            config.setNotice(info.getNotice());
            config.setReceptNotice(info.getReceptNotice());
            this.callInfo = roomCall;
            this.pendingConfig = config;
            this.enableCallTimer(true);
            MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
            CallEvent ce = new CallEvent();
            ce.setConfig(config);
            ce.setPayload(profile);
            ce.setType(18);
            if (!this.storeEventIfMainAbsent(ce)) {
                EventBus.getDefault().post(ce);
            }
        }
    }

    /**
     * An explicit email wins; otherwise the email from the payment info is used. The method
     * returns without sending when neither is available.
     */
    public void requestDiamondWithdraw(int diamond, String emailAccount) {
        WithdrawParams params = new WithdrawParams(2);
        if (!StringUtils.isBlank(emailAccount)) {
            params.setEmailAccount(emailAccount);
        } else {
            PaymentInfo info = this.paymentInfo;
            if (info == null || StringUtils.isBlank(info.getEmailAccount()))
                return;
            params.setEmailAccount(this.paymentInfo.getEmailAccount());
        }
        params.setDiamond("" + diamond);
        DiamondRequest request = new DiamondRequest(params);
        RequestDispatcher.getInstance().request(request, this);
    }

    public void setNotifyPending(boolean notifyPending) {
        this.notifyPending = notifyPending;
    }

    /**
     * Plain setter. Many paths above set this flag directly, and it is read by the start guards
     * such as requestMatchType and the room handlers.
     */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /**
     * Resets the flags for a new outgoing call. callEnded set to false lets the heartbeat end the
     * call if nothing accepts it first.
     */
    public void beginCallWith(String uid) {
        this.setInProgress(true);
        this.callAccepted = false;
        this.randomCallMode = false;
        this.targetUserId = uid;
        this.callEnded = false;
    }

    public void clearCallInfo() {
        this.callInfo = null;
    }

    /**
     * Like getTruthItems: the first call starts the load and returns what is stored now, probably
     * null.
     */
    public AdventureItem[] getAdventureItems() {
        if (adventures == null) this.requestAdventures();
        return this.adventures;
    }

    /**
     * Only one gift request waits for an answer at a time, until response 183. Stopping the end
     * timer here ends the card-state polling that requestMatchType started.
     */
    public void requestGift(String gid) {
        if (this.gameRequested) return;
        this.clearTargetId();
        this.stopEndTimer();
        this.gameRequested = true;
        GiftRequest req = new GiftRequest();
        req.setGid(gid);
        RequestDispatcher.getInstance().request(req, this);
    }

    /**
     * Reached from the heartbeat timer. The call is ended locally first, before the virtual-call
     * check, so a virtual call is also torn down but sends nothing.
     */
    private void sendCallStatus(String targetId, String gameId) {
        this.setInProgress(false);
        this.callEnded = true;
        this.resetTimers();
        CallSessionManager.getInstance().stop();
        if (callInfo.isVirtalCall()) {
            return;
        }
        // Reports status type 1 for the game and target.
        CallStatusRequest cs = new CallStatusRequest();
        cs.setFid("" + MeowApp.getApp().getUid());
        cs.setGid(gameId);
        cs.setTid(targetId);
        cs.setTypeId(1);
        RequestDispatcher.getInstance().request(cs, this);
        // Stats are recorded only when the target is another user and a target profile exists.
        if (!this.isSelf() && this.getTargetUser() != null) {
            CallStatsManager.getSingleton().recordCall(this.getTargetUser());
        }
    }

    /**
     * Reached when the signed-in user is the fid of an accepted room. Like the other accept paths
     * it sets callEnded to true, stops all timers, starts the wait timer and clears the remote
     * stream before adopting the peer.
     */
    private void onRoomAcceptedAsCaller(GameRoomInfo info) {
        if (!this.isInProgress()) {
            this.callEnded = true;
            this.stopAllTimers();
            this.setInProgress(true);
            this.callAccepted = true;
            this.startWaitTimer(info.getTimer() > 0 ? info.getTimer() : DEFAULT_CALL_TIME);
            if (this.getCallInfo() != null) {
                this.getCallInfo().setRemoteStream(null);
            }
            CallSessionManager.getInstance().stop();
            UserProfile2 profile = new UserProfile2();
            profile.setNickName(info.getTNickName());
            profile.setHeadImg(info.getTHeadImg());
            profile.setUId(info.getTid());
            profile.setPrice(info.getPrice());
            this.requestUser(info.getTid());
            CallMessages.CallInfo roomCall = new CallMessages.CallInfo();
            roomCall.setGameId(info.getGid());
            roomCall.setChannelKey(info.getChannelKey());
            roomCall.setNotice(info.getNotice());
            roomCall.setTruthCall(info.getTruthCall());
            CallConfig config = new CallConfig();
            config.setNotice(info.getNotice());
            config.setReceptNotice(info.getReceptNotice());
            this.targetUserId = info.getTid();
            this.setTargetUser(profile);
            this.callInfo = roomCall;
            this.pendingConfig = config;
            MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
            CallEvent ce = new CallEvent();
            ce.setConfig(config);
            ce.setPayload(profile);
            // The same event type 3 that onCallAcceptNotice posts, so one subscriber can handle
            // both.
            ce.setType(3);
            if (!this.storeEventIfMainAbsent(ce)) {
                EventBus.getDefault().post(ce);
            }
        }
    }

    /**
     * A null user is ignored, and the first user is stored as given. After that, the stored
     * profile is replaced only when both uids are non-null and differ, so a newer profile with the
     * same uid is dropped.
     */
    public void setTargetUser(UserProfile2 user) {
        if (user == null) return;
        UserProfile2 current = this.targetUser;
        if (current == null) {
            this.targetUser = user;
            return;
        }
        if (current.getUId() != null && user.getUId() != null && !user.getUId().equals(this.targetUser.getUId())) {
            this.targetUser = user;
        }
        // Asks UserInfoManager to load the target when it is not cached, so getTargetUser can
        // later return the fuller profile.
        if (UserInfoManager.getSingleton().getCachedUser(this.targetUser.getUId()) == null) {
            UserInfoManager.getSingleton().requestUser(this.targetUser.getUId());
        }
    }

    /**
     * While the main screen is not up, the event is kept for flushNoticeEvent and true is
     * returned. Otherwise any kept event is cleared and the caller must post it itself.
     */
    public boolean storeEventIfMainAbsent(CallEvent ce) {
        boolean stored;
        if (ce != null && MainTabActivity.isAbsent()) {
            this.pendingEvent = ce;
            stored = true;
        } else {
            this.pendingEvent = null;
            stored = false;
        }
        return stored;
    }

    /**
     * The config built by the latest room handler or onMatchAccepted.
     */
    public CallConfig getPendingConfig() {
        return this.pendingConfig;
    }

    public AdventureItem getAdventureItem() {
        return this.adventureItem;
    }

    /**
     * Sets the duration before starting, so each match begins a full countdown.
     */
    private void startConnectTimer(int waitTime) {
        GameTimer timer = this.connectTimer;
        if (timer != null) {
            timer.setDuration(waitTime);
            this.connectTimer.start();
        }
    }

    public PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    /**
     * Room types other than 1 and 2, and a null info, are ignored.
     */
    private void routeRoomInfo(GameRoomInfo info) {
        if (info != null) {
            int type = info.getType();
            if (type != 1) {
                if (type == 2) {
                    this.handleRoomInvite(info);
                }
            } else {
                this.handleRoomAccept(info);
            }
        }
    }

    /**
     * Copies auth state and appraise count only; without a current user nothing happens.
     */
    public void applyUserState(UserAuthState state) {
        if (state != null) {
            UserProfile2 user = this.currentUser;
            if (user != null) {
                user.setAuthState(state.getAuthState());
                this.currentUser.setAppraiseCnt(state.getAppraiseCount());
            }
        }
    }

    /**
     * A blank uid is ignored. The answer updates the target in case 84.
     */
    public void requestUser(String uid) {
        if (StringUtils.isBlank(uid)) return;
        UserRequest request = new UserRequest();
        request.setUserId(uid);
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * Always uses DEFAULT_CALL_DURATION. The flag decides whether heartbeat and retry run as well.
     */
    private void enableCallTimer(boolean withHeartbeat) {
        this.startCallTimer(withHeartbeat, DEFAULT_CALL_DURATION);
    }

    /**
     * The answer is handled in case 179.
     */
    public void requestGameResult(String gid, String tid, String num, String remoteStream) {
        GameResultRequest request = new GameResultRequest();
        request.setFid("" + MeowApp.getApp().getUid());
        request.setNum(num);
        request.setTid(tid);
        request.setGid(gid);
        request.setRemoteStream(remoteStream);
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * Works like onRoomStart, but the call timer runs a fixed 20 seconds with no heartbeat, the
     * event is always posted at once, and no user lookup is requested. It returns false without
     * doing anything while a call is in progress.
     */
    public boolean startRoomIfFree(GameRoomInfo info) {
        if (!this.isInProgress()) {
            boolean virtual = info == null ? false : info.isVirtual();
            CallSessionManager.getInstance().startSession(virtual);
            UserProfile2 profile = new UserProfile2();
            profile.setNickName(info.getFNickName());
            profile.setHeadImg(info.getFHeadImg());
            profile.setUId(info.getFid());
            setInProgress(true);
            targetUserId = info.getTid();
            setTargetUser(profile);
            CallMessages.CallInfo roomCall = new CallMessages.CallInfo();
            roomCall.setGameId(info.getGid());
            roomCall.setChannelKey(info.getChannelKey());
            roomCall.setNotice(info.getNotice());
            roomCall.setTruthCall(info.getTruthCall());
            CallConfig config = new CallConfig();
            config.setNotice(info.getNotice());
            config.setReceptNotice(info.getReceptNotice());
            this.callInfo = roomCall;
            this.pendingConfig = config;
            this.randomCallMode = true;
            this.startCallTimer(false, 20);
            MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
            CallEvent ce = new CallEvent();
            ce.setConfig(config);
            ce.setPayload(profile);
            ce.setType(1);
            EventBus.getDefault().post(ce);
            return true;
        }
        return false;
    }

    /**
     * The PayPal form of requestDiamondWithdraw: an explicit account wins, otherwise the one kept
     * from response 116 is used, and nothing is sent without either.
     */
    public void sendPaypalWithdraw(int diamond, String paypalAccount) {
        WithdrawParams params = new WithdrawParams(2);
        if (!StringUtils.isBlank(paypalAccount)) {
            params.setPaypalAccount(paypalAccount);
        } else {
            PaymentInfo info = this.paymentInfo;
            if (info == null || StringUtils.isBlank(info.getPaypalAccount()))
                return;
            params.setPaypalAccount(this.paymentInfo.getPaypalAccount());
        }
        params.setDiamond("" + diamond);
        DiamondRequest request = new DiamondRequest(params);
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * All other timers are stopped first. The call timer and the call start timer then get the
     * same duration, so the call notice is sent when that many seconds have passed.
     */
    private void startCallTimers(int seconds) {
        if (this.callStartTimer != null) {
            this.stopAllTimers();
            this.callTimer.setDuration(seconds);
            this.callTimer.start();
            this.callStartTimer.setDuration(seconds);
            this.callStartTimer.start();
        }
    }

    /**
     * Reached when the signed-in user is the tid of an accepted room. The target comes from the
     * room's f fields. Unlike the caller path, the remote stream is left alone, and the event is
     * type 19.
     */
    private void onRoomAcceptedAsHost(GameRoomInfo info) {
        if (!this.isInProgress()) {
            this.callEnded = true;
            this.stopAllTimers();
            this.setInProgress(true);
            this.callAccepted = true;
            this.startWaitTimer(info.getTimer() > 0 ? info.getTimer() : DEFAULT_CALL_TIME);
            CallSessionManager.getInstance().stop();
            UserProfile2 profile = new UserProfile2();
            profile.setNickName(info.getFNickName());
            profile.setHeadImg(info.getFHeadImg());
            profile.setUId(info.getFid());
            CallMessages.CallInfo roomCall = new CallMessages.CallInfo();
            roomCall.setGameId(info.getGid());
            roomCall.setChannelKey(info.getChannelKey());
            roomCall.setNotice(info.getNotice());
            roomCall.setTruthCall(info.getTruthCall());
            CallConfig config = new CallConfig();
            config.setNotice(info.getNotice());
            config.setReceptNotice(info.getReceptNotice());
            this.targetUserId = info.getTid();
            this.setTargetUser(profile);
            this.callInfo = roomCall;
            this.pendingConfig = config;
            MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
            CallEvent ce = new CallEvent();
            ce.setConfig(config);
            ce.setPayload(profile);
            ce.setType(19);
            if (!this.storeEventIfMainAbsent(ce)) {
                EventBus.getDefault().post(ce);
            }
        }
    }

    public Evaluation getEvaluation() {
        return this.evaluation;
    }

    public boolean isCallAccepted() {
        if (this.callAccepted)
            return true;
        return false;
    }

    /**
     * A null info is ignored. Response 93 queues the submitted video for upload.
     */
    public void submitAuth(AuthInfo info) {
        if (info == null) return;
        AuthSubmitRequest request = new AuthSubmitRequest();
        request.setCode(AppConfig.getCode());
        request.setData(info);
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * Skipped while lastUid equals the current uid. Response 94 clears lastUid, so a second
     * request waits for the first one's answer.
     */
    public void requestCardTypes(int typeId) {
        if (lastUid != null && MeowApp.getApp().getUid() != null && lastUid.equals(MeowApp.getApp().getUid())) return;
        lastUid = MeowApp.getApp().getUid();
        GameTypeRequest cardReq = new GameTypeRequest();
        cardReq.setType_id(typeId);
        RequestDispatcher.getInstance().request(cardReq, this);
    }

    public void clearCurrentUser() {
        this.currentUser = null;
    }

    /**
     * Sent only when idle, with no request waiting and no notify pending. Arming the end timer
     * starts card-state polling until stopEndTimer runs, and response 184 starts a direct call at
     * once while that timer is armed.
     */
    public void requestMatchType(int type) {
        if (!this.isInProgress() && !this.callStartRequested && !this.isNotifyPending()) {
            this.restartEndTimer();
            this.callStartRequested = true;
            MatchTypeRequest request = new MatchTypeRequest();
            request.setMatchType(type);
            RequestDispatcher.getInstance().request(request, this);
        }
    }

    /**
     * The call info request is answered by case 85, which may start fuller timers.
     */
    public void startCall(String uid, int fromType) {
        this.beginCallWith(uid);
        MatchInfo info = this.matchInfo;
        if (info != null) {
            info.setbSmallGamePlaying(false);
        }
        CallSessionManager.getInstance().start();
        CallMessages.CallInfoRequest request = new CallMessages.CallInfoRequest();
        request.setTid(uid);
        request.setFid("" + MeowApp.getApp().getUid());
        request.setFromType(fromType);
        RequestDispatcher.getInstance().request(request, this);
        FriendManager.getSingleton().markContacted(uid);
        // Resetting after the request clears timers left from an earlier state before the call
        // timer starts with heartbeat and retry.
        this.resetTimers();
        this.enableCallTimer(true);
    }

    /**
     * A blank code is ignored. Response 121 adds any diamonds and keeps the code.
     */
    public void requestInvite(String invite) {
        if (StringUtils.isEmptyTrimmed(invite)) return;
        InviteCodeRequest request = new InviteCodeRequest();
        request.setInviteCode(invite);
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * fid is the other side and tid is the signed-in user, so the signed-in user acts as the
     * receiver here.
     */
    public void hangUp(String fromId, String gameId) {
        this.setInProgress(false);
        UserProfile2 user = this.currentUser;
        if (user != null) {
            user.setLiveState(0);
        }
        this.resetTimers();
        HangUpRequest request = new HangUpRequest();
        request.setFid(fromId);
        request.setGid(gameId);
        request.setTid("" + MeowApp.getApp().getUid());
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * Only some fields are merged into an existing profile, and birthday and country keep their
     * old values when the update has none. The ResultEvent of type 81 is posted before the full
     * profile is requested again.
     */
    private void updateCurrentUser(UserProfile2 profile) {
        if (profile == null)
            return;
        UserProfile2 user = this.currentUser;
        if (user == null) {
            this.copyProfile(profile, false);
        } else {
            // merge the updated fields into the existing profile
            user.setNickName(profile.getNickName());
            this.currentUser.setUId(profile.getUId());
            this.currentUser.setHeadImg(profile.getHeadImg());
            this.currentUser.setTags(profile.getTags());
            this.currentUser.setGender(profile.getGender());
            if (profile.getBirthday() != null) this.currentUser.setBirthday(profile.getBirthday());
            if (profile.getCountryName() != null) this.currentUser.setCountryName(profile.getCountryName());
        }
        ResultEvent re = new ResultEvent();
        re.setType(81);
        re.setResult(0);
        re.setData(this.currentUser);
        EventBus.getDefault().post(re);
        this.requestUserInfo();
    }

    /**
     * Stops the call start timer so only the heartbeat runs. A wait time of 0 or below resets the
     * heartbeat to its own duration.
     */
    private void startHeartbeat(int waitTime) {
        if (this.heartbeatTimer != null) {
            this.stopCallStartTimer();
            if (waitTime > 0)
                this.heartbeatTimer.setDuration(waitTime);
            else this.heartbeatTimer.resetDuration();
            this.heartbeatTimer.start();
        }
    }

    /**
     * The status argument is sent as the call status, for example by cancelGame.
     */
    public void endCallWithStatus(String targetId, String gameId, int status) {
        this.finishCall();
        CallStatusRequest cs = new CallStatusRequest();
        cs.setFid("" + MeowApp.getApp().getUid());
        cs.setGid(gameId);
        cs.setTid(targetId);
        cs.setCallStatus(status);
        RequestDispatcher.getInstance().request(cs, this);
    }

    public void sendDecision(String fromId, String gameId, String typeId) {
        // Decision "0" stops all timers and reports the user's diamonds to the listener with state
        // 0; onMatchAccepted sends this decision.
        if (typeId.equals("0")) {
            this.stopAllTimers();
            CallListener listener = this.callListener;
            if (listener != null) {
                UserProfile2 user = this.currentUser;
                if (user != null) {
                    listener.onCallState(0, user.getDiamond());
                }
            }
        }
        MatchInfo info = this.matchInfo;
        if (info != null) info.setbSmallGamePlaying(false);

        // Every decision stops the call session and clears the small-game flag on any match info.
        CallSessionManager.getInstance().stop();
        DecisionRequest request = new DecisionRequest();
        request.setFid(fromId);
        request.setGid(gameId);
        request.setTid("" + MeowApp.getApp().getUid());
        request.setTypeId(typeId);
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * A blank uid, or a match request already waiting for response 204, makes this do nothing.
     * fromType is always 60.
     */
    public void startMatch(String uid, int matchType) {
        if (!this.matchRequested && !StringUtils.isBlank(uid)) {
            this.matchRequested = true;
            MatchRequest request = new MatchRequest();
            request.setUid(uid);
            request.setMatchType(matchType);
            request.setFromType(60);
            RequestDispatcher.getInstance().request(request, this);
        }
    }

    /**
     * Like startConnectTimer: the new duration is set before starting. extendCallTimer uses this
     * to add time to a running wait.
     */
    private void startWaitTimer(int waitTime) {
        GameTimer timer = this.waitTimer;
        if (timer != null) {
            timer.setDuration(waitTime);
            this.waitTimer.start();
        }
    }

    /**
     * Response 180 takes the request's tid to start the accepted call.
     */
    public void sendCallNotice(String targetId, String gameId, String remoteStream) {
        CallNoticeRequest cs = new CallNoticeRequest();
        cs.setFid("" + MeowApp.getApp().getUid());
        cs.setGid(gameId);
        cs.setTid(targetId);
        cs.setTypeId(1);
        cs.setRemoteStream(remoteStream);
        RequestDispatcher.getInstance().request(cs, this);
    }

    public void setPendingMessage(String str) {
        this.pendingMessage = str;
    }

    // check expire
    public boolean isWithinExpire() {
        // Returns false only while the call timer is running and more seconds remain than the
        // expire time minus the wait time. For example, expire 60 and wait 30 give 30, so 40
        // remaining is false and 20 is true. A negative difference is always true.
        GameTimer timer = this.callTimer;
        if (timer != null && timer.isRunning() && this.getCallInfo() != null) {
            int remaining = this.callTimer.getRemaining();
            int expTime = this.getCallInfo().getExpriseTime() - this.getCallInfo().getWaitTime();
            if (remaining > expTime && expTime >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A resume is applied only when it is marked resumable, its game id matches the current call's
     * and a call is in progress. It then switches to the accepted state with a new wait timer,
     * where a timer of 0 falls back to DEFAULT_CALL_TIME.
     */
    private boolean applyCallResume(CallResumeInfo info) {
        if (info != null && info.isResumable() && this.getCallInfo() != null && this.getCallInfo().getGameId() != null
                && info.getGameId() != null && info.getGameId().equals(this.getCallInfo().getGameId()) && this.isInProgress()) {
            this.stopAllTimers();
            this.callAccepted = true;
            this.callEnded = true;
            if (this.getCallInfo() != null) {
                this.getCallInfo().setRemoteStream(null);
            }
            CallSessionManager.getInstance().stop();
            int timer = info.getTimer();
            this.startWaitTimer(timer == 0 ? DEFAULT_CALL_TIME : timer);
            return true;
        }
        return false;
    }

    /**
     * The signed-in user as tid means the room starts here as the receiver; as fid it means the
     * user invited. A room matching neither side, or no current user, is ignored.
     */
    private void handleRoomInvite(GameRoomInfo info) {
        String fromId = info.getFid();
        String toId = info.getTid();
        UserProfile2 me = this.getCurrentUser();
        if (toId != null && me != null && me.getUId() != null && toId.equals(me.getUId())) {
            this.onRoomStart(info);
        } else if (fromId != null && me != null && me.getUId() != null && fromId.equals(me.getUId())) {
            this.onRoomInvited(info);
        }
    }

    public void requestCardPurchase(String gid, String tid, String num) {
        CardPurchaseRequest request = new CardPurchaseRequest();
        request.setFid("" + MeowApp.getApp().getUid());
        request.setNum(num);
        request.setTid(tid);
        request.setGid(gid);
        RequestDispatcher.getInstance().request(request, this);
    }

    /**
     * Same side test as handleRoomInvite, choosing the host or the caller handler for an accepted
     * room.
     */
    private void handleRoomAccept(GameRoomInfo info) {
        String fromId = info.getFid();
        String toId = info.getTid();
        UserProfile2 me = this.getCurrentUser();
        if (toId != null && me != null && me.getUId() != null && toId.equals(me.getUId())) {
            this.onRoomAcceptedAsHost(info);
        } else if (fromId != null && me != null && me.getUId() != null && fromId.equals(me.getUId())) {
            this.onRoomAcceptedAsCaller(info);
        }
    }

    /**
     * Same as endCallWithStatus, but the request carries no call status.
     */
    @Deprecated
    public void endCallStatus(String targetId, String gameId) {
        this.finishCall();
        CallStatusRequest cs = new CallStatusRequest();
        cs.setFid("" + MeowApp.getApp().getUid());
        cs.setGid(gameId);
        cs.setTid(targetId);
        RequestDispatcher.getInstance().request(cs, this);
    }

    public void onCallEnded(IncomingMessage msg, CallConfig config) {
        // The notice's parameters are turned into a JSON object and then into a CallInfo to read
        // its game id.
        CallMessages.CallInfo endedCall = new Gson().fromJson(new JSONObject(msg.extra_params_video_game).toString(), CallMessages.CallInfo.class);
        // Acts only when the ended call's game id matches the current call's, compared
        // case-insensitively. Notices for other games are ignored.
        if (endedCall != null && this.callInfo != null && endedCall.getGameId() != null && this.callInfo.getGameId() != null
                && endedCall.getGameId().equalsIgnoreCase(this.callInfo.getGameId())) {
            CallSessionManager.getInstance().stop();
            UserProfile2 profile = new UserProfile2();
            profile.setNickName(msg.getSender().nickname);
            profile.setHeadImg(msg.getSender().avatarId);
            profile.setUId(msg.getSender().userId);
            this.callEnded = true;
            this.resetTimers();
            this.randomCallMode = false;
            this.callAccepted = false;
            this.setInProgress(false);
            // A negative offset also resets a verified user's live state to 0.
            if (config.offset < 0) {
                UserProfile2 user = this.currentUser;
                if (user != null && user.isVerified()) {
                    this.currentUser.setLiveState(0);
                }
            }
            // The config is kept as lastConfig, and its message text is the diamonds string
            // formatted with the offset.
            this.lastConfig = config;
            String offText = ResourceUtils.getFormattedString(com.chatoo.im.R.string.get_diamonds,
                    new Object[]{"" + this.lastConfig.offset});
            this.lastConfig.setMessageText(offText);
            CallEvent ce = new CallEvent();
            ce.setConfig(config);
            ce.setPayload(profile);
            ce.setType(2);
            EventBus.getDefault().post(ce);
            this.matchInfo = null;
            // Passing null clears any held notice event, so flushNoticeEvent cannot post a stale
            // call start after this end.
            this.storeEventIfMainAbsent(null);
            this.clearTargetId();
        }
    }

    /**
     * Response 181 stores the same "1" or "0" as the user's price switch.
     */
    public void setActionType(boolean isHost) {
        ActionTypeRequest request = new ActionTypeRequest();
        request.setType(isHost ? "1" : "0");
        RequestDispatcher.getInstance().request(request, this);
    }

    public void requestGender(int gender) {
        GenderRequest gr = new GenderRequest();
        gr.setUid("" + MeowApp.getApp().getUid());
        gr.setGender(gender);
        RequestDispatcher.getInstance().request(gr, this);
    }

    /**
     * Copies the profile field by field into currentUser, creating it if needed. The second
     * argument is not read here.
     */
    private void copyProfile(UserProfile2 profile, boolean sync) {
        if (profile != null) {
            if (this.currentUser == null) {
                this.currentUser = new UserProfile2();
            }
            this.currentUser.setNickName(profile.getNickName());
            this.currentUser.setHeadImg(profile.getHeadImg());
            this.currentUser.setCountryName(profile.getCountryName());
            this.currentUser.setBirthday(profile.getBirthday());
            this.currentUser.setLiveState(profile.getLiveState());
            this.currentUser.setUId(profile.getUId());
            this.currentUser.setGender(profile.getGender());
            this.currentUser.setLiveState(profile.getLiveState());
            this.currentUser.setAuthState(profile.getAuthState());
            this.currentUser.setIdentityChecked(profile.isIdentityChecked());
            this.currentUser.setCardCount(profile.getCardCount());
            this.currentUser.setDiamond(profile.getDiamond());
            this.currentUser.setVerified(profile.isVerified());
            this.currentUser.setAppraiseCnt(profile.getAppraiseCnt());
            this.currentUser.setGender(profile.getGender());
            this.currentUser.setVcrUrl(profile.getVcrUrl());
            this.currentUser.setTags(profile.getTags());
            this.currentUser.setPriceUnit(profile.getPriceUnit());
            this.currentUser.setPrice(profile.getPrice());
            this.currentUser.setTags(profile.getTags());
            this.currentUser.setLvNum(profile.getLvNum());
            // verified is worked out again from the auth state, replacing the verified flag copied
            // a few lines above.
            UserProfile2 user = this.currentUser;
            user.setVerified(user.getAuthState() == 1);
            this.currentUser.setPrivateVideoCount(profile.getPrivateVideoCount());
            this.currentUser.setVideoCount(profile.getVideoCount());
            this.currentUser.setCoinCount(profile.getCoinCount());
            this.currentUser.setFollowCount(profile.getFollowCount());
        }
    }

    public void requestRoomType(String gid, String tid, int type) {
        RoomTypeRequest roomRequest = new RoomTypeRequest();
        roomRequest.setFid("" + MeowApp.getApp().getUid());
        roomRequest.setGameType("" + type);
        roomRequest.setTid(tid);
        roomRequest.setGid(gid);
        RequestDispatcher.getInstance().request(roomRequest, this);
    }

    /**
     * Like assignCurrentUser, but also posts a ResultEvent of type 81 and requests the full
     * profile again.
     */
    public void onProfileUpdated(UserProfile2 profile) {
        if (profile != null && !StringUtils.isBlank(profile.getUId())) {
            copyProfile(profile, false);
            ResultEvent re = new ResultEvent();
            re.setType(81);
            re.setResult(0);
            re.setData(this.currentUser);
            EventBus.getDefault().post(re);
            this.requestUserInfo();
        }
    }

    /**
     * The call info is read from the notice's parameters when they exist.
     */
    public void onMatchAccepted(IncomingMessage msg, CallConfig config) {
        HashMap<String, String> params;
        CallMessages.CallInfo acceptedCall;
        if (msg != null && (params = msg.extra_params_video_game) != null) {
            JSONObject json = new JSONObject(params);
            acceptedCall = new Gson().fromJson(json.toString(), CallMessages.CallInfo.class);
        } else {
            acceptedCall = null;
        }

        if (acceptedCall != null && !StringUtils.isEmpty(acceptedCall.getGameId())) {
            CallMessages.CallInfo current = this.callInfo;
            // Tracks the game when no call is stored, or when the stored call has a non-empty game
            // id that differs. A stored call with an empty id is not tracked.
            if (current == null || !StringUtils.isEmpty(current.getGameId()) && !this.callInfo.getGameId().equals(acceptedCall.getGameId())) {
                AnalyticsManager.getInstance().trackGame(acceptedCall.getGameId());
            }
        }

        // Accepts only when idle and when the top screen is RandomMatchActivity. Otherwise only
        // the tracking above runs.
        if (!this.isInProgress() && Navigator.getInstance().getTopActivity() instanceof RandomMatchActivity) {
            setInProgress(true);
            UserProfile2 profile = new UserProfile2();
            profile.setNickName(msg.getSender().nickname);
            profile.setHeadImg(msg.getSender().avatarId);
            profile.setUId(msg.getSender().userId);
            profile.setCountryName(msg.getSender().countryName);
            // The target id becomes the user's own uid here, which makes isSelf true for this
            // call.
            this.targetUserId = "" + MeowApp.getApp().getUid();
            this.setTargetUser(profile);
            if (acceptedCall != null) {
                this.callInfo = acceptedCall;
            }
            this.pendingConfig = config;
            this.randomCallMode = true;
            if (this.callInfo != null) {
                MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
                Navigator.logEvent(Navigator.getInstance().getTopActivity(), "Host_Accepted");
                VideoGameEventTracker.getInstance().reportHostAccepted(Navigator.getInstance().getTopActivity(),
                        profile.getUId(), this.callInfo.getGameId());
                GameRefresher.getSingleton().refresh();
                // Sends decision "0" to the sender for this game, which stops timers and reports
                // diamonds to the listener.
                this.sendDecision(profile.getUId(), this.callInfo.getGameId(), "0");
            }
        }
    }

    /**
     * The same event object is reused; the lazy creation here runs only on the first tick.
     */
    private void postTimerEvent(int kind, int remaining) {
        if (this.timerEvent == null) {
            this.timerEvent = new TimerEvent();
        }
        this.timerEvent.setValue(remaining);
        this.timerEvent.setKind(kind);
        EventBus.getDefault().post(this.timerEvent);
    }

    /**
     * Only notices of type 1 become a CallInviteEvent. The return value tells the caller whether
     * one was posted.
     */
    private boolean postCallInvite(IncomingMessage msg) {
        if (msg != null && msg.getType() == 1) {
            CallInviteEvent cie = new CallInviteEvent();
            cie.setMessage(msg);
            EventBus.getDefault().post(cie);
            return true;
        }
        return false;
    }

    public boolean isRandomCallMode() {
        return this.randomCallMode;
    }

    /**
     * Copies a profile that has a uid, without posting an event or requesting a refresh.
     */
    public void assignCurrentUser(UserProfile2 profile) {
        if (profile != null && !StringUtils.isBlank(profile.getUId())) {
            this.copyProfile(profile, false);
        }
    }

    /**
     * Besides sending the report, the user is given status 2 in ForbiddenUserManager and the chat
     * session with them is removed.
     */
    public void reportCall(String uid, String reason, String fromType, String type, String content) {
        ReportRequest report = new ReportRequest();
        report.setUid(uid);
        report.setReason(reason);
        report.setFromType(fromType);
        report.setType(type);
        report.setContent(content);
        RequestDispatcher.getInstance().request(report, this);
        ForbiddenUserManager.getSingleton().setStatus(uid, 2);
        ChatSession session = new ChatSession();
        session.setUserId(uid);
        ChatManager.getInstance().removeSession(session);
    }

    /**
     * Game type 1 also sets smallGameActive, which isSmallGameActive reports.
     */
    public void sendCallResult(int gate, int gameType) {
        if (this.matchInfo == null) return;
        if (gameType == 1) {
            this.smallGameActive = true;
        }
        MatchManager.getSingleton().sendAction(matchInfo.vgId, gate, gameType, matchInfo.gT, 1, this.currentUser);
    }

    /**
     * Sends the toggle with action 9. It does nothing without match info.
     */
    public void sendCallToggle(boolean flip) {
        if (this.matchInfo == null) return;
        MatchManager.getSingleton().sendToggle(matchInfo.vgId, flip, matchInfo.gT, 9, this.currentUser);
    }

    /**
     * Reached when the signed-in user is the tid of a room invite. It starts a session, adopts the
     * inviter from the f fields and rebuilds the call info from the room.
     */
    public void onRoomStart(GameRoomInfo info) {
        if (!this.isInProgress()) {
            boolean virtual = info == null ? false : info.isVirtual();
            CallSessionManager.getInstance().startSession(virtual);
            UserProfile2 profile = new UserProfile2();
            profile.setNickName(info.getFNickName());
            profile.setHeadImg(info.getFHeadImg());
            profile.setUId(info.getFid());
            setInProgress(true);
            targetUserId = info.getTid();
            setTargetUser(profile);
            CallMessages.CallInfo roomCall = new CallMessages.CallInfo();
            roomCall.setGameId(info.getGid());
            roomCall.setChannelKey(info.getChannelKey());
            roomCall.setNotice(info.getNotice());
            roomCall.setTruthCall(info.getTruthCall());
            CallConfig config = new CallConfig();
            config.setNotice(info.getNotice());
            config.setReceptNotice(info.getReceptNotice());
            this.callInfo = roomCall;
            this.pendingConfig = config;
            this.randomCallMode = true;
            // The call timer runs with DEFAULT_CALL_DURATION but with no heartbeat or retry, since
            // no call status is reported from this side.
            this.enableCallTimer(false);
            // Asks for the inviter's full profile so getTargetUser can return it once cached.
            if (!StringUtils.isBlank(profile.getUId())) {
                String[] arr = {profile.getUId()};
                UserInfoManager.getSingleton().requestUsers(arr);
            }
            MatchManager.getSingleton().setGameId(this.callInfo.getGameId());
            CallEvent ce = new CallEvent();
            ce.setConfig(config);
            ce.setPayload(profile);
            ce.setType(1);
            if (!this.storeEventIfMainAbsent(ce)) {
                EventBus.getDefault().post(ce);
            }
        }
    }

    /**
     * A positive duration is set; 0 or below resets to the timer's own duration.
     */
    private void startCallTimer(boolean needHeartBeat, int seconds) {
        GameTimer timer = this.callTimer;
        if (timer != null) {
            if (seconds > 0) {
                timer.setDuration(seconds);
            } else {
                timer.resetDuration();
            }
            this.callTimer.start();
            // The heartbeat gets the same seconds, so when no answer comes it fires just as the
            // call countdown ends. The retry timer then keeps polling game info.
            if (needHeartBeat) {
                this.startHeartbeat(seconds);
                this.restartRetryTimer();
            }
        }
    }

    /**
     * Runs only while a call is in progress and the params carry "timer".
     */
    private void extendCallTimer(HashMap<String, String> params) {
        if (this.getCallInfo() != null && this.isInProgress() && params != null && params.containsKey("timer")) {
            try {
                int extra = Integer.parseInt(params.get("timer"));
                // Only a running wait timer and a positive value extend the wait. For example, 50
                // seconds left plus 30 restarts it at 80. Values that are not numbers are caught
                // and ignored.
                if (this.waitTimer != null && this.waitTimer.isRunning() && extra > 0) {
                    this.startWaitTimer(this.waitTimer.getRemaining() + extra);
                }
            } catch (Exception e) {
                // ignore malformed timer values
            }
        }
    }

    public void onCallAcceptNotice(IncomingMessage msg, CallConfig config) {
        // Ignored when a call is already in progress and accepted, or when the top screen is not
        // RandomMatchActivity.
        if (this.isInProgress() && this.callAccepted || !(Navigator.getInstance().getTopActivity() instanceof RandomMatchActivity)) {
            Log.e("VideoGame", "vgNoticeAccept vgAddTime bCallAccept=" + this.callAccepted);
            return;
        }
        // Timers stop whether the notice accepts or declines. An accepted notice marks the call in
        // progress and accepted and sets the app's calling flag.
        this.callEnded = true;
        this.stopAllTimers();
        if (config.isAccepted()) {
            this.setInProgress(true);
            this.callAccepted = true;
            MeowApp.getApp().setCalling(true);
        } else {
            this.setInProgress(false);
            this.callAccepted = false;
        }
        if (this.getCallInfo() != null) {
            this.getCallInfo().setRemoteStream(null);
        }
        CallSessionManager.getInstance().stop();

        UserProfile2 profile = new UserProfile2();
        profile.setNickName(msg.getSender().nickname);
        profile.setHeadImg(msg.getSender().avatarId);
        profile.setUId(msg.getSender().userId);
        profile.setGender(msg.getSender().gender);
        // An accepted notice starts the wait timer from its timer, or from DEFAULT_CALL_TIME when
        // it is 0.
        if (config.isAccepted()) {
            int waitTime = config.getTimer();
            this.startWaitTimer(waitTime == 0 ? DEFAULT_CALL_TIME : waitTime);
            // When the notice carries cardCount, the card count is replaced and a ResultEvent of
            // type 101 tells subscribers, as a card-count response would.
            if (msg.extra_params_video_game.containsKey("cardCount")) {
                String cardCount = msg.extra_params_video_game.get("cardCount");
                UserProfile2 user = this.currentUser;
                if (user != null) {
                    user.setCardCount(Integer.valueOf(cardCount).intValue());
                }
                AppEvent rse = new ResultEvent();
                rse.setType(101);
                rse.setResult(0);
                EventBus.getDefault().post(rse);
            }
        }

        this.setTargetUser(profile);

        CallEvent ce = new CallEvent();
        ce.setConfig(config);
        ce.setPayload(profile);
        ce.setType(3);
        EventBus.getDefault().post(ce);
    }

    public void setEvaluation(Evaluation evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Builds an Evaluation from the notice's score, tags and keys. It is stored and posted as a
     * CallEvent of type 16.
     */
    public void onEvaluation(IncomingMessage msg) {
        if (msg != null) {
            CallEvent ce = new CallEvent();
            Evaluation evaluation = new Evaluation();
            HashMap<String, String> params = msg.extra_params_video_game;
            if (params != null) {
                if (params.containsKey("score")) {
                    evaluation.setScore(Integer.valueOf(msg.extra_params_video_game.get("score")).intValue());
                }
                String tags;
                if (msg.extra_params_video_game.containsKey("tags")) {
                    tags = msg.extra_params_video_game.get("tags");
                } else {
                    tags = null;
                }
                evaluation.setKeys(msg.extra_params_video_game.containsKey("keys") ? msg.extra_params_video_game.get("keys") : null);
                // Tags arrive as one comma-separated string; "a,b" becomes two tags.
                if (tags != null) {
                    evaluation.setTags(tags.split(","));
                }
            }
            if (msg.getSender() != null) {
                evaluation.setAvatarUrl(msg.getSender().avatarId);
                evaluation.setNickName(msg.getSender().nickname);
            }
            // The notice time is stored as a yyyy-MM-dd string.
            evaluation.setTime(DateUtils.format(msg.getMsgTime(), "yyyy-MM-dd"));
            ce.setType(125);
            ce.setPayload(evaluation);
            ce.setType(16);
            this.setEvaluation(evaluation);
            EventBus.getDefault().post(ce);
        }
    }

    /**
     * Returns true only when the new stage is later than the last stored one. With last 3/4: 3/5
     * and 4/1 are true, while 3/4 and 2/9 are false. An empty list acts as 0/0.
     */
    public boolean canReplaceStage(int stageId, int subStage) {
        Stage stage = this.lastStage();
        int lastStageId;
        int lastSubStage;
        if (stage != null) {
            lastStageId = stage.getStageId();
            lastSubStage = stage.getSubStage();
        } else {
            lastSubStage = 0;
            lastStageId = 0;
        }
        if (stageId < lastStageId) return false;
        return stageId != lastStageId || subStage > lastSubStage;
    }

    /**
     * Match info with act type 6 posts its act and game type. Type 7 posts it as type 11, and type
     * 12 from another user posts it as type 20.
     */
    public void onMatchInfo(MatchInfo info, IncomingMessage msg) {
        if (info != null) {
            if (info.getAcT() == 6) {
                this.clearMatchInfo(info);
                CallEvent ce = new CallEvent();
                ce.setActType(info.getAcT());
                ce.setGameType(info.getgT());
                EventBus.getDefault().post(ce);
            } else if (info.getAcT() == 7) {
                CallEvent ce = new CallEvent();
                ce.setType(11);
                ce.setPayload(info);
                EventBus.getDefault().post(ce);
            } else if (info.getAcT() == 12 && msg != null && msg.getSender() != null && msg.getSender().userId != null) {
                UserProfile2 user = this.currentUser;
                if (user != null && user.getUId() != null && !currentUser.getUId().equals(msg.getSender().userId)) {
                    CallEvent ce = new CallEvent();
                    ce.setType(20);
                    ce.setPayload(info);
                    EventBus.getDefault().post(ce);
                }
            }
            // When match info is stored, a type 15 event carries that stored info together with
            // the incoming act and game types. A null info goes to postCallInvite instead.
            if (this.matchInfo != null) {
                CallEvent ce = new CallEvent();
                ce.setType(15);
                ce.setPayload(this.matchInfo);
                ce.setActType(info.getAcT());
                ce.setGameType(info.getgT());
                EventBus.getDefault().post(ce);
            }
        } else {
            this.postCallInvite(msg);
        }
    }

    /**
     * A target equal to the uid is sent as null. An empty uid sends nothing.
     */
    public void requestSetMatchTarget(String uid, String target) {
        if (!StringUtils.isEmpty(uid)) {
            String other = target != null && uid.equals(target) ? null : target;
            MatchManager.getSingleton().setMatchTarget(uid, other, this.currentUser);
        }
    }

    /**
     * A null array gives 0.
     */
    private int sumValues(Integer[] array) {
        int sum = 0;
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sum += array[i].intValue();
            }
        }
        return sum;
    }

    /**
     * Sends the speed as the action value with action 1.
     */
    public void sendCallOffer(int speed) {
        if (this.matchInfo == null) return;
        MatchManager.getSingleton().sendAction(matchInfo.vgId, speed, 0, matchInfo.gT, 1, this.currentUser);
    }

    /**
     * Sends the remote stream as text with action 4.
     */
    public void sendCallResultWithStream(int gate, String remoteStream) {
        if (this.matchInfo == null) return;
        MatchManager.getSingleton().sendActionWithText(matchInfo.vgId, gate, remoteStream, matchInfo.gT, 4, this.currentUser);
    }

    private void clearMatchInfo(MatchInfo info) {
    }

    public void refresh() {
    }

    /**
     * Routes a video game notice by its type to its handler; the notice's parameters are read as
     * its CallConfig (or MatchInfo).
     */
    public void onIncomingMessage(IncomingMessage msg) {
        if (msg == null) {
            return;
        }
        // A notice with no parameters is parsed from "{}". The resulting CallConfig has accept 0,
        // so isAccepted is true for it.
        String params = msg.extra_params_video_game == null ? "{}" : new JSONObject(msg.extra_params_video_game).toString();
        switch (msg.getType()) {
            case IM_CALL_ENDED:
                this.onCallEnded(msg, new Gson().fromJson(params, CallConfig.class));
                break;
            case IM_MATCH_ACCEPTED:
                this.onMatchAccepted(msg, new Gson().fromJson(params, CallConfig.class));
                break;
            case IM_CALL_ACCEPT:
                this.onCallAcceptNotice(msg, new Gson().fromJson(params, CallConfig.class));
                break;
            case IM_EVALUATION:
                this.onEvaluation(msg);
                break;
            case IM_MATCH_INFO:
                this.onMatchInfo(new Gson().fromJson(params, MatchInfo.class), msg);
                break;
            // Any other type goes to onMatchInfo with null, which posts a CallInviteEvent only for
            // type 1.
            default:
                this.onMatchInfo(null, msg);
                break;
        }
    }

    public void reset() {
    }

    public void clear() {
    }

    // names the screens call (match, calls)
    public boolean isBusy() {
        return isInProgress();
    }

    public CallMessages.CallInfo getCurrentCallInfo() {
        return getCallInfo();
    }

    public void cancelTimers() {
        resetTimers();
    }

    public void resetCall() {
        clearCallInfo();
    }

    public void startMatch(int matchType) {
        requestMatchType(matchType);
    }

    public void confirmMatch(String uid, int matchType) {
        startMatch(uid, matchType);
    }

    /**
     * The type argument is sent as the call status.
     */
    public void cancelGame(String uid, String gameId, int type) {
        endCallWithStatus(uid, gameId, type);
    }

    /**
     * Ends the call locally only; the game id is not read and no request is sent.
     */
    public void leaveGame(String gameId) {
        finishCall();
    }

    public UserProfile2 getMatchedUser() {
        return getTargetUser();
    }

    public UserProfile2 getInviter() {
        return getTargetUser();
    }

    public CallConfig getCallConfig() {
        return getPendingConfig();
    }

    public void acceptGameInvite(String uid, String gameId, String typeId) {
        sendDecision(uid, gameId, typeId);
    }

    public UserProfile2 getHostNotice() {
        return getCurrentUser();
    }

    public void requestHostNotice() {
        requestUserInfo();
    }

    /**
     * The index is sent as the gender in a gender request.
     */
    public void setSelectedIndex(int index) {
        requestGender(index);
    }

    public void setIdle(boolean idle) {
    }

    public boolean isMatching() {
        return matchRequested;
    }

    /**
     * Lets a screen set or clear the match guard directly, overriding what startMatch and response
     * 204 set.
     */
    public void setMatching(boolean matching) {
        this.matchRequested = matching;
    }

    /**
     * True while the connect timer that response 204 started is still running.
     */
    public boolean isConnecting() {
        return connectTimer != null && connectTimer.isRunning();
    }

    /**
     * Posted by postCallInvite and carries the notice of type 1 it came from.
     */
    public static class CallInviteEvent extends AppEvent {
        private IncomingMessage message;

        public void setMessage(IncomingMessage message) {
            this.message = message;
        }

        public IncomingMessage getMessage() {
            return message;
        }
    }

    /**
     * Call state change posted to subscribers. The type says what happened, the payload is usually
     * the peer profile, match info or evaluation, and the config comes from the notice or room.
     */
    public static class CallEvent extends AppEvent {
        private Object payload;
        private CallConfig config;
        private int actType;
        /**
         * -1 means no game type was set; onMatchInfo sets one on the events it posts.
         */
        private int gameType = -1;

        public void setPayload(Object payload) {
            this.payload = payload;
        }

        public void setActType(int actType) {
            this.actType = actType;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public int getActType() {
            return this.actType;
        }

        public Object getPayload() {
            return payload;
        }

        /**
         * The cast is unchecked, so a wrong type fails with ClassCastException where the result is
         * used.
         */
        public <T> T getPayloadAs() {
            return (T) payload;
        }

        public int getGameType() {
            return gameType;
        }

        public CallConfig getConfig() {
            return config;
        }

        public void setConfig(CallConfig config) {
            this.config = config;
        }
    }

    /**
     * The kind is the event's type and the value the seconds remaining.
     */
    public static class TimerEvent extends AppEvent {
        private int value;

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * The kind is stored as the AppEvent type, so getKind and getType return the same value.
         */
        public void setKind(int kind) {
            setType(kind);
        }

        public int getValue() {
            return this.value;
        }

        public int getKind() {
            return getType();
        }
    }

    /**
     * type is the response's message id and result its code. data, errorData and errorCode are
     * filled by each case.
     */
    public static class ResultEvent extends AppEvent {
        private Object data;
        private CallMessages.CallError errorData;
        private String errorCode;

        @Override
        public String getErrorCode() {
            return errorCode;
        }

        public Object getData() {
            return data;
        }

        public <T> T getDataAs() {
            return (T) data;
        }

        public CallMessages.CallError getErrorData() {
            return errorData;
        }

        @Override
        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setErrorData(CallMessages.CallError errorData) {
            this.errorData = errorData;
        }

        public void setFlag(boolean flag) {
        }
    }

    /**
     * Progress point ordered by stage id and then sub-stage, which is the order the stage methods
     * above compare.
     */
    public static class Stage {
        int stageId;
        int subStage;
        String label;

        public String getLabel() {
            return label;
        }

        public int getSubStage() {
            return this.subStage;
        }

        public int getStageId() {
            return this.stageId;
        }
    }

    public static class CallConfig implements Serializable {
        /**
         * Filled by Gson from a notice's parameters, so its field names must match the parameter
         * keys.
         */
        private static final long serialVersionUID = -693342612937543243L;
        private int accept;
        private int cardCount;
        private int flv;
        private int gratuity;
        private String messageText;
        private String notice;
        private int offset;
        private int playTime;
        private int punish;
        private String receptNotice;
        private String rechargeCall;
        private int timer;
        private String video_url;

        public String getMessageText() {
            return this.messageText;
        }

        public void setReceptNotice(String receptNotice) {
            this.receptNotice = receptNotice;
        }

        public int getOffset() {
            return this.offset;
        }

        public int getPlayTime() {
            return this.playTime;
        }

        public int getPunish() {
            return this.punish;
        }

        public String getReceptNotice() {
            return this.receptNotice;
        }

        public int getTimer() {
            return this.timer;
        }

        /**
         * An accept value of 0 counts as accepted. A notice without accept, so 0, is treated as
         * accepted.
         */
        public boolean isAccepted() {
            return this.accept == 0;
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getNotice() {
            return this.notice;
        }

        public int getGratuity() {
            return this.gratuity;
        }

        /**
         * Returns the notice text; getGameDesc returns the recept notice.
         */
        public String getGameName() {
            return this.notice;
        }

        public String getGameDesc() {
            return this.receptNotice;
        }
    }

    /**
     * Built by onEvaluation from an evaluation notice and kept by setEvaluation.
     */
    public static class Evaluation implements Serializable {
        private static final long serialVersionUID = -3734621574154448373L;
        private String avatarUrl;
        private String comment;
        private String keys;
        private String nickName;
        private int score;
        private String[] tags;
        private String time;

        public void setScore(int score) {
            this.score = score;
        }

        public String getKeys() {
            return keys;
        }

        public String getNickName() {
            return nickName;
        }

        public int getScore() {
            return score;
        }

        public String[] getTags() {
            return tags;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }

    /**
     * Set by the screen that owns the call. Both methods are called only when a listener is set.
     */
    public interface CallListener {
        /**
         * sendDecision calls this with state 0 and the user's diamonds when decision "0" is sent.
         */
        void onCallState(int state, int balance);

        /**
         * Called with state 1 when a peer lookup returns the user's own profile. The flag is true
         * for response 107 and false for 84.
         */
        void onSelfCall(int state, boolean flag);
    }
}
