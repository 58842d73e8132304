/*
 * Abstract binding for a screen with a title, a frame container, a RecyclerView and a
 * ConstraintLayout root, plus an optional SelectProfileViewModel variable. It only stores the
 * views, and subclasses implement setViewModel and decide how the model reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.profile.SelectProfileViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

	// views
	@NonNull
	public final TextView titleView;
	@NonNull
	public final FrameLayout container;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final ConstraintLayout rootLayout;

	/**
	 * Stays null until a subclass assigns it, so code reading it must allow for null.
	 */
	@Nullable
	protected SelectProfileViewModel viewModel;

	protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount,
														TextView titleView, FrameLayout container, RecyclerView recyclerView,
														ConstraintLayout rootLayout) {
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.container = container;
		this.recyclerView = recyclerView;
		this.rootLayout = rootLayout;
	}

	public abstract void setViewModel(@Nullable SelectProfileViewModel viewModel);

}
