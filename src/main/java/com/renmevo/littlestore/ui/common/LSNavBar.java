/*
 * Custom navigation bar inflated from a layout that has a left container holding a title button
 * and a right container for action buttons. fillContainer turns button items into Button or
 * ImageButton views. Every click, the title's included, goes with the clicked view to one
 * delegate, which tells buttons apart by their tag.
 */
package com.renmevo.littlestore.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renmevo.ccqglittlestore.R;

import java.util.ArrayList;
import java.util.Iterator;

public class LSNavBar extends LinearLayout
implements Button.OnClickListener {
	
	/**
	 * While this is null, clicks are ignored.
	 */
	protected LSNavBarDelegate delegate;
	
	protected LinearLayout leftContainer;
	protected Button titleButton;
	
	protected LinearLayout rightContainer;
	
	public LSNavBar(Context context) {
		super(context);
		initViews();
	}
	
	public LSNavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public LSNavBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	protected void initViews() {
	    inflate(getContext(), R.layout.ls_nav_bar, this);
	    
	    this.leftContainer = ((LinearLayout)this.findViewById(R.id.llLeft));
	    this.titleButton = ((Button)this.leftContainer.findViewById(R.id.btnTitle));
	    // Tag 0 marks the title. LSFragment handles it as back, so an item tagged 0 would also
	    // close the page.
	    this.titleButton.setTag(0);
	    this.titleButton.setOnClickListener(this);
	    
	    this.rightContainer = ((LinearLayout)this.findViewById(R.id.llRight));
	}
	
	/**
	 * Replaces the container's children with one view per item. A null container or null items
	 * leaves it unchanged, while an empty list clears it. Each element is cast to
	 * LSNavBarButtonItem.
	 */
	protected void fillContainer(LinearLayout container, ArrayList items) {
		if (container == null || items == null)
			return;
		
		container.removeAllViews();
		Iterator itr = items.iterator();
		while (itr.hasNext()) {
			LSNavBarButtonItem item = (LSNavBarButtonItem)itr.next();
			
			ViewGroup.LayoutParams lp = item.getLayoutParams();
			// By default the view wraps its width and fills the bar's height.
			if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			// Any type other than BUTTON, including IMAGE_BUTTON, produces an ImageButton that
			// shows only the icon.
			if (item.getType() == LSNavBarButtonType.BUTTON) {
				Button button = new Button(this.getContext());
				button.setLayoutParams(lp);
				button.setTag(item.getTag());
				button.setText(item.getTitle());
				button.setBackgroundResource(item.getBackgroundResId());
				button.setTextColor(item.getTitleColor());
				// Puts the icon to the left of the text.
				button.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
				button.setOnClickListener(this);
				container.addView(button);
			} else {
				ImageButton imageButton = new ImageButton(this.getContext());
				imageButton.setLayoutParams(lp);
				imageButton.setTag(item.getTag());
				imageButton.setImageResource(item.getIconResId());
				imageButton.setBackgroundResource(item.getBackgroundResId());
				imageButton.setOnClickListener(this);
				container.addView(imageButton);
			}
		}
	}
	
	public LSNavBarDelegate getDelegate() {
		return this.delegate;
	}
	
	public LinearLayout getLeftContainer() {
		return this.leftContainer;
	}
	
	public LinearLayout getRightContainer() {
		return this.rightContainer;
	}
	
	public Button getTitleButton() {
		return this.titleButton;
	}
	
	public void onClick(View view) {
		if (this.delegate != null)
			this.delegate.LSNavBarButtonOnClick(this, view);
	}
	
	public void setDelegate(LSNavBarDelegate delegate) {
		this.delegate = delegate;
	}
	
	public void setLeftButtonItems(ArrayList items) {
		this.fillContainer(this.leftContainer, items);
	}
	
	/**
	 * On the left side this also removes the title button, so its tag-0 clicks stop unless the new
	 * view provides its own.
	 */
	public void setLeftContainerView(ViewGroup view) {
		this.leftContainer.removeAllViews();
		this.leftContainer.addView(view);
	}
	
	public void setRightButtonItems(ArrayList items) {
		this.fillContainer(this.rightContainer, items);
	}
	
	public void setRightContainerView(ViewGroup view) {
		this.rightContainer.removeAllViews();
		this.rightContainer.addView(view);
	}
}
