/*
 * Posts a system notification with the given title and text that opens ActMyNews when tapped.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.modules.user.msg.ActMyNews;

public class CommonUtil {

	public static void showNotification(String title, String content, Activity mActivity){
		// The manager and the icon resources come from the application context, while the
		// PendingIntent and the builder use the passed activity.
		NotificationManager nm = (NotificationManager) XdyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Using R.string.app_name as the request code with FLAG_UPDATE_CURRENT updates one shared
		// PendingIntent instead of creating a new one on each call.
		PendingIntent contentIntent = PendingIntent.getActivity(mActivity, R.string.app_name,
                new Intent(mActivity, ActMyNews.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n = new Notification.Builder(mActivity).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.zhidou_ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(XdyApplication.getAppContext().getResources(),
                		R.drawable.zhidou_ic_launcher))
                		.setContentTitle(title)
                		.setWhen(System.currentTimeMillis())
                		.setAutoCancel(true)
                		.setContentText(content)
                		.setTicker(content)
                		.setContentIntent(contentIntent)
                		.build();
		// Every call uses the same notification id, so a new notification replaces the previous
		// one instead of stacking. setAutoCancel removes it once it is tapped.
		nm.notify(R.string.app_name, n);
	}
}
