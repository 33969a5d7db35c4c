/* Stand-in for the ad SDK's marker interface of its own activities (outside code). */
package com.qq.e.base;

public interface IBase {
}
