/*
 * Draws receivable and payable changes over a date range as a line chart, either for all objects
 * or for one picked account. A click opens LSLoanChartAccountListFragment in an option activity,
 * and handleActivityIntent stores the returned account. fetchDatas then loads net profit lines for
 * that account, or the combined receivable/payable lines when no account or an account with ID 0
 * is set. The y axis is symmetric around zero, and getPointScale mirrors every odd-indexed line
 * below it.
 */
package com.renmevo.littlestore.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.AxisValue;

public class LSLoanLineChartFragment extends LSLineChartFragment
{
    /**
     * Null until an account comes back from the picker; each returned account replaces the
     * previous one.
     */
    protected LSAccount selectedAccount;

    @Override
    protected void handleActivityIntent(Intent data)
    {
        Bundle bundle = data.getExtras();
        Object result = bundle.get("result_data");
        // A result that is not an LSAccount leaves the current selection unchanged.
        if (result != null && result instanceof LSAccount)
        {
            selectedAccount = (LSAccount) result;
        }
    }

    @Override
    protected String getTitleText()
    {
        String value;
        // Only a positive ID shows the account name; null, zero or a negative ID use the total
        // title.
        if (selectedAccount != null && selectedAccount.getID() > 0)
        {
            value = selectedAccount.getName();
        }
        else
        {
            value = "总应收应付变化";
        }
        return value;
    }

    @Override
    protected int getLineType(int i)
    {
        return 1;
    }

    @Override
    protected ArrayList createPopupMenuItems()
    {
        ArrayList list = new ArrayList();
        list.add(PopupMenuItem.create(0, "应收和应付变化", R.drawable.icon_pie_chart_doc_updown));
        return list;
    }

    @Override
    public String getNavBarTitle()
    {
        return "应收和应付变化";
    }

    @Override
    protected float getPointScale(int currentLine, int currentPoint)
    {
        return (currentLine % 2) == 0 ? 1 : -1;
    }

    @Override
    protected ArrayList buildYAxisValues()
    {
        ArrayList axisValues = new ArrayList();

        // Forces a symmetric range: minValue becomes -maxValue, replacing any earlier minimum.
        minValue = maxValue * -1;
        // Three steps on each side of zero; for example, a maxValue of 300 gives a step of 100,
        // and indexes 0 to 6 get the values -300, -100, -200, 0, 100, 200 and 300.
        float step = (float) (maxValue - 0) / 3.0F;
        for (int i = 0; i < 7; i++)
        {
            AxisValue axis;
            if (i == 0)
            {
                axis = new AxisValue((float) minValue);
                axis.setLabel(AppHelper.formatDecimal(minValue));
            }
            else if (i == 6)
            {
                axis = new AxisValue((float) maxValue);
                axis.setLabel(AppHelper.formatDecimal(maxValue));
            }
            // 正中间的为0
            else if (i == 3)
            {
                axis = new AxisValue(0);
                axis.setLabel("0");
            }
            else
            {
                if (i < 3)
                {
                    axis = new AxisValue(i * step * -1);
                }
                else
                {
                    axis = new AxisValue((i - 3) * step);
                }
                // Inner ticks get empty labels, so only the two ends and zero are labeled.
                axis.setLabel("");
            }
            axisValues.add(axis);
        }
        return axisValues;
    }

    @Override
    public void onClick(View view)
    {
        startActivityWithFragment(createSubFragment(), getRequestCode(), LSUIOptionActivity.class);
    }

    @Override
    protected LSFragment createSubFragment()
    {
        return new LSLoanChartAccountListFragment();
    }

    @Override
    protected ArrayList fetchDatas()
    {
        // A year-format date bar requests monthly points.
        boolean bMonth = titleFormat == LSeDateBarTitleFmt.kDateBarTitleYear;

        ArrayList result;
        // Any non-zero ID, including a negative one, requests that account's net profit lines
        // under the kObjAccount index.
        if (selectedAccount != null && selectedAccount.getID() != 0)
        {
            result = bizApp.getTransactionBiz().getNetProfitLines(beginDate, endDate, bMonth,
                    LSeObjectType.kObjAccount.getIndex(),
                    selectedAccount.getID());
        }
        else
        {
            result = bizApp.getTransactionBiz().getReceivablePayableLines(beginDate, endDate, bMonth);
        }
        return result;
    }
}
