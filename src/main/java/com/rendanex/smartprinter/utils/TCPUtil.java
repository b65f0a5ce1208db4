/*
 * Sends print jobs and an access-point list over a socket the caller has already connected, and
 * never closes it. Integers go as 4 little-endian bytes, strings as an EUC-KR byte count followed
 * by the bytes, and files as a size followed by their contents. After each file or list, one reply
 * is read back and compared as text.
 */
package com.rendanex.smartprinter.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rendanex.smartprinter.util.StaticUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class TCPUtil
{
	private static final int SENDAPLIST = 0;
	private static final int SENDFILE = 1;
	
	/**
	 * Sends command 2, then the Base64 of the zero-padded number, then the count of items to
	 * print. For each item it sends the print count, the name length and name, and the file size
	 * and bytes, then reads one reply. Returns the paths whose reply was neither "OK" nor "WAIT".
	 */
	public static List<String> sendFile( List<PrintListItem> sendPrintList,
		Handler handler, Socket socket, Context m_context,int number ) 
	{
		// Counts only items with a nonzero print count. The header sent later must equal the
		// number of items the second loop transmits, and both loops use the same test.
		int sendableFileSize = 0;
		int i = 0;
		List<String> failedFileNameList = new ArrayList<>();
		for( i=0; i<sendPrintList.size(); i++ )
		{
			if( sendPrintList.get(i).getPrintNumber() != 0 )
				  sendableFileSize++;
		}
		
		Log.d("testest", Integer.toString( sendableFileSize ) + "개 파일 전송");
		try
		{
			sendIntValue( 2, socket );
			String numberString = Integer.toString(number);
			// Left-pads to four digits: 7 becomes "0007", 42 becomes "0042" and 123 becomes
			// "0123", while 1000 or more is sent as is.
			if(number<10)
				numberString = "000"+numberString;
			else if(number<100)
				numberString = "00"+numberString;
			else if(number<1000)
				numberString = "0"+numberString;
			String encodedNumber = Base64Coder.encodeString(numberString);
			// Sent with no length prefix, unlike the names sent through sendStrMessage.
			sendStrValue(encodedNumber, socket);
			Log.v("test001","파일 전송");
			
			sendIntValue( sendableFileSize, socket);
			for( i=0; i<sendPrintList.size(); i++ )
			{
				int printNumber = sendPrintList.get(i).getPrintNumber();
				if( printNumber != 0 )
				{
					sendIntValue( printNumber, socket );
					Log.v("test001","몇번 출력");
					String fileOrigin =  sendPrintList.get(i).getPath();
					String strPath;
					
					// Only the name after the last slash is sent, so "/sdcard/doc/a.pdf" gives
					// "a.pdf". A path with no slash is sent whole, since lastIndexOf returns -1.
					strPath = fileOrigin.substring( fileOrigin.lastIndexOf("/")+1 );
					sendStrMessage( socket, strPath );
				
					Log.v("test001","파일명 전송");
					sendFileValue( new File(fileOrigin), socket );
					Log.v("test001","파일 전송");
					String returnMessage = getResult( socket );
					Log.v("test001","결과 리턴");
					Message msg = new Message();
					
					// "OK" posts msgCodeSendSuccess with the item's name, and "WAIT" posts
					// msgCodeRequestSuccess with no payload. Any other reply records the item's
					// full path as failed, and the loop goes on to the next item.
					if( returnMessage != null && ( returnMessage.equals("OK") || returnMessage.equals("WAIT") ) )
					{
						if( returnMessage.equals("OK") )
						{
							msg.what = StaticUtil.msgCodeSendSuccess;
							msg.obj = sendPrintList.get(i).getName();
							handler.sendMessage( msg );
							Log.v("test001","OK 받았음");
						}
						else if( returnMessage.equals("WAIT") )
						{
							msg.what = StaticUtil.msgCodeRequestSuccess;
							handler.sendMessage( msg );
						}
					}
					else
					{
						failedFileNameList.add( sendPrintList.get(i).getPath() );
					}

				}
			}
		}
		catch( Exception e )
		{
			// Any exception drops the results gathered so far and returns the single marker
			// "disconnection", so the caller cannot tell which files went through.
			failedFileNameList.clear();
			failedFileNameList.add("disconnection");
		}
		return failedFileNameList;
	}

	/**
	 * Sends command 0 and the length-prefixed message, then returns the peer's reply. Any
	 * exception leaves the result null.
	 */
	public static String sendApList(String message, Socket socket)
	{
		String result = null;
		try
		{
			sendIntValue(SENDAPLIST,socket);
			sendStrMessage(socket, message);
			result = getResult(socket);
		} catch (Exception e)
		{
		}
		return result;
	}
	
	private static String getResult(Socket socket) throws IOException
	{
		byte[] bytesForRead = new byte[1024];
		int byteReceived;
		// A single read returns whatever bytes have arrived, at most 1024, and they are decoded
		// with the platform default charset.
		byteReceived = socket.getInputStream().read(bytesForRead);
		String returnMessage = new String(bytesForRead,0, byteReceived);
		return returnMessage;
	}

	private static void sendIntValue( int intValue, Socket socket ) throws IOException
	{
		byte[] intValueByte = intToByte( intValue, ByteOrder.LITTLE_ENDIAN );
		socket.getOutputStream().write( intValueByte, 0, intValueByte.length );
		socket.getOutputStream().flush();
	}

	private static void sendStrValue( String strValue, Socket socket ) throws IOException
	{
		// Writes the raw EUC-KR bytes with no length, so callers that need a prefix go through
		// sendStrMessage.
		byte[] strValueByte =  strValue.getBytes( "EUC-KR" );
		socket.getOutputStream().write( strValueByte, 0, strValueByte.length );
		socket.getOutputStream().flush();
	}

	private static void sendFileValue( File file, Socket socket ) throws IOException
	{
		int size = (int) file.length();
		
		// 파일 크기 100MB 초과 시 버퍼 단위로 나누어 전송
		if( size > 104857600 )
		{
			BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
			try
			{
	            int available = buf.available();
	            int maxBufferSize = 1024;
	            int bufferSize = Math.min(available, maxBufferSize);

	    		sendIntValue( size, socket );
	    		byte[] fileBytes = new byte[bufferSize];
    		
	        	int bytesRead = buf.read(fileBytes, 0, bufferSize);
	        	socket.getOutputStream().flush();

	            // The loop stops when read returns 0 or less. This also happens once available()
	            // reports nothing left and the next request asks for 0 bytes.
	            while (bytesRead > 0) 
	            {
	                // 데이터 전송
	            	socket.getOutputStream().write(fileBytes, 0, bytesRead);

	                // 다음 버퍼 크기 계산
	                int nextBufferSize = Math.min(buf.available(), maxBufferSize);
	                bytesRead = buf.read(fileBytes, 0, nextBufferSize);
	            }
			}
			finally
			{
				// Closed also when the socket write fails mid-file.
				buf.close();
			}
            socket.getOutputStream().flush();
		}
		else
		{
			sendIntValue( size, socket );
			byte[] fileBytes = new byte[size];
			socket.getOutputStream().flush();
			BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file)); 
			buf.read( fileBytes, 0, fileBytes.length ); 
			buf.close();
			socket.getOutputStream().write( fileBytes, 0, fileBytes.length ); 
			socket.getOutputStream().flush(); 
		}
	}

	private static void sendStrMessage( Socket socket, String strValue ) throws IOException
	{
		// The prefix counts encoded bytes, not characters.
		sendIntValue( strValue.getBytes("EUC-KR").length, socket );
		sendStrValue( strValue, socket );
	}

	// 인트를 바이트 형태로 만듬. 이 때, 바이트 정렬을 바꿀 수 있음.
	private static byte[] intToByte( int integer, ByteOrder order )
	{
		// Integer.SIZE/8 is 4, so 2 in little-endian order becomes the bytes 02 00 00 00.
		ByteBuffer buff = ByteBuffer.allocate(Integer.SIZE/8);
		buff.order(order);
		buff.putInt(integer);
		return buff.array();
	}
}
