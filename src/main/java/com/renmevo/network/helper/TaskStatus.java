/*
 * SignedTask keeps status as a plain int and compares it with these codes.
 */
package com.renmevo.network.helper;

/**
 * 网络任务的状态：可执行下一个请求、出错结束、全部完成。
 */
public enum TaskStatus {
	kNextReady(1),
	kErrorOver(2),
	kEnd(3);

	private final int code;

	TaskStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
