/*
 * Builds and immediately shows a bottom-anchored sheet dialog from the actionsheet layout, which
 * has three text buttons. The album and camera buttons pass the clicked view to the caller's
 * callback and then close the sheet. The finish button only closes it. The two showSheet overloads
 * are the same except that the second also hands back a caller-chosen int flag. Each call creates
 * a new Dialog and returns it, so the caller can dismiss it later.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

public class ActionSheet {

	/**
	 * Callback for the first overload; the caller tells album from camera by the id of the view it
	 * receives.
	 */
	public interface OnActionSheetSelected {

		void onActionSheetClick(View v);
	}

	/**
	 * Callback for the second overload; flag is the value given to showSheet, returned unchanged
	 * so one listener can serve several sheets.
	 */
	public interface OnSheetSelectedByFlag {

		void onActionSheetClick(View v, int flag);

	}

	/**
	 * Private constructor; the class is used only through its static methods.
	 */
	private ActionSheet() {

	}

	public static Dialog showSheet(Context context,
			final OnActionSheetSelected actionSheetSelected) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		// Asks for a very large minimum width, so the layout stretches across the whole dialog
		// width instead of wrapping its buttons.
		layout.setMinimumWidth(10000);
		TextView ll_album_button = (TextView) layout
				.findViewById(R.id.ll_album_button);
		TextView ll_camera_button = (TextView) layout
				.findViewById(R.id.ll_camera_button);
		TextView ll_finish_button = (TextView) layout
				.findViewById(R.id.ll_finish_button);

		ll_album_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The callback runs before dismiss, so it is called while the sheet is still open.
				actionSheetSelected.onActionSheetClick(v);
				dlg.dismiss();
			}

		});
		ll_camera_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				actionSheetSelected.onActionSheetClick(v);
				dlg.dismiss();
			}

		});
		// Finish only closes the sheet; the callback is not called.
		ll_finish_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dlg.dismiss();
			}

		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// With BOTTOM gravity, y is measured from the bottom edge, so this large negative offset
		// pushes the window down against the bottom of the screen.
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = android.view.Gravity.BOTTOM;
		// Applies the changed position and gravity to the dialog's window.
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		// The later call decides: tapping outside the sheet cancels it.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	/**
	 * Same steps as the first overload; the only difference is that flag is passed to each
	 * action-button callback.
	 */
	public static Dialog showSheet(Context context,
			final OnSheetSelectedByFlag actionSheetSelected, final int flag) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		layout.setMinimumWidth(10000);
		TextView ll_album_button = (TextView) layout
				.findViewById(R.id.ll_album_button);
		TextView ll_camera_button = (TextView) layout
				.findViewById(R.id.ll_camera_button);
		TextView ll_finish_button = (TextView) layout
				.findViewById(R.id.ll_finish_button);

		ll_album_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				actionSheetSelected.onActionSheetClick(v, flag);
				dlg.dismiss();
			}

		});
		ll_camera_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				actionSheetSelected.onActionSheetClick(v, flag);
				dlg.dismiss();
			}

		});
		ll_finish_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dlg.dismiss();
			}

		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = android.view.Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
}
