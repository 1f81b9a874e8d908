/*
 * Text field that replaces the system input method with a calculator keyboard shown in a popup at
 * the bottom of the window. A styled attribute selects the keyboard layout and whether digit keys
 * are shuffled; without it the field uses the system keyboard. Key presses go through onKey into a
 * CalculatorModel, and its result is formatted back into the field. Showing the popup scrolls the
 * root view so the field stays above the keyboard, and ScrollRestoreListener undoes that scroll on
 * dismiss. Views are released on detach and built again on the next attach.
 */
package com.renmevo.common.ui.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.SFEditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class SFCalcEditText extends SFEditText implements
		KeyboardView.OnKeyboardActionListener {

	private CalculatorModel calculator;

	private Keyboard keyboard;

	private KeyboardView keyboardView;

	private PopupWindow keyboardPopup;

	private Window window;
	private View decorView;
	View rootView;

	private boolean shuffleEnabled = false;

	/**
	 * These metrics are static, so each new instance overwrites them for all instances; -1 means
	 * not yet measured.
	 */
	public static int screenWidth = -1;
	public static int screenHeight = -1;
	public static int realScreenHeight = -1;
	public static int availableHeight = -1;
	public static float screenDensity = 1.0f;
	public static int screenDensityDpi = DisplayMetrics.DENSITY_DEFAULT;

	/**
	 * Pixels the root view was scrolled up when the popup opened; ScrollRestoreListener reads it
	 * to scroll back and then resets it to zero.
	 */
	int scrollOffset = 0;

	// 自定义键盘开关（如果禁止则使用系统键盘）
	private boolean customKeyboardEnabled = true;

	/**
	 * Layout id kept so rebuildKeyboard can recreate the keyboard after a detach; zero means no
	 * custom layout was configured.
	 */
	private int keyboardResId = 0;

	public SFCalcEditText(Context context) {
		super(context);

		initView(context);
		applyAttributes(context, null);
	}

	public SFCalcEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
		applyAttributes(context, attrs);
	}

	public SFCalcEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
		applyAttributes(context, attrs);
	}

	/**
	 * Reads the platform's internal status_bar_height dimension through reflection and converts it
	 * to pixels; any failure, such as the class or field not existing, prints the stack trace and
	 * returns 0.
	 */
	@SuppressWarnings("rawtypes")
	public static int getStatusBarHeight(Context context)
	{

		int statusHeight = 0;

		try

		{

			Class c = Class.forName("com.android.internal.R$dimen");

			Object o = c.newInstance();

			Field field = c.getField("status_bar_height");

			int x = Integer.parseInt(field.get(o).toString());

			statusHeight = context.getResources().getDimensionPixelSize(x);

		}

		catch(Exception e)

		{

			e.printStackTrace();

		}

		return statusHeight;

	}
	
	/**
	 * Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 240 dp at
	 * density 2.75 gives 660.5, stored as 660.
	 */
	public static int dpToPx(Context context, float dp) {

	    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);

	}

	/**
	 * Builds the calculator, keyboard, view and popup only when the layout attribute is set;
	 * otherwise keyboardPopup stays null, so showKeyboard and hideKeyboard do nothing.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				com.renmevo.littlestore.R.styleable.LSKeyboard, 0, 0);

		// index 0: keyboard layout, index 1: shuffle digit keys
		if (a.hasValue(0)) {
			calculator = new CalculatorModel();
			customKeyboardEnabled = true;
			int keyboardId = a.getResourceId(0, 0);
			keyboardResId = keyboardId;
			keyboard = new Keyboard(context, keyboardId);
			LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
			keyboardView = (KeyboardView) inflater.inflate(R.layout.ls_keyboard_view, null);
			if (a.hasValue(1)) {
				shuffleEnabled = a.getBoolean(1, false);
				if (shuffleEnabled) {
					shuffleKeys(keyboard);
				}
			}
			keyboardView.setKeyboard(keyboard);
			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(false);
			keyboardView.setOnKeyboardActionListener(this);
			keyboardPopup = new PopupWindow(keyboardView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			keyboardPopup.setAnimationStyle(R.style.AnimationFade);
			keyboardPopup.setBackgroundDrawable(new BitmapDrawable());
			keyboardPopup.setOnDismissListener(new ScrollRestoreListener(this));
		} else {
			customKeyboardEnabled = false;
		}
		// Recycling returns the TypedArray for reuse, so it must not be read after this.
		a.recycle();
	}

	/**
	 * Gives the digit keys a random arrangement of the digits: it collects keys whose label is a
	 * digit, builds one code and label pair per such key, draws those pairs without replacement,
	 * then writes them back over the keys in layout order.
	 */
	private void shuffleKeys(Keyboard keyboard) {
		if (keyboard != null) {
			List<Keyboard.Key> list = keyboard.getKeys();
			List<Keyboard.Key> numList = new ArrayList<Keyboard.Key>();
			Keyboard.Key key = null;
			int count = list.size();
			for (int i = 0; i < count; i++) {
				key = list.get(i);
				if (key.label != null) {
					if (isNumeric(key.label.toString()))
						numList.add(key);
				}
			}
			count = numList.size();
			List<KeyMapping> mapList = new ArrayList<KeyMapping>();
			LinkedList<KeyMapping> mapLinkList = new LinkedList<KeyMapping>();
			for (int i = 0; i < count; i++) {
				// Codes start at 0x30, the character '0', so pair i carries code '0'+i and label
				// i; with ten digit keys this covers 0 to 9, the range onKey accepts as digits.
				mapLinkList.add(new KeyMapping(this, 0x30 + i, i + ""));
			}
			Random rand = new SecureRandom();
			rand.setSeed(SystemClock.currentThreadTimeMillis());
			int index = 0;
			KeyMapping map = null;
			for (int i = 0; i < count; i++) {

				// Picking from the shrinking remaining list gives each ordering the same chance;
				// e.g. with 10 keys the draws choose from 10, then 9, down to 1.
				index = rand.nextInt(count - i);
				map = mapLinkList.get(index);

				mapList.add(new KeyMapping(this, map.getCode(), map.getLabel()));

				mapLinkList.remove(index);
			}
			int c1 = numList.size();
			for (int i = 0; i < c1; i++) {
				key = numList.get(i);
				map = mapList.get(i);
				key.label = map.getLabel();
				// Label and code change together, so the digit shown on a key is the digit onKey
				// receives.
				key.codes[0] = map.getCode();
			}
		}
	}

	/**
	 * True when str occurs inside the digit string, which holds for any single digit label.
	 */
	private boolean isNumeric(String str) {
		return "0123456789".indexOf(str) > -1;
	}

	/**
	 * Repeats the keyboard setup of applyAttributes from the saved layout id, with a fresh
	 * CalculatorModel, so the widget works again after onDetachedFromWindow released everything.
	 */
	private void rebuildKeyboard() {
		Context context = getContext();
		calculator = new CalculatorModel();
		keyboard = new Keyboard(context, keyboardResId);
		keyboardView = (KeyboardView) LayoutInflater.from(context).inflate(R.layout.ls_keyboard_view, null);
		if (shuffleEnabled) {
			shuffleKeys(keyboard);
		}
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
		keyboardPopup = new PopupWindow(keyboardView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		keyboardPopup.setAnimationStyle(R.style.AnimationFade);
		keyboardPopup.setBackgroundDrawable(new BitmapDrawable());
		keyboardPopup.setOnDismissListener(new ScrollRestoreListener(this));
	}

	private void initView(Context context) {
		initDisplayMetrics(context);

		setLongClickable(false);
		// Keeps the input method from switching to its full-screen extract editor.
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		setupSelectionActionMode();

		// Places the cursor after any existing text.
		if (getText() != null) {
			setSelection(getText().length());
		}

		// Focus loss is handled here as well as in onFocusStateChanged; both paths end in
		// hideKeyboard.
		setOnFocusChangeListener(new FocusLossListener(this));
	}

	/**
	 * Stores the default display's width, height and density in the static fields, then tries to
	 * replace the height with the raw display height and derives availableHeight by subtracting
	 * the status bar.
	 */
	private void initDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = windowManager.getDefaultDisplay();

		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		screenDensityDpi = dm.densityDpi;

		realScreenHeight = screenHeight;

		int sdkInt = Build.VERSION.SDK_INT;
		// On API 13 getRealHeight, and on later levels getRawHeight, is called through reflection;
		// any failure leaves the height from getMetrics in place.
		if (sdkInt == 13) {
			try {
				Method getRealHeight = display.getClass().getMethod("getRealHeight");

				realScreenHeight = (Integer) getRealHeight.invoke(display);

			} catch (Exception e) {
			}
		} else if (sdkInt > 13) {
			try {
				Method getRawHeight = display.getClass().getMethod("getRawHeight");

				realScreenHeight = (Integer) getRawHeight.invoke(display);

			} catch (Exception e) {
			}
		}
		
		

		// E.g. a raw height of 1920 with a 72-pixel status bar gives availableHeight 1848.
		availableHeight = realScreenHeight - getStatusBarHeight(context);
	}

	private void showKeyboard() {
		// Only acts when a popup exists and is hidden, so repeated focus events do not reshuffle
		// or scroll twice.
		if (keyboardPopup != null && !keyboardPopup.isShowing()) {
			// Keys are reshuffled on each opening, and the keyboard is set on the view again so it
			// draws the new labels.
			if (shuffleEnabled) {
				shuffleKeys(keyboard);
			}
			keyboardView.setKeyboard(keyboard);
			keyboardPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			keyboardPopup.update();

			if (decorView != null && rootView != null) {
				// The popup height is taken as a fixed 240 dp rather than measured.
				float keyboardHeight = dpToPx(getContext(), 240);
				
				int[] loc = new int[2];
				
				this.getLocationOnScreen(loc);
		
				// frame is never filled, so frame.top is 0 in the offset below.
				Rect frame = new Rect();
				
				int visibleHeight = SFCalcEditText.availableHeight;
		
				// The offset is how far the field's bottom edge lies below the keyboard's top: a
				// field top at 1500 px, height 100, availableHeight 1800 and a 720 px keyboard
				// give 1600 - 1080 = 520, so the root scrolls up 520 px; zero or less means
				// nothing scrolls.
				scrollOffset = (int) (loc[1] + this.getMeasuredHeight() - frame.top - (visibleHeight - keyboardHeight));
				if (scrollOffset > 0) {
					rootView.scrollBy(0, scrollOffset);
				}
			}
		}
	}

	/**
	 * Package-private for FocusLossListener; dismissing fires ScrollRestoreListener, which undoes
	 * the scroll.
	 */
	final void hideKeyboard() {
		if (keyboardPopup != null && keyboardPopup.isShowing()) {
			keyboardPopup.dismiss();
		}
	}

	/**
	 * Asks the system input method to close, skipped while the view has no window token; the
	 * manager is stored in the inherited inputMethodManager field.
	 */
	private void hideSoftInput() {
		if (getWindowToken() != null) {
			inputMethodManager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@TargetApi(11)
	private void setupSelectionActionMode() {
		// Custom selection action mode callbacks exist only from API 11, so older levels keep the
		// default behaviour.
		if (Build.VERSION.SDK_INT >= 11) {
			setCustomSelectionActionModeCallback(new SelectionActionModeCallback(this));
		}
	}

	/**
	 * Gaining focus opens the calculator popup and losing it closes it, each after the matching
	 * focus callback runs.
	 */
	@Override
	public void onFocusStateChanged(boolean focused) {
		if (focused) {
			onFocusGained();
			showKeyboard();
		} else {
			onFocusLost();
			hideKeyboard();
		}

	}

	/**
	 * The context is cast to Activity, so this widget needs one; rootView is the view with id
	 * svRoot in that window and anchors both the popup and the scroll.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		window = ((Activity) getContext()).getWindow();
		decorView = window.getDecorView();
		rootView = window.findViewById(R.id.svRoot);
		// A null popup with a known layout id means an earlier detach released the keyboard, so it
		// is built again.
		if (customKeyboardEnabled && keyboardPopup == null && keyboardResId != 0) {
			rebuildKeyboard();
		}
		hideSoftInput();
	}

	/**
	 * The popup is dismissed before rootView is cleared so ScrollRestoreListener can still scroll
	 * back; the fields are then cleared so the detached widget holds no views or window.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		hideKeyboard();

		keyboardPopup = null;
		keyboardView = null;
		keyboard = null;
		decorView = null;
		rootView = null;
		window = null;
		calculator = null;
	}

	/**
	 * Maps key codes to model calls: -4 (done) closes the popup, 28 clears, '0' to '9' enter
	 * digits, 157 and 156 set plus and minus, 158 adds a decimal point and 70 evaluates; other
	 * codes leave the model unchanged.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		if (primaryCode == Keyboard.KEYCODE_DONE) {
			hideKeyboard();
		} else if (primaryCode == 28) // clear
		{
			calculator.clear();
		} else if (0x30 <= primaryCode && primaryCode <= 0x39) {
			calculator.inputDigit(Character.toString((char) primaryCode));// 数字键
		} else if (primaryCode == 157 || primaryCode == 156) { // + or -
			calculator.setOperator(primaryCode == 157 ? "+" : "-");
		} else if (primaryCode == 158) {
			calculator.inputDecimal();
		} else if (primaryCode == 70) {
			calculator.equals();
		}
		// Each key, including done, rewrites the field from the model's result, parsed to a
		// double; e.g. after 1, +, 2 and = the model has added 1 and 2.
		setText(AppHelper.formatMoney(Double
				.valueOf(calculator.getResult()).doubleValue()));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back closes an open popup and consumes the key, so back does nothing further; otherwise
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyboardPopup != null
				&& keyboardPopup.isShowing()) {
			keyboardPopup.dismiss();

			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * These callbacks are required by KeyboardView.OnKeyboardActionListener and have no effect;
	 * all input arrives through onKey.
	 */
	@Override
	public void onPress(int primaryCode) {

	}

	@Override
	public void onRelease(int primaryCode) {

	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	/**
	 * Lets the base class place the cursor, then takes focus; with the custom keyboard on it
	 * closes the system input method. Returning true consumes every touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		requestFocus();
		requestFocusFromTouch();
		if (customKeyboardEnabled) {
			hideSoftInput();
		}
		return true;
	}

}
