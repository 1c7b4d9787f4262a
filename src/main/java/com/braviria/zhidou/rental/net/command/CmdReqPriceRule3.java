/*
 * Builds the request for command 10023 from a member id and an area code, and turns the
 * GBK-encoded XML reply into a Result that holds the status fields and one ScheduleRules3 of
 * pricing values. getCmdBytes joins the two items, wraps them with creatFinalData and encodes the
 * whole string as GBK. parseBytes walks the reply with the inherited mParser, and setInput rebinds
 * that parser to each new reply. If the reply's Command element is not 10023, parseBytes returns
 * null. If parsing throws, it returns whatever had been filled in before the failure.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.ScheduleRules3;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqPriceRule3 extends Command
{
	public static final String CMD = "10023";

	private String mMemberId;
	private String mAreaID;

	/**
	 * @param MemberId 会员id
	 * @param AreaID 区域编码
	 */
	public CmdReqPriceRule3( String MemberId, String AreaID )
	{
		super( CMD );

		mMemberId = MemberId;
		mAreaID = AreaID;
	}

	/**
	 * <MemberId>会员id</MemberId><AreaId>区域编码</AreaId>
	 */
	@Override
	public byte[] getCmdBytes( )
	{
		// This stays null when GBK is unsupported, so the caller gets null instead of a byte
		// array.
		byte[] data = null;
		String strCmd = "";
		// Items are appended in a fixed order, MemberId before AreaId, and creatFinalData wraps
		// the joined string once.
		strCmd += creatItem( "MemberId", mMemberId );
		strCmd += creatItem( "AreaId", mAreaID );
		strCmd = creatFinalData( strCmd );
		try
		{
			data = strCmd.getBytes( "gbk" );
		}
		catch ( UnsupportedEncodingException e )
		{
			LogManager.writeLog( "E", e.getMessage() );
		}
		return data;
	}

	/**
	 * <Command>10023</Command>
	 * 
	 * <UnitPriceRule> <!-- 计价规则 -->
	 * <AreaName>北京</AreaName> <!-- 区域名称 -->
	 * <UnitPriceType>分时租赁</UnitPriceType> <!-- 计价类型 -->
	 * <MemberLevelName>普通会员</MemberLevelName> <!-- 计价规则 --> <BasicsTime>60</BasicsTime>
	 * <!-- 起租时间 --> <BasicsPrice>2</BasicsPrice> <!-- 起租单价 --> <StartTime>61</StartTime>
	 * <!-- 计费时间 起 --> <StartPrice>6</StartPrice> <!-- 计费单价 --> <RentTime1>60</RentTime1>
	 * <RentPrice1>5</RentPrice1> <!-- 免费时长1，单价1 --> <RentMaxFee1>20</RentMaxFee1>
	 * <RentTime2>120</RentTime2> <RentPrice2>2.5</RentPrice2> <!--
	 * 免费时长2，单价2 --> <RentMaxFee2>20</RentMaxFee2> <RentTime3>180</RentTime3>
	 * <RentPrice3>2.5</RentPrice3> <!-- 免费时长3，单价3 --> <RentMaxFee3>0</RentMaxFee3>
	 * </UnitPriceRule>
	 * 
	 * <State>0为正常，1为异常</State> <Message>错误信息</Message>
	 */
	@Override
	public Object parseBytes( byte[] data )
	{
		Result result = new Result(  );
		ScheduleRules3 tempScheduleRules = null;
		try
		{
			ByteArrayInputStream bi = new ByteArrayInputStream( data );
			// Rebinding the shared parser to this reply resets its position, so earlier replies
			// leave no reading state behind.
			mParser.setInput( bi, "gbk" );

			// Each pass looks at the current event, and the next() at the bottom moves one event
			// on. After nextText the parser sits on the element's end tag, so next() steps past
			// it.
			while ( mParser.getEventType( ) != XmlPullParser.END_DOCUMENT )
			{
				if ( mParser.getEventType( ) == XmlPullParser.START_TAG )
				{
					if ( "Command".equals( mParser.getName( ) ) )
					{
						String cmd = mParser.nextText( );
						// On a mismatch the method returns null rather than an empty Result, so
						// callers must check for null before casting.
						if ( !CMD.equals( cmd ) )
						{
							Log.e( "CarRental.Command" , getClass( ).getName( ) + "the Request Cmd is " + CMD + ", but the cmd in bytes is " + cmd );
							return null;
						}
						result.setCmd( cmd );
					}
					else if ( "UnitPriceRule".equals( mParser.getName( ) ) )
					{
						// Each UnitPriceRule start tag creates a new holder and replaces the one
						// stored in the result. With two rule elements in a reply, only the last
						// one is kept.
						tempScheduleRules = new ScheduleRules3( );
						result.setScheduleRules(tempScheduleRules);
					}
					else if ( "AreaName".equals( mParser.getName( ) ) )
					{
						// Field tags write into the holder created above, so a UnitPriceRule tag
						// must come first. A field tag that arrives earlier throws on the null
						// holder; the catch logs it and the parse ends with the fields read so
						// far.
						tempScheduleRules.setAreaName( mParser.nextText( ) );
					}
					else if ( "UnitPriceType".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setUnitPriceType( mParser.nextText( ) );
					}
					else if ( "MemberLevelName".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setMemberLevelName( mParser.nextText( ) );
					}
					else if ( "BasicsTime".equals( mParser.getName( ) ) )
					{
						// Times and prices are stored as the raw text, for example 60 and 2, with
						// no numeric parsing here.
						tempScheduleRules.setBasicsTime( mParser.nextText( ) );
					}
					else if ( "BasicsPrice".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setBasicsPrice( mParser.nextText( ) );
					}
					else if ( "StartTime".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setStartTime( mParser.nextText( ) );
					}
					else if ( "StartPrice".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setStartPrice( mParser.nextText( ) );
					}
					else if ( "RentTime1".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentTime1( mParser.nextText( ) );
					}
					else if ( "RentPrice1".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentPrice1( mParser.nextText( ) );
					}
					else if ( "RentMaxFee1".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentMaxFee1( mParser.nextText( ) );
					}
					else if ( "RentTime2".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentTime2( mParser.nextText( ) );
					}
					else if ( "RentPrice2".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentPrice2( mParser.nextText( ) );
					}
					else if ( "RentMaxFee2".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentMaxFee2( mParser.nextText( ) );
					}
					else if ( "RentTime3".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentTime3( mParser.nextText( ) );
					}
					else if ( "RentPrice3".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentPrice3( mParser.nextText( ) );
					}
					else if ( "RentMaxFee3".equals( mParser.getName( ) ) )
					{
						tempScheduleRules.setRentMaxFee3( mParser.nextText( ) );
					}
					else if ( "Message".equals( mParser.getName( ) ) )
					{
						result.setMsg( mParser.nextText( ) );
					}
					else if ( "State".equals( mParser.getName( ) ) )
					{
						result.setState( mParser.nextText( ) );
					}
				}
				mParser.next( );
			}
		}
		catch ( Exception e )
		{
			// Any parse failure is only logged, and the Result built up to that point is still
			// returned.
			LogManager.writeLog( "E", e.getMessage( ) );
		}
		return result;
	}

	/**
	 * This is a non-static inner class, so each instance belongs to the command that created it in
	 * parseBytes.
	 */
	public class Result extends NetBaseResult
	{
		private ScheduleRules3 scheduleRules ;

		/**
		 * @return scheduleRules
		 */
		public final ScheduleRules3 getScheduleRules()
		{
			return scheduleRules;
		}

		/**
		 * 设置scheduleRules为指定值
		 * @param scheduleRules Sets scheduleRules to the specified value.
		 */
		public final void setScheduleRules( ScheduleRules3 scheduleRules )
		{
			this.scheduleRules = scheduleRules;
		}

		@Override
		public String toString( )
		{
			
			// String.valueOf prints null when no rule element was parsed. The rule text follows
			// the message with no separator.
			return "State=" + State + ",Message=" + Msg +  String.valueOf( scheduleRules );
		}
	}

}
