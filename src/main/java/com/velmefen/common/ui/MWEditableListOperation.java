/*
 * Tracks an editable list's overall State plus one State per row, held in states for count rows,
 * alongside the adapter it was built with.
 */
package com.velmefen.common.ui;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 可编辑列表的控制类
 *
 */
public class MWEditableListOperation {
	/**
	 * 可编辑列表的状态
	 *
	 */
	public static enum State {
		CLOSING, CLOSED, OPENING, OPENED
	};
	// 列表适配器
	protected BaseAdapter adapter;
	// 列表单元的上下左右状态
	protected ArrayList states;
	// 总航数
	protected int count;
	// 列表状态
	protected State state;

	public MWEditableListOperation(BaseAdapter adapter, int count) {
		// The overall state defaults to CLOSED.
		this(adapter, count, State.CLOSED);
	}

	public MWEditableListOperation(BaseAdapter adapter, int count, State state) {
		this.states = new ArrayList();
		this.adapter = adapter;
		this.count = count;
		// The overall state is set first; resetStates then fills states with count CLOSED entries,
		// so a count of 0 leaves it empty.
		this.setState(state);
		this.resetStates();
	}

	/**
	 * 列表状态复位
	 */
	public void resetStates() {
		if (this.states == null) {
			this.states = new ArrayList();
		}
		if (this.states.size() > 0) {
			this.states.clear();
		}
		// Rebuilds from scratch, so afterwards states holds exactly count entries, all CLOSED,
		// whatever it held before.
		for (int i = 0; i < this.count; ++i) {
			this.states.add(State.CLOSED);
		}
	}

	/**
	 * 设置列表状态
	 * @param state
	 *            列表状态
	 */
	public void setState(State state) {
		this.state = state;
	}
}
