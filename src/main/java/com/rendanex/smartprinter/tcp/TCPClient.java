/*
 * Sends print data to a printer over TCP in one of two ways. run sends a single file as the text
 * header name:length: followed by the file's raw bytes, and it needs the constructor that takes a
 * File. sendItemList connects with a timeout, passes the item list to TCPUtil.sendFile and reports
 * the outcome to the caller's Handler as one message.
 */
package com.rendanex.smartprinter.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.TCPUtil;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;

public class TCPClient implements Runnable {
	private Context m_Context = null;

	public TCPClient(Context context, String ip) {
		m_Context = context;
		this.IP = ip;
	}
	// The printer port the screens default to, for the constructors that take none.
	private int Port = 9999;
	private String IP;
	private char delimiter = ':';
	private File file;
	private long length;
	private int number;
	Handler fileSendHandler;
	List<PrintListItem> itemList;
	private String printerID = null;
	public TCPClient(Context context, String ip,  File file) {
		m_Context = context;
		this.IP = ip;
		this.file = file;
		this.length = file.length();
	}
	
	public TCPClient(List<PrintListItem> itemList, Handler handler, String ip, int port, Context context) {
		this.m_Context = context; 
		this.IP = ip;
		this.itemList = itemList;
		this.fileSendHandler = handler;
		this.Port = port; 
	}
	
	public void run() {
		try {
			// Resolving the host first means an unknown name fails here, through the outer catch,
			// before any socket is opened.
			InetAddress.getByName(IP);
			System.out.println(IP+":"+Port);
			Socket sock = new Socket(IP, Port);
			try {
				PrintWriter networkWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(sock.getOutputStream())),
						true);
				
		 
				// The length was read from the file at construction, so the header states the size
				// at that time, for example "a.pdf:2048:". The file bytes follow immediately with
				// no separator.
				networkWriter.print(file.getName() + delimiter + length + delimiter);
				networkWriter.flush();
				
				DataInputStream dis = new DataInputStream(new FileInputStream(new File(file.getPath())));   //파일 읽어서 전송
				DataOutputStream dos = new DataOutputStream( sock.getOutputStream() );
				byte[] buf = new byte[1024];
				int read;

				// Copies in blocks of up to 1024 bytes until read returns -1 at the end of the
				// file.
				while( (read = dis.read( buf )) > 0 ){
					dos.write( buf, 0, read );
					dos.flush();
				}
				
				dos.close();
				dis.close();
				

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sock.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendItemList(){
		Socket socket = null;
		Message msg = new Message();
		number = 0;
		String phoneNumber = "";
		try {
			TelephonyManager telManager = (TelephonyManager) m_Context.getSystemService(Context.TELEPHONY_SERVICE);
		
			phoneNumber = telManager.getLine1Number();
			// The last four digits of the line number become the identifier passed with the files,
			// so a number ending in 5678 gives 5678. A null number, one shorter than four
			// characters or one ending in non-digits falls back to 0.
			number = Integer.parseInt(phoneNumber.substring(phoneNumber.length() - 4));
			Log.v("test001", "유심 칩 있음");
		}
		catch(Exception e){
			number = 0;
			Log.v("test001", "유심 칩 없음");
		}
		
		try {
			
			socket = new Socket();
			SocketAddress addr = new InetSocketAddress(IP, Port);
			// The connection attempt fails after 5000 ms if the printer does not answer.
			socket.connect(addr, 5000);	
			Log.d("test001", "" + IP);
			List<String> failedFileStrList = TCPUtil.sendFile(itemList, fileSendHandler, socket, m_Context, number);
			// An empty failure list means every item was sent, and the handler gets the whole item
			// list; otherwise the handler gets only the list of failures.
			if(failedFileStrList.size() == 0){
				msg.obj = itemList;
				msg.what = StaticUtil.msgCodeSendAllSuccess;
				fileSendHandler.sendMessage(msg);
				Log.v("test001", "SendAll 보내고");
			}	
			else{
				msg.obj = failedFileStrList;
				msg.what = StaticUtil.msgCodeSendFail;
				fileSendHandler.sendMessage(msg);
			}
			CloseSocket(socket);
			Log.v("test001", "socket 닫고");
		} catch (Exception e) {
			// Any exception, whether from connecting or from sending, closes the socket and posts
			// the exception code with no object attached.
			CloseSocket(socket);
			msg.what = StaticUtil.msgCodeSendException;
			fileSendHandler.sendMessage(msg);
		}
	}
	
	
	private void CloseSocket(Socket socket){
		try{
			if(socket != null)
				socket.close();
		}
		catch(Exception e){
			
		}
	}

}
