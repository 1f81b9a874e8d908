/*
 * Base edit screen. initView builds the layout and nav bar through the parent, looks up the delete
 * button, styles the nav bar buttons, and shows the delete button only for an existing record
 * (recordId above 0). Every onResume rebinds the right nav button to a SaveClickListener, which
 * ends in onRightButtonClick. The delete button routes through DeleteClickListener to
 * onDeleteClick.
 */
package com.velmefen.common.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velmefen.common.R;
import com.velmefen.common.ui.MWSlidePopupView;

/**
 * 编辑页面基类
 */
public class MWEditActivity extends MWBaseActivity {
    //编辑状态
    protected boolean editable = true;

    //删除按钮
    protected Button deleteButton;

    //当前记录ID
    protected long recordId = 0;
    protected int itemId = -1;

    @Override
    public void initView() {
        super.initView();

        initViews();
        // Relies on navBar having been found by super.initView, so getNavBarId has to name an
        // MWNavBar in the layout.
        setButtonBackgrounds();
        setupDeleteButton();
    }

    public void initViews(){

        decorView = (ViewGroup) getWindow().getDecorView();

        // getDeleteButtonId has to name a Button in the layout, since setupDeleteButton uses
        // deleteButton right after.
        deleteButton = (Button) findViewById(getDeleteButtonId());
    }

    /**
     * @return 返回deleteButton的ID
     */
    public int getDeleteButtonId(){
        return  -1;
    }

    /**
     * 按钮背景
     */
    public void setButtonBackgrounds() {
        navBar.setLeftButtonBkg(R.drawable.brown_button_click);
        navBar.setRightButtonBkg(R.drawable.green_button_click);
    }

    public void bindRightButton(){
        navBar.setRightButtonOnClickListener(new SaveClickListener(this));
    }

    public void setupDeleteButton() {
        deleteButton.setText(R.string.del);
        // The text is always set, but the button only becomes visible and clickable for recordId
        // above 0; with the default 0 it keeps whatever visibility the layout gives it.
        if(recordId > 0) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, each time installing a fresh SaveClickListener on the right
        // button.
        bindRightButton();
    }

    /**
     * 保存
     */
    public void onRightButtonClick(){

    }

    /**
     * 删除
     */
    public void onDeleteClick(){
        MWSlidePopupView.hideView(popupView);
    }
}
