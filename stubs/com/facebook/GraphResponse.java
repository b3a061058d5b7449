// Stands in for the Facebook SDK 4.x GraphResponse (sign-in service's Graph API): an empty answer.
package com.facebook;

public class GraphResponse {
	@Override
	public String toString() {
		return "{GraphResponse: no data}";
	}
}
