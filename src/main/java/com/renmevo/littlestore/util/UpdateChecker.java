package com.renmevo.littlestore.util;

import android.content.Context;

public class UpdateChecker extends com.velmefen.common.utils.UpdateChecker {
	public static final String UPDATE_URL_KEY = "updateUrl"; // 设置项（lsData）：版本信息文件的地址

	/**
	 * Reads the version-file address from "lsData", falling back to a built-in default. Returns
	 * null if construction throws, so callers must check for null.
	 */
	public static UpdateChecker createUpdateChecker(Context context, boolean displayUpdatePopup)
	{
		UpdateChecker checker = null;
		try {
			String updateUrl = context.getSharedPreferences("lsData", Context.MODE_PRIVATE).getString(UPDATE_URL_KEY, "https://downloads.example/download/app_update.txt");
			checker = new UpdateChecker(context, updateUrl, displayUpdatePopup);
		} catch (Exception e) {

		}
		return checker;
	}

	public UpdateChecker(Context context, String updateUrl, boolean displayUpdatePopup) {
		super(context, updateUrl, displayUpdatePopup);
	}
}
