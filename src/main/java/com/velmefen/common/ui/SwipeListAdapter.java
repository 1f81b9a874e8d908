/*
 * Base list adapter that holds a mutable items list, three editing-operation helpers built on one
 * layout id, and six preloaded animations for sliding rows and for rotating and opening or closing
 * delete buttons. insertItem and removeItem work directly on the list passed to the constructor,
 * so the caller's list changes too. The BaseAdapter methods here return empty defaults (no rows,
 * null items and views), so subclasses supply the real count and views. isItemEditable decides
 * which rows countVisible counts.
 */
package com.velmefen.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.velmefen.common.R;

import java.util.ArrayList;

/**
 * Базовый класс для адаптера списков с анимациями операций редактирования
 *
 */
public class SwipeListAdapter extends BaseAdapter
{
	protected LayoutInflater inflater;
	protected Context context;
	protected ArrayList items;
	/**
	 * Three operation helpers, each bound to this adapter and built from the same layout id.
	 */
	protected MWEditableListOperation firstOperation;
	protected MWEditableListOperation secondOperation;
	protected MWEditableListOperation thirdOperation;
	protected Animation slideInAnim;
	protected Animation slideOutAnim;
	protected Animation rotate0Anim;
	protected Animation rotate90Anim;
	protected Animation deleteOpenAnim;
	protected Animation deleteCloseAnim;

	public SwipeListAdapter(Context context, int layoutId, ArrayList items)
	{
		this.context = context;
		this.items = items;
		firstOperation = new MWEditableListOperation(this, layoutId);
		secondOperation = new MWEditableListOperation(this, layoutId);
		thirdOperation = new MWEditableListOperation(this, layoutId);
		inflater = (LayoutInflater) LayoutInflater.from(this.context);
		// This must come after context is set, because the animations are loaded from it.
		initAnimations();
	}

	/**
	 * Counts the items for which isItemEditable is true. With the default, every item counts, so
	 * this equals the list size.
	 */
	public int countVisible()
	{
		int itemsCount = 0;
		for (int i = 0; i < items.size(); i++)
			if (isItemEditable(i))
				itemsCount++;
		return itemsCount;
	}

	/**
	 * position must be between 0 and the list size, or ArrayList throws IndexOutOfBoundsException.
	 */
	public void insertItem(int position, Object object)
	{
		items.add(position, object);
	}

	/**
	 * Признак возможности редактирования строки данных
	 * @param position - порядковый номер строки (0..)
	 * @return
	 */
	public boolean isItemEditable(int position)
	{
		return true;
	}

	/**
	 * Fill-after on the slide and delete-button animations keeps a view at its end position once
	 * the animation finishes. The two rotations lack it and snap back. Each slide and rotation
	 * gets a listener that holds this adapter.
	 */
	public void initAnimations()
	{
		slideInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_act_slide_x_in);
		slideInAnim.setFillAfter(true);
		slideInAnim.setAnimationListener(new SlideInAnimationListener(this) );
		
		slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_act_slide_x_out);
		slideOutAnim.setFillAfter(true);
		slideOutAnim.setAnimationListener(new SlideOutAnimationListener(this) );
		
		rotate90Anim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate90);
		rotate90Anim.setAnimationListener(new Rotate90AnimationListener(this) );

		deleteOpenAnim = AnimationUtils.loadAnimation(context, R.anim.anim_del_btn_open);
		deleteOpenAnim.setFillAfter(true);
		
		rotate0Anim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate0);
		rotate0Anim.setAnimationListener(new Rotate0AnimationListener(this) );
		
		deleteCloseAnim = AnimationUtils.loadAnimation(context, R.anim.anim_del_btn_close);
		deleteCloseAnim.setFillAfter(true);
	}
	
	/**
	 * An int argument selects ArrayList.remove(int), so the item is removed by position, not by
	 * value.
	 */
	public void removeItem(int adapterPos)
	{
		items.remove(adapterPos);
	}

	/**
	 * Returns 0 unless a subclass overrides it, so this class alone shows no rows.
	 */
	@Override
	public int getCount()
	{
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2)
	{
		return null;
	};

}
