/*
 * Stand-in for the serial-port library's SerialPort, whose native code can't run here. The port
 * is the plain file <serialport.root> + the device's path (unset: the real device); bytes appended
 * to it after opening are what the scanner sends. The baud rate and flags have no effect here.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

	private FileInputStream mFileInputStream;
	private FileOutputStream mFileOutputStream;

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		File file = new File(System.getProperty("serialport.root", ""), device.getPath());
		// Throws SecurityException at once on missing rights, where the library first tries chmod
		// 666 through su before giving up.
		if (file.exists() && (!file.canRead() || !file.canWrite()))
			throw new SecurityException();
		mFileInputStream = new FileInputStream(file);
		mFileInputStream.skip(file.length());
		mFileOutputStream = new FileOutputStream(file, true);
	}

	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	public void close() {
		try {
			mFileInputStream.close();
			mFileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
