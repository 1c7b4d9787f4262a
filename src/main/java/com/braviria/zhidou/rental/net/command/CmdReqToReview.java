/*
 * Submits a review or a complaint for a rental order under command 10037 and parses the
 * GBK-encoded XML reply into a Result with only status fields. The constructor normalises the
 * source type before anything is sent. getCmdBytes joins five items in a fixed order, then applies
 * creatFinalData and GBK encoding. parseBytes reads Command, State and Message through the
 * inherited mParser and returns null for a reply to another command.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqToReview extends Command
{
	public static final String CMD = "10037";

	private String MemberId;
	private String SouceType;
	private String SouceNum;
	private String ReViewValue;
	private String ReViewTxt;

	/**
	 * These are the source type values sent on the wire: 1 for a review and 2 for a complaint.
	 */
	public static final String TYPE_REVIEW = "1";
	public static final String TYPE_COMPLAIN = "2";

	public CmdReqToReview( String MemberId, String SouceType, String SouceNum, String ReViewValue, String ReViewTxt )
	{
		super( CMD );
		// This value is overwritten by the branch below, so the constructor always ends with 1 or
		// 2.
		this.SouceType = "1";
		this.MemberId = MemberId;
		this.SouceNum = SouceNum;
		this.ReViewValue = ReViewValue;
		this.ReViewTxt = ReViewTxt;
		// Anything other than exactly 1 becomes 2, so "3" is sent as 2. A null argument throws
		// here, because equals is called on it.
		if ( SouceType.equals( "1" ) )
		{
			this.SouceType = "1";
		}
		else
		{
			this.SouceType = "2";
		}
	}

	/**
	 * <Command>10037</Command>
	 * <MemberId>会员id</MemberId> <SouceType>来源（1：评价，2：投诉）</SouceType>
	 * <SouceNum>租单号</SouceNum> <ReViewValue>评价星级</ReViewValue>
	 * <ReViewTxt>评价内容</ReViewTxt>
	 */
	@Override
	public byte[] getCmdBytes( )
	{
		// This stays null if GBK is unsupported.
		byte[] arrayByte = null;
		String strCmd = "";
		strCmd += creatItem( "MemberId", MemberId );
		strCmd += creatItem( "SouceType", SouceType );
		strCmd += creatItem( "SouceNum", SouceNum );
		strCmd += creatItem( "ReViewValue", ReViewValue );
		strCmd += creatItem( "ReViewTxt", ReViewTxt );
		// creatFinalData wraps the five items in the order MemberId, SouceType, SouceNum,
		// ReViewValue, ReViewTxt.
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
	 * <Command>10037</Command><State>0为正常，1为异常</State>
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
							// A mismatched command returns null rather than a Result.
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
			// The failure is only logged, and a Result with whatever State and Message were read
			// is returned.
			LogManager.writeLog( "E", e.getMessage( ) );
		}
		return result;
	}

	/**
	 * This class adds nothing to the inherited status fields beyond its own text form.
	 */
	public class Result extends NetBaseResult
	{
		@Override
		public String toString( )
		{
			return ("(State = " + State + ",Message = " + Msg + ")");
		}
	}

}
