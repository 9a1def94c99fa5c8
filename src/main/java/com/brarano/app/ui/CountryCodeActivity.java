/*
 * Lists countries from AppDataManager's shared country list, with dividers and sticky section
 * headers. Tapping a row returns that country's name, short_name and code as an OK result and
 * closes the screen. The side index bar scrolls to the section for the chosen letter. The list is
 * redrawn on resume and when an event of type 128 arrives, in each case only if the shared list is
 * non-empty.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.chatoo.im.R;
import com.brarano.app.manager.AppDataManager;
import com.brarano.app.manager.CountryData;
import com.brarano.app.ui.adapter.CountryCodeAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CountryCodeActivity extends BaseActivity {

    RecyclerView recyclerview;
    QuickIndexBar quickIndexBar;
    TextView rightTextButton;
    RelativeLayout common_title_child;
    ImageButton btnBack;

    private CustomLinearLayoutManager layoutManager;
    private CountryCodeAdapter adapter;

    /**
     * Only btn_back is handled; a click from any other view does nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected boolean registerEventBus() {
        // Must return true so that onRecvUserOperate receives events.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightTextButton.setVisibility(View.INVISIBLE);
        //分割线
        DividerDecoration.Builder builder = new DividerDecoration.Builder(this);
        builder.setHeight(1.0F);
        //设置颜色 资源
        builder.setColorResource(R.color.bg_color_3);
        DividerDecoration decoration = builder.build();

        this.layoutManager = new CustomLinearLayoutManager(this);
        // The row count changes through notifyDataSetChanged, not through resizing the list view,
        // so the fixed-size hint does not block refreshes.
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(this.layoutManager);
        recyclerview.addItemDecoration(decoration);//分割线

        this.adapter = new CountryCodeAdapter(this);
        StickyHeaderDecoration headersDecor = new StickyHeaderDecoration(adapter);

        recyclerview.setAdapter(this.adapter);
        // Index 1 puts the header decoration after the divider decoration, so headers are drawn
        // over the dividers.
        recyclerview.addItemDecoration(headersDecor, 1);
        adapter.setOnItemClickListener(new CountryCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position is used as an index into AppDataManager's list, so the adapter must
                // show rows in that list's order.
                ArrayList<CountryData.CountryInfo> countryLists = AppDataManager.getInstance().getCountryList();
                if (countryLists != null && countryLists.size() > 0) {
                    CountryData.CountryInfo countryInfo = countryLists.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("country", countryInfo.getCountry());
                    bundle.putString("short_name", countryInfo.getShortName());
                    // The caller reads "code" from this result; an empty list sends no result and
                    // does not finish.
                    bundle.putString("code", countryInfo.getCode());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterCleared() {

            }

            @Override
            public void onLetterChange(String letter) {
                ArrayList<CountryData.CountryInfo> countryLists = AppDataManager.getInstance().getCountryList();
                if (countryLists != null && countryLists.size() > 0) {
                    for (int i = 0; i < countryLists.size(); i++) {
                        // Finds the first country whose name starts with the letter, then asks the
                        // adapter for the row of that first character; -1 means no row, so nothing
                        // scrolls. For example, letter "B" with no country starting with B finds
                        // no match and leaves the scroll unchanged.
                        if (letter.equals("" + countryLists.get(i).getCountry().charAt(0))) {
                            int pos = CountryCodeActivity.this.adapter.getPositionForLetter(countryLists.get(i).getCountry().charAt(0));
                            if (pos != -1) {
                                // An offset of 0 puts the target row at the top of the list.
                                CountryCodeActivity.this.layoutManager.scrollToPositionWithOffset(pos, 0);
                            }
                            return;
                        }
                    }
                }
            }
        });
    }

    @Subscribe
    public void onRecvUserOperate(AppDataManager.UserOperateEvent recvUserOperateEvent) {
        // Other event types are ignored, as is a type-128 event that arrives while the shared list
        // is empty.
        if (recvUserOperateEvent != null && recvUserOperateEvent.getType() == 128) {
            ArrayList<CountryData.CountryInfo> countryLists = AppDataManager.getInstance().getCountryList();
            if (countryLists != null && countryLists.size() > 0) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        // The list may have been filled while the screen was away, so it is redrawn before
        // super.onResume runs.
        ArrayList<CountryData.CountryInfo> countryLists = AppDataManager.getInstance().getCountryList();
        if (countryLists != null && countryLists.size() > 0) {
            this.adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
