/*
 * Shows centered toasts through the application context. The showToast overloads use the standard
 * short toast. The other methods inflate a custom layout, set the text on its TextView, and attach
 * that view to a new Toast.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;

public class ToastUtil
{
	public static void showToast( int resID )
	{
		Toast toast = Toast.makeText( XdyApplication.getAppContext(), resID, Toast.LENGTH_SHORT );
		// Centres the toast with no x or y offset; every method here does the same.
		toast.setGravity( Gravity.CENTER, 0, 0 );
		toast.show();
	}

	public static void showToast( String content )
	{
		Toast toast = Toast.makeText( XdyApplication.getAppContext(), content, Toast.LENGTH_SHORT );
		toast.setGravity( Gravity.CENTER, 0, 0 );
		toast.show();
	}
	
	public static void blankLongToast(String msg2){
		
		View inflate = View.inflate( XdyApplication.getAppContext(), R.layout.my_toast, null );
		
		
		TextView msg = (TextView) inflate.findViewById( R.id.tv_toast );
		
		msg.setText( msg2 );
		
		
		// The view comes from getAppContext(), while the toast itself is built on getContext().
		Toast toast = new Toast( XdyApplication.getContext() );
		// Toast.LENGTH_SHORT is 0, so this passes 1, which is the value of Toast.LENGTH_LONG.
		toast.setDuration( Toast.LENGTH_SHORT+1 );
		toast.setView( inflate );
		toast.setGravity( Gravity.CENTER, 0, 0 );
		
		toast.show();
	}
	
	public static void showToast2( String text, int time )
	{
		View inflate = View.inflate( XdyApplication.getAppContext(), R.layout.my_toast2, null );

		TextView msg = (TextView) inflate.findViewById( R.id.tv_toast2 );

		msg.setText( text );

		Toast toast = new Toast( XdyApplication.getAppContext() );
		// The caller's time is passed straight to setDuration, normally Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast.setDuration( time );
		toast.setView( inflate );
		toast.setGravity( Gravity.CENTER, 0, 0 );

		toast.show();
	}
	
	public static void showToast3( String text, int time )
	{
		View inflate = View.inflate( XdyApplication.getAppContext(), R.layout.my_toast3, null );

		TextView msg = (TextView) inflate.findViewById( R.id.tv_toast3 );

		msg.setText( text );

		Toast toast = new Toast( XdyApplication.getAppContext() );
		toast.setDuration( time );
		toast.setView( inflate );
		toast.setGravity( Gravity.CENTER, 0, 0 );

		toast.show();
	}
}
