/*
 * SignedTask.finish calls one of these, passing its result or its tag.
 */
package com.renmevo.network.backup;

/**
 * 网络任务结果：成功时为任务结果（信息表或文件路径），失败时为错误信息。
 */
public interface TaskListener {
	void onSuccess(Object result);

	void onError(Object error);
}
