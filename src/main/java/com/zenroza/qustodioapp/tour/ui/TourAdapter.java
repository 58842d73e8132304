package com.zenroza.qustodioapp.tour.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenroza.qustodioapp.R;

/**
 * The tour's pages, one text each; only the last holds the close button.
 */
public class TourAdapter extends PagerAdapter {

    private final Context context;
    private final TourController controller;

    public TourAdapter(Context context, TourController controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public int getCount() {
        return controller.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewGroup page = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.tour_page, container, false);
        ((TextView) page.findViewById(R.id.tourText)).setText(controller.getPageText(position));
        if (position != getCount() - 1) {
            page.removeView(page.findViewById(controller.getCloseButtonId()));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
