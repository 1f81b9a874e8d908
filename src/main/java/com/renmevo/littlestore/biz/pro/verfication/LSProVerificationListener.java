package com.renmevo.littlestore.biz.pro.verfication;

/*
 * 校验回调: 状态校验完成时 result 为 LSProPayState 的 code, 订单信息获取完成时为价格(分)
 * */
public interface LSProVerificationListener {
    void LSProVerificationOnStart(LSProPayCheckType checkType);

    void LSProVerificationOnCompleted(LSProPayCheckType checkType, int result);

    /**
     * ActivationManager passes errCode -1 and the exception message, which may be null.
     */
    void LSProVerificationOnFailure(LSProPayCheckType checkType, int errCode, String errString);
}
