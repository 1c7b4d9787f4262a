/*
 * Opens the OnekeyShare panel from static methods using the application context. Each method first
 * writes the sharego drawable as a PNG named "tets.png" in the app's files directory, and only
 * does so when that file is absent. It then initialises ShareSDK and fills the share fields.
 * shareApp uses fixed text and a download link. shareNews builds its fields from an
 * InformationReturn.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model.InformationReturn;

import java.io.File;
import java.io.FileOutputStream;

public class ShareSDKUtil
{
	public static void shareApp()
	{
		Context context = XdyApplication.getAppContext();

		// Both methods use the same file, so whichever runs first creates it and later calls reuse
		// it unchanged.
		File pngFilePath = new File( context.getFilesDir().getAbsolutePath(), "tets.png" );
		if( pngFilePath.exists() == false )
		{
			try
			{
				Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.sharego );
				FileOutputStream baos = new FileOutputStream( pngFilePath );
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress( Bitmap.CompressFormat.PNG, 100, baos );

				baos.close();
			}
			catch( Exception e )
			{
				// The failure is only printed, and the share panel still opens with this image
				// path.
				e.printStackTrace();
			}
			
		}
		// Runs on every call, before the OnekeyShare instance is built.
		ShareSDK.initSDK( context );
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle( "点击下载SHARE'N go" );
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl( "https://download.example/comment/AppDownload" );
		// text是分享文本，所有平台都需要这个字段
		oks.setText( "小伙伴们有福利啦!用'SHARE'N go'方便快捷绿色出行,快来试试吧~" );
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl( "https://download.example/comment/AppDownload" );
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment( "点击下载SHARE'N go" );
		oks.setImagePath( pngFilePath.getAbsolutePath() );
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite( context.getString( R.string.app_name ) );
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl( "https://download.example/comment/AppDownload" );
		// 启动分享
		oks.show( context );
	}
	
	public static void shareNews(InformationReturn info)
	{
		Context context = XdyApplication.getAppContext();

		File pngFilePath = new File( context.getFilesDir().getAbsolutePath(), "tets.png" );
		if( pngFilePath.exists() == false )
		{
			try
			{
				Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.sharego );
				FileOutputStream baos = new FileOutputStream( pngFilePath );
				bitmap.compress( Bitmap.CompressFormat.PNG, 100, baos );

				baos.close();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			
		}
		ShareSDK.initSDK( context );
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle( "小灵狗分享~" );
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl( info.getInfoContent() );
		// text是分享文本，所有平台都需要这个字段
		oks.setText( info.getInfoTitle()+"\r\n"+info.getInfoDT()+"\r\n"+info.getInfoContent() );
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl( info.getInfoContent() );
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment( info.getInfoTitle()+"\r\n"+info.getInfoDT()+"\r\n"+info.getInfoContent() );
		oks.setImagePath( pngFilePath.getAbsolutePath() );
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite( context.getString( R.string.app_name ) );
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl( info.getInfoContent() );
		// 启动分享
		oks.show( context );
	}
}
