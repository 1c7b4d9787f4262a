/*
 * Holds the look of one swipe-menu button, which SwipeMenuListView reads when it builds a row's
 * buttons: title, icon, background, title color and size, and width in px, where a width of 0
 * makes the button wrap its content. Only setIcon does any work, loading a drawable through the
 * context given at construction.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, optional icon and title, width in px.
 */
public class SwipeMenuItem {

	private Context mContext;
	private String title;
	private Drawable icon;
	private Drawable background;
	private int titleColor;
	private int titleSize;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	@SuppressWarnings("deprecation")
	public void setIcon(int resId) {
		// Resolved at once through the stored context, so the resource id must exist in this app's
		// resources.
		this.icon = mContext.getResources().getDrawable(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/**
	 * @return 标题字号 (sp), 0 表示默认
	 */
	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
