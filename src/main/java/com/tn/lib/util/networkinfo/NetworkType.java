package com.tn.lib.util.networkinfo;

/**
 * 网络的类型
 */
public enum NetworkType {
	/**
	 * 以太网连接
	 */
	NETWORK_ETHERNET,

	/**
	 * Wi-fi 连接
	 */
	NETWORK_WIFI,

	/**
	 * 移动网络 5G
	 */
	NETWORK_5G,
	/**
	 * 网络4G
	 */
	NETWORK_4G,


	/**
	 * 3G 网络
	 */
	NETWORK_3G,
	/**
	 * 2G 网络
	 */
	NETWORK_2G,
	/**
	 * 网络类型未知
	 */
	NETWORK_UNKNOWN,
	/**
	 * 网络不可用
	 */
	NETWORK_NO;

	/**
	 * Returns a new array each call, in declaration order from ethernet down to no network. Keep
	 * it in step with the constants.
	 */
	public static NetworkType[] all() {
		return new NetworkType[] { NETWORK_ETHERNET,NETWORK_WIFI,NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G,
				NETWORK_UNKNOWN, NETWORK_NO };
	}
}
