/*
 * Collects device identifiers and network addresses from Android and Java APIs. Every method
 * except getDeviceType and getOS runs its lookup through read, which turns a null result or any
 * exception into "".
 */
package cn.syrerel.platform.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Device data read from Android's own APIs; what cannot be read (no permission, no service) is "".
 */
public final class DeviceUtil {

    /**
     * Holds only static helpers, so it has no instances.
     */
    private DeviceUtil() {
    }

    public static String getUUID(Context context) {
        return read(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getSubscriberId(Context context) {
        return read(() -> ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
    }

    public static String getMacAddressFromWifi(Context context) {
        return read(() -> ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress());
    }

    /**
     * Hardware address of the first non-loopback interface, as "xx:xx:xx:xx:xx:xx".
     */
    public static String getMacAddress() {
        // Formats each byte with %02x, so byte -1 prints as "ff" and 0x1a as "1a". Six bytes give
        // a string like "02:00:00:1a:2b:ff".
        return read(() -> {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = face.getHardwareAddress();
                // Skips loopback interfaces and those without a hardware address. The loop returns
                // at the first match, so later interfaces are never read.
                if (!face.isLoopback() && address != null && address.length > 0) {
                    StringBuilder mac = new StringBuilder();
                    for (byte part : address) {
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", part));
                    }
                    return mac.toString();
                }
            }
            return "";
        });
    }

    /**
     * The first non-loopback IPv4 address.
     */
    public static String getIpAddress() {
        return read(() -> {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Skips IPv6 addresses and returns the first IPv4 address of the first interface
                // that has one.
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
            return "";
        });
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOS() {
        return "android " + Build.VERSION.RELEASE;
    }

    /**
     * Callable.call may throw any Exception, so this catch covers a SecurityException from a
     * missing permission, a SocketException from listing interfaces, and a NullPointerException
     * when a system service is absent.
     */
    private static String read(Callable<String> reader) {
        try {
            String value = reader.call();
            return value == null ? "" : value;
        } catch (Exception error) {
            return "";
        }
    }
}
