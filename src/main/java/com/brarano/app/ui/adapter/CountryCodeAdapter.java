/*
 * Lists AppDataManager's countries and gives the sticky header library one header per first
 * letter. A row's header id is its first character, so neighbouring rows with the same letter
 * share one header. The list is fetched again on every call rather than kept, so the rows follow
 * whatever list AppDataManager currently holds. Taps report the row's position to the listener,
 * and getPositionForLetter maps a letter to the first row of its group.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.chatoo.im.R;
import com.brarano.app.manager.AppDataManager;
import com.brarano.app.manager.CountryData;

import java.util.List;

/**
 * The countries of AppDataManager in its order, with their calling codes; each first letter of
 * the names is a sticky header.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryHolder>
        implements StickyHeaderAdapter<CountryCodeAdapter.LetterHolder> {

    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    public CountryCodeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private List<CountryData.CountryInfo> getCountries() {
        return AppDataManager.getInstance().getCountryList();
    }

    /**
     * The first position whose country name starts with letter, or -1.
     */
    public int getPositionForLetter(char letter) {
        List<CountryData.CountryInfo> countries = getCountries();
        // Scans from the top, so the first match wins, and a null list or no match returns -1. The
        // comparison is exact, so a lowercase letter does not match a capitalised name.
        for (int i = 0; countries != null && i < countries.size(); i++) {
            if (countries.get(i).getCountry().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder(inflater.inflate(R.layout.item_country_code, parent, false));
    }

    @Override
    public void onBindViewHolder(final CountryHolder holder, int position) {
        CountryData.CountryInfo info = getCountries().get(position);
        holder.tvCountry.setText(info.getCountry());
        // Shown with a plus sign, e.g. code 44 shows as "+44".
        holder.tvCode.setText("+" + info.getCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at tap time because the bound position may have moved
                    // after later changes; it can be RecyclerView.NO_POSITION (-1) while the row
                    // is being removed.
                    listener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        List<CountryData.CountryInfo> countries = getCountries();
        return countries != null ? countries.size() : 0;
    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to its code, e.g. 'B' gives 66; neighbouring rows with equal ids go
        // under one header.
        return getCountries().get(position).getCountry().charAt(0);
    }

    @Override
    public LetterHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(inflater.inflate(R.layout.item_country_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(LetterHolder holder, int position) {
        // Shows the same first character the header id came from.
        holder.tvLetter.setText(String.valueOf(getCountries().get(position).getCountry().charAt(0)));
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        TextView tvCountry;
        TextView tvCode;

        CountryHolder(View view) {
            super(view);
            tvCountry = view.findViewById(R.id.tvCountry);
            tvCode = view.findViewById(R.id.tvCode);
        }
    }

    static class LetterHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;

        LetterHolder(View view) {
            super(view);
            tvLetter = view.findViewById(R.id.tvLetter);
        }
    }
}
