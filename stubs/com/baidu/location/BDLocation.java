// Stand-in for the Baidu location SDK's BDLocation (a device, not served): one location fix; BaiduMapManager keeps its values.
package com.baidu.location;

public class BDLocation
{
}
