/*
 * Hosts the app's five-tab main screen: a radio group at the bottom picks a tab, and switchTab
 * lazily creates that tab's fragment, adds it to one of two containers and hides every other
 * fragment held in the fragments list. onCreate registers a broadcast receiver for the message
 * badge, restores fragments saved by onSaveInstanceState under the same keys, and checks the
 * starting tab so the radio listener builds its fragment. EventBus handlers react to user-info,
 * incoming-call, tab-select and version-update events; a user-info event for the current user or a
 * successful type-20 event runs initAfterLogin, which checks for updates, walks the camera/audio
 * permission dialogs and requests coins. The static absent flag lets other code tell whether this
 * activity currently exists.
 */
package com.brarano.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.chatoo.im.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.ChatManager;
import com.brarano.app.logic.videogame.GameCoinsManager;
import com.brarano.app.logic.videogame.StatusManager;
import com.brarano.app.logic.videogame.StoreCache;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.IncomingCall;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.manager.AccountManager;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.manager.VersionUpdateManager;
import com.brarano.app.manager.analytics.AnalyticsManager;
import com.brarano.app.ui.KeepAlive.KeepAliveManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.CallInviteDialog;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.dialog.LoginTipDialog;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.main.CallLogFragment;
import com.brarano.app.ui.main.ClipContainerFragment;
import com.brarano.app.ui.main.FindFragment;
import com.brarano.app.ui.main.MatchNativeFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageTabFragment;
import com.brarano.app.ui.widget.RedDotRadioButton;
import com.brarano.app.util.TaskScheduler;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.util.permission.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends BaseActivity {

    /**
     * Posted on the EventBus, or built from onNewIntent, to check a tab button by its index into
     * the array used in onTabEvent.
     */
    public static class TabSelectEvent {

        public int tabIndex;

        public TabSelectEvent(int tab) {
            this.tabIndex = tab;
        }
    }

    FrameLayout container;

    FrameLayout clipCcontainer;
    RadioGroup radioGroup;
    RedDotRadioButton rb_discover;
    RedDotRadioButton rb_match;
    RedDotRadioButton rb_calllog;
    RedDotRadioButton rb_me;
    RedDotRadioButton rb_message;
    RelativeLayout rlBottom;


    private UpdateNumReceiver updateReceiver = null;

    /**
     * Each tab fragment stays null until its tab is first selected, or until it is restored from
     * saved state, and is then reused on later switches.
     */
    MessageTabFragment messageFragment;

    CallLogFragment callLogFragment;
    FindFragment findFragment;

    MeFragment meFragment;
    private LoginTipDialog tipDialog;
    private PermissionDialog permissionDialog;
    /**
     * Built once on the first incoming call and reused; its listeners read invitingCall when
     * clicked, so they act on the latest call shown.
     */
    private CallInviteDialog.Builder callInviteDialog;
    private IncomingCall invitingCall;

    /**
     * Every fragment this activity has put into a container; showOnlyFragment hides each entry
     * that is not the chosen one.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 标志
     */
    private int currentTab = 1;
    MatchNativeFragment matchFragment;

    private PermissionDialog settingsDialog = null;
    /**
     * Static, so it outlives the instance: false from onCreate until onDestroy, true otherwise.
     */
    private static boolean absent = true;
    /**
     * Static, so the system permission request runs at most once per process; later checks go
     * straight to showPermissionDialog.
     */
    private static boolean permissionsChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbsent(false);
        KeepAliveManager.getInstance().start();

        // The listener is bound before a tab is checked below, because checking a button in the
        // RadioGroup is what reaches switchTab and creates the first fragment.
        registerUpdateReceiver();
        bindTabListener();

        if (savedInstanceState != null) {
            // Keys must match those in onSaveInstanceState, including the leading space in "
            // MatchFragment", or the lookup returns null and a fresh fragment is made later.
            findFragment = (FindFragment) getSupportFragmentManager().getFragment(savedInstanceState, "FindFragment");
            callLogFragment = (CallLogFragment) getSupportFragmentManager().getFragment(savedInstanceState, "CalllogFragment");
            messageFragment = (MessageTabFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MessageTabFragment");
            meFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MeFragment");
            matchFragment = (MatchNativeFragment) getSupportFragmentManager().getFragment(savedInstanceState, " MatchFragment");

            // Restored fragments already sit in the fragment manager, so they go into the list
            // directly; this lets showOnlyFragment hide them even though addFragmentToContainer
            // skips fragments that are already added.
            addToFragmentList(matchFragment);
            addToFragmentList(findFragment);
            addToFragmentList(callLogFragment);
            addToFragmentList(messageFragment);
            addToFragmentList(meFragment);


        }
        // Values outside 0..4 would index past the five-button array below; for example a stored 7
        // or -1 falls back to 1.
        currentTab = AccountManager.getInstance().getDefaultTab();
        if (currentTab < 0 || currentTab > 4) {
            currentTab = 1;

        }
        RedDotRadioButton[] tabs = new RedDotRadioButton[]{rb_match, rb_discover, rb_calllog, rb_message, rb_me};
        tabs[currentTab].setChecked(true);
        VideoGameManager.getSingleton().restoreCurrentUser();
        VideoGameManager.getSingleton().requestUserInfo();

        refreshMessageBadge();

        StatusManager.getSingleton().setStatus("0");

        StoreCache.getInstance().refresh();

        // Pending messages and notice events are flushed one second after creation rather than at
        // once.
        TaskScheduler.postDelayed(1000L, new TaskCallback() {
            @Override
            public void onCallback(Object... args) {
                VideoGameManager.getSingleton().flushPendingMessage();
                VideoGameManager.getSingleton().flushNoticeEvent();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        setAbsent(true);
        // The receiver was registered on the application context, so it is unregistered there too;
        // clearing the field prevents a second unregister.
        if (updateReceiver != null) {
            getApplicationContext().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfoManager.getSingleton().refreshUserInfo();
    }

    /**
     * A positive unread count shows as text on the message tab, for example 3 gives "3"; zero or
     * less hides both the numbered and the small dot.
     */
    private void refreshMessageBadge() {
        int msgCnt = ChatManager.getInstance().getUnreadCount();
        if (msgCnt > 0) {
            rb_message.setRedDot(true, "" + msgCnt);
        } else {
            rb_message.setRedDot(false, null);
            rb_message.setShowSmallDot(false);
        }
    }

    /**
     * Refreshes the message badge whenever the app broadcasts the update_num action; intents with
     * no action are ignored.
     */
    class UpdateNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("com.brarano.receiver.action.update_num")) {

                refreshMessageBadge();
            }
        }

    }

    public void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter("com.brarano.receiver.action.update_num");
        updateReceiver = new UpdateNumReceiver();
        // From Android 13 on, a receiver of the app's own broadcasts is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the payment request code the result goes to the pay handler first, and super only
        // sees it when that handler reports true; with no handler the result is dropped. Other
        // codes go straight to super.
        if (requestCode == ActivityResultManager.REQUEST_CODE) {
            if (ActivityResultManager.getSingleton().getPayHandler() != null) {
                if (ActivityResultManager.getSingleton().getPayHandler().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not run and the activity is not
        // finished by this path.
        MeowApp.moveToBackground();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that were created are saved; onCreate reads them back with the same keys.
        if (findFragment != null) {
            getSupportFragmentManager().putFragment(outState, "FindFragment", findFragment);
        }
        ;
        if (callLogFragment != null) {
            getSupportFragmentManager().putFragment(outState, "CalllogFragment", callLogFragment);
        }
        ;
        if (messageFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MessageTabFragment", messageFragment);

        }
        if (matchFragment != null) {
            getSupportFragmentManager().putFragment(outState, " MatchFragment", matchFragment);

        }
        if (meFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MeFragment", meFragment);
        }
        super.onSaveInstanceState(outState);

    }

    private void bindTabListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button id to a switchTab index: discover 0, match 1, call log 2,
                // message 3, me 4; unknown ids do nothing.
                switch (checkedId) {
                    case R.id.rb_discover:
                        switchTab(0);
                        break;
                    case R.id.rb_match:
                        switchTab(1);
                        break;

                    case R.id.rb_calllog:
                        switchTab(2);
                        break;
                    case R.id.rb_message:
                        switchTab(3);
                        break;
                    case R.id.rb_me:
                        switchTab(4);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "tab" extra gives -1, which onTabEvent's range check ignores.
        onTabEvent(new TabSelectEvent(intent.getIntExtra("tab", -1)));
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public static boolean isAbsent() {
        return absent;
    }

    /**
     * Written from onCreate and onDestroy only; read by other code through isAbsent.
     */
    private static void setAbsent(boolean absent) {
        MainTabActivity.absent = absent;
    }

    /**
     * Null is skipped because a fragment may not have been saved before the restart.
     */
    private void addToFragmentList(Fragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    // 0 find, 1 match, 2 call log, 3 message, 4 me
    private void switchTab(int index) {
        // currentTab is updated before the fragment is shown, so refreshFindTab sees the new
        // index.
        currentTab = index;
        BaseFragment fragment = null;

        // Each switch first resets the clip container to hidden and the bottom bar to visible;
        // only the call-log case below undoes this.
        clipCcontainer.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);

        switch (index) {
            case 0:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    // The call is cancelled only when the find fragment is first created, not on
                    // later visits to this tab.
                    VideoCallManager.getInstance().cancelCall();
                }
                fragment = findFragment;
                break;
            case 1:


                if (matchFragment == null) {
                    matchFragment = new MatchNativeFragment();

                }
                fragment = matchFragment;
                break;
            case 2:
                if (callLogFragment == null) {
                    callLogFragment = new CallLogFragment();
                }
                // The call-log tab shows the clip container and makes the bottom bar INVISIBLE,
                // which keeps its layout space.
                clipCcontainer.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.INVISIBLE);
                fragment = callLogFragment;
                break;

            case 3:
                if (messageFragment == null) {
                    messageFragment = new MessageTabFragment();
                }
                fragment = messageFragment;
                break;
            case 4:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                fragment = meFragment;
                // Reward info is requested on every visit to the me tab, not only the first.
                VideoGameManager.getSingleton().requestRewardInfo();
                break;
            default:
                break;
        }
        // An index outside 0..4 leaves fragment null, and showFragment then does nothing.
        showFragment(fragment);
    }


    // ============================================================================
    // Functions
    // ============================================================================

    // 登录成功后初始化
    private void initAfterLogin() {
        // Called after a login result or a user-info event; a logged-out user only gets the login
        // tip dialog.
        if (UserInfoManager.getSingleton().isLoggedIn()) {
            // app更新
            checkAppUpdate();
            // 检查权限
            checkPermissions();

            // 如果没有就查询
            if (GameCoinsManager.getInstance().getCoinsList(0) == null) {
                GameCoinsManager.getInstance().requestCoins(0);
            }

        } else {
            // show login tip dialog
            showLoginDialog();
        }
    }

    private void showCallInvite(IncomingCall call) {
        // Invites are ignored while another call is in progress or when no user is logged in.
        if (VideoCallManager.getInstance().isBusy()) return;
        if (!UserInfoManager.getSingleton().isLoggedIn()) return;

        invitingCall = call;
        if (callInviteDialog == null) {
            callInviteDialog = new CallInviteDialog.Builder(this);
            callInviteDialog.setOnRefuseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoCallManager.getInstance().cancelCall();
                }
            });
            callInviteDialog.setOnAnswerListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer handler does nothing if no call has been stored; otherwise it
                    // opens the chat with the caller's uid, answers, closes the dialog and logs an
                    // analytics event, in that order.
                    UserProfile2 caller = invitingCall;
                    if (caller != null) {
                        Navigator.startChat("scan", caller.getUId(), 1);
                        VideoCallManager.getInstance().answer();
                        callInviteDialog.getDialog().dismiss();
                        AnalyticsManager.getInstance().logEvent(MainTabActivity.this, "weihujiaoyonghutangkuang_CALL");
                    }

                }
            });
        }
        // The dialog is refreshed with the new call each time before it is shown.
        callInviteDialog.setCall(call);
        callInviteDialog.getDialog().show();

    }

    private void checkAppUpdate() {
        VersionUpdateManager.getSingleton().checkUpdate();

    }

    private void showLoginDialog() {
        // An already visible login tip is left alone, so repeated events do not stack dialogs; a
        // hidden one is reused rather than rebuilt.
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }

        if (tipDialog == null) {
            tipDialog = new LoginTipDialog.LoginTipDialogBuilder(this).create();
        }
        tipDialog.show();
    }

    private void checkPermissions() {
        UserProfile2 profile = VideoGameManager.getSingleton().getCurrentUser();

        // A loaded profile whose identity is not checked stops the flow; a null profile still goes
        // on to the permission request.
        if (profile != null) {
            if (!profile.isIdentityChecked()) {
                return;
            }
        }

        if (!permissionsChecked) {
            PermissionChecker checker = PermissionChecker.with(MainTabActivity.this);
            checker.addPermission(PermissionChecker.PermissionType.CAMERA);
            checker.addPermission(PermissionChecker.PermissionType.AUDIO);
            // Granted, denied and cancelled all end the same way: the one-time flag is set and
            // showPermissionDialog re-reads the actual grant state.
            checker.request(new PermissionChecker.PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    permissionsChecked = true;
                    showPermissionDialog();
                }

                @Override
                public void onDenied(int requestCode) {
                    permissionsChecked = true;
                    showPermissionDialog();

                }

                @Override
                public void onCanceled(int requestCode) {
                    permissionsChecked = true;
                    showPermissionDialog();

                }
            });
        } else {
            showPermissionDialog();
        }

    }

    private void showPermissionDialog() {
        boolean cameraGranted = PermissionChecker.isGranted(this, PermissionChecker.PermissionType.CAMERA);
        boolean audioGranted = PermissionChecker.isGranted(this, PermissionChecker.PermissionType.AUDIO);

        // Missing camera adds 1 and missing audio adds 2, so the code picks one hint: 1 camera
        // only, 2 audio only, 3 both, 0 none.
        int code = 0;
        if (!cameraGranted) {
            code += 1;
        }
        if (!audioGranted) {
            code += 2;
        }
        String hint = null;
        switch (code) {
            case 1:
                hint = getResources().getString(R.string.perm_camera_hint);
                break;
            case 2:
                hint = getResources().getString(R.string.perm_audio_hint);
                break;
            case 3:
                hint = getResources().getString(R.string.perm_camera_audio_hint);
                break;
            default:
                break;
        }
        // Any earlier permission dialog is closed and cleared before deciding, so at most one is
        // tracked at a time.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
        if (hint != null) {
            permissionDialog = DialogFactory.showPermissionDialog(this, new DialogCallback() {
                @Override
                public void onResult(int which, DialogCallback.DialogAction action) {
                    // Only button 0 opens the app settings.
                    if (which == 0) {
                        PermissionChecker.openSettings(MainTabActivity.this);
                    }
                }
            });
        } else {
            // With both permissions granted the hint stays null and the flow moves on to the
            // special-permission settings dialog.
            showSettingsDialog();
        }
    }

    private void showSettingsDialog() {
        // Does nothing while a permission dialog is held, so the two dialogs are not shown
        // together.
        if (permissionDialog != null) {
            return;
        }
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        settingsDialog = null;
        // The settings dialog appears only when the special permission is missing; any button
        // result starts the request for it.
        if (!PermissionChecker.hasSpecialPermission()) {
            settingsDialog = DialogFactory.showSettingsDialog(this, new DialogCallback() {
                @Override
                public void onResult(int which, DialogCallback.DialogAction action) {
                    PermissionChecker.requestSpecialPermission(MainTabActivity.this);
                }
            });
        }
    }

    private void showFragment(Fragment barFragment) {
        if (barFragment != null) {
            addFragmentToContainer(barFragment);
            showOnlyFragment(barFragment);
        }
    }

    /**
     * A fragment already added is skipped, so it is neither added twice to the container nor
     * listed twice.
     */
    private void addFragmentToContainer(Fragment barFragment) {
        try {
            //没添加到视图才添加
            if (!barFragment.isAdded()) {

                // ClipContainerFragment instances go into the clip container; all others go into
                // the main container.
                if (barFragment instanceof ClipContainerFragment) {

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.clipCcontainer, barFragment);
                    transaction.commit();
                } else {

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, barFragment);
                    transaction.commit();
                }
                // The fragment is listed right after the add is committed, so later switches can
                // hide it.
                fragments.add(barFragment);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOnlyFragment(Fragment barFragment) {
        FragmentTransaction transaction = null;
        // Each other fragment is hidden and marked not visible to the user in its own committed
        // transaction before the chosen one is shown.
        for (Fragment f : fragments) {
            if (f != barFragment) {
                f.setUserVisibleHint(false);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(f);
                transaction.commit();
            }
        }
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(barFragment);
        transaction.commit();

        barFragment.setUserVisibleHint(true);
    }

    @Subscribe
    public void onMyUserInfo(UserInfoManager.UserInfoEvent event) {
        // Type 81 acts only when the event's user id equals the current user's id; type 20 acts
        // only when its result is 0.
        if (event.getType() == 81) {
            String uid = event.userId;
            if (uid != null && uid.equals(MeowApp.getCurrentUser().getUId())) {
                refreshFindTab();
                initAfterLogin();
            }
        } else if (event.getType() == 20) {
            if (event.getResult() == 0) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                UserInfoManager.getSingleton().refreshUserInfo();
                initAfterLogin();
            }
        }
    }

    private void refreshFindTab() {
        // Only refreshes when the find tab is the current one and its fragment exists.
        if (currentTab == 0 && findFragment != null) {
            findFragment.refresh();
        }
    }

    @Subscribe
    public void onFirstCall(VideoCallManager.CallEvent event) {
        // On type 168 only the first pending incoming call is offered; an empty or null list shows
        // nothing.
        if (event.getType() == 168) {
            IncomingCall[] calls = VideoCallManager.getInstance().getIncomingCalls();
            if (calls != null && calls.length > 0) {
                showCallInvite(calls[0]);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(TabSelectEvent tabEvent) {
        if (tabEvent != null) {
            RedDotRadioButton[] tabs = new RedDotRadioButton[]{rb_match, rb_discover, rb_calllog, rb_message, rb_me};
            // The index must be within the five buttons; checking one fires the radio listener and
            // so reaches switchTab.
            if (tabEvent.tabIndex >= 0 && tabEvent.tabIndex < tabs.length) {
                tabs[tabEvent.tabIndex].setChecked(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateChecked(VersionUpdateManager.VersionUpdateEvent event) {
        DialogFactory.showVersionUpdateDialog(MainTabActivity.this, event, new DialogCallback() {
            @Override
            public void onResult(int which, DialogCallback.DialogAction action) {
                // Whichever button is chosen, the update starts from the event's download URL.
                VersionUpdateManager.getSingleton().startUpdate(MainTabActivity.this, event.downloadUrl);
            }
        });
    }
}
