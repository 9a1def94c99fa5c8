/*
 * Provides a panel that lists purchase options in a RecyclerView under a title and a price line.
 * Every constructor routes to initView, which inflates the layout into this RelativeLayout, caches
 * views and attaches a PurchaseTypeAdapter. Callers fill the panel with setTitle, setPriceText and
 * setData and then call show. The pay button reports the adapter's selected position to the
 * PurchaseTypeListener and hides the panel, while a tap on the side area only hides it.
 */
package com.brarano.app.ui.video.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import java.util.List;

public class VGSelectPurchaseTypeView extends RelativeLayout implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvPrice;
    private RecyclerView rvTypes;

    private PurchaseTypeAdapter adapter;
    private PurchaseTypeListener listener;

    public VGSelectPurchaseTypeView(Context context) {
        super(context);
        initView(context);
    }

    public VGSelectPurchaseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGSelectPurchaseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VGSelectPurchaseTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the layout's children directly, so the findViewById calls
        // below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_vg_video_select_purchase, this);

        tvTitle = findViewById(R.id.tvTitle);
        tvPrice = findViewById(R.id.tvPrice);
        rvTypes = findViewById(R.id.rvTypes);

        findViewById(R.id.buttonPay).setOnClickListener(this);
        findViewById(R.id.vSide).setOnClickListener(this);

        adapter = new PurchaseTypeAdapter();
        rvTypes.setLayoutManager(new CustomLinearLayoutManager(context));
        rvTypes.setAdapter(adapter);
    }

    /**
     * Null and empty both set "", so an old title never lingers.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
    }

    public void setPriceText(String price) {
        if (!TextUtils.isEmpty(price)) {
            tvPrice.setText(price);
        } else {
            tvPrice.setText("");
        }
    }

    /**
     * initView always creates the adapter, so after construction the list always reaches it; what
     * an empty or null list does is up to PurchaseTypeAdapter.
     */
    public void setData(List<PurchaseTypeItem> data) {
        if (adapter != null) {
            adapter.setItems(data);
        }
    }

    /**
     * Visibility changes only when it differs; hide uses GONE, so a hidden panel takes no layout
     * space.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonPay:
                // With no listener set, a pay tap does nothing and the panel stays open; the
                // position sent is whatever the adapter reports as selected.
                if (listener != null && adapter != null) {
                    listener.onPurchaseTypeSelected(adapter.getSelectedPosition());
                    hide();
                }
                break;
            // The side area closes the panel without notifying the listener.
            case R.id.vSide:
                hide();
                break;
        }
    }

    public PurchaseTypeListener getListener() {
        return listener;
    }

    public void setListener(PurchaseTypeListener listener) {
        this.listener = listener;
    }

    public interface PurchaseTypeListener {
        /**
         * 选择购买类型
         */
        void onPurchaseTypeSelected(int position);
    }
}
