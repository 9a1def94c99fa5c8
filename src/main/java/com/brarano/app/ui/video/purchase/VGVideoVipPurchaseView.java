/*
 * Shows a VIP subscription panel with a four-page feature banner, the plan name and price, and buy
 * and close controls. initView inflates and caches views, installs a touch listener that consumes
 * touches on the panel itself, and builds the banner. setAutoRenewVipData stores the product that
 * a later buy tap hands to VipPurchaseListener.onBuy and writes its name and price. Close calls
 * the listener's onClose if one is set, and otherwise hides the panel.
 */
package com.brarano.app.ui.video.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.videogame.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class VGVideoVipPurchaseView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {


    private BGABanner banner;
    private TextView buyText;
    private TextView timeText;
    private TextView priceText;
    private ImageView closeImage;

    private VipPurchaseListener listener;

    /**
     * Null until setAutoRenewVipData is called; a buy tap before then passes null to onBuy.
     */
    private ProductItem product = null;

    public VGVideoVipPurchaseView(Context context) {
        super(context);
        initView(context);
    }

    public VGVideoVipPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGVideoVipPurchaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VGVideoVipPurchaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_vg_video_vip_purchase, this);

        banner = findViewById(R.id.bvBanner);
        buyText = findViewById(R.id.tvBuy);
        closeImage = findViewById(R.id.ivClose);
        timeText = findViewById(R.id.tvTime);
        priceText = findViewById(R.id.tvPrice);
        // Children with click listeners still get their touches first; touches on the panel's own
        // area are consumed so views underneath don't receive them.
        setOnTouchListener(this);//点击事件拦截
        closeImage.setOnClickListener(this);
        buyText.setOnClickListener(this);

        initBanner();
    }

    /**
     * The field is always overwritten, but a null product leaves the previous name and price text
     * shown.
     */
    public void setAutoRenewVipData(ProductItem product) {
        this.product = product;
        //自动续费
        if (product != null) {
            timeText.setText(product.getName());

            String amount = product.getAmount();
            // When the amount begins with that string resource, substring(1) drops exactly the
            // amount's first character before display; otherwise the amount is shown unchanged.
            if (amount.startsWith(ResourceUtils.getString(R.string.goole_exchange_text))) {
                priceText.setText(product.getAmount().substring(1));
            } else {
                priceText.setText(amount);
            }
        }
    }

    /**
     * The argument is ignored; this rebuilds the same four banner pages.
     */
    public void setIsVirtualCall(boolean isVirtualCall) {
        initBanner();
    }

    /**
     * Each pass i = 1..4 looks up the drawable by name, e.g. i = 3 gives "vip_dia_top3", and pairs
     * it with the matching text resources. It inflates one item_vip_banner view per page, so views
     * and models have equal length for setData to pair by index.
     */
    private void initBanner() {
        List<BannerItem> models = new ArrayList<>();
        List<View> views = new ArrayList<>();

        for (int i = 1; i <= 4; i++) {
            BannerItem item = new BannerItem();
            switch (i) {
                case 1:
                    item.setImageResId(ResourceUtils.getDrawableId("vip_dia_top" + i));
                    item.setBigTextResId(R.string.vip_banner_big_text_1);
                    item.setSmallTextResId(R.string.vip_banner_small_text_1);
                    break;
                case 2:
                    item.setImageResId(ResourceUtils.getDrawableId("vip_dia_top" + i));
                    item.setBigTextResId(R.string.vip_banner_big_text_2);
                    item.setSmallTextResId(R.string.vip_banner_small_text_2);
                    break;
                case 3:
                    item.setImageResId(ResourceUtils.getDrawableId("vip_dia_top" + i));
                    item.setBigTextResId(R.string.vip_banner_big_text_3);
                    item.setSmallTextResId(R.string.vip_banner_small_text_3);
                    break;
                case 4:
                    item.setImageResId(ResourceUtils.getDrawableId("vip_dia_top" + i));
                    item.setBigTextResId(R.string.vip_banner_big_text_4);
                    item.setSmallTextResId(R.string.vip_banner_small_text_4);
                    break;

            }
            models.add(item);
            View view = View.inflate(getContext(), R.layout.item_vip_banner, null);
            views.add(view);
        }
        banner.setAdapter(new BGABanner.Adapter<View, BannerItem>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, BannerItem model, int position) {
                ImageView ivImg = itemView.findViewById(R.id.ivImg);
                ImageLoader.getInstance().loadImage(ivImg, model.getImageResId());
                TextView tvBigText = itemView.findViewById(R.id.tvBigText);
                tvBigText.setText(model.getBigTextResId());
                TextView tvSmallText = itemView.findViewById(R.id.tvSmallText);
                tvSmallText.setText(model.getSmallTextResId());
            }
        });

        // Sets the page-change animation time to 1200.
        banner.setPageChangeDuration(1200);
        banner.setData(views, models, null);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public VipPurchaseListener getListener() {
        return listener;
    }

    public void setListener(VipPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //do nothing 此处拦截点击事件，避免穿透
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only ivClose and tvBuy are registered, so any other id does nothing.
        int id = v.getId();
        if (id == R.id.ivClose) {
            if (getListener() != null) {
                getListener().onClose();
            } else {
                hide();
            }
        } else if (id == R.id.tvBuy) {
            // A buy tap with no listener does nothing and leaves the panel visible.
            if (getListener() != null) {
                getListener().onBuy(product);
            }
        }
    }

    public interface VipPurchaseListener {
        /**
         * 点击购买
         */
        void onBuy(ProductItem product);

        /**
         * 点击关闭
         */
        void onClose();
    }
}
