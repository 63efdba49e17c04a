/*
 * Static bridge: native code calls callJavaFunction, which goes to the single listener set by
 * init, and Java calls native code through callCppFunction.
 */
package com.torvomex.ndk;

/**
 * Bridge between the Java side and the game's native code.
 */
public class InterfaceForNDK {
	private static CallListener listener;

	public static void init(CallListener l) {
		listener = l;
	}

	/** Called by the native game; hands the call on to the listener. */
	public static void callJavaFunction(int id, int tag, String msg) {
		listener.call(id, tag, msg);
	}

	public static native void callCppFunction(int id, int tag, String msg);
}
