package com.lorsarix.xutil.common.logger;

/**
 * 日志接口
 */
public interface ILogger {

    /**
     * 输出日志
     *
     * @param priority 优先级
     * @param tag      来源
     * @param msg      消息
     * @param t        异常
     */
    void log(int priority, String tag, String msg, Throwable t);
}
