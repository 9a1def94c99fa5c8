/*
 * onDestroy undoes onCreate in reverse order: it dismisses the progress dialog, unregisters from
 * EventBus and then unbinds the views, each step guarded by its own flag or null check. Subclasses
 * change behaviour only through the hook methods. The progress dialog is made lazily and shared by
 * the show and dismiss calls. BaseFragment uses hasSubscribers to decide whether it may register.
 */
package com.brarano.app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.dialog.ProgressDialog;
import com.brarano.app.ui.videogame.GameCallingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * Base of the app's screens. onCreate reads the extras (getExtra, which may finish), inflates
 * getLayoutId, binds the views through the generated _ViewBinding and registers on EventBus (every
 * screen takes the game invite notice, onGameNoticeEvent).
 */
public class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private ProgressDialog processDialog;
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtra runs before any view exists, and onCreate carries on even if it finished the
        // activity.
        getExtra();
        if (isSetFullScreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Runs after the fullscreen flags so that its read-modify-write keeps them; if it ran
        // before, the fullscreen call would wipe the light-icon flag.
        setStatusBarIconStyle();
        int layoutId = getLayoutId();
        // A layout id of 0 skips both setContentView and binding, leaving unbinder null for
        // onDestroy.
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        if (registerEventBus()) {
            // Registering cannot fail for lack of subscribers, because this class itself declares
            // onGameNoticeEvent.
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that its window does not outlive the
        // activity.
        dismissProcessDialog();
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the intent extras before the layout is inflated.
     */
    protected void getExtra() {
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * Whether to register on EventBus: by default, yes.
     */
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Draws the content under a transparent status bar.
     */
    protected boolean isSetFullScreen() {
        return true;
    }

    /**
     * Dark status bar icons for the light theme (1), light icons for the dark one (0).
     */
    protected void setStatusBarIconStyle() {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (getThemeType() == 1) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing with a mask leaves every other flag, including the fullscreen ones, as it
            // was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public int getThemeType() {
        return 1;
    }

    public int getDefaultTab() {
        return -1;
    }

    /**
     * Game call notices: a game invite (type 1) opens the invite screen over the top screen. A
     * screen that closes on them overrides this with @Subscribe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(VideoGameManager.CallEvent event) {
        // Every registered screen receives the event, but only the current one opens
        // GameCallingActivity, so one invite opens one screen.
        if (event != null && event.getType() == 1 && Navigator.getInstance().isCurrentActivity(this)) {
            startActivity(new Intent(this, GameCallingActivity.class));
        }
    }

    public void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showProcessDialogNoMsg() {
        // No dialog is started on an activity that is closing.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused, so repeated calls show the same dialog.
        if (processDialog == null) {
            processDialog = new ProgressDialog(this);
        }
        if (!processDialog.isShowing()) {
            processDialog.show();
        }
    }

    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    /**
     * True when the object's class (or a superclass of the app) declares a @Subscribe method;
     * EventBus refuses to register any other.
     */
    static boolean hasSubscribers(Object subscriber) {
        // Walks up the class chain while the class name starts with com.brarano.; for example it
        // checks CardFragment, then BaseFragment, and stops at the androidx Fragment above them.
        for (Class<?> c = subscriber.getClass(); c != null && c.getName().startsWith("com.brarano."); c = c.getSuperclass()) {
            // getDeclaredMethods sees only the methods of c itself, which is why the loop climbs
            // through the superclasses.
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
