/*
 * A tappable badge that collects report requests: it shows how many are queued, rejects
 * duplicates, and plays a fly-in and pulse animation when one is added. setFragment must run
 * before the other methods. It takes the business manager from the fragment and adds a floating
 * label to the fragment's root view. updateCount and addReport both work through that manager's
 * report biz. When a request is added, the label moves from its start point to the box's
 * coordinates while the box pulses. A tap starts a short press animation whose events go to a
 * separate listener.
 */
package com.renmevo.littlestore.ui.report;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.LSFragment;

import java.util.ArrayList;

public class LSReportSendBox extends FrameLayout implements View.OnClickListener {

    /**
     * Floating label, created once in setFragment and added to the fragment's root view rather
     * than to this box.
     */
    protected TextView flyView;
    protected LSFragment fragment;
    protected BizManager bizApp;
    /**
     * Hidden with alpha 0 at inflation; updateCount fades it in when requests exist.
     */
    private TextView countView;

    public LSReportSendBox(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LSReportSendBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LSReportSendBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    protected void updateCount() {
        ArrayList adjusts = bizApp.getReportBiz().getSortedDataSets();
        // A null data-set list counts as zero.
        int count = adjusts == null ? 0 : adjusts.size();
        if (count > 0) {
            // Fades in only from fully hidden, so repeated updates while visible just change the
            // text; with no requests the badge is hidden at once, without fading.
            if (countView.getAlpha() == 0) {
                countView.animate().alpha(1).start();
            }
            countView.setText(String.format("%d", count));
        } else {
            if (countView.getAlpha() == 1) {
                countView.setAlpha(0);
            }
        }
    }

    public void addReport(com.renmevo.littlestore.bean.LSReportRequestItem report) {
        if (report != null) {
            // A null report is ignored. A request the report biz already holds is not added again;
            // a toast is shown instead.
            if (bizApp.getReportBiz().hasRequest(report)) {
                ToastUtils.showToast(fragment.getActivity(), "已添加过该报表了");
            } else {
                this.addItem(report);
            }
        }
    }

    public void animateFlyText(String text, float x, float y) {
        this.flyView.setText(text);

        // Over 600 ms the label moves from its current spot to the target, shrinks to half size
        // and fades to half opacity.
        final PropertyValuesHolder pvhXTranslate = PropertyValuesHolder.ofFloat("x", this.flyView.getX(), x);
        final PropertyValuesHolder pvhYTranslate = PropertyValuesHolder.ofFloat("y", this.flyView.getY(), y);
        final PropertyValuesHolder pvhXScale = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.5f);
        final PropertyValuesHolder pvhYScale = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.5f);
        final PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this.flyView, pvhXTranslate, pvhYTranslate, pvhXScale, pvhYScale, pvhAlpha).setDuration(600);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setRepeatCount(0);
        objectAnimator.addListener(new SendBoxAnimatorListener(this));
        objectAnimator.start();

        // The box grows to 110% about its centre starting 400 ms in. With one reverse repeat of
        // 120 ms each way, it grows and shrinks back by 640 ms, just after the 600 ms flight ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(120);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setStartOffset(400);
        startAnimation(scaleAnimation);
    }

    protected void addItem(com.renmevo.littlestore.bean.LSReportRequestItem item) {
        this.bizApp.getReportBiz().addItem(item);
        // The request is stored before the animation starts; the label flies to this box's own
        // position within its parent.
        this.animateFlyText(getTypeName(item), getX(), getY());
    }

    protected String getTypeName(com.renmevo.littlestore.bean.LSReportRequestItem item) {

        // Types without a case here yield an empty label; detail variants share the title of their
        // summary report.
        String retVal = "";
        switch (item.getType()) {
            case kReportBalanceSheet:
                retVal = "资产负债表";
                break;
            case kReportProfit:
                retVal = "损益表";
                break;
            case kReportIncome:
                retVal = "收入明细表";
                break;
            case kReportFee:
                retVal = "费用明细表";
                break;
            case kReportGoodsSell:
                retVal = "商品销售明细表";
                break;
            case kReportGoodsStock:
                retVal = "商品库存统计表";
                break;
            case kReportDebitCredit:
            case kReportDebitCreditDetails:
                retVal = "应收应付统计表";
                break;
            case kReportGoodsSellWithCustomer:
            case kReportGoodsSellByCustomer:
                retVal = "客户销售统计表";
                break;
            case kReportStoredValueMemberDetails:
            case kReportStoredValueMember:
                retVal = "客户储值统计表";
                break;
        }
        return retVal;
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.getContext().obtainStyledAttributes(attrs, com.renmevo.littlestore.R.styleable.LSReportSendBox, defStyleAttr, 0);
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.ls_send_box, this);
        countView = (TextView) findViewById(R.id.lbNum);
        countView.setAlpha(0);
        // The box listens to its own clicks, so a tap anywhere on it runs onClick.
        this.setOnClickListener(this);
    }

    public BizManager getBizApp() {
        return bizApp;
    }

    public LSFragment getFragment() {
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicking is turned off before the press animation starts, so further taps are ignored;
        // SendBoxAnimationListener receives the animation's events.
        this.setClickable(false);
        // Scales to 90% about the centre for 80 ms, then back for another 80 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(80);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setAnimationListener(new SendBoxAnimationListener(this));
        startAnimation(scaleAnimation);
    }

    public void setBizApp(BizManager bizApp) {
        this.bizApp = bizApp;
    }

    public void setFragment(LSFragment fragment) {
        this.fragment = fragment;
        // bizApp is taken from the fragment here, replacing any value set through setBizApp.
        this.bizApp = fragment.getBizApp();
        // The null check makes repeated calls reuse the one label instead of adding another to the
        // container.
        if (this.flyView == null) {
            this.flyView = new TextView(this.fragment.getActivity());
            this.flyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.flyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ls_text_normal_size));
            this.flyView.setTextColor(getResources().getColor(R.color.ls_text_title_color));

            // The fragment's root view must be a ViewGroup for the label to be added.
            ViewGroup container = (ViewGroup) fragment.getView();
            // The label is positioned before it is added, so it first appears at its start point.
            this.setNewTitleStatus();
            container.addView(flyView);
        }
    }

    public void setNewTitleStatus() {
        // Places the label 15 dp in from the left and 44 dp above the container's top edge.
        this.flyView.setX(AppHelper.dpToPx(fragment.getContext(), 15.0f));
        this.flyView.setY(AppHelper.dpToPx(fragment.getContext(), -44.0f));
    }
}
