/*
 * Shows an alert-style confirmation dialog from the my_dialog_ layout and tells one listener which
 * button was pressed. The shorter showDialog overloads fill in the default tip title, the
 * ok/cancel texts and a null object, then delegate to the full overload. Flag, object and position
 * are passed back untouched, so one listener can tell several dialogs or list items apart. The
 * dialog cannot be cancelled by back or by an outside touch; only its two buttons close it.
 */
package com.braviria.zhidou.rental.mobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

/**
 * 自定义对话框
 * 
 */
public class MyDialog {

	private onMyDialogClickListener mListener;
	private View view;

	/**
	 * These are public handles to the views of the most recently shown dialog; each showDialog
	 * call replaces them, and they are null before the first show.
	 */
	public Button dialogCancleBtn, dialogOkBtn;
	public TextView dialogTitle, dialogContent;

	public interface onMyDialogClickListener {
		public void onMyDialogClick(int flag, boolean isOkBtn, Object object, int position);
	}

	/**
	 * Uses the default title and buttons, with a null object.
	 */
	public void showDialog(final Activity c, final int flag,
			String content, int position) {
		showDialog(c, flag, c.getString(R.string.tip), content,
				c.getString(R.string.dlg_ok), c.getString(R.string.dlg_cancel),null,position);
	}
	public void showDialog(final Activity c, final int flag,
			String content, Object object, int position) {
		showDialog(c, flag, c.getString(R.string.tip), content,
				c.getString(R.string.dlg_ok), c.getString(R.string.dlg_cancel),object,position);
	}
	public void showDialog(final Activity c, final int flag,
			final String title, final String content, int position) {
		showDialog(c, flag, title, content,
				c.getString(R.string.dlg_ok),
				c.getString(R.string.dlg_cancel),null,position);
	}
	/**
	 * 弹出对话框显示
	 * @param c
	 * @param flag
	 * @param title
	 * @param content
	 * @param okBtnText
	 * @param cancelBtnText
	 * @param object
	 * @param position
	 */
	public void showDialog(final Activity c, final int flag,
			final String title, final String content, String okBtnText,
			String cancelBtnText, final Object object, final int position) {
		LayoutInflater inflater = c.getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		view = inflater.inflate(R.layout.my_dialog_, null);
		// show() returns a dialog that is already on screen, so its views are looked up and filled
		// after it appears.
		final AlertDialog dialog = builder.setView(view).show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialogCancleBtn = (Button) view.findViewById(R.id.dialog_cancle_btn);
		dialogOkBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
		dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		dialogContent = (TextView) view.findViewById(R.id.dialog_content);
		dialogCancleBtn.setText(cancelBtnText);
		dialogOkBtn.setText(okBtnText);
		dialogContent.setText(content);
		dialogTitle.setText(title);
		dialogCancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so setting it after showDialog still takes
				// effect; with no listener set, the click only dismisses.
				if (mListener != null) {
					mListener.onMyDialogClick(flag, false, object, position);
				}
				dialog.dismiss();
			}
		});
		dialogOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// isOkBtn set to true is the only thing that tells this callback apart from
					// the cancel callback.
					mListener.onMyDialogClick(flag, true, object, position);
				}
				dialog.dismiss();
			}
		});
	}

	public void setMyDialogClickListener(onMyDialogClickListener l) {
		mListener = l;
	}
}
