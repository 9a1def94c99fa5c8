/*
 * Base screen for the detail of a single bill record, chosen by a "history_id" extra. getExtra
 * stores the id, or finishes the activity when the extra is absent. onCreate sets the title, hides
 * the right-side controls, and then calls bindHeader and bindRecord. Subclasses supply the header,
 * the record lookup and the type label, and they can call bindRecord again to re-read the record
 * after it changes.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chatoo.im.R;
import com.brarano.app.util.DateUtils;
import com.brarano.app.logic.videogame.model.BillRecordDetail;
import com.brarano.app.ui.base.BaseActivity;

public abstract class VGRecordDetailBaseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Shows the record's balance; it is bound to the view with id tvRemainder.
     */
    TextView tvDiamond;
    TextView tvType;
    TextView tvRemark;
    TextView tvNum;
    TextView tvDate;

    TextView tvTitle;
    TextView tvRight;
    ImageView ivRecord;
    TextView tvRecordDesc;
    ImageButton btnRight;
    ImageButton btnBack;

    String historyId;

    @Override
    protected void getExtra() {
        super.getExtra();
        if (null != getIntent() && null != getIntent().getExtras() && getIntent().getExtras().containsKey("history_id")) {
            historyId = getIntent().getExtras().getString("history_id");
        } else {
            // historyId stays null on this path.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right text and button are hidden, so btnRightOnClick is never reachable from this
        // screen.
        tvTitle.setText(R.string.detail);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        bindHeader();
        bindRecord();
    }

    protected abstract void bindHeader();

    protected abstract BillRecordDetail findRecord(String historyId);

    protected abstract String getRecordType(BillRecordDetail record);

    protected void bindRecord() {
        // findRecord may return null, for example before the record has been loaded; the fields
        // then keep their layout defaults until bindRecord runs again.
        BillRecordDetail record = findRecord(historyId);
        if (null == record) return;
        // The pattern shows month, day and time but no year.
        tvDate.setText(DateUtils.format(record.startTime, "MM-dd HH:mm:ss"));
        tvNum.setText(record.offset);
        tvType.setText(getRecordType(record));
        tvDiamond.setText(record.balance);
        tvRemark.setText(record.remarks);
    }

    public void onBack() {
        finish();
    }

    public void btnRightOnClick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Pull-to-refresh is a no-op on this screen.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so no loading state is started.
        return false;
    }
}
