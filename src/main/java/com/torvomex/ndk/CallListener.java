/*
 * Receives each native call as an id, a tag and a message string, passed on by InterfaceForNDK.
 */
package com.torvomex.ndk;

/**
 * Receives the calls the game's native code makes into Java.
 */
public interface CallListener {
	void call(int id, int tag, String msg);
}
