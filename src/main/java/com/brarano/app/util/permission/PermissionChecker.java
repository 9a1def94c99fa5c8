/*
 * Requests camera and microphone permissions at runtime for an activity or fragment and reports
 * one of four outcomes to a PermissionCallback. with() captures a context and a fragment manager,
 * addPermission() collects types and request() checks each one. Only the missing ones go to a
 * RequestFragment, which is added without a view, asks the system in onCreate, maps the answer to
 * granted, denied, denied forever or cancelled, and removes itself. Separate static helpers open
 * the app's settings page and check or request the permission to draw over other apps.
 */
package com.brarano.app.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brarano.app.core.MeowApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a callback. The request goes through a
 * fragment without a view added to the screen, which receives the result.
 */
public class PermissionChecker {
    /**
     * Every request, and every callback, uses this one code, so it can't tell two requests apart.
     */
    public static final int REQUEST_CODE = 0x501;
    /**
     * Each RequestFragment is added under this tag, and several pending requests can share it.
     */
    private static final String TAG = "permission_request";

    public enum PermissionType {
        CAMERA(android.Manifest.permission.CAMERA),
        AUDIO(android.Manifest.permission.RECORD_AUDIO);

        final String permission;

        PermissionType(String permission) {
            this.permission = permission;
        }
    }

    /**
     * Denied covers the other outcomes unless they are overridden: the request cancelled (no
     * answer) and denied with "don't ask again".
     */
    public abstract static class PermissionCallback {
        public abstract void onGranted(int requestCode);

        public abstract void onDenied(int requestCode);

        public void onCanceled(int requestCode) {
            onDenied(requestCode);
        }

        public void onDeniedForever(int requestCode) {
            onDenied(requestCode);
        }
    }

    private final FragmentManager fragmentManager;
    private final Context context;
    /**
     * Duplicates are kept, so a type added twice appears twice in the system request.
     */
    private final List<PermissionType> types = new ArrayList<>();

    private PermissionChecker(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public static PermissionChecker with(FragmentActivity activity) {
        return new PermissionChecker(activity, activity.getSupportFragmentManager());
    }

    public static PermissionChecker with(Fragment fragment) {
        // The fragment must be attached, since getActivity() supplies the context that the
        // permission checks use; the child manager ties the request fragment to this fragment.
        return new PermissionChecker(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    public PermissionChecker addPermission(PermissionType type) {
        types.add(type);
        return this;
    }

    /**
     * With every permission granted already the callback is told at once; otherwise the system
     * asks the user.
     */
    public void request(PermissionCallback callback) {
        // Only permissions not yet granted go to the system, so the result arrays cover just
        // those.
        List<String> missing = new ArrayList<>();
        for (PermissionType type : types) {
            if (!isGranted(context, type)) {
                missing.add(type.permission);
            }
        }
        if (missing.isEmpty()) {
            // With nothing missing, including when no permission was added, onGranted runs before
            // request returns and no fragment is added.
            callback.onGranted(REQUEST_CODE);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        // The permissions and callback sit in plain fields that aren't saved with fragment state,
        // which is why onCreate checks for null.
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, PermissionType type) {
        return ContextCompat.checkSelfPermission(context, type.permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The system settings page of the app, where the user can grant what was denied.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK,
        // or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The special permission is drawing over other apps, which an incoming call needs.
     */
    public static boolean hasSpecialPermission() {
        return Settings.canDrawOverlays(MeowApp.getAppContext());
    }

    public static void requestSpecialPermission(Activity activity) {
        // Nothing is reported back; the outcome can be read afterwards with hasSpecialPermission.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Requests the permissions once added and hands the result to the callback, then removes
     * itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set by request() before the fragment is added, and lost if the system recreates the
         * fragment.
         */
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to report to.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Fragment.requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // The fragment is removed first, so it goes whatever the outcome, even with no
            // callback.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            // Empty results mean the request was interrupted without an answer, which is reported
            // as cancelled.
            if (results.length == 0) {
                callback.onCanceled(requestCode);
                return;
            }
            boolean forever = false;
            boolean denied = false;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    // Once a permission is denied, having no rationale to show means the system
                    // won't ask again, and one such denial makes the whole result permanent.
                    if (!shouldShowRequestPermissionRationale(names[i])) {
                        forever = true;
                    }
                }
            }
            // All granted wins, and otherwise one permanent denial outweighs ordinary ones: camera
            // denied once and audio denied forever gives onDeniedForever.
            if (!denied) {
                callback.onGranted(requestCode);
            } else if (forever) {
                callback.onDeniedForever(requestCode);
            } else {
                callback.onDenied(requestCode);
            }
        }
    }
}
