/*
 * Shows the premium upgrade screen: a header for the feature the screen was opened for, a list of
 * the other premium features and one upgrade button. initDatas builds the header item, and
 * initControls fills the header and sets the button. The list adapter receives getDataList. A
 * click either opens login or starts a BUY payment check through ActivationManager; this fragment
 * is the listener, and its callbacks drive the progress dialog, the order screen, activation and
 * the button text. The inherited type field, cast to LSProFuncType, picks both the header item and
 * the entry left out of the list.
 */
package com.renmevo.littlestore.ui.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.BackupManager;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayState;
import com.renmevo.littlestore.biz.pro.verfication.LSProVerificationListener;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.login.LSSSOLoginTypeChoiceFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class LSProUpgradeFragment extends LSListFragment implements View.OnClickListener,
        LSProVerificationListener {

    /**
     * Refreshed by updateUpgradeButton after initControls, after a paid activation and after an
     * activity result carrying true.
     */
    protected Button upgradeButton;
    /**
     * Header item built in initDatas; initControls leaves the header views unfilled while it is
     * null.
     */
    protected LSProFuncItem upgradeItem;

    @Override
    public int getViewResId() {
        return R.layout.ls_upgrade_to_pro;
    }

    // buy callback
    @Override
    public void LSProVerificationOnCompleted(LSProPayCheckType checkType, int verificationStatus) {
        // Hiding first means every outcome closes the dialog opened in LSProVerificationOnStart,
        // including statuses that none of the branches below handle.
        progressDialog.hide();
        // Unpaid opens the order editing screen, paid activates and refreshes the button into its
        // disabled activated state, and an unsupported device gets a toast.
        if (checkType == LSProPayCheckType.BUY) {
            // only process BUY
            if (verificationStatus == LSProPayState.NO_PAY.getCode()) {
                // unpaid, start buy activity
                startActivityWithFragment(new LSProOrderEditFragment(),
                        LSUIOptionActivity.class);
            } else if (verificationStatus == LSProPayState.PAID.getCode()) {
                // paid, activate
                ActivationManager.getInstance().activate();
                updateUpgradeButton();
            } else if (verificationStatus == LSProPayState.DEVICE_UNABLE.getCode()) {
                // device unable for activation.
                ToastUtils
                        .showToast(activity,
                                AppHelper.getString2(R.string.pro_upgrade_device_unable_hint));
            }
        }
    }

    @Override
    public void LSProVerificationOnFailure(LSProPayCheckType checkType, int code, String message) {
        // Shows the message from the check and closes the dialog, leaving the button as it was.
        ToastUtils.showToast(activity, message);
        progressDialog.hide();
    }

    @Override
    public void LSProVerificationOnStart(LSProPayCheckType checkType) {
        // Not cancelable, so the user waits for the completed or failure callback, each of which
        // hides it.
        progressDialog.setMessage("正在检查支付状态...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new ProFuncAdapter(activity, getDataList(), (LSProFuncType) type);
    }

    protected void updateUpgradeButton() {
        // Logged in means a stored SSO record exists with its binding flag set; onClick uses the
        // same test.
        LSLocalSSO localSSO = BackupManager.getInstance().loadSso();
        if (localSSO != null && localSSO.getBinding()) {
            // logined
            boolean activated = proVerification.isActivated();
            // Once activated, the button is disabled and labeled as activated; otherwise it offers
            // buying or activating.
            upgradeButton.setEnabled(!activated);
            upgradeButton.setClickable(!activated);
            String title = activated ? "已激活高级功能" : "购买或激活高级功能";
            upgradeButton.setText(title);
        } else {
            // not login
            String title = "请先登录";
            // Logged out, the button stays enabled with a log-in prompt, because a click then
            // opens the login screen.
            upgradeButton.setEnabled(true);
            upgradeButton.setClickable(true);
            upgradeButton.setText(title);
        }
    }

    @Override
    protected ArrayList getDataList() {
        // A fresh list is built on each call, so removing an entry here never touches the list
        // that createProFuncItem reads.
        ArrayList result = getAllFuncItems();

        // Drops the feature shown in the header; for example, Storage maps to index 1, which
        // leaves six of the seven items, while None gives -1 and keeps all seven.
        if (getFuncTypeIndex() >= 0) {
            result.remove(getFuncTypeIndex());
        }

        return result;
    }

    protected ArrayList getAllFuncItems() {
        // The order of these seven items must match the indices in getFuncTypeIndex, which
        // getDataList and createProFuncItem use as positions.
        ArrayList result = new ArrayList();
        result.add(new LSProFuncItem("icon_upgrade_combine_split", "生产的组装与拆卸",
                "组装拆卸", "如果您的生意是简单加工制造或者有组装类型业务的需求，这个功能会更加方便",
                LSProFuncType.CombineSplit));
        result.add(new LSProFuncItem("icon_upgrade_multi_storage", "支持多仓库管理",
                "多仓库",
                "可以管理多个仓库货品的进销存以及调拨，核算更准确，管理更方便",
                LSProFuncType.Storage));
        result.add(new LSProFuncItem("icon_upgrade_deprecition", "处理固定资产折旧",
                "资产折旧", "如果您的生意有较多的固定资产投入，折旧是需要处理的",
                LSProFuncType.Deprecition));
        result.add(new LSProFuncItem("icon_upgrade_multi_account_book", "支持多个帐套",
                "多帐套", "有多个分店，多个生意，或者连续创业，这个功能会方便很多",
                LSProFuncType.MultiAccountBook));
        result.add(new LSProFuncItem("icon_upgrade_capital_stock", "固定资产管理和股东权益管理",
                "固定资产和股东权益管理", "如果您希望完整地管理生意的财务，这两项业务是需要的",
                LSProFuncType.CapitalStockAndFixedAssets));
        result.add(new LSProFuncItem("icon_upgrade_report", "报表可导出为Excel，并支持邮件发送", "财务报表",
                "如果您需要向生意合伙人，同事或者客户提供报表数据，那么这个功能应该是需要的",
                LSProFuncType.Report));
        result.add(new LSProFuncItem("icon_upgrade_record_export", "支持数据记录导出Excel", "数据记录导出",
                "如果您需要向其他人传送明细数据，或者需要对数据进一步处理，导出excel数据是最有效的方式",
                LSProFuncType.RecordReport));
        return result;
    }

    protected LSProFuncItem createProFuncItem() {
        // This generic buy item is kept only when the type has no index, as with None.
        LSProFuncItem item = new LSProFuncItem("icon_upgrade_pro", "购买高级功能", "",
                "专享更多、更强大、更专业和持续的功能升级",
                (LSProFuncType) type);
        ArrayList items = getAllFuncItems();
        // For a feature type, the matching list item replaces the generic one; for example,
        // Deprecition picks index 2.
        if (getFuncTypeIndex() >= 0) {
            item = (LSProFuncItem) items.get(getFuncTypeIndex());
        }
        if (item != null) {
            item.setIconName(item.getIconName());
            item.setTitle(item.getTitle());
            item.setContent(item.getContent());
        }

        // Report gets a fixed combined title, every other feature type wraps its own short title
        // in a buy-to-get sentence, and None keeps the generic title.
        if (type == LSProFuncType.Report) {
            item.setTitle("购买高级功能，报表可导出为Excel，并支持邮件发送");
        } else if (type != LSProFuncType.None) {
            item.setTitle(String.format("购买高级功能，即可获得%s功能", item.getTitle()));
        }

        return item;
    }

    protected int getFuncTypeIndex() {
        // Each index is that type's position in getAllFuncItems; any enum constant without a case
        // here falls through to -1 and is treated like None.
        switch ((LSProFuncType) type) {
            case None:
                return -1;
            case CombineSplit:
                return 0;
            case Storage:
                return 1;
            case Deprecition:
                return 2;
            case MultiAccountBook:
                return 3;
            case CapitalStockAndFixedAssets:
                return 4;
            case Report:
                return 5;
            case RecordReport:
                return 6;
        }
        return -1;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return AppHelper.getColor2(R.color.ls_pro_buy_nav_bar_color);
    }

    @Override
    public String getNavBarTitle() {
        String result = "生意如何";
        result += " - ";
        result += "高级功能";
        return result;
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_nav_bar_back_btn_white;
    }

    @Override
    protected int getNavBarTitleColor() {
        return AppHelper.getColor2(R.color.white);
    }

    @Override
    protected void initControls() {
        super.initControls();

        ImageView iconView = (ImageView) view.findViewById(R.id.ivIcon);
        TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
        TextView valueView = (TextView) view.findViewById(R.id.tvValue);

        upgradeButton = (Button) view.findViewById(R.id.btnUpgrade);
        upgradeButton.setOnClickListener(this);

        if (upgradeItem != null) {
            iconView.setImageResource(AppHelper.getDrawableId(upgradeItem.getIconName()));
            titleView.setText(upgradeItem.getTitle());
            valueView.setText(upgradeItem.getContent());
        }

        updateUpgradeButton();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // The header item is derived from the type field through createProFuncItem, and
        // initControls reads it to fill the header.
        upgradeItem = createProFuncItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result whose extras hold Boolean true under "result_data" refreshes
        // the button; missing data or any other value is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Serializable result = bundle.getSerializable("result_data");
                if (result instanceof Boolean) {
                    boolean rst = (Boolean) result;
                    if (rst) {
                        // refresh the button state
                        updateUpgradeButton();
                    }
                }
            }
        }
    }

    // ------------------------------------------------
    // button click listener
    // ------------------------------------------------

    @Override
    public void onClick(View v) {
        // Logged in starts the BUY check with this fragment receiving the callbacks; logged out
        // opens the login type choice screen instead.
        LSLocalSSO localSSO = BackupManager.getInstance().loadSso();
        if (localSSO != null && localSSO.getBinding()) {
            // logined
            ActivationManager.getInstance().requestVerification(LSProPayCheckType.BUY, this);
        } else {
            // not login
            LSSSOLoginTypeChoiceFragment fragment = new LSSSOLoginTypeChoiceFragment();
            fragment.setParams(true);
            startActivityWithFragment(fragment, LSUIOptionActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
