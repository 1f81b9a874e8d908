/*
 * A debug screen with two buttons: one copies the first sales transaction it finds into a new
 * pre-sell order through the business layer and logs the IDs involved, the other asks
 * DBConfigManager for version info and reports the outcome. initControls wires both buttons to
 * onClick and creates the log buffer, so it has to run before any click is handled. Each message
 * goes both to a StringBuilder and, on its own line, to the output TextView.
 */
package com.renmevo.littlestore.ui.unittest;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.LSFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSUnitTestFragment extends LSFragment implements View.OnClickListener {

    /**
     * Collects every message passed to logMessage with no separator; only the TextView copy gets a
     * newline before each message.
     */
    private StringBuilder log;

    private Button btnCopyDBFiles;
    private Button btnUnitTest;

    private TextView txtOutput;

    @Override
    public String getNavBarTitle() {
        return "单元测试";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_unit_test;
    }

    @Override
    protected void initControls() {
        super.initControls();

        btnUnitTest = (Button) view.findViewById(R.id.utBtn);
        btnUnitTest.setOnClickListener(this);

        btnCopyDBFiles = (Button) view.findViewById(R.id.btnCopyDBFiles);
        btnCopyDBFiles.setOnClickListener(this);

        txtOutput = (TextView) view.findViewById(R.id.txtView);
        log = new StringBuilder();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

    }

    // Saves a copy of the first sales transaction as a pre-sell order
    private void runCopyTransactionTest(){
        LSInvoicingTrans trans = null;
        // The lower bound uses Date's constructor that offsets the year from 1900, and the upper
        // bound is the current time; only sales-type records are listed, with an empty filter
        // string.
        ArrayList<LSListTransactionRecordForGoods> items = BizManager.getInstance().getTransactionBiz()
                .listGoodsRecordsByOrder(new Date(100,1,1),new Date(),LSeActivityType.eActXiaoShou.getIndex(),"");
        for (LSListTransactionRecordForGoods item : items) {
            Log.i("info ",String.format("%d",item.getID()));
            // Every record ID is logged, but only the first record whose loadById result is an
            // LSInvoicingTrans is kept; the null check skips loading for all later records.
            if(trans==null){
                Object found = BizManager.getInstance().getTransactionBiz().loadById(item.getID());
                if(found instanceof LSInvoicingTrans){
                    trans = (LSInvoicingTrans) found;
                }
            }
        }
        // Logs -1 when no record loaded as an LSInvoicingTrans.
        Log.i("info ",String.format("%d",trans==null?-1:trans.getID()));
        if(trans!=null){
            // The loaded transaction object itself becomes the pre-sell order: its ID is reset to
            // 0, its activity type is switched, and a fresh order key for the pre-sell type is
            // generated before saving.
            trans.setID(0);
            trans.setActivityID(LSeActivityType.eActPreSellOrder.getIndex());
            trans.setOrderKey(BizManager.getInstance().getTransactionBiz().generateOrderKey(LSeActivityType.eActPreSellOrder));
            String result = BizManager.getInstance().getPreOrderBiz().savePreOrder(trans);
            Log.i("info ",result==null?"OK":result);
            // A null result from savePreOrder is treated as success; otherwise the returned text
            // is logged as the outcome.
            if(result==null){
                Log.i("info ", String.format("%d", trans.getID()));
            }
        }
    }

    private void logMessage(String message) {
        log.append(message);
        txtOutput.append(String.format("\n%s", message));
    }

    @Override
    public void onClick(View v) {
        if (v == btnUnitTest) {
            Log.i("UnitTest", "UnitTest Method");
            runCopyTransactionTest();
            // runCopyTransactionTest runs synchronously inside the click, so "unit" is shown only
            // after it returns.
            logMessage("unit");
        } else if (v == btnCopyDBFiles) {
            logMessage("copys");
            String result = DBConfigManager.getInstance((Context) null).getVersionInfo();
            // An empty string from getVersionInfo is reported as success, and any other text is
            // shown as the error.
            if (result.length() == 0) {
                logMessage("db files output");
            } else {
                logMessage("error to copy db files," + result);
            }
        }
    }
}
