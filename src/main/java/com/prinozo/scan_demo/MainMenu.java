/*
 * Serial receive screen that reads from /dev/ttyMT2 at 9600 baud and shows what arrives. Checking
 * the toggle opens the port, drives GPIO pins 55 and 62 high and starts a display thread. Each
 * received frame goes from SerialControl into that thread's queue, and the thread posts it to the
 * UI thread, where it is appended to the text view. Unchecking the toggle or destroying the
 * activity drives the pins low, closes the port and stops the thread. Each GPIO helper opens and
 * closes its own device handle.
 */
package com.prinozo.scan_demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import android_serialport_api.SerialPortFinder;

import com.prinozo.beab.ComBean;
import com.brasavel.xl.ndk.XlGpioControl;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MainMenu extends Activity {

	private ToggleButton comopera;
	private EditText rdata;
	private DispQueueThread DispQueue;//刷新显示线程

	private SerialControl ComPort;
	private String ComName="";


	boolean datastatus=false;


	int iRecLines=0; //接收区数据行数


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.main);
		GPIOClass=new XlGpioControl();

		mSerialPortFinder = new SerialPortFinder();
		ComPort = new SerialControl();

		rdata=findViewById(R.id.Reception);
		rdata.setKeyListener(null);
		String[] entryValues = mSerialPortFinder.getAllDevicesPath();

		// If /dev/ttyMT2 is not listed, ComName stays empty and checking the toggle shows the
		// opencomfail message instead.
		for (int i = 0; i < entryValues.length; i++) {
				if(entryValues[i].equals("/dev/ttyMT2"))
					ComName="/dev/ttyMT2";
		}

		comopera=findViewById(R.id.comopera);
		comopera.setOnCheckedChangeListener(new ItemChangeEvent());
		// The listener is attached first, so this change of state runs onCheckedChanged and opens
		// the port at startup.
		comopera.setChecked(true);
	}

	class ItemChangeEvent implements CompoundButton.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(isChecked==true)
			{
				if(!ComName.equals(""))
				{
					ComPort.setPort(ComName);
					ComPort.setBaudRate("9600");
					if (OpenComPort(ComPort))
					{
						//打开IO设置
						OpenIO();

						DispQueue=new DispQueueThread();
						DispQueue.start();
					}
					else
					{
						CloseIO();
						// Unchecking fires the listener again with false, which also runs CloseIO
						// and CloseComPort.
						comopera.setChecked(false);
					}
				}
				else
				{
					ShowMessage(getResources().getString(R.string.opencomfail));
					comopera.setChecked(false);
				}
			}
			else
			{
				CloseIO();
				CloseComPort(ComPort);
			}
		}

	}

	private class SerialControl extends SerialHelper
	{

		public SerialControl()
		{

		}

		@Override
		protected void onDataReceived(final ComBean ComRecData)
		{
			datastatus=true;
			// The frame is only queued here; DispQueueThread does the display on the UI thread.
			DispQueue.AddQueue(ComRecData);//线程定时刷新显示

		}
	}

	private boolean IOStatus(int io_num)
	{
		boolean io_status=false;
		int idev = XlGpioControl.OpenGpioDev();
		// True only when GetGpioVal returns exactly 1; any other return value gives false.
		int ires = XlGpioControl.GetGpioVal(idev, io_num);
		if(ires==1)
			io_status=true;
		else
			io_status=false;
		XlGpioControl.CloseGpioDev(idev);
		return io_status;

	}

	private void OpenIO()
	{
		int idev = XlGpioControl.OpenGpioDev();
		XlGpioControl.SetGpioDir(idev,55,1);
		XlGpioControl.SetGpioDir(idev,62,1);
		XlGpioControl.SetGpioVal(idev,55,1);
		XlGpioControl.SetGpioVal(idev,62,1);
		XlGpioControl.CloseGpioDev(idev);

	}


	private void CloseIO()
	{
		int idev = XlGpioControl.OpenGpioDev();
		XlGpioControl.SetGpioVal(idev,55,0);
		XlGpioControl.SetGpioVal(idev,62,0);
		XlGpioControl.CloseGpioDev(idev);

	}


	private class DispQueueThread extends Thread
	{
		private Queue<ComBean> QueueList = new ConcurrentLinkedQueue<ComBean>();
		private boolean run=true;
		private int mode=1;

		@Override
		public void run()
		{
			super.run();
			while(!isInterrupted())
			{
				final ComBean ComData;
				// poll removes the head before run is checked, so after setRun(false) queued
				// frames are removed without being shown.
				if((ComData=QueueList.poll())!=null&run)
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run()
						{
							String erdata=MyFunc.ByteArrToHex(ComData.bRec);
							if(erdata.equals("00 ")||erdata.equals("00 00 "))
							{
								return;
							}
							//显示接收数据
							DispRecData(ComData);
						}
					});
					try {
						// The sleep follows each posted frame, so at most about ten frames a
						// second reach the view.
						Thread.sleep(100);//显示性能高的话，可以把此数值调小。
					} catch (Exception e) {
						e.printStackTrace();
						// The exception clears the interrupt flag, and interrupt() sets it again
						// so the while loop ends.
						interrupt();
					}
				}
			}
		}

		public synchronized void AddQueue(ComBean ComData)
		{
			QueueList.add(ComData);
		}

		public void setRun(boolean run)
		{
			this.run = run;
		}

	}


	//串口查找类
	SerialPortFinder mSerialPortFinder;

	private boolean OpenComPort(SerialHelper ComPort){
		try{
			ComPort.open();
			return true;
		}catch(SecurityException e){
			ShowMessage(getResources().getString(R.string.error_security));
		}catch(IOException e){
			ShowMessage(getResources().getString(R.string.error_unknown));
		}catch(InvalidParameterException e){
			ShowMessage(getResources().getString(R.string.error_configuration));
		}
		return false;
	}
	private void CloseComPort(SerialHelper ComPort){
		if (ComPort!=null){
			ComPort.stopSend();
			ComPort.close();
			// DispQueue exists only after a successful open, hence the null check.
			if(DispQueue!=null)
			{
				DispQueue.setRun(false);
				DispQueue.interrupt();
			}
		}
	}

	//显示数据
	private void DispRecData(ComBean bean){
		StringBuilder sMsg = new StringBuilder();
		sMsg.append(bean.sRecTime);
		sMsg.append("[Txt] ");
		sMsg.append(new String(bean.bRec)+"\r\n");

		iRecLines++;

		rdata.append(sMsg);
		if(iRecLines>500)
		{
			rdata.setText("");
			iRecLines=0;
		}

		// Resets the flag that onDataReceived sets.
		datastatus=false;

	}

	public void cleardata(View v)
	{
		rdata.setText("");
	}

	private void ShowMessage(String sMsg)
	{
		Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
	}

	public void CloseCLick(View v)
	{
		finish();
	}

	@Override
	protected void onDestroy() {

		// Runs even if the port never opened, so both pins are always driven low on exit.
		CloseComPort(ComPort);
		CloseIO();
		super.onDestroy();

	}

	private XlGpioControl GPIOClass;

}
