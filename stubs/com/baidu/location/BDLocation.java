// Stand-in for the Baidu location SDK's BDLocation: one location fix; BaiduMapManager keeps its values.
package com.baidu.location;

public class BDLocation
{
}
