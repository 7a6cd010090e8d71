// Stand-in for the OASIS platform SDK's answer callback.
package com.lannorio.sdk;

public interface OasisCallback {

	void success(String result);
}
