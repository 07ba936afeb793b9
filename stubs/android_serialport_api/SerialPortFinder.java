/*
 * Stand-in for the serial-port library's SerialPortFinder, whose device scan is a device's and
 * can't run here. It lists the tty device files in <serialport.root>/dev (unset: the real /dev).
 */
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {

	/**
	 * Lists every tty file, where the library reads /proc/tty/drivers for each driver's devices.
	 */
	public String[] getAllDevicesPath() {
		List<String> devices = new ArrayList<String>();
		File[] files = new File(System.getProperty("serialport.root", ""), "/dev").listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().startsWith("tty"))
					devices.add("/dev/" + file.getName());
			}
		}
		return devices.toArray(new String[devices.size()]);
	}
}
