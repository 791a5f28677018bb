/*
 * A Runnable whose run body is implemented natively, in a loaded library.
 */
package com.alrovio.dfonls.game;

public class NativeTask implements Runnable {

    @Override
    public native void run();
}
