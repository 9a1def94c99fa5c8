/*
 * Backs one page of an image grid whose cells show bitmaps from BitmapCache, keyed by the strings
 * in items, and whose last cell is a delete icon. Each instance serves a fixed page and always
 * reports pageSize cells, so unfilled cells render blank. getView and getItemText share one
 * mapping from cell to list index: page * pageSize + position, minus page to skip the delete cells
 * of earlier pages.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.chatoo.im.R;
import com.brarano.app.data.cache.BitmapCache;
import com.brarano.app.util.ScreenUtils;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;
	private LayoutInflater inflater;
	private int pageCount;
	private int pageSize;
	private int page;

	public ImageGridAdapter(Context context, List<String> items, int page,
			int pageSize, int pageCount) {
		this.items = items;
		this.context = context;
		this.page = page;
		this.pageSize = pageSize;
		this.pageCount = pageCount;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// The last cell of every page is the delete button, so each page shifts the item index by one.
	public String getItemText(int position) {
		// The delete cell has no text, so null marks it; getView tests the same condition to draw
		// the delete icon.
		if (pageSize == position + 1) {
			return null;
		}
		int item = page * pageSize + position;
		if (item < items.size() + (pageCount - 1)) {
			// Example with pageSize 21: page 1, position 0 gives item 21 and reads index 20, since
			// page 0 held only 20 images.
			return items.get(item - page).toString();
		}
		return "";
	}

	@Override
	public int getCount() {
		return pageSize;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.moctionadapter_griditem,
					null);
			holder = new ImageGridViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.moctionadaptergridImgview);
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.width = ScreenUtils.dp2px(30.0F);
			params.height = ScreenUtils.dp2px(40.0F);
			holder.imageView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		// Cleared first because a recycled view may still hold the previous cell's bitmap.
		holder.imageView.setImageBitmap(null);
		int item = page * pageSize + position;
		if (item < items.size() + (pageCount - 1) && pageSize != position + 1) {
			holder.imageView.setImageBitmap(BitmapCache.getSingleton()
					.getBitmap(items.get(item - page)));
			convertView
					.setBackgroundResource(R.drawable.selector);
		} else {
			holder.imageView.setBackgroundResource(0);
			convertView.setBackgroundResource(0);
		}
		// Runs after the branch above so the delete icon and selector always win for the last
		// cell.
		if (pageSize == position + 1) {
			holder.imageView.setImageResource(R.drawable.del);
			convertView.setBackgroundResource(R.drawable.selector);
		}
		return convertView;
	}

	public static class ImageGridViewHolder {
		ImageView imageView;
	}
}
