package com.prinozo.scan_demo;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}

	public static final class id {
		public static final int Reception = 0x7f050000;
		public static final int clear = 0x7f050001;
		public static final int close = 0x7f050007;
		public static final int comopera = 0x7f050006;
		public static final int hex = 0x7f050004;
		public static final int mid = 0x7f050005;
		public static final int radiogroup = 0x7f050002;
		public static final int text = 0x7f050003;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
	}

	public static final class string {
		public static final int app_name = 0x7f040000;
		public static final int clear = 0x7f040006;
		public static final int close = 0x7f04000f;
		public static final int error_configuration = 0x7f040002;
		public static final int error_sdcard = 0x7f04000c;
		public static final int error_security = 0x7f040003;
		public static final int error_unknown = 0x7f040004;
		public static final int opencomfail = 0x7f04000e;
		public static final int pressagain = 0x7f04000a;
		public static final int receive = 0x7f040001;
		public static final int save = 0x7f040005;
		public static final int savefilefail = 0x7f04000d;
		public static final int savesuccessful = 0x7f04000b;
		public static final int setting = 0x7f040007;
		public static final int sscansound = 0x7f040009;
		public static final int stimeinfo = 0x7f040008;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
	}
}
