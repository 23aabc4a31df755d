/*
 * Callback interface that reports an outcome as a plain string, through one method for success and
 * one for failure.
 */
package com.utils.networkRequest2;

//回调接口
public interface OnSuccessAndFaultListener{
    void  onSuccess(String result);//成功
    void onFault(String errorMsg);//失败或错误
}
