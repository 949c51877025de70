/*
 * Keeps strings first-in, first-out. All three methods lock the same instance, so several threads
 * can share one queue.
 */
package com.fy.fywait.voice;

import java.util.LinkedList;

/**
 * 先进先出的播放队列
 */
public class MyQueue {
	private final LinkedList<String> list = new LinkedList<>();

	public synchronized void enQueue(String s) {
		list.addLast(s);
	}

	/**
	 * 取出最早入队的内容，队列为空时返回null
	 */
	public synchronized String deQueue() {
		return list.pollFirst();
	}

	public synchronized boolean QueueEmpty() {
		return list.isEmpty();
	}
}
