/*
 * Edit screen with a single sales tab for turning one goods item into a sales order. The tab's
 * edit fragment reports saves back through this class. When the screen is new and has data, this
 * class sets the activity result to 1 or cancelled, and it enables or dims the save and convert
 * buttons. The button layout is chosen at setup from three cases: editing an existing pre-sell
 * order, a new sale with data, or anything else.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.view.View;
import android.widget.Space;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.fragment.EditFragmentCallback;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

/*开单：单品转入*/
public class LSGoodsToOrderTransEditTabFragment extends LSTransEditTabFragment implements EditFragmentCallback {
    @Override
    public ArrayList createTabItems() {
        ArrayList itemList = new ArrayList();

        LSTitledTabItem item;

        item = new LSTitledTabItem();
        item.setTitle("销售");
        LSTransEditFragment fragment = new LSGoodsTransEditFragment();
        // Registered before the tab is built so that onSaved and onDirtyChanged reach this class.
        fragment.setCallback(this);

        item.setFragment(fragment);
        // The tab always opens as a sale, using the id and data held by this screen.
        item.getFragment().setParams(id, data, LSeActivityType.eActXiaoShou);
        itemList.add(item);

        return itemList;
    }

    @Override
    protected int getSelectedTextColor() {
        return -10985856;
    }

    @Override
    public void onFragmentSelected(LSEditFragment fragment) {
        // Results are set only for a new screen with data; in every other case the activity result
        // is left untouched. Result 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK.
        if (isNew && data != null) {
            if (fragment.isSaved()) {
                activity.setResult(1);
            } else {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.hideKeyboard();
            }
        }
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();

        /*特殊界面考虑，修复一下*/
        final Space vSpace = (Space) view.findViewById(R.id.vSpace);
        // Hidden up front; only the final branch shows it again.
        vSpace.setVisibility(View.GONE);

        if (!isNew && this.type == LSeActivityType.eActPreSellOrder) {
            /*便签编辑界面*/
            btnConvert.setVisibility(View.VISIBLE);
            btnConvert.setText("转为销售单");

            /*重新设置颜色*/
            btnSave.setBackgroundResource(R.drawable.ls_trans_edit_gray_btn_selector);
            btnSave.setTextColor(AppHelper.getColor2(R.color.ls_light_button_title_color));
        } else if (isNew && data != null && type == LSeActivityType.eActXiaoShou) {
            /*单品转入状态*/
            btnDelete.setVisibility(View.GONE);
            btnSaveAndNew.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setText("确认转为销售单");
            btnConvert.setVisibility(View.GONE);
        } else {
            btnConvert.setVisibility(View.GONE);

            vSpace.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaved(boolean bEnabled) {
        setResultOnExit(bEnabled); // 单品转入保存后退出：订单界面随之关闭
        // Button states change only when the convert, share and save buttons are all non-null,
        // though share itself is not changed. Disabled buttons are drawn at half opacity.
        if (btnConvert != null && btnShare != null && btnSave != null) {
            btnConvert.setEnabled(bEnabled);
            btnConvert.setAlpha(bEnabled ? 1.0F : 0.5F);
            btnSave.setEnabled(bEnabled);
            btnSave.setAlpha(bEnabled ? 1.0F : 0.5F);
        }
    }

    @Override
    public void onDirtyChanged(boolean isDirty) {
    }

    // 退出时按是否已保存设回结果
    public void setResultOnExit(boolean isSaved) {
        // Same rule as onFragmentSelected but without hiding the keyboard; onSaved calls it with
        // its enabled flag.
        if (isNew && data != null) {
            if (isSaved) {
                activity.setResult(1);
            } else {
                activity.setResult(Activity.RESULT_CANCELED);
            }
        }
    }

    @Override
    public String getNavBarTitle() {
        return "商品";
    }

    @Override
    public int getSelectedTabIndex() {
        int nTabIndex = 0;

        // eActXiaoShou and any type not listed map to index 0; the other four listed types map to
        // 1 through 4.
        switch ((LSeActivityType) type) {
            case eActXiaoShou:
                nTabIndex = 0;
                break;
            case eActCaiGou:
                nTabIndex = 1;
                break;
            case eActCaiGouTuiHuo:
                nTabIndex = 2;
                break;
            case eActXiaoShouTuiHuo:
                nTabIndex = 3;
                break;
            case eActDiaoBo:
                nTabIndex = 4;
                break;
            default:
                break;
        }

        return nTabIndex;
    }

    @Override
    protected void onSaveFromTab() {
        super.onSaveFromTab();
    }
}
