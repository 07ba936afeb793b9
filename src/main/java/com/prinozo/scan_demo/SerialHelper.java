/*
 * Wraps one serial port whose path and baud rate must be set before open. open opens the port,
 * keeps its streams and starts a background thread. That thread reads up to 512 bytes at a time
 * and hands each non-empty read, copied into a ComBean, to the subclass's onDataReceived on the
 * reader thread. close interrupts the reader and closes the port, while stopSend closes only the
 * output stream.
 */
package com.prinozo.scan_demo;

import android_serialport_api.SerialPort;

import com.prinozo.beab.ComBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public abstract class SerialHelper {

	private SerialPort mSerialPort;
	private OutputStream mOutputStream;
	private InputStream mInputStream;
	private ReadThread mReadThread;
	private String sPort="";
	private int iBaudRate=9600;

	public void open() throws SecurityException, IOException, InvalidParameterException
	{
		mSerialPort = new SerialPort(new File(sPort), iBaudRate, 0);
		mOutputStream = mSerialPort.getOutputStream();
		mInputStream = mSerialPort.getInputStream();
		mReadThread = new ReadThread();
		mReadThread.start();
	}

	public void close()
	{
		if (mReadThread != null)
			mReadThread.interrupt();
		if (mSerialPort != null)
		{
			mSerialPort.close();
			mSerialPort = null;
		}
	}

	//程序不发送数据，只关闭输出端
	public void stopSend()
	{
		try
		{
			if (mOutputStream != null)
				mOutputStream.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private class ReadThread extends Thread
	{
		@Override
		public void run()
		{
			super.run();
			byte[] buffer=new byte[512];
			while(!isInterrupted())
			{
				try
				{
					// Each ComBean copies only the bytes read, so reusing the buffer on the next
					// pass never changes data already handed on.
					int size = mInputStream.read(buffer);
					if (size > 0)
						onDataReceived(new ComBean(buffer, size));
					// The pause also lets an interrupt from close end the loop through
					// InterruptedException, just as an IOException from the closed stream does.
					Thread.sleep(50);
				} catch (InterruptedException | IOException e)
				{
					return;
				}
			}
		}
	}

	public void setPort(String sPort)
	{
		this.sPort = sPort;
	}

	public void setBaudRate(String sBaud)
	{
		// Text that is not a number, such as "abc", throws NumberFormatException; the new rate
		// takes effect only at the next open.
		iBaudRate = Integer.parseInt(sBaud);
	}

	protected abstract void onDataReceived(ComBean ComRecData);
}
