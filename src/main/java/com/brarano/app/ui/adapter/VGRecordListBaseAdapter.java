/*
 * Base adapter for a list of bill records; subclasses supply the data, the title text and the
 * action for a tap. Each bind and each count reads the list afresh through getRecords, so the
 * subclass owns the list and its updates. A row shows an optional date header, the offset, the
 * formatted title and the start time. Tapping a row passes that record's hId to onRecordSelected.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.model.BillRecord;

import java.util.List;

public abstract class VGRecordListBaseAdapter extends RecyclerView.Adapter<VGRecordListBaseAdapter.RecordViewHolder> {

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        final List<BillRecord> records = getRecords();
        // A negative or out-of-range position, or a null list, leaves the row as it is instead of
        // throwing.
        if (position < 0 || records == null || position >= records.size()) {
            return;
        }

        BillRecord record = records.get(position);
        if (record == null) {
            return;
        }

        // A header is shown only for records with a non-empty cachedName; other rows set it GONE,
        // so a recycled row never keeps a stale header.
        if (!StringUtils.isEmpty(record.cachedName)) {
            holder.tvDateSeparator.setVisibility(View.VISIBLE);
            holder.tvDateSeparator.setText(record.cachedName);
        } else {
            holder.tvDateSeparator.setVisibility(View.GONE);
        }

        holder.tvNum.setText(record.offset);
        holder.tvTitle.setText(formatTitle(record));
        // The start time is shown as month-day and hours:minutes:seconds, with no year.
        holder.tvDate.setText(DateUtils.format(record.startTime, "MM-dd HH:mm:ss"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up again at click time from the current list; a row on its
                // way out, or past the list's end, selects nothing.
                List<BillRecord> current = getRecords();
                int pos = holder.getAdapterPosition();
                if (current == null || pos < 0 || pos >= current.size())
                    return;
                BillRecord record = current.get(pos);
                onRecordSelected(record.hId);
            }
        });
    }

    protected abstract String formatTitle(BillRecord record);

    protected abstract void onRecordSelected(String hid);

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List<BillRecord> records = getRecords();
        return records == null ? 0 : records.size();
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvNum;
        TextView tvDate;
        TextView tvDateSeparator;

        public RecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    protected abstract List<BillRecord> getRecords();
}
