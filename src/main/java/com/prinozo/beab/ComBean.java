/*
 * Holds one serial read: its own copy of the first size bytes of the buffer, stamped with the
 * local time as HH:mm:ss.
 */
package com.prinozo.beab;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComBean {
	public byte[] bRec=null;//接收到的数据
	public String sRecTime="";//接收时间

	public ComBean(byte[] buffer,int size)
	{
		bRec=new byte[size];
		System.arraycopy(buffer, 0, bRec, 0, size);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		sRecTime = sDateFormat.format(new Date());
	}
}
