/*
 * Sends a VIN and a state code under command 10032 and parses the GBK-encoded XML reply into a
 * Result with status fields. getCmdBytes joins the VIN and State items and wraps them with
 * creatFinalData. parseBytes reads the Command, State and Message text through the inherited
 * mParser. It returns null on a command mismatch and the partial Result on a parse exception.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqSetState extends Command
{
	public static final String CMD = "10032";
	private String mVIN;
	private String mState;

	public CmdReqSetState( String VIN, String state )
	{
		super( CMD );

		mVIN = VIN;
		mState = state;
	}

	/**
	 * <Command>10032</Command>
	 * <VIN>VIN码</VIN><State>0 可用 ，1 待维修，2禁用</State>
	 */
	@Override
	public byte[] getCmdBytes( )
	{
		// This stays null if GBK is unsupported. Calling toString on a String returns the same
		// text.
		byte[] arrayByte = null;
		String strCmd = "";
		strCmd += creatItem( "VIN", mVIN );
		strCmd += creatItem( "State", mState );
		strCmd = creatFinalData( strCmd );
		try
		{
			arrayByte = strCmd.toString( ).getBytes( "gbk" );
		}
		catch ( UnsupportedEncodingException e )
		{
			LogManager.writeLog( "E", e.getMessage( ) );
		}
		return arrayByte;
	}

	/**
	 * <Command>10032</Command><State>0为正常，1为异常</State>
	 * <Message>错误信息</Message>
	 */
	@Override
	public Object parseBytes( byte[] data )
	{
		Result result = new Result( );

		try
		{
			ByteArrayInputStream bi = new ByteArrayInputStream( data );
			mParser.setInput( bi, "gbk" );

			while ( mParser.getEventType( ) != XmlPullParser.END_DOCUMENT )
			{
				if ( mParser.getEventType( ) == XmlPullParser.START_TAG )
				{
					if ( "Command".equals( mParser.getName( ) ) )
					{
						String cmd = mParser.nextText( );
						if ( !CMD.equals( cmd ) )
						{
							Log.e( "CarRental.Command" , getClass( ).getName( ) + "the Request Cmd is " + CMD
									+ ", but the cmd in bytes is " + cmd );
							// Callers receive null rather than a Result when the command does not
							// match.
							return null;
						}
						result.setCmd( cmd );
					}
					else if ( "State".equals( mParser.getName( ) ) )
					{
						result.setState( mParser.nextText( ) );
					}
					else if ( "Message".equals( mParser.getName( ) ) )
					{
						result.setMsg( mParser.nextText( ) );
					}
				}
				mParser.next( );
			}
		}
		catch ( Exception e )
		{
			// The failure is only logged, and a Result carrying whatever was read is returned.
			LogManager.writeLog( "E", e.getMessage( ) );
		}
		return result;
	}

	public class Result extends NetBaseResult
	{
		String mMsg;
		/**
		 * This defaults to 2, so a reply with no State tag reports 2 from getState.
		 */
		String mState = "2";

		/**
		 * getState and setState are overridden to use mState, so the State value that parseBytes
		 * writes is read back from this field.
		 */
		@Override
		public final String getState()
		{
			return mState;
		}

		@Override
		public final void setState( String state )
		{
			this.mState = state;
		}

		@Override
		public String toString( )
		{
			return ("(State = " + mState + ",Message = " + mMsg + ")");
		}
	}

}
