/*
 * Sends a member card number under command 10017 and parses the GBK-encoded XML reply into a
 * Result. The Result holds the status fields plus the member id, home area and roaming areas.
 * getCmdBytes wraps a single item with creatFinalData and encodes it as GBK, returning null if
 * that encoding is unavailable. parseBytes reads element text from the inherited mParser. A reply
 * for another command yields null, and a parse exception yields the fields read so far.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqRoam extends Command
{
	public static final String CMD = "10017";

	private String mMemberCardID;

	public CmdReqRoam( String memberCardID )
	{
		super( CMD );

		mMemberCardID = memberCardID;
	}

	/**
	 * <Command>10017</Command>
	 * <MemberCardID>会员卡号</MemberCardID>
	 */
	@Override
	public byte[] getCmdBytes( )
	{
		byte[] data = null;
		String strCmd = "";

		strCmd += creatItem( "MemberCardID", mMemberCardID );

		strCmd = creatFinalData( strCmd );
		try
		{
			data = strCmd.getBytes( "gbk" );
		}
		catch ( UnsupportedEncodingException e )
		{
			LogManager.writeLog( "E", e.getMessage( ) );
		}
		return data;
	}

	/**
	 * <Command>10017</Command>
	 * <MemberID>会员ID</MemberID>
	 * <Area>用户归属区域</Area>
	 * <RoamingArea>用户漫游区域（以逗号隔开）</RoamingArea>
	 * <State>0为正常，1为异常</State>
	 * <Message>错误信息</Message>
	 */
	@Override
	public Object parseBytes( byte[] data )
	{
		Result result = new Result( );

		try
		{
			ByteArrayInputStream bi = new ByteArrayInputStream( data );
			// Rebinding the shared parser restarts reading on this reply.
			mParser.setInput( bi, "gbk" );

			// nextText leaves the parser on the end tag, and the next() at the end of each pass
			// moves on to the following event.
			while ( mParser.getEventType( ) != XmlPullParser.END_DOCUMENT )
			{
				if ( mParser.getEventType( ) == XmlPullParser.START_TAG )
				{
					if ( "Command".equals( mParser.getName( ) ) )
					{
						String cmd = mParser.nextText( );
						if ( !CMD.equals( cmd ) )
						{
							Log.e( "CarRental.Command" , getClass( ).getName( ) + "the Request Cmd is " + CMD + ", but the cmd in bytes is " + cmd );
							// Callers get null, not a Result, when the command does not match.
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
					else if ( "MemberID".equals( mParser.getName( ) ) )
					{
						result.setMemberID( mParser.nextText( ) );
					}
					else if ( "Area".equals( mParser.getName( ) ) )
					{
						result.setArea( mParser.nextText( ) );
					}
					else if ( "RoamingArea".equals( mParser.getName( ) ) )
					{
						// The value is kept as one string exactly as sent, with its
						// comma-separated areas left unsplit.
						result.setRoamingArea( mParser.nextText( ) );
					}
				}
				mParser.next( );
			}

		}
		catch ( Exception e )
		{
			// The failure is only logged, and the fields set before the exception remain in the
			// returned Result.
			LogManager.writeLog( "E", e.getMessage( ) );
		}
		return result;
	}

	public class Result extends NetBaseResult
	{
		private String mMemberID;
		private String mArea;
		private String mRoamingArea;

		public final String getMemberID()
		{
			return mMemberID;
		}

		public final void setMemberID( String memberID )
		{
			mMemberID = memberID;
		}

		public final String getArea()
		{
			return mArea;
		}

		public final void setArea( String area )
		{
			this.mArea = area;
		}

		public final String getRoamingArea()
		{
			return mRoamingArea;
		}

		public final void setRoamingArea( String roamingArea )
		{
			this.mRoamingArea = roamingArea;
		}

		@Override
		public String toString( )
		{
			return "Result [mState=" + State + ", mMsg=" + Msg + ", mMemberID=" + mMemberID + ", mArea=" + mArea + ", mRoamingArea=" + mRoamingArea + "]";
		}
	}

}
