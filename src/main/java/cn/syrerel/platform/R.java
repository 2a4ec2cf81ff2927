package cn.syrerel.platform;

public final class R {

	public static final class drawable {
		public static final int _98_background = 2130837504;
		public static final int _98_navigation_back = 2130837505;
		public static final int _98_navigation_back_normal = 2130837506;
		public static final int _98_navigation_back_pressed = 2130837507;
		public static final int _98_navigation_bar = 2130837508;
		public static final int _98_webview_back = 2130837509;
		public static final int _98_webview_back_n = 2130837510;
		public static final int _98_webview_back_s = 2130837511;
		public static final int _98_webview_forward = 2130837512;
		public static final int _98_webview_forward_n = 2130837513;
		public static final int _98_webview_forward_s = 2130837514;
		public static final int _98_webview_refresh = 2130837515;
		public static final int _98_webview_refresh_n = 2130837516;
		public static final int _98_webview_refresh_s = 2130837517;
		public static final int _98_webview_stop = 2130837518;
		public static final int _98_webview_stop_n = 2130837519;
		public static final int _98_webview_stop_s = 2130837520;
	}

	public static final class id {
		public static final int navigation_back;
		public static final int navigation_bar = 2131230720;
		public static final int title;
		public static final int waiting;
		public static final int web;
		public static final int webview_back;
		public static final int webview_forward;
		public static final int webview_refresh;
		public static final int webview_stop;

		static {
			navigation_back = 2131230721;
			title = 2131230722;
			waiting = 2131230728;
			web = 2131230727;

			webview_back = 2131230723;
			webview_forward = 2131230726;
			webview_refresh = 2131230724;
			webview_stop = 2131230725;
		}
	}

	public static final class layout{
		public static final int _98_webview = 2130903040;
	}

	public static final class string{
		public static final int _98_app_info;

		public static final int _98_btn_ok;
		public static final int _98_error_exception;
		public static final int _98_toast_login_first;
		public static final int _98_toast_network_error;
		public static final int _98_toast_network_timeout;

		static {
			_98_app_info = 2130968581;
			
			_98_btn_ok = 2130968580;
			_98_error_exception = 2130968578;
			_98_toast_login_first = 2130968579;
			_98_toast_network_error = 2130968577;
			_98_toast_network_timeout = 2130968576;
		}
	}

}
