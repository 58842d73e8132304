/*
 * Holds typed references to the views of a card screen: an action button, a title, a frame
 * container, a scroll view and three custom card views. A concrete subclass such as
 * RelativeCardsBinding finds these views, passes them up through the constructor and keeps its own
 * rebinding state, while this class only stores them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.cardview.CustomButtonCardView;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public abstract class AbstractCardsBinding extends ViewDataBinding {

	// views
	@NonNull
	public final Button actionButton;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final FrameLayout container;
	@NonNull
	public final CustomButtonCardView firstCard;
	@NonNull
	public final CustomButtonCardView secondCard;
	@NonNull
	public final CustomScrollView scrollView;
	@NonNull
	public final CustomButtonCardView thirdCard;

	/**
	 * The base ViewDataBinding is set up first, and each final view field is assigned only here.
	 */
	protected AbstractCardsBinding(Object bindingComponent, View root, int localFieldCount,
																 Button actionButton, TextView titleView, FrameLayout container, CustomButtonCardView firstCard,
																 CustomButtonCardView secondCard, CustomScrollView scrollView,
																 CustomButtonCardView thirdCard) {
		super(bindingComponent, root, localFieldCount);
		this.actionButton = actionButton;
		this.titleView = titleView;
		this.container = container;
		this.firstCard = firstCard;
		this.secondCard = secondCard;
		this.scrollView = scrollView;
		this.thirdCard = thirdCard;
	}
}
