/*
 * Shared enums. TitleType selects whether BaseActivity adds a title bar.
 */
package com.raltedex.constant;

public class Constant
{
	public enum TitleType
	{
		TITLE, NONE
	}
}
