/*
 * Compound view that inflates a hint layout holding an icon, a text label and a progress bar, then
 * switches between a loading state and a message state through setDataHintView. Every constructor
 * calls initViews, so a subclass can override initViews to set its initial state once the child
 * views exist.
 */
package com.renmevo.littlestore.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;

public class LSDataHintView extends LinearLayout {

    public enum LSDatasProcHintType {
        Loading,
        NoData,
        NoDataHint,
    }

    protected ImageView ivIcon;
    protected TextView tvHint;
    protected ProgressBar progressBar;

    public LSDataHintView(Context context) {
        super(context);
        initViews();
    }

    public LSDataHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LSDataHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected void initViews() {
        inflate(getContext(), R.layout.ls_no_data_hint, this);

        ivIcon = (ImageView) this.findViewById(R.id.ivIcon);
        tvHint = (TextView) this.findViewById(R.id.tvHint);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvHint() {
        return tvHint;
    }

    /**
     * Loading shows the spinner and clears the text. NoData hides the spinner and shows msg.
     * NoDataHint hides the spinner and clears the text, so msg is used only for NoData. The icon
     * is not changed by any of these states.
     */
    public void setDataHintView(LSDatasProcHintType dataHint, String msg) {
        if (dataHint == LSDatasProcHintType.Loading) {
            progressBar.setVisibility(View.VISIBLE);
            setTvHint("");
        } else {
            progressBar.setVisibility(View.GONE);
            if (LSDatasProcHintType.NoData == dataHint) {
                setTvHint(msg);
            } else {
                setTvHint("");
            }
        }
    }

    public void setTvHint(String arg) {
        // This check covers a layout without a tvHint view, where findViewById returned null.
        if (tvHint != null) {
            tvHint.setText(arg);
        }
    }
}
