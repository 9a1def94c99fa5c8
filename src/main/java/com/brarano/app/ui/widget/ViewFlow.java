/*
 * Wraps a plain Adapter in a PagerAdapter so ViewPager can page through its views. Each page is
 * built fresh by getView with no recycled view, added to the container, and removed when ViewPager
 * lets it go. Changes reported by the Adapter are passed on to the pager, and every scroll step
 * redraws the attached CircleFlowIndicator.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages sideways through the views of an Adapter, with a CircleFlowIndicator showing which page is
 * on screen.
 */
public class ViewFlow extends ViewPager {
    private CircleFlowIndicator indicator;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final Adapter adapter) {
        final PagerAdapter pages = new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are matched by the view itself, since instantiateItem returns the view it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = adapter.getView(position, null, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        // The observer passes the Adapter's change notices on to the pager, so the page count
        // follows the data.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                pages.notifyDataSetChanged();
            }
        });
        setAdapter(pages);
    }

    public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
        indicator = flowIndicator;
        // Links both ways: when the indicator draws, it reads this ViewFlow's adapter and current
        // item.
        indicator.setViewFlow(this);
    }

    public void setSelection(int position) {
        // Jumps straight to the page without the scroll animation.
        setCurrentItem(position, false);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (indicator != null) {
            // Redrawing on every scroll step lets the filled dot move as soon as the current item
            // changes.
            indicator.invalidate();
        }
    }
}
