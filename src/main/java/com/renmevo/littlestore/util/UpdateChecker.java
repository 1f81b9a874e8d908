package com.renmevo.littlestore.util;

import android.content.Context;

public class UpdateChecker extends com.velmefen.common.utils.UpdateChecker {

	public static UpdateChecker createUpdateChecker(Context context, boolean displayUpdatePopup)
	{
		UpdateChecker checker = null;
		try {
			checker = new UpdateChecker(context, "https://downloads.example/download/app_update.txt", displayUpdatePopup);
		} catch (Exception e) {

		}
		return checker;
	}

	public UpdateChecker(Context context, String updateUrl, boolean displayUpdatePopup) {
		super(context, updateUrl, displayUpdatePopup);
	}
}
