package com.velmefen.common.ui;

import android.app.ProgressDialog;

public class ProgressDialogHolder
{
	public static ProgressDialogHolder instance;//статическая переменная, содержащая инстанс класса
	public ProgressDialog dialog;
	
	public static void dismissDialog()//метод удаляющий диалог ожидания
	{
		// instance must be assigned before this is called, or it throws NullPointerException.
		instance.dismiss();
	}
	
	protected void dismiss()//скрывает диалог ожидания, если он показан
	{
		if ( dialog != null )
		{
			dialog.dismiss();
			// Cleared so a repeated dismiss does nothing.
			dialog = null;
		}
	}
}
