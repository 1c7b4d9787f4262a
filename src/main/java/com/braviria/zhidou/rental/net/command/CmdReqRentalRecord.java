/*
 * Requests rental records (command 10019) for a member over a time window, optionally paged. The
 * GBK-encoded XML reply is parsed into a Result holding paging counts, status fields and a list of
 * BookingRecord entries. getCmdBytes emits seven items in a fixed order, wraps them with
 * creatFinalData and encodes the result as GBK. parseBytes walks the reply with the inherited
 * mParser, opening a new record at each Rental tag and routing the field tags that follow into it.
 * A reply for a different command yields null, and a parse exception yields the partial Result.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.BookingRecord;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CmdReqRentalRecord extends Command
{
	public static final String CMD = "10019";
	/**
	 * These are the wire values for the Paging item: true is sent as 1 and false as 2.
	 */
	private static final String PAGING = "1";
	private static final String PAGING_NOT = "2";
	
	private boolean mIsPaging = false;
	private int mPageIndex = 1;
	private int mPageSize = 1;
	private String mMemberID ;
	private String mStartTime;
	private String mEndTime;
	private String mState ;
	
	public CmdReqRentalRecord(
			boolean isPaging, 
			int pageIndex, 
			int pageSize, 
			String memberID, 
			String startTime,
			String endTime, 
			String state)
	{
		super(CMD);
		mIsPaging = isPaging;
		mPageIndex = pageIndex;
		mPageSize = pageSize;
		mMemberID = memberID;
		mStartTime = startTime;
		mEndTime = endTime;
		mState = state;		
	}

	@Override
	public byte[] getCmdBytes( )
	{
		// This stays null if GBK is unsupported, and that null is what the caller receives.
		byte[] data = null;
		StringBuilder sb = new StringBuilder();
		sb.append(creatItem( "Paging", mIsPaging ? CmdReqRentalRecord.PAGING:CmdReqRentalRecord.PAGING_NOT ));
		// Page index and size go out as decimal text, so 3 becomes "3". No range check is made on
		// either value.
		sb.append(creatItem( "PageIndex", Integer.toString(mPageIndex) ));
		sb.append(creatItem( "PageSize", Integer.toString(mPageSize) ));
		sb.append(creatItem( "MemberId", mMemberID ));
		sb.append(creatItem( "StartTime", mStartTime ));
		sb.append(creatItem( "EndTime", mEndTime ));
		// This request tag is a lowercase state, unlike the State tag read from the reply.
		sb.append(creatItem( "state", mState ));

		String strCmd = creatFinalData( sb.toString( ) );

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

	@Override
	public Object parseBytes( byte[] data )
	{
		Result result = new Result( );
		BookingRecord tempBookingRecord = null;
		try
		{
			ByteArrayInputStream bi = new ByteArrayInputStream( data );
			// Rebinding the inherited parser starts a fresh read of this reply.
			mParser.setInput( bi, "gbk" );

			// nextText leaves the parser on the element's end tag, and the next() at the bottom of
			// each pass moves one event on.
			while ( mParser.getEventType( ) != XmlPullParser.END_DOCUMENT )
			{
				if ( mParser.getEventType( ) == XmlPullParser.START_TAG )
				{
					if ( "Command".equals( mParser.getName( ) ) )
					{
						String cmd = mParser.nextText( );
						// A mismatched command returns null rather than a Result.
						if ( !CMD.equals( cmd ) )
						{
							Log.e( "CarRental.Command" , getClass( ).getName( ) + "the Request Cmd is " + CMD + ", but the cmd in bytes is " + cmd );
							return null;
						}
						result.setCmd( cmd );
					}
					else if ( "PageIndex".equals( mParser.getName( ) ) )
					{
						// Paging values are kept as the reply's text and are not parsed to
						// numbers.
						result.setIndex( mParser.nextText( ) );
					}
					else if ( "PageSize".equals( mParser.getName( ) ) )
					{
						result.setSize( mParser.nextText( ) );
					}
					else if ( "TotalityCount".equals( mParser.getName( ) ) )
					{
						result.setCount( mParser.nextText( ) );
					}
					else if ( "Rental".equals( mParser.getName( ) ) )
					{
						// Each Rental tag appends a new record. Every field tag after it, up to
						// the next Rental, writes into this latest record, so two Rental elements
						// give a list of two.
						tempBookingRecord = new BookingRecord( );
						result.getBookingRecords( ).add( tempBookingRecord );
					}
					else if ( "NumberPlate".equals( mParser.getName( ) ) )
					{
						// Field tags that come before the first Rental hit a null record and
						// throw. The catch logs this, and the records read so far are returned.
						tempBookingRecord.setNumberPlate( mParser.nextText( ) );
					}
					else if ( "StartStation".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setStartStation( mParser.nextText( ) );
					}
					else if ( "StartTime".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setStartTime( mParser.nextText( ) );
					}
					else if ( "EndStation".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setEndStation( mParser.nextText( ) );
					}
					else if ( "EndTime".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setEndTime( mParser.nextText( ) );
					}
					else if ( "RentState".equals( mParser.getName( ) ) )
					{
						// RentState is the record's own state. The reply's overall State tag is
						// handled separately below and goes to the result.
						tempBookingRecord.setState( mParser.nextText( ) );
					}
					else if ( "Price".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setPrice( mParser.nextText( ) );
					}
					else if ( "Cost".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setCost( mParser.nextText( ) );
					}
					else if ( "RentNum".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setRentNum( mParser.nextText( ) );
					}
					else if ( "CurrentTime".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setCurrentTime( mParser.nextText( ) );
					}
					else if ( "IsReView".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setReviewed( mParser.nextText( ) );
					}
					else if ( "CurrentLng".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setCurrentLng( mParser.nextText( ) );
					}
					else if ( "CurrentLat".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setCurrentLat( mParser.nextText( ) );
					}
					else if ( "CurrentSOC".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setCurrentSOC( mParser.nextText( ) );
					}
					else if ( "CurrentMileage".equals( mParser.getName( ) ) )
					{
						tempBookingRecord.setCurrentMileage( mParser.nextText( ) );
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
			// The failure is only logged, and the partially filled Result is returned.
			LogManager.writeLog( "E", e.getMessage( ) );
		}
		return result;
	}

	/**
	 * This non-static inner class is tied to the command instance that creates it in parseBytes.
	 */
	public class Result extends NetBaseResult
	{
		private String Index;
		private String Size;
		private String Count;
		/**
		 * The list starts empty for each Result, so parseBytes can append to it without a null
		 * check. setBookingRecords replaces the whole list.
		 */
		private ArrayList<BookingRecord> BookingRecords = new ArrayList<BookingRecord>( );

		public final String getIndex()
		{
			return Index;
		}

		public final void setIndex( String index )
		{
			Index = index;
		}

		public final String getSize()
		{
			return Size;
		}

		public final void setSize( String size )
		{
			Size = size;
		}

		public final String getCount()
		{
			return Count;
		}

		public final void setCount( String count )
		{
			Count = count;
		}

		public final ArrayList<BookingRecord> getBookingRecords()
		{
			return BookingRecords;
		}

		public final void setBookingRecords( ArrayList<BookingRecord> bookingRecords )
		{
			BookingRecords = bookingRecords;
		}

		@Override
		public String toString( )
		{
			StringBuilder sb = new StringBuilder( );
			// Records are concatenated in list order with no separator between them.
			for ( BookingRecord br : BookingRecords )
			{
				sb.append( br.toString( ) );
			}
			return "State=" + State + ",Message=" + Msg + sb.toString( );
		}
	}
}
