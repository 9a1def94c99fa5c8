/*
 * Screen that sells video-game cards. It shows the user's card count, a three-column grid of card
 * products, and a tip line with inline icons. onCreate requests the user data and the products,
 * and loads pay options for the first product if none are cached. A product tapped in the grid
 * arrives as a ProductItem event: it is stored, reported, and paid with the first pay option.
 * Event-bus handlers refresh the count and the grid, close the progress dialog, and report the
 * outcome of the purchase.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.log.Logger;
import com.brarano.app.protocol.call.PayCardOption;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.logic.videogame.VideoGameEventTracker;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.Navigator;
import com.brarano.app.ui.adapter.VideoCardPayAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.GooglePayEvent;
import com.brarano.app.ui.widget.CustomGridLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardPayActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView tips;
    TextView tvTitle;
    TextView tvRight;
    ImageButton btnRight;
    ImageButton btnBack;
    TextView tvCardNum;

    /**
     * forUserId and sceneType are read from extras and passed only to VideoGameEventTracker
     * reports.
     */
    private String forUserId;
    private String sceneType;

    /**
     * Adds 5dp below every grid cell and nothing on the other sides.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing = ScreenUtils.dp2px(5f);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
        }
    }

    private void refreshCardCount() {
        UserProfile2 profile = VideoGameManager.getSingleton().getCurrentUser();
        // With no current user, the shown count is left unchanged.
        if (null == profile) return;
        // Concatenating with "" yields a String, so the count is shown as text rather than being
        // used as a string resource id.
        tvCardNum.setText(profile.getCardCount() + "");
    }

    private void setupTips() {
        // The text must contain the "[coins]" and "[card]" tokens; when one is absent, indexOf
        // returns -1 and setSpan throws for the negative start.
        String tipText = getString(R.string.match_coin_tips);
        SpannableString spannableString = new SpannableString(tipText);
        Drawable coinsIcon = getResources().getDrawable(R.drawable.gc_icon_card_40);
        Drawable cardIcon = getResources().getDrawable(R.drawable.gc_icon_card);
        // ImageSpan draws within the drawable's bounds, so without setBounds the icons would have
        // zero size.
        coinsIcon.setBounds(0, 0, coinsIcon.getIntrinsicWidth(), coinsIcon.getIntrinsicHeight());
        cardIcon.setBounds(0, 0, cardIcon.getIntrinsicWidth(), cardIcon.getIntrinsicHeight());

        int coinsPos = tipText.indexOf("[coins]");
        int cardPos = tipText.indexOf("[card]");

        ImageSpan cardSpan = new ImageSpan(cardIcon);
        // The end offsets 6 and 7 are the lengths of "[card]" and "[coins]", so each icon replaces
        // exactly its token.
        spannableString.setSpan(cardSpan, cardPos, cardPos + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ImageSpan coinsSpan = new ImageSpan(coinsIcon);
        spannableString.setSpan(coinsSpan, coinsPos, coinsPos + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tips.setText(spannableString);
    }

    /**
     * The last product tapped. The card branches of onRecvGooglePayResult read it, and only
     * OnVgCardPackageEvent sets it.
     */
    private ProductItem pendingOrder;

    UserProfile2 cardInventory;
    VideoCardPayAdapter payAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_card;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sceneType")) {
                this.sceneType = bundle.getString("sceneType");
            }
            if (bundle.containsKey("forUserId")) {
                this.forUserId = bundle.getString("forUserId");
            }
            // Runs whenever a bundle exists, so toSceneName also receives null when no sceneType
            // extra was given.
            this.sceneType = VideoGameEventTracker.toSceneName(this.sceneType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVgCardPackageEvent(ProductItem item) {
        if (item == null) {
            return;
        }
        pendingOrder = item;
        // The product's iOS id is stored as the current product id in ActivityResultManager.
        ActivityResultManager.getSingleton().setCurrentProductId(item.getIosId());
        VideoGameEventTracker.getInstance().reportBuyCard(forUserId, sceneType, item.getName(), item.getAmount());
        PayCardOption[] options = ActivityResultManager.getSingleton().getPayOptions();
        // Without pay options, the purchase is reported but no payment starts and no dialog is
        // shown.
        if (options == null || options.length <= 0) {
            return;
        }
        // The dialog is closed by VipEvent type 114 or ResultEvent type 81.
        showProcessDialogNoMsg();
        // Always pays with the first pay option; "3" is passed through as given.
        ActivityResultManager.getSingleton().pay(pendingOrder, "3", options[0].getType(), options[0].geteType(), this);
    }

    public void btnRightOnClick() {
        Navigator.openCardBill();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results carrying the pay request code go to the pay handler. super only sees them when
        // the handler returns true, and not at all when there is no handler.
        if (requestCode == ActivityResultManager.REQUEST_CODE) {
            //处理支付结果
            if (ActivityResultManager.getSingleton().getPayHandler() != null) {
                if (ActivityResultManager.getSingleton().getPayHandler().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void onBack() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(ActivityResultManager.VipEvent event) {
        // Null events and negative types are ignored.
        if (event == null || event.getType() < 0) {
            return;
        }
        switch (event.getType()) {
            // After types 102 or 156 the grid is rebuilt. If pay options are still missing, they
            // are requested using the first card product's id, mirroring onCreate.
            case 102:
            case 156: {
                payAdapter.reloadCards();
                ProductItem[] cards = ActivityResultManager.getSingleton().getCardProducts();
                if (null != cards && cards.length > 0
                        && ActivityResultManager.getSingleton().getPayOptions() == null) {
                    ActivityResultManager.getSingleton().loadPayOptions(cards[0].getId() + "");
                }
                break;
            }
            // Type 114 only closes the progress dialog.
            case 114: {
                dismissProcessDialog();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.game_card);
        tvRight.setVisibility(View.GONE);
        // Unlike the record screens, the right button stays visible here with a bill icon; a tap
        // opens the card bill.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.mc_icon_bill);
        setupTips();
        cardInventory = VideoGameManager.getSingleton().getCurrentUser();
        recyclerView.setLayoutManager(new CustomGridLayoutManager(this, 3));
        payAdapter = new VideoCardPayAdapter(this);
        recyclerView.addItemDecoration(new SpacingDecoration());
        recyclerView.setAdapter(payAdapter);
        VideoGameManager.getSingleton().requestTaskList();
        VideoGameManager.getSingleton().requestCardCount();
        // Without a cached user, the count is filled in later by the ResultEvent 101 or 81
        // handlers.
        if (cardInventory != null) {
            refreshCardCount();
        } else {
            VideoGameManager.getSingleton().restoreCurrentUser();
        }
        ActivityResultManager.getSingleton().loadCardProducts();
        // The grid shows whatever products are available now and is rebuilt again on VipEvent 102
        // or 156.
        payAdapter.reloadCards();

        // Pay options are requested with the first card product's id, and only when none are
        // cached and products exist.
        if (ActivityResultManager.getSingleton().getPayOptions() == null) {
            ProductItem[] cards = ActivityResultManager.getSingleton().getCardProducts();

            if (null != cards && cards.length > 0) {
                ActivityResultManager.getSingleton().loadPayOptions(cards[0].getId() + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Without a threadMode, EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    public void onRecvGooglePayResult(GooglePayEvent e){
        // Only results whose source is "CARD_PAY" are handled.
        if (!"CARD_PAY".equals(e.source)) {
            return;
        }
        ProductItem item = ActivityResultManager.getSingleton().getCurrentProduct();

        if (e.success) {
            // A current product with days is reported as a VIP purchase. Anything else is reported
            // as a card purchase using pendingOrder's name and amount.
            if (item != null && item.hasDays()) {
                VideoGameEventTracker.getInstance().reportBuyVipSuccess(forUserId, sceneType, item != null ? item.getName() : null, item != null ? item.getAmount() : null, e.purchase, item);
            } else {
                VideoGameEventTracker.getInstance().reportBuyCardSuccess(forUserId, sceneType, pendingOrder.getName(), pendingOrder.getAmount(), e.purchase, item);
            }
        } else {
            if (item != null && item.hasDays()) {
                VideoGameEventTracker.getInstance().reportBuyVipFailed(forUserId, sceneType, item != null ? item.getName() : null, item != null ? item.getAmount() : null);
            } else {
                VideoGameEventTracker.getInstance().reportBuyCardFailed(forUserId, sceneType, pendingOrder.getName(), pendingOrder.getAmount());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent e) {
        Logger.debug("onVideoGameMgrEvent");

        // Null events and negative types are ignored.
        if (null == e || e.getType() < 0) return;

        switch (e.getType()) {
            case 101: {
                // Type 101 updates the count and the grid only when the result is 0.
                if (e.getResult() == 0) {
                    cardInventory = VideoGameManager.getSingleton().getCurrentUser();
                    tvCardNum.setText(cardInventory.getCardCount() + "");
                    payAdapter.reloadCards();
                }
                break;
            }
            case 81: {
                // Type 81 acts whatever its result; refreshCardCount tolerates a missing user.
                dismissProcessDialog();
                cardInventory = VideoGameManager.getSingleton().getCurrentUser();
                refreshCardCount();
                payAdapter.reloadCards();
                break;
            }
        }
    }
}
