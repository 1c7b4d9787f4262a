/*
 * Builds and shows a bottom-anchored picker dialog with album, camera and finish buttons from the
 * actionsheet layout. The two showSheet overloads differ only in the callback: one passes only the
 * clicked view, and the other also returns the caller's flag, so one callback can serve several
 * sheets. Album and camera clicks pass the clicked view, so the callback tells the choice apart by
 * its id, and then the dialog is dismissed. The finish button only dismisses. Each call creates a
 * new Dialog that is already showing and returns it, so the caller can dismiss it.
 */
package com.braviria.zhidou.rental.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

public class ActionSheet {

	/**
	 * The private constructor means only the static showSheet methods are used.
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
		// A minimum width far beyond any screen makes the layout stretch to the full width the
		// window allows.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		
		TextView ll_album_button = (TextView) layout.findViewById(R.id.ll_album_button);
		TextView ll_camera_button = (TextView) layout.findViewById(R.id.ll_camera_button);
		TextView ll_finish_button = (TextView) layout.findViewById(R.id.ll_finish_button);
		
		ll_album_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The callback runs before dismiss, so the view it receives still belongs to the
				// showing dialog.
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
		ll_finish_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes the sheet without notifying the callback.
				dlg.dismiss();
			}
		});

		// BOTTOM gravity with x at 0 places the sheet along the bottom edge; the changed
		// attributes are applied through onWindowAttributesChanged.
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// The later call takes effect, so a touch outside the sheet cancels it without any
		// callback.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCanceledOnTouchOutside(true);
		// The content is set and the dialog shown before returning, so the returned Dialog is
		// already visible.
		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}
	
	public static Dialog showSheet(Context context,
			final OnSheetSelectedByFlag actionSheetSelected, final int flag) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		
		TextView ll_album_button = (TextView) layout.findViewById(R.id.ll_album_button);
		TextView ll_camera_button = (TextView) layout.findViewById(R.id.ll_camera_button);
		TextView ll_finish_button = (TextView) layout.findViewById(R.id.ll_finish_button);
		
		ll_album_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				actionSheetSelected.onActionSheetClick(v,flag);
				dlg.dismiss();
			}
		});
		ll_camera_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				actionSheetSelected.onActionSheetClick(v,flag);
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
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}

	
	public interface OnActionSheetSelected {
	    void onActionSheetClick(View v);
	}
	
	/**
	 * Callback used by the flag overload of showSheet.
	 */
	public interface OnSheetSelectedByFlag {
	    void onActionSheetClick(View v,int flag);
	}
}
