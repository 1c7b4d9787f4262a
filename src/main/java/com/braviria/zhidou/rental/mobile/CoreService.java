/*
 * Background service that keeps a UDP link alive and turns pushed messages into notifications.
 * onCreate builds one Udp endpoint shared by a HeartBeat sender and a ListenPort receiver, loads
 * the heartbeat payload from Command.CODE, starts both and registers itself as the receiver's
 * observer. onStartCommand refreshes the payload on each start and onDataResp handles incoming
 * packets. onDestroy stops both and drops them.
 */
package com.braviria.zhidou.rental.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

import com.braviria.zhidou.rental.mobile.bean.NotificationMsg;
import com.braviria.zhidou.rental.mobile.my.ActMyNews;
import com.braviria.zhidou.rental.mobile.util.TimeStrTool;
import com.braviria.zhidou.rental.net.HeartBeat;
import com.braviria.zhidou.rental.net.ListenPort;
import com.braviria.zhidou.rental.net.Udp;
import com.braviria.zhidou.rental.net.command.Command;
import com.braviria.zhidou.rental.provider.ZhidouDBManager;

import java.io.UnsupportedEncodingException;

public class CoreService extends Service implements ListenPort.RespDataObserver {
  public static final String TAG = "CoreService";
  private HeartBeat mHeartBeat;
  private ListenPort mListenPort;
  private MyApplication mApp;

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients can only start the service, not bind to it.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mApp = (MyApplication) getApplication();
    // 开启心跳发送和数据接收
    Udp udp = new Udp("203.0.113.23", 5102);
    mHeartBeat = new HeartBeat(udp);
    mListenPort = new ListenPort(udp);
    
    // The heartbeat payload is the GBK bytes of Command.CODE; while it is null no payload is set
    // here, and a later onStartCommand can set it.
    if (Command.CODE != null) {
      try {
        mHeartBeat.setSendData(Command.CODE.getBytes("gbk"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
      
    mHeartBeat.startHeartBeat();
    mListenPort.startReceiver();
    // The observer is added after the receiver has started.
    mListenPort.addObserver(this);

  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy");
    // Both are nulled after stopping, so a repeated onDestroy does nothing.
    if (mHeartBeat != null) {
      mHeartBeat.stopHeartBeat();
      mHeartBeat = null;
    }
    if (mListenPort != null) {
      mListenPort.stopReceiver();
      mListenPort = null;
    }
  }
  
  
  
  @Deprecated
  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
  }

  
  // 每次startService都会调用onStartCommand，可以再次设置心跳包数据
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {  
    try {
      if (Command.CODE != null) {
        mHeartBeat.setSendData(Command.CODE.getBytes("gbk"));
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Returns the default start mode from the Service superclass.
    return super.onStartCommand(intent, flags, startId);
  }



  @Override
  public void onDataResp(byte maincmd, byte[] data) {
    if (maincmd == 0x30) { // 推送广播
      NotificationMsg msg = NotificationMsg.parseNotificication(data);
      msg.time = TimeStrTool.getCurFormatTime();
      msg.memeberid = mApp.getUserInfo().getID();
      Log.d("CoreService", "类型" + msg.getType() + ", 标题： " + msg.getTitle() + "，内容：" + msg.getContent() + ",时间" +msg.time);
      // 广播处理
      // 0 表示不存储 1 表示存储
      if (msg.getType() == 1) { //需要显示到通知栏上并写数据库
        showNotification(msg);
        ZhidouDBManager.getInstance().insertNotificationMsgNode(msg);
        sendBroadcast(new Intent("new.msg.comes"));
      }
    }
  }
  
  
  private void showNotification(NotificationMsg msg) {
    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    Intent i = new Intent(this, ActMyNews.class);
    // The app-name resource id serves as both request code and notification id, so each new
    // message replaces the previous notification and its pending intent is updated in place.
    PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);
    
    Notification n = new Notification.Builder(this)    
                                  .setDefaults(Notification.DEFAULT_ALL)
                                  .setSmallIcon(R.drawable.zhidou_ic_notification)
                                  .setLargeIcon(BitmapFactory.decodeResource(getResources(), 
                                                                             R.drawable.zhidou_ic_launcher))
                                  .setContentTitle(msg.getTitle())
                                  .setWhen(System.currentTimeMillis())
                                  .setAutoCancel(true)
                                  .setContentText(msg.getContent())
                                  .setTicker(msg.getContent())
                                  .setContentIntent(contentIntent)
                                  .getNotification();
    
    nm.notify(R.string.app_name, n);
  }
}
