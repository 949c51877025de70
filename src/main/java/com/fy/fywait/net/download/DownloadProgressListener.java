/*
 * Receives transfer progress as a total length, a completed length and a done flag.
 */
package com.fy.fywait.net.download;

public interface DownloadProgressListener {

	public abstract void update(long allLength, long completedLength, boolean done);
	
}
