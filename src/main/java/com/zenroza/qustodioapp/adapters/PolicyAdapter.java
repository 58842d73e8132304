package com.zenroza.qustodioapp.adapters;

import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The legal texts, each under its title.
 */
public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.Holder> {

    private final RecyclerView recyclerView;
    private final String[] titles;
    private final Spanned[] contents;

    public PolicyAdapter(RecyclerView recyclerView, String[] titles, Spanned[] contents) {
        this.recyclerView = recyclerView;
        this.titles = titles;
        this.contents = contents;
    }

    public void scrollToItem(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(titles[position]);
        holder.content.setText(contents[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        Holder(LinearLayout item) {
            super(item);
            title = new TextView(item.getContext());
            title.setTextSize(20);
            content = new TextView(item.getContext());
            item.addView(title);
            item.addView(content);
        }
    }
}
