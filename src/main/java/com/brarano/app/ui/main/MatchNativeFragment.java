/*
 * Drives the match tab: it shows a label for the current match type and the coin count, keeps a
 * ripple animation running while the tab is visible, and prompts for camera and audio permission.
 * Views are injected by ButterKnife in onCreateView, and every refresh method null-checks them, so
 * a call with no bound view does nothing. Refreshes run on view creation, resume, tab show and
 * manager events, and they all go through refreshCoinNumber, which also redraws the label.
 * Match-type data is fetched from MatchTypeManager when its cached list is empty, both at view
 * creation and on a filter tap.
 */
package com.brarano.app.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.logic.videogame.MatchTypeManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.model.MatchInfo;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.CoinTipDialog;
import com.brarano.app.ui.dialog.CoinTipListener;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.dialog.mf.MatchFilterDialog;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.permission.PermissionChecker;
import com.skyfishjy.library.RippleBackground;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchNativeFragment extends BaseFragment {
    /**
     * Holds the label for MatchTypeManager's current match type, set in updatePriceChatText; the
     * code never writes a price here.
     */
    TextView tvPriceChat;
    TextView tvCoinNumber;
    LinearLayout btn_filter;
    RippleBackground rippleBackground;
    /**
     * Shown or hidden by updateFreeCoinVisibility; tapping it opens the coin tip dialog.
     */
    ImageView iv_free_coin;

    /**
     * Replaced by a new instance on each showFilterDialog call, so only the latest dialog is
     * referenced.
     */
    private MatchFilterDialog filterDialog;

    /**
     * Created lazily on the first missing-permission check and reused afterwards, so the same
     * dialog is shown or dismissed as grants change.
     */
    private PermissionDialog permissionDialog;
    /**
     * True between onCreateView and onDestroyView; onFragmentShow reads it before checking
     * permissions.
     */
    private boolean viewCreated;

    /**
     * Requests camera and audio together. Every outcome (granted, denied, denied forever) ends in
     * updatePermissionPrompt, which rereads both grants itself, so the type passed to each
     * callback is not needed.
     */
    private void registerPermissionListener() {
        PermissionChecker checker = PermissionChecker.with(this);
        checker.addPermission(PermissionChecker.PermissionType.CAMERA);
        checker.addPermission(PermissionChecker.PermissionType.AUDIO);
        checker.request(new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted(int type) {
                updatePermissionPrompt();
            }

            @Override
            public void onDenied(int type) {
                updatePermissionPrompt();
            }

            @Override
            public void onDeniedForever(int type) {
                updatePermissionPrompt();
            }
        });
    }

    /**
     * Follows ActivityResultManager's free-coin flag: GONE when hidden, VISIBLE otherwise. Nothing
     * happens when the icon is not bound.
     */
    private void updateFreeCoinVisibility() {
        if (iv_free_coin != null) {
            if (ActivityResultManager.getSingleton().isFreeCoinHidden()) {
                iv_free_coin.setVisibility(View.GONE);
            } else {
                iv_free_coin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_native, container, false);
        ButterKnife.bind(this, view);
        // Set right after binding, so from here on onFragmentShow may run the permission check.
        viewCreated = true;

        registerPermissionListener();

        // A null or empty cache starts a fetch here, so the filter dialog can have data by the
        // time the user taps the button.
        List<MatchInfo> matchedInfo = MatchTypeManager.getInstance().getMatchInfos();
        if (matchedInfo == null || matchedInfo.size() <= 0) {
            MatchTypeManager.getInstance().requestMatchInfos();
        }
        refreshCoinNumber();

        updateFreeCoinVisibility();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later onFragmentShow calls skip the permission dialog while no view
        // exists.
        viewCreated = false;
    }

    /**
     * Turns the tip string into text with inline icons. The "[card]" placeholder (6 characters) is
     * covered by R.drawable.gc_icon_card and "[coins]" (7 characters) by
     * R.drawable.gc_icon_card_40. The string must contain both placeholders, because the indexOf
     * results go straight into setSpan.
     */
    private CharSequence buildCoinTipText() {
        String tipText = getString(R.string.match_coin_tips);
        SpannableString spannableString = new SpannableString(tipText);
        Drawable coinsIcon = getResources().getDrawable(R.drawable.gc_icon_card_40);
        Drawable cardIcon = getResources().getDrawable(R.drawable.gc_icon_card);

        // Drawable bounds start out empty and ImageSpan draws within them, so each icon is given
        // its intrinsic width and height.
        coinsIcon.setBounds(0, 0, coinsIcon.getIntrinsicWidth(), coinsIcon.getIntrinsicHeight());
        cardIcon.setBounds(0, 0, cardIcon.getIntrinsicWidth(), cardIcon.getIntrinsicHeight());

        int coinsPos = tipText.indexOf("[coins]");
        int cardPos = tipText.indexOf("[card]");
        ImageSpan cardSpan = new ImageSpan(cardIcon);
        // The span end is the start plus the placeholder length. For example, "[card]" found at
        // index 10 is covered from 10 to 16, so exactly those six characters are replaced by the
        // icon.
        spannableString.setSpan(cardSpan, cardPos, cardPos + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ImageSpan coinsSpan = new ImageSpan(coinsIcon);
        spannableString.setSpan(coinsSpan, coinsPos, coinsPos + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * Writes the user's own coin count when both the profile and the view exist, then always
     * redraws the match-type label, so one call covers both.
     */
    private void refreshCoinNumber() {
        UserProfile2 userProfile = UserInfoManager.getSingleton().getMyProfile();
        if (userProfile != null) {
            if (tvCoinNumber != null) {
                tvCoinNumber.setText(userProfile.getCoinCount());
            }
        }
        updatePriceChatText();
    }

    private void releaseResources() {
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCoinNumber();
    }

    /**
     * The filter may have changed the match type, so the label is redrawn through
     * refreshCoinNumber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchFilterEvent(MatchTypeManager.MatchFilterEvent event) {
        refreshCoinNumber();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoManager.UserInfoEvent event) {
        // Type 81 refreshes the coin count and the label; type 20 redraws only the label; other
        // types are ignored.
        if (event.getType() == 81) {
            refreshCoinNumber();
        } else if (event.getType() == 20) {
            updatePriceChatText();
        }
    }

    /**
     * With no cached match data, this tap only starts a fetch and opens nothing. A later tap opens
     * the dialog once the list is filled.
     */
    private void openFilterOrLoad() {
        List<MatchInfo> list = MatchTypeManager.getInstance().getMatchInfos();
        if (list == null || list.size() <= 0) {
            MatchTypeManager.getInstance().requestMatchInfos();
        } else {
            showFilterDialog();
        }
    }

    public void onBtnFilterClicked() {
        openFilterOrLoad();
    }

    public void onBtnCoinClicked() {
        // Both listener callbacks are empty, so closing the dialog triggers nothing in this
        // fragment.
        CoinTipDialog.showTip(getActivity(), new CoinTipListener() {
            @Override
            public void onConfirmed(int type, int tag) {

            }

            @Override
            public void onOptionSelected(int type, int index, int tag) {

            }
        }, buildCoinTipText(), getString(R.string.ok), 0);
    }

    @Override
    protected boolean retainView() {
        return true;
    }

    /**
     * Stops the ripple when the tab is hidden; onFragmentShow restarts it.
     */
    @Override
    protected void onFragmentHide() {
        super.onFragmentHide();

        releaseResources();

        if (rippleBackground != null) {
            rippleBackground.stopRippleAnimation();
        }
    }

    /**
     * Builds a bitmask of missing grants: bit 1 for camera, bit 2 for audio. Camera granted and
     * audio denied gives 2 and the audio hint; both denied gives 3 and the combined hint. With 0
     * the prompt stays null, and any dialog that is open gets dismissed.
     */
    private void updatePermissionPrompt() {
        String prompt = null;

        boolean cameraGranted = PermissionChecker.isGranted(getActivity(), PermissionChecker.PermissionType.CAMERA);
        boolean audioGranted = PermissionChecker.isGranted(getActivity(), PermissionChecker.PermissionType.AUDIO);

        int state = 0;
        if (!cameraGranted) {
            state |= 1;
        }

        if (!audioGranted) {
            state |= 2;
        }

        switch (state) {
            case 1://camera
                prompt = getResources().getString(R.string.perm_camera_hint);
                break;
            case 2://audio
                prompt = getResources().getString(R.string.perm_audio_hint);
                break;
            case 3://camera+audio
                prompt = getResources().getString(R.string.perm_camera_audio_hint);
                break;
        }

        if (prompt != null) {
            if (permissionDialog == null) {
                permissionDialog = DialogFactory.createPermissionDialog(getActivity(), new DialogCallback() {
                    @Override
                    public void onResult(int whichButton, DialogAction action) {
                        // Only button 0 is handled; it opens the app's system settings, where
                        // permissions denied forever can still be granted.
                        switch (whichButton) {
                            case 0:
                                PermissionChecker.openSettings(getActivity());
                                break;
                        }
                    }
                });
            }
            // Checking isShowing first stops the dialog from being shown again on each grant
            // callback or tab show while it is already open.
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }

    /**
     * Shown through the fragment manager under the tag "match_filter".
     */
    private void showFilterDialog() {
        filterDialog = new MatchFilterDialog();
        filterDialog.show(getFragmentManager(), "match_filter");
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();

        updateFreeCoinVisibility();
        refreshCoinNumber();

        // Without a view the permission check is skipped, whether the tab is shown before
        // onCreateView or after onDestroyView.
        if (viewCreated) {
            updatePermissionPrompt();
        }

        if(rippleBackground != null){
            // Checked first so that repeated show calls don't restart an animation that is already
            // running.
            if(!rippleBackground.isRippleAnimationRunning()){
                rippleBackground.startRippleAnimation();
            }
        }
    }

    private void updatePriceChatText() {
        if (tvPriceChat != null) {
            int matchType = MatchTypeManager.getInstance().getMatchType();
            // Type 2 shows R.string.all, 1 shows R.string.man, 0 shows R.string.woman, 4 shows
            // R.string.rank_hot and 5 shows R.string.show_private_video_free. Any other value
            // falls back to the same label as 0.
            switch (matchType) {
                case 2:
                    tvPriceChat.setText(ResourceUtils.getString(R.string.all));
                    break;
                case 1:
                    tvPriceChat.setText(ResourceUtils.getString(R.string.man));
                    break;
                case 0:
                    tvPriceChat.setText(ResourceUtils.getString(R.string.woman));
                    break;
                case 4:
                    tvPriceChat.setText(ResourceUtils.getString(R.string.rank_hot));
                    break;
                case 5:
                    tvPriceChat.setText(ResourceUtils.getString(R.string.show_private_video_free));
                    break;
                default:
                    tvPriceChat.setText(ResourceUtils.getString(R.string.woman));
                    break;

            }
        }
    }

    /**
     * Bound to the R.id.bg view; hands off to Navigator to start matching.
     */
    public void onMatchClicked() {
        Navigator.startMatch();
    }

}
