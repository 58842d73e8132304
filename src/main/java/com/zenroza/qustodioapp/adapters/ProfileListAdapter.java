package com.zenroza.qustodioapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenroza.qustodioapp.R;

import java.util.ArrayList;
import java.util.List;

import zenroza.qustodioapp.api.network.model.AccountProfile;

/**
 * The account's kid profiles, then a last row that adds a new one.
 */
public class ProfileListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AccountProfile> items = new ArrayList<>();

    public ProfileListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AccountProfile> profiles) {
        items.clear();
        if (profiles != null) {
            items.addAll(profiles);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(position < items.size() ? items.get(position).name : context.getString(R.string.device_setup_add_kid));
        return row;
    }
}
