// Stand-in for the Baidu map SDK: no map service here.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
