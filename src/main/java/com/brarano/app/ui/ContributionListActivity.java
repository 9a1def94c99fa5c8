/*
 * Shows a ranking screen with three tabs, day, week and total, each a MeRankListFragment placed in
 * list_content. getExtra turns the rank_type extra into rankType, which selects the title and is
 * passed to every list fragment. onCreate first takes back any lists the fragment manager restored
 * under the tags "day", "week" and "total", then shows the day tab. After that, the radio group
 * decides which tab is shown. A tab's fragment is created on first use, and the other tabs are
 * hidden rather than removed.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.chatoo.im.R;
import com.brarano.app.ui.base.BaseActivity;

public class ContributionListActivity extends BaseActivity {

    ImageButton btnBack;
    TextView titleText;
    ImageButton btnRight;
    View titleLine;
    RadioButton rbDay;
    RadioButton rbWeek;
    RadioButton rbTotal;
    RadioGroup radioGroup;
    View line;
    FrameLayout listContent;

    /**
     * Null until the tab is first shown, unless onCreate recovered a restored instance by tag.
     */
    private MeRankListFragment dayFragment;
    private MeRankListFragment weekFragment;
    private MeRankListFragment totalFragment;
    /**
     * Stays 0 when there are no extras or rank_type does not parse; 0 picks the my_lover title and
     * any other value picks my_sugar_daddy.
     */
    private int rankType;

    public void onBtnBackClicked() {
        finish();
    }


    /**
     * Each fragment is created on first use and then kept, so returning to a tab reuses the same
     * instance. It is added only while it is not yet added, so repeated calls do not add it twice,
     * and the others are hidden. Positions outside 0..2 do nothing.
     */
    private void showFragment(int position) {
        switch (position) {
            case 0:
                if (this.dayFragment == null) {
                    // The second argument is 1 for the day tab, 2 for week and 3 for total; the
                    // first is always rankType.
                    this.dayFragment = MeRankListFragment.newInstance(this.rankType, 1);
                }
                if (!this.dayFragment.isAdded()) {
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                    // The tag must match the one onCreate looks up, or a restored list would not
                    // be found and a second copy would be added.
                    fm.add(R.id.list_content, this.dayFragment, "day");
                    fm.commit();
                }
                // The show and hide go in a second transaction committed after the add, so the add
                // is queued first.
                FragmentTransaction fm1 = getSupportFragmentManager().beginTransaction();
                hideOthers(fm1, this.dayFragment);
                fm1.show(this.dayFragment);
                fm1.commit();
                return;
            case 1:
                if (this.weekFragment == null) {
                    this.weekFragment = MeRankListFragment.newInstance(this.rankType, 2);
                }
                if (!this.weekFragment.isAdded()) {
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                    fm.add(R.id.list_content, this.weekFragment, "week");
                    fm.commit();
                }
                FragmentTransaction fm2 = getSupportFragmentManager().beginTransaction();
                hideOthers(fm2, this.weekFragment);
                fm2.show(this.weekFragment);
                fm2.commit();
                return;
            case 2:
                if (this.totalFragment == null) {
                    this.totalFragment = MeRankListFragment.newInstance(this.rankType, 3);
                }
                if (!this.totalFragment.isAdded()) {
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                    fm.add(R.id.list_content, this.totalFragment, "total");
                    fm.commit();
                }
                FragmentTransaction fm3 = getSupportFragmentManager().beginTransaction();
                hideOthers(fm3, this.totalFragment);
                fm3.show(this.totalFragment);
                fm3.commit();
                return;
            default:
                return;
        }
    }

    /** Hides the lists other than the one about to show, so that only one is seen. */
    private void hideOthers(FragmentTransaction ft, MeRankListFragment shown) {
        // Entries for tabs that were never created are null and are skipped.
        for (MeRankListFragment f : new MeRankListFragment[]{dayFragment, weekFragment, totalFragment}) {
            if (f != null && f != shown) {
                ft.hide(f);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contribution_list_activity;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        // With no extras at all, rankType keeps its default of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String rankTypeText = extras.getString("rank_type");
            try {
                // Integer.parseInt throws NumberFormatException for a null or non-numeric string,
                // so a missing or malformed rank_type ends as 0; for example "1" gives 1 and "abc"
                // gives 0.
                this.rankType = Integer.parseInt(rankTypeText);
            } catch (NumberFormatException e) {
                this.rankType = 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.rankType == 0) {
            titleText.setText(R.string.my_lover);
        } else {
            titleText.setText(R.string.my_sugar_daddy);
        }
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.icon_me_rank_help);
        // After a restart the fragment manager has put back the lists shown before; they are reused.
        this.dayFragment = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("day");
        this.weekFragment = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("week");
        this.totalFragment = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("total");
        // The day tab is shown directly here, because the checked-change listener is attached only
        // afterwards.
        showFragment(0);
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_total is checked before rb_week but maps to position 2, so the tab order
                // comes from these position numbers, not from the case order.
                switch (checkedId) {
                    case R.id.rb_day:
                        ContributionListActivity.this.showFragment(0);
                        return;
                    case R.id.rb_total:
                        ContributionListActivity.this.showFragment(2);
                        return;
                    case R.id.rb_week:
                        ContributionListActivity.this.showFragment(1);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    public void onBtnRightClicked() {
    }
}
