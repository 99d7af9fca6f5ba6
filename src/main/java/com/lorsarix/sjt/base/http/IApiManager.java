package com.lorsarix.sjt.base.http;

/**
 * <p>描述：Retrofit的服务的管理接口</p>
 */
public interface IApiManager {

    /**
     * 注册一个或多个responseService到缓存中
     */
    void injectRetrofitService(        Class<?>... services);

    /**
     * 根据传递进来的Class获取指定的ResponseService实例
     */
    <T> T obtainRetrofitService(Class<T> service);

}
