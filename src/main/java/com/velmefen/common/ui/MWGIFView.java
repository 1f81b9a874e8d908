/*
 * ImageView that decodes its resource as an animated Movie and draws the frame for the current
 * time, scaled by screen DPI over a chosen base DPI. Each constructor stores context and attrs,
 * then initGif reads android:src, decodes it through setImageResource and builds the scale matrix;
 * onDraw keeps the animation going by invalidating after each frame.
 */
package com.velmefen.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.PaintFlagsDrawFilter;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velmefen.common.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 常用GIF显示用View
 *
 */
public class MWGIFView extends ImageView {
	// DPI类型
	public static enum DPIType {
		DPI120, DPI160, DPI240, DPI320
	}

	// 上下文 类型
	protected Context context;
	// 属性集
	protected AttributeSet attrs;
	// 间隔时间
	protected long movieStart = 0L;
	// 总显示时间
	protected int duration;
	// 显示对象
	protected Movie movie;
	// 显示过滤
	protected PaintFlagsDrawFilter drawFilter;
	// 显示大小缩放比例
	protected Matrix scaleMatrix;
	// DPI信息
	protected float baseDpi = 160.0F;
	// 显示风格
	protected int defStyle;

	public MWGIFView(Context context) {
		super(context);
		// context has to be set before initGif, which reads resources through it.
		this.context = context;
		this.initGif();
	}

	public MWGIFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		this.initGif();
	}

	public MWGIFView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.attrs = attrs;
		this.defStyle = defStyle;

		this.initGif();
	}

	/**
	 * 初始化View
	 */
	protected void initGif() {
		TypedArray a = this.context.obtainStyledAttributes(this.attrs,
				R.styleable.MWGIFView, this.defStyle, 0);

		// A missing src attribute yields 0, which setImageResource ignores.
		this.setImageResource(a.getResourceId(
				R.styleable.MWGIFView_android_src, 0));
		a.recycle();

		this.drawFilter = new PaintFlagsDrawFilter(0, 3);

		this.scaleMatrix = this.getScaleMatrix();
	}

	/**
	 * 获取屏幕的DPI
	 * @return DPI
	 */
	public int getCurrDpi() {
		return this.context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * 获取比例矩阵
	 * @return 矩阵对象
	 */
	public Matrix getScaleMatrix() {
		Matrix m = new Matrix();

		// Example: a 480 dpi screen over the default base of 160 scales by 3.
		float s = this.getCurrDpi() / this.baseDpi;
		m.setScale(s, s);

		return m;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.movie != null) {
			long now = SystemClock.uptimeMillis();
			// setImageResource resets movieStart to 0, so timing restarts at the first frame drawn
			// after a new resource.
			if (this.movieStart == 0L) {
				this.movieStart = now;
			}
			canvas.save();

			// Elapsed time wraps by duration: 2500 ms into a 1200 ms movie shows the frame at 100
			// ms.
			int relTime = (int) ((now - this.movieStart) % this.duration);
			canvas.concat(this.scaleMatrix);
			canvas.setDrawFilter(this.drawFilter);
			this.movie.setTime(relTime);
			this.movie.draw(canvas, 0.0F, 0.0F);
			canvas.restore();
			// Requests the next draw at once, so frames keep coming while a movie is set.
			this.invalidate();
		}
	}

	@Override
	public void setImageResource(int resourceId) {
		// Ids of 0 or less leave the current movie as it is; the id is not passed on to ImageView.
		if (resourceId > 0) {
			this.movie = null;
			this.movieStart = 0L;
			try {
				InputStream is = this.context.getResources()
						.openRawResource(resourceId);
				this.movie = Movie.decodeStream(is);
				is.close();
				this.duration = this.movie != null ? this.movie.duration() : 0;
				// A duration of 0, including after a failed decode, becomes 1000, so the modulo in
				// onDraw never divides by zero.
				if (this.duration == 0)
					this.duration = 1000;
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 设置DPI的类型
	 * @param type DPI类型
	 */
	public void setImageResourceDPI(DPIType type) {
		switch (type) {
		case DPI160:
			this.baseDpi = 160.0F;
			break;
		case DPI120:
			this.baseDpi = 120.0F;
			break;
		case DPI240:
			this.baseDpi = 240.0F;
			break;
		case DPI320:
			this.baseDpi = 320.0F;
		}
		// Only the scale is rebuilt; the movie is not decoded again.
		this.scaleMatrix = this.getScaleMatrix();
	}
}
