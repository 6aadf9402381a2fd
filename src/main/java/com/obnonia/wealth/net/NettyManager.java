/*
 * Keeps one lazily created HqNet for each connection type (0, 1, 7 and 8), each paired with a
 * SctRespListener of the same type so that the events it posts name their source. getNet maps a
 * type number to its connection, and the close methods disconnect whichever of them exist. The
 * singleton is lazy and unsynchronized.
 */
package com.obnonia.wealth.net;

/**
 * netty 持有者
 * 
 */
public class NettyManager {
	private static NettyManager instance;

	private HqNet netType0, netType1, netType8, netType7;

	private NettyManager() {
	}

	public static NettyManager getInstance() {
		if (instance == null) {
			instance = new NettyManager();
		}

		return instance;
	}

	public HqNet getNet(int netType) {
		HqNet tempNet = null;
		switch (netType) {
		case 0:
			tempNet = getNetType0();
			break;

		case 1:
			tempNet = getNetType1();
			break;
		case 8:
			tempNet = getNetType8();
			break;
		case 7:
			tempNet = getNetType7();
			break;
		default:
			// An unknown type gets the netType0 field without creating it, so the result is null
			// if type 0 was never requested.
			tempNet = netType0;
			break;
		}

		return tempNet;
	}

	/**
	 * 关闭0类型连接
	 */
	public void closeNetType0() {
		// stopNet returns early on null, so closing a type that was never created does nothing.
		stopNet(netType0);
	}

	/**
	 * 关闭1 8类型的连接
	 */
	public void closeNetType1And8() {

		stopNet(netType1);
		stopNet(netType8);

	}

	// 延时初始化
	public HqNet getNetType0() {
		if (netType0 == null) {
			netType0 = new HqNet();
			netType0.setListener(new SctRespListener(0));
		}
		return netType0;
	}

	// 延时初始化
	public HqNet getNetType1() {
		if (netType1 == null) {
			netType1 = new HqNet();
			netType1.setListener(new SctRespListener(1));
		}
		return netType1;
	}

	// 延时初始化
	public HqNet getNetType8() {
		if (netType8 == null) {
			netType8 = new HqNet();
			netType8.setListener(new SctRespListener(8));
		}
		return netType8;
	}
	
	// 延时初始化
	public HqNet getNetType7() {
		if (netType7 == null) {
			netType7 = new HqNet();
			netType7.setListener(new SctRespListener(7));
		}
		return netType7;
	}

	/**
	 * Disconnects but keeps the object, so a later getNet returns the same HqNet and listener.
	 */
	public void stopNet(HqNet net) {
		if (net == null) {
			return;
		}

		net.disconnect();
	}

	/**
	 * 关闭所有的连接
	 */
	public void closeAllNets() {

		// 关闭类型0的网络
		closeNetType0();

		// 关闭类型1，8的网络
		closeNetType1And8();

		// 关闭类型7的网络
		stopNet(netType7);
	}
}
