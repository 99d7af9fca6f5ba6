package com.lorsarix.sjt.imageloader;

/**
 * Image加载器
 *
 */

public class ImageLoader {
}
