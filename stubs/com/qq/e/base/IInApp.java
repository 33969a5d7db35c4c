/* Stand-in for the ad SDK's in-app activity marker interface (outside code). */
package com.qq.e.base;

public interface IInApp {
}
