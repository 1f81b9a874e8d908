/*
 * Hosts the goods transaction editors as tabs: order, sales, purchase, purchase return and sales
 * return. A transfer tab is added only when more than one storage exists and pro verification is
 * activated. A new record gets every tab, while an existing one gets only the tab that matches its
 * type. initOtherControls arranges the buttons for each mode, and the order tab reports through
 * onSaved to enable or dim them. Converting an order opens a sales editor for a result; a success
 * result, or any non-cancel result for that request, closes this screen.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Intent;
import android.view.View;
import android.widget.Space;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.fragment.EditFragmentCallback;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingOrderEditFragment;

import java.util.ArrayList;

public class LSGoodsOrderEditTabFragment extends LSTransEditTabFragment implements EditFragmentCallback {
    @Override
    protected int getSelectedTextColor() {
        return 0xff585e80;
    }

    @Override
    public String getNavBarTitle() {
        return "商品";
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();

        Space space = (Space) view.findViewById(R.id.vSpace);
        space.setVisibility(View.GONE);
        // There are three layouts. An existing pre-sell order shows the convert button and greys
        // the save button. A new sales record that carries data shows only a confirm button.
        // Anything else hides convert and shows the spacer and the save button.
        if (!isNew && type == LSeActivityType.eActPreSellOrder) {
            btnConvert.setVisibility(View.VISIBLE);
            btnConvert.setText("转为销售单");

            btnSave.setBackgroundResource(R.drawable.ls_trans_edit_gray_btn_selector);
            btnSave.setTextColor(AppHelper.getColor2(R.color.ls_light_button_title_color));
        } else if (isNew && data != null && type == LSeActivityType.eActXiaoShou) {
            btnDelete.setVisibility(View.GONE);
            btnSaveAndNew.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setText("确认转为销售单");
            btnConvert.setVisibility(View.GONE);
        } else {
            btnConvert.setVisibility(View.GONE);
            space.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onConvertClicked() {
        super.onConvertClicked();

        if (type == LSeActivityType.eActPreSellOrder) {
            // Assumes the current tab holds the order editor, since the cast requires it. The
            // order's trans is passed as data, with id 0 and the sales type.
            LSGoodsOrderEditFragment fragment = (LSGoodsOrderEditFragment) ((LSTitledTabItem) tabItems.get(viewPager.getCurrentItem())).getFragment();

            LSGoodsToOrderTransEditTabFragment t = new LSGoodsToOrderTransEditTabFragment();
            t.setParams(0, fragment.getTrans(), LSeActivityType.eActXiaoShou);

            // The same request code is checked in onActivityResult.
            startActivityWithFragment(t, 39321);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 0 keeps this screen open and result 1 closes it; any other result closes it only
        // when it answers the conversion request.
        if (resultCode == 0) {
            //取消转换
        } else if (resultCode == 1) {
            //转换成功
            finish();
        } else if (requestCode == 39321) {
            finish();
        }
    }

    @Override
    public void onSaved(boolean param1) {
        // Ignored while any of the three buttons is still null.
        if (btnConvert == null || btnShare == null || btnSave == null)
            return;

        // true enables all three buttons at full opacity; false disables them at half opacity.
        btnConvert.setEnabled(param1);
        btnConvert.setAlpha(param1 ? 1.0f : 0.5f);

        btnShare.setEnabled(param1);
        btnShare.setAlpha(param1 ? 1.0f : 0.5f);

        btnSave.setEnabled(param1);
        btnSave.setAlpha(param1 ? 1.0f : 0.5f);
    }

    @Override
    public void onDirtyChanged(boolean param1) {
    }

    @Override
    public ArrayList createTabItems() {
        ArrayList<LSTitledTabItem> items = new ArrayList<LSTitledTabItem>();
        LSTitledTabItem tItem;

        // A new record gets every tab; otherwise only the tab for the record's type is built. Only
        // the order and sales editors get this fragment as their callback, and only the sales
        // editor receives data.
        if (isNew || type == LSeActivityType.eActPreSellOrder) {
            tItem = new LSTitledTabItem();
            tItem.setTag("订单");
            LSGoodsOrderEditFragment f = new LSGoodsOrderEditFragment();
            f.setCallback(this);
            tItem.setFragment(f);
            tItem.getFragment().setParams(id, LSeActivityType.eActPreSellOrder);
            items.add(tItem);
        }

        if (isNew || type == LSeActivityType.eActXiaoShou) {
            tItem = new LSTitledTabItem();
            tItem.setTag("销售");
            LSGoodsTransEditFragment f = new LSGoodsTransEditFragment();
            f.setCallback(this);
            tItem.setFragment(f);
            tItem.getFragment().setParams(id, data, LSeActivityType.eActXiaoShou);
            items.add(tItem);
        }

        if (isNew || type == LSeActivityType.eActCaiGou) {
            tItem = new LSTitledTabItem();
            tItem.setTag("采购");
            tItem.setFragment(new LSGoodsTransEditFragment());
            tItem.getFragment().setParams(id, LSeActivityType.eActCaiGou);
            items.add(tItem);
        }

        if (isNew || type == LSeActivityType.eActCaiGouTuiHuo) {
            tItem = new LSTitledTabItem();
            tItem.setTag("退购");
            tItem.setFragment(new LSGoodsTransEditFragment());
            tItem.getFragment().setParams(id, LSeActivityType.eActCaiGouTuiHuo);
            items.add(tItem);
        }
        if (isNew || type == LSeActivityType.eActXiaoShouTuiHuo) {
            tItem = new LSTitledTabItem();
            tItem.setTag("退售");
            tItem.setFragment(new LSGoodsTransEditFragment());
            tItem.getFragment().setParams(id, LSeActivityType.eActXiaoShouTuiHuo);
            items.add(tItem);
        }

        // Besides the usual type check, the transfer tab needs more than one storage and an
        // activated pro verification.
        if (!bizApp.getStorageBiz().hasSingleStorage() && proVerification.isActivated()) {
            if (isNew || type == LSeActivityType.eActDiaoBo) {
                tItem = new LSTitledTabItem();
                tItem.setTag("调拨");
                tItem.setFragment(new LSGoodsFlittingOrderEditFragment());
                tItem.getFragment().setParams(id, LSeActivityType.eActDiaoBo);
                items.add(tItem);
            }
        }

        return items;
    }

    @Override
    public int getSelectedTabIndex() {
        int type;

        // The indices follow the tab order of createTabItems when every tab is built; unknown
        // types fall back to the first tab.
        switch ((LSeActivityType) this.type) {
            case eActPreSellOrder:
                type = 0;
                break;
            case eActXiaoShou:
                type = 1;
                break;
            case eActCaiGou:
                type = 2;
                break;
            case eActCaiGouTuiHuo:
                type = 3;
                break;
            case eActXiaoShouTuiHuo:
                type = 4;
                break;
            case eActDiaoBo:
                type = 5;
                break;
            default:
                type = 0;
                break;
        }

        return type;
    }
}
