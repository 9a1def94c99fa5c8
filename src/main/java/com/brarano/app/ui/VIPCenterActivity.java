/*
 * Shows the VIP purchase screen and drives a purchase through several steps. onCreate requests VIP
 * products and reward info, draws the current profile, attaches the pay-channel adapter and builds
 * a product row from whatever products are already cached. Replies arrive as EventBus events:
 * VipEvent type 156 rebuilds the profile and row and then asks for pay options for the selected
 * product, and type 103 loads those options into the adapter. Tapping the row or btn_buy runs
 * onBuyClicked, which records and reports the product, shows a progress dialog and calls pay
 * through buttonPayOnClick. The outcome comes back through onActivityResult to the pay handler,
 * and as a GooglePayEvent that is reported as success or failure.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.protocol.call.PayCardOption;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameEventTracker;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.GooglePayEvent;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VIPCenterActivity extends BaseActivity {
    /* 用户头像 */
    CCCircleImageView ivHeader;
    TextView tvNickname;
    TextView tvVipStatus;
    LinearLayout vipList;
    TextView tvValue;

    /**
     * Lists the pay channels; payChannelAdapter supplies the option chosen at pay time.
     */
    RecyclerView recyclerView1;

    VideoCardPayChannelAdapter payChannelAdapter;

    Button buttonPay;

    RelativeLayout layoutPayDialog;
    TextView tv_vip_desc;
    TextView auto_cancel_desc;
    TextView tv_vip_tip_1;
    TextView tv_vip_tip_2;
    TextView tv_vip_tip_3;
    TextView tv_vip_tip_4;

    TextView btn_buy;
    /**
     * These stay empty when the intent has no extras, and all three purchase reports pass them
     * along.
     */
    private String sceneType = "";
    private String forUserId = "";

    /**
     * Set to the first product by populateVipList and read by onBuyClicked, pay, loadPayOptions
     * and the reports; it stays null until a product list has arrived.
     */
    private ProductItem selectedVip;

    /**
     * Clears and rebuilds the list from the cached products, but adds only the first one; with
     * three products, one row appears. A null or empty array leaves the list empty and keeps the
     * previous selectedVip.
     */
    private void populateVipList() {
        vipList.removeAllViews();
        ProductItem[] arrVips = ActivityResultManager.getSingleton().getVipProducts();
        if (arrVips == null || arrVips.length <= 0) {
            return;
        }
        final ProductItem item = arrVips[0];
        // Selecting the first product up front lets btn_buy work without the user tapping the row.
        selectedVip = arrVips[0];
        View rootView = this.getLayoutInflater().inflate(R.layout.vip_item, null);
        LinearLayout content_layout = rootView.findViewById(R.id.content_layout);
        TextView vipName = rootView.findViewById(R.id.vip_name);
        TextView txtV = rootView.findViewById(R.id.tv_buy);
        vipName.setText(item.getName());
        txtV.setText(item.getAmount());

        // The row reuses btn_buy's bound click path, so the tap goes through the same debounced
        // onBuyClicked flow.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedVip = item;
                btn_buy.performClick();
            }
        });
        // The row spans the screen width minus 30 dp and has a fixed height of 100 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(30.0F), ScreenUtils.dp2px(100.0F));
        vipList.addView(rootView, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_center_activity;
    }

    @Override

    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Does nothing while no profile is cached. A non-zero VIP status switches to the member look
     * and hides the product row and buy button; zero shows them again.
     */
    private void refreshProfile() {
        UserProfile2 profile = UserInfoManager.getSingleton().getMyProfile();
        if (null != profile) {
            tvNickname.setText(profile.getNickName());
            String headUrl = profile.getHeadImg();
            ImageLoader.getInstance().loadImage(ivHeader, headUrl);
            if (ActivityResultManager.getSingleton().getVipStatus() != 0) {
                tvVipStatus.setText(R.string.is_vip);
                tvVipStatus.setTextColor(ResourceUtils.getColor(R.color.font_color_8));
                tvVipStatus.setBackground(ResourceUtils.getDrawable(R.drawable.me_vip_actived));
                tv_vip_desc.setText(profile.getVipDesc());
                vipList.setVisibility(View.GONE);
                btn_buy.setVisibility(View.GONE);
                updateVipState(true);
            } else {
                tvVipStatus.setText(R.string.is_not_vip);
                tvVipStatus.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
                tvVipStatus.setBackground(ResourceUtils.getDrawable(R.drawable.me_vip_deactive));
                tv_vip_desc.setText(R.string.vip_center_desc);
                vipList.setVisibility(View.VISIBLE);
                btn_buy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Whenever extras exist, sceneType is passed through toSceneName, even without a sceneType
     * key, so the empty default is converted too.
     */
    @Override
    protected void getExtra() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("sceneType")) {
                sceneType = extras.getString("sceneType");
            }
            if (extras.containsKey("forUserId")) {
                forUserId = extras.getString("forUserId");
            }
            sceneType = VideoGameEventTracker.toSceneName(sceneType);
        }
    }

    private void updateVipState(boolean isVip) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The requests only start loading; their results arrive later as events that call
        // refreshProfile and populateVipList again.
        ActivityResultManager.getSingleton().requestVipProducts();
        VideoGameManager.getSingleton().requestRewardInfo();
        refreshProfile();

        recyclerView1.setLayoutManager(new CustomLinearLayoutManager(this));
        // Created here before anything fills it; the VipEvent type 103 handler supplies its
        // options.
        payChannelAdapter = new VideoCardPayChannelAdapter();
        recyclerView1.setAdapter(payChannelAdapter);
        populateVipList();
    }

    /**
     * Also bound to buttonPay. It always hides the pay layout, but it starts payment only when the
     * adapter has a selected option, passing "0" and that option's two types.
     */
    public void buttonPayOnClick() {
        layoutPayDialog.setVisibility(View.GONE);
        PayCardOption option = payChannelAdapter.getSelectedOption();
        if (option != null) {
            ActivityResultManager.getSingleton().pay(selectedVip, "0", option.getType(),
                    option.geteType(), this);
        }

    }

    public void layoutPayDialogOnClick() {
        layoutPayDialog.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pay results go to the current pay handler, and super sees them only when the handler
        // returns true. With no handler, the result is dropped; other request codes go straight to
        // super.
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
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns silently with no product. Otherwise it records the product id before pay runs, then
     * shows the progress dialog that a type-114 event later dismisses.
     */
    public void onBuyClicked() {
        if (selectedVip == null) {
            return;
        }
        ActivityResultManager.getSingleton().setCurrentProductId(selectedVip.getIosId());
        tvValue.setText(selectedVip.getAmount());
        VideoGameEventTracker.getInstance().reportBuyVip(forUserId, sceneType, selectedVip.getName(),
                selectedVip.getAmount());
        showProcessDialogNoMsg();
        buttonPayOnClick();
    }

    public void onBackClicked() {
        this.finish();
    }

    /**
     * Runs on the main thread because it dismisses a dialog. Negative types are ignored, and only
     * type 114 acts. The same VipEvent is also delivered to onRecvVIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(ActivityResultManager.VipEvent e) {
        if (e != null && e.getType() >= 0) {
            if (e.getType() == 114) {
                dismissProcessDialog();
            }
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onRecvUserInfo(UserInfoManager.UserInfoEvent e) {
        if (e.getType() == 81) {
            refreshProfile();
        }
    }

    @Subscribe
    public void onRecvStatus(VideoGameManager.ResultEvent e) {
        if (e.getType() == 105) {
            refreshProfile();
        }
    }

    /**
     * Type 156 refreshes the profile and product row, then requests pay options using the selected
     * product's id as a string. Type 103 hands the fetched options to the adapter.
     */
    @Subscribe
    public void onRecvVIP(ActivityResultManager.VipEvent e) {
        if (e.getType() == 156) {
            refreshProfile();
            populateVipList();
            if (selectedVip != null) {
                ActivityResultManager.getSingleton().loadPayOptions(selectedVip.getId() + "");
            }
        } else if (e.getType() == 103) {
            payChannelAdapter.setOptions(ActivityResultManager.getSingleton().getPayOptions());
        } else if (e.getType() != 80) {
            e.getType();
        }
    }

    /**
     * Events from any other source are ignored. Both reports use the product selected when the
     * result arrives.
     */
    @Subscribe
    public void onRecvGooglePayResult(GooglePayEvent googlePayEvent) {
        if (!"VIP_CENTER".equals(googlePayEvent.source)) {
            return;
        }
        if (googlePayEvent.success) {
            VideoGameEventTracker.getInstance().reportBuyVipSuccess(forUserId, sceneType, selectedVip.getName(),
                    selectedVip.getAmount(), googlePayEvent.purchase, selectedVip);
        } else {
            VideoGameEventTracker.getInstance().reportBuyVipFailed(forUserId, sceneType, selectedVip.getName(),
                    selectedVip.getAmount());
        }
    }
}
