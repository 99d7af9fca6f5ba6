package com.lorsarix.sjt;

/**
 * 播放器控制接口
 */
public interface IExoVideoPlayer {
    void prepare(String url); //准备播放

    void start(); //开始播放

    boolean isPlaying(); // 判断播放器是否在播放

    boolean isPaused(); // 判断播放器是否暂停

    void pause(); // 暂停播放器

    void seekTo(long time);

    long getDuration(); // 获取播放总时长

    long getCurrentPosition(); // 获取当前播放位置

    void release(); //播放完成后的释放资源

    String videoUrl();// 获取当前播放的视频的url

    void silence(boolean setSilence); // 设置静音模式
}
