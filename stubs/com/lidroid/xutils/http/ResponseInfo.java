// Stand-in for xUtils 2 ResponseInfo: handed to request callbacks (no caller reads the reply from it).
package com.lidroid.xutils.http;

/**
 * This stub is empty; the xUtils class carries the reply in its result field.
 */
public class ResponseInfo<T>
{
}
