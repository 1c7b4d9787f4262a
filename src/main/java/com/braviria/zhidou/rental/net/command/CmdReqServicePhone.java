/*
 * Asks for service phone entries with command 10040 and collects them from the GBK-encoded XML
 * reply into a Result list of ServicePhone objects, alongside the status fields. The request body
 * holds only what creatFinalData adds to an empty string. Each entry's data comes from attributes
 * of a ServerPhone element rather than from element text. A reply naming another command yields
 * null, and a parse exception yields the entries read before it.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.ServicePhone;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CmdReqServicePhone extends Command
{
	public static final String CMD = "10040";
	private static final String PAGING = "1";
	private static final String PAGING_NOT = "2";
	
	private boolean mIsPaging = false;
	private int mPageIndex = 1;
	private int mPageSize = 1;	
	
	public CmdReqServicePhone()
	{
		super(CMD);		
	}

	private CmdReqServicePhone(
			boolean isPaging, 
			int pageIndex, 
			int pageSize)
	{
		super(CMD);
		mIsPaging = isPaging;
		mPageIndex = pageIndex;
		mPageSize = pageSize;		
	}

	@Override
	public byte[] getCmdBytes( )
	{
		// This stays null if GBK is unsupported, and the caller then receives null.
		byte[] data = null;		
		// the request carries no items besides the command
		StringBuilder sb = new StringBuilder();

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
		Result result = new Result();
		try
		{
			ByteArrayInputStream bi = new ByteArrayInputStream( data );
			// Rebinding the inherited parser starts a fresh read of this reply.
			mParser.setInput( bi, "gbk" );

			// Each pass checks the current event, and the next() at the bottom advances one event.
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
							// A command mismatch returns null instead of a Result.
							return null;
						}
						result.setCmd( cmd );
					}				
					else if ( "ServerPhone".equals( mParser.getName( ) ) )
					{
						// Each ServerPhone tag yields one entry, appended in document order. A
						// self-closing element reports a start and an end event, so the loop's
						// next() steps over it.
						ServicePhone tempServicePhone = new ServicePhone();
						//<ServerPhone AreaCode=\"\" AreaName =\"\" Lng=\"\" Lat=\"\" Phone=\"\" Address=\"\" />
						tempServicePhone.setAreaCode( mParser.getAttributeValue(null, "AreaCode") );
						// getAttributeValue with a null namespace returns null for an absent
						// attribute, so a missing field is stored as null.
						tempServicePhone.setAreaName( mParser.getAttributeValue(null, "AreaName") );
						tempServicePhone.setLng( mParser.getAttributeValue(null, "Lng") );
						tempServicePhone.setLat( mParser.getAttributeValue(null, "Lat")  );
						tempServicePhone.setPhone( mParser.getAttributeValue(null, "Phone")  );
						tempServicePhone.setAddress( mParser.getAttributeValue(null, "Address")  );						
						result.getServicePhone().add( tempServicePhone );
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
			// The failure is only logged, and the entries parsed so far stay in the returned
			// Result.
			LogManager.writeLog( "E", e.getMessage( ) );
		}
		return result;
	}

	public class Result extends NetBaseResult
	{
		/**
		 * The list starts empty for each Result, and setServicePhone replaces the whole list.
		 */
		private ArrayList<ServicePhone> ServicePhones = new ArrayList<ServicePhone>();

		public ArrayList<ServicePhone> getServicePhone()
		{
			return ServicePhones;
		}

		public void setServicePhone( ArrayList<ServicePhone> servicePhones )
		{
			ServicePhones = servicePhones;
		}

		@Override
		public String toString( )
		{
			StringBuilder sb = new StringBuilder( );
			for ( ServicePhone cs : ServicePhones )
			{				
				// Each entry goes on its own line after the status text.
				sb.append("\n");
				sb.append( cs.toString( ) );
			}
			return "State=" + State + ",Message=" + Msg + " " + sb.toString( );
		}
	}
}
