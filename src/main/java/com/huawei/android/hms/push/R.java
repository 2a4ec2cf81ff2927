package com.huawei.android.hms.push;

public final class R {
	
	public static final class string {
		public static final int hms_push_channel = 0x7f040006;
	}

	public static final class layout {
		public static final int hwpush_buttons_layout = 0x7f030006;
		public static final int hwpush_icons_layout = 0x7f030007;
		public static final int hwpush_layout2 = 0x7f030008;
		public static final int hwpush_layout4 = 0x7f030009;
		public static final int hwpush_layout7 = 0x7f03000a;
		public static final int hwpush_layout8 = 0x7f03000b;
	}

	public static final class id {
		public static final int big_pic = 0x7f080023;
		public static final int icon = 0x7f08001c;
		public static final int line1 = 0x7f08001d;
		public static final int line3 = 0x7f080020;
		public static final int linear_buttons = 0x7f080022;
		public static final int linear_icons = 0x7f080021;
		public static final int right_btn = 0x7f08001f;
		public static final int small_btn = 0x7f080019;
		public static final int smallicon = 0x7f08001a;
		public static final int status_bar_latest_event_content = 0x7f08001b;
		public static final int text = 0x7f08001e;
		public static final int title = 0x7f080002;
	}
}
