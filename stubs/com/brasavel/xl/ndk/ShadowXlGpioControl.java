/*
 * Stand-in for the GPIO driver behind XlGpioControl (native library xl_gpio_control), which is a
 * device's and can't run here: a Robolectric shadow that keeps each pin's direction and level.
 */
package com.brasavel.xl.ndk;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(XlGpioControl.class)
public class ShadowXlGpioControl {

	private static final Map<Integer, Integer> directions = new HashMap<Integer, Integer>();
	private static final Map<Integer, Integer> levels = new HashMap<Integer, Integer>();

	@Implementation
	protected static int OpenGpioDev() {
		return 1;
	}

	@Implementation
	protected static int SetGpioDir(int id, int bit, int in) {
		directions.put(bit, in);
		return 0;
	}

	@Implementation
	protected static int GetGpioDir(int id, int bit) {
		return directions.getOrDefault(bit, 0);
	}

	@Implementation
	protected static int SetGpioVal(int id, int bit, int hl) {
		levels.put(bit, hl);
		return 0;
	}

	@Implementation
	protected static int GetGpioVal(int id, int bit) {
		return levels.getOrDefault(bit, 0);
	}
}
