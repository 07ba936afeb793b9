/*
 * Turns bytes into hex text, so {0x0A, (byte) 0xFF} gives "0A FF ", with a trailing space.
 */
package com.prinozo.scan_demo;

public class MyFunc {

	//字节数组转十六进制字符串，每个字节两位大写十六进制加一个空格
	static public String ByteArrToHex(byte[] inBytArr)
	{
		StringBuilder strBuilder=new StringBuilder();
		for (int i = 0; i < inBytArr.length; i++)
		{
			strBuilder.append(String.format("%02X ", inBytArr[i]));
		}
		return strBuilder.toString();
	}
}
