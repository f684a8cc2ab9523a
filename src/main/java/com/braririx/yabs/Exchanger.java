/*
 * Hands one request at a time to a responder and blocks until respond is called or the timeout
 * ends. requestLock keeps other requesters out for the whole exchange. wait releases only
 * responseLock, so respond can enter. On timeout the preset timeoutResponse is returned.
 */
package com.braririx.yabs;

public class Exchanger {
	public Object exchange(Object request) throws InterruptedException {
		return exchangeTimed(request, 0, null);
	}

	public Object exchangeTimed(Object request, long timeoutMillis, Object timeoutResponse) throws InterruptedException {
		synchronized (requestLock) {
			synchronized (responseLock) {
				assert this.request == null;
				this.request = request;
				this.response = timeoutResponse;
				responseLock.wait(timeoutMillis);
				this.request = null;
				return this.response;
			}
		}
	}

	public void respond(Object response) {
		synchronized (responseLock) {
			this.response = response;
			request = null;
			responseLock.notify();
		}
	}

	private final Object requestLock = new Object();
	private final Object responseLock = new Object();
	private Object request;
	private Object response;
}
