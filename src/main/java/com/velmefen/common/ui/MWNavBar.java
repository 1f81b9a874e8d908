package com.velmefen.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.R;

/**
 * 常用页面头部导航栏
 */
public class MWNavBar extends LinearLayout {
	/**
	 * 导航栏类型
	 */
	public static enum Type {
		NONE, EDIT_AND_ADD, SEARCH;
	}

	// 编辑模式
	private boolean editing;
	// 类型
	private Type type;

	// 上下文
	private Context context;

	// 左侧按钮及layout
	private LinearLayout leftLayout;
	private Button leftButton;

	// 中间layout
	private LinearLayout centerLayout;
	private TextView titleView;

	// 右侧按钮及layout
	private LinearLayout rightLayout;
	// 编辑和添加用按钮
	private Button rightButton, editButton, addButton;

	public MWNavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// init runs before inflation, so an override cannot reach the child views there.
		this.init();
		this.inflateViews();
	}

	/**
	 * 子类用初始化
	 */
	public void init() {
	}

	/**
	 * 替换内容
	 * 
	 * @param layout
	 *            父Layout
	 * @param child
	 *            要替换的内容
	 */
	protected void replaceContent(LinearLayout layout, View child) {
		// All existing children are removed first, so the layout holds only the given child
		// afterwards.
		layout.removeAllViews();
		layout.addView(child);
	}

	/**
	 * 设置编辑状态
	 */
	public void setEditing(boolean isEditing) {
		// The stored flag is the inverse of the argument, and it stays false unless the type is
		// EDIT_AND_ADD.
		this.editing = (this.type == Type.EDIT_AND_ADD && !isEditing);
		// In editing mode the edit and add buttons replace the right button.
		if (isEditing) {
			this.rightButton.setVisibility(View.GONE);
			this.editButton.setVisibility(View.VISIBLE);
			this.addButton.setVisibility(View.VISIBLE);
		} else {
			this.rightButton.setVisibility(View.VISIBLE);
			this.editButton.setVisibility(View.GONE);
			this.addButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化子View
	 */
	public void inflateViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaches the layout to this bar, so the lookups below search it.
		inflater.inflate(R.layout.wdgt_nav_bar, this, true);

		leftLayout = (LinearLayout) findViewById(R.id.nbLayoutLeft);
		centerLayout = (LinearLayout) findViewById(R.id.nbLayoutCenter);
		rightLayout = (LinearLayout) findViewById(R.id.nbLayoutRight);

		leftButton = (Button) findViewById(R.id.nbBtnLeft);
		rightButton = (Button) findViewById(R.id.nbBtnRight);
		editButton = (Button) findViewById(R.id.nbBtnEdit);
		addButton = (Button) findViewById(R.id.nbBtnAdd);

		titleView = (TextView) findViewById(R.id.nbTxtTitle);
	}

	/**
	 * 设置搜索用样式
	 */
	protected void setSearchStyle() {
		// Reuses the existing params, so only the width changes.
		ViewGroup.LayoutParams params = this.rightButton.getLayoutParams();
		params.width = this.getResources().getDimensionPixelSize(
				R.dimen.nav_bar_search_btn_width);
		// Text is cleared so only the left search icon shows.
		this.rightButton.setText("");
		this.rightButton.setLayoutParams(params);
		this.rightButton.setCompoundDrawablesWithIntrinsicBounds(this
				.getResources().getDrawable(R.drawable.search_btn), null, null,
				null);
	}

	// 获取添加按钮
	public Button getAddButton() {
		return addButton;
	}

	// 获取中间layout
	public LinearLayout getCenterLayout() {
		return centerLayout;
	}

	// 获取编辑按钮
	public Button getEditButton() {
		return editButton;
	}

	// 获取左侧按钮
	public Button getLeftButton() {
		return leftButton;
	}

	// 获取左侧layout
	public LinearLayout getLeftLayout() {
		return leftLayout;
	}

	// 获取右侧按钮
	public Button getRightButton() {
		return rightButton;
	}

	// 获取右侧layout
	public LinearLayout getRightLayout() {
		return rightLayout;
	}

	// 获取标题
	public TextView getTitle() {
		return titleView;
	}

	// 获取类型
	public Type getType() {
		return type;
	}

	/**
	 * 设置添加按钮点击监听
	 * @param listener 监听对象
	 */
	public void setAddButtonClickListener(View.OnClickListener listener) {
		// The listener is wrapped together with this bar rather than set directly.
		this.addButton.setOnClickListener(new NavBarPassClickListener(this,
				listener));
	}

	/**
	 * 设置按钮通用操作
	 * @param button 按钮对象
	 * @param resId 文本ID
	 * @param listener 监听对象
	 */
	public void setButton(Button button, int resId, View.OnClickListener listener) {
		setButtonText(button, resId);
		setButtonOnClickListener(button, listener);
	}

	/**
	 * 设置按钮背景
	 * @param button 按钮对象
	 * @param resId 背景ID
	 */
	public void setButtonBkg(Button button, int resId) {
		button.setBackgroundResource(resId);
	}

	/**
	 * 设置按钮监听对象
	 * @param button 按钮对象
	 * @param listener 监听对象
	 */
	public void setButtonOnClickListener(Button button,
			View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}

	/**
	 * 设置按钮文本
	 * @param button 按钮对象
	 * @param resId 文本Id
	 */
	public void setButtonText(Button button, int resId) {
		button.setText(resId);
	}

	/**
	 * 设置中间View
	 * @param child 中间用View对象
	 */
	public void setCenterView(View child) {
		replaceContent(centerLayout, child);
	}

	/**
	 * 设置编辑按钮监听对象
	 * @param listener 监听对象
	 */
	public void setEditButtonClickListener(View.OnClickListener listener) {
		// The listener is wrapped together with this bar rather than set directly.
		editButton.setOnClickListener(new NavBarHideClickListener(this, listener));
	}

	/**
	 * 设置左侧按钮
	 * @param resId 文本Id
	 * @param listener 监听对象
	 */
	public void setLeftButton(int resId, View.OnClickListener listener) {
		setButton(leftButton, resId, listener);
	}

	/**
	 * 设置左侧按钮背景
	 * @param resId 背景Id
	 */
	public void setLeftButtonBkg(int resId) {
		setButtonBkg(leftButton, resId);
	}

	/**
	 * 设置左侧按钮监听
	 * @param listener 监听对象
	 */
	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		setButtonOnClickListener(leftButton, listener);
	}

	/**
	 * 设置左侧按钮文本
	 * @param resId 文本Id
	 */
	public void setLeftButtonText(int resId) {
		leftButton.setText(resId);
	}

	/**
	 * 设置左侧View
	 * @param child 左侧View对象
	 */
	public void setLeftView(View child) {
		replaceContent(leftLayout, child);
	}

	/**
	 * 设置确定按钮监听
	 * @param listener 监听对象
	 */
	public void setOKButtonClickListener(View.OnClickListener listener) {
		// The listener is wrapped together with this bar rather than set directly.
		rightButton.setOnClickListener(new NavBarShowClickListener(this, listener));
	}

	/**
	 * 设置右侧按钮
	 * @param resId 文本ID
	 * @param listener 监听对象
	 */
	public void setRightButton(int resId, View.OnClickListener listener) {
		setButton(rightButton, resId, listener);
	}

	/**
	 * 设置按钮背景
	 * @param resId 背景ID
	 */
	public void setRightButtonBkg(int resId) {
		setButtonBkg(rightButton, resId);
	}

	/**
	 * 设置右侧按钮监听对象
	 * @param listener 监听对象
	 */
	public void setRightButtonOnClickListener(View.OnClickListener listener) {
		setButtonOnClickListener(rightButton, listener);
	}

	/**
	 * 设置右侧按钮文本
	 * @param resId 文本ID
	 */
	public void setRightButtonText(int resId) {
		rightButton.setText(resId);
	}

	/**
	 * 设置右侧按钮类型
	 * @param type 按钮类型
	 */
	public void setRightButtonsType(Type type) {
		// Stored before the switch, so getType reflects every type, including NONE.
		this.type = type;
		switch (type) {
		case NONE:
			break;
		case EDIT_AND_ADD:
			rightButton.setText(R.string.complete);
			rightButton.setBackgroundResource(R.drawable.green_button_click);

			// Hides the right button, which now reads complete, and shows the edit and add
			// buttons.
			this.setEditing(true);
			break;
		case SEARCH:
			// Changes only the right button's width, text and icon.
			setSearchStyle();
			break;
		}
	}

	/**
	 * 设置右侧View
	 * @param child 右侧View对象
	 */
	public void setRightView(View child) {
		replaceContent(rightLayout, child);
	}

	/**
	 * 设置标题
	 * @param resId 文本ID
	 */
	public void setTitleText(int resId) {
		this.titleView.setText(resId);
	}
	
	/**
	 * 设置标题
	 * @param text 文本内容
	 */
	public void setTitleText(String text) {
		this.titleView.setText(text);
	}
}
