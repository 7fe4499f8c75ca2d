// Stand-in for Baidu's SuggestionSearchOption: the typed text.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption
{
	String mKeyword;

	public SuggestionSearchOption keyword(String keyword)
	{
		mKeyword = keyword;
		return this;
	}
}
