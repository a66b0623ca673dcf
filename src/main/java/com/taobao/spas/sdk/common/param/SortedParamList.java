/*
 * Keeps ParamPair entries in ascending order by inserting each new pair at a binary-searched
 * position, so toString yields the same name=value&name=value string whatever order pairs were
 * added in. Equal pairs are kept side by side. Only add and addAll keep the order; inherited
 * ArrayList methods such as set or add with an index place elements as given.
 */
package com.taobao.spas.sdk.common.param;

import java.util.ArrayList;
import java.util.Collection;

public class SortedParamList extends ArrayList<ParamPair> {

	private static final long serialVersionUID = 1L;
	
	public boolean add(ParamPair newParamPair) {
		// An empty list has no midpoint to compare against, so the first pair is appended
		// directly.
		if (this.size() == 0) {
			return super.add(newParamPair);
		}
		
		return insertSorted(newParamPair, 0, this.size()-1);
	}
	
	// Binary search for the insert position that keeps the list sorted
	private boolean insertSorted(ParamPair newParamPair, int startIndex, int endIndex) {
		// The search range is exhausted, so startIndex is the first slot whose element sorts after
		// the new pair, and inserting there keeps the order.
		if (startIndex > endIndex) {
			super.add(startIndex, newParamPair);
			return true;
		} else if (startIndex == endIndex) {
			if (newParamPair.compareWith(this.get(startIndex)) <= 0) {
				super.add(startIndex, newParamPair);
			} else {
				super.add(startIndex+1, newParamPair);
			}
			
			return true;
		}
		
		// Example: with [a,c,e] and new d, mid is 1 (c); d is greater, so the search narrows to
		// index 2 alone, where d precedes e and is inserted at 2, giving [a,c,d,e].
		int midIndex = (startIndex+endIndex) / 2;
		int result = newParamPair.compareWith(this.get(midIndex));
		if (result < 0) {
			return insertSorted(newParamPair, startIndex, midIndex-1);
		} else if (result > 0) {
			return insertSorted(newParamPair, midIndex+1, endIndex);
		}
		
		// An equal pair is inserted directly before the matching one.
		super.add(midIndex, newParamPair);
		return true;
	}

	/**
	 * Routes each element through add so the order holds; it returns true even for an empty
	 * collection, unlike ArrayList's addAll.
	 */
	public boolean addAll(Collection<? extends ParamPair> newParamPairs) {
		for (ParamPair paramPair: newParamPairs) {
			add(paramPair);
		}
		
		return true;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (this.size() > 0) {
			sb.append(this.get(0).toString());
		}
		
		for (int i=1; i<this.size(); i++) {
			sb.append("&" + this.get(i).toString());
		}
		
		return sb.toString();
	}
	
	public String toRawString() {
		StringBuilder sb = new StringBuilder();
		for (ParamPair paramPair : this) {
			sb.append(paramPair.toRawString());
		}
		
		return sb.toString();
	}
	
}
