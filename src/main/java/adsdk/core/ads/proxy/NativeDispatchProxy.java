/*
 * Lazily created singleton that forwards ad data storage and ad dispatch, open and close calls to
 * one NativeAdManager. Each forward first checks that the manager exists and catches Throwable
 * around the call, so manager errors never reach the caller: boolean calls then return false and
 * getNativeData returns null.
 */
package adsdk.core.ads.proxy;

import ad.mediation.agent.base.AdLogger;
import app.ui.card.ads.AdCallback;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.manager.NativeAdManager;
import app.ui.card.holder.OverlayPanel;
import adsdk.util.text.codec.strings.StringDecoder;
import adsdk.util.text.codec.strings.TextDecoder;

public class NativeDispatchProxy {

	public static NativeDispatchProxy instance;

	public static String TAG = "NativeDispachProxy";

	public NativeAdManager mode = null;

	/**
	 * If the manager constructor throws, mode stays null and every later forward on this instance
	 * does nothing.
	 */
	public NativeDispatchProxy() {
		try {
			this.mode = new NativeAdManager();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the one stored instance, creating it on the first call.
	 */
	public static NativeDispatchProxy getInstance() {

		if (instance == null) {
			instance = new NativeDispatchProxy();
		}
		return instance;
	}

	public void putData(int id, Object data) {
		if (this.mode != null) {
			try {
				this.mode.putNativeData(id, data);
			} catch (Throwable e) {
			}
		}
	}

	public void removeData(int id) {
		// Logs a line before removal, even when no manager exists.
		AdLogger.run(TAG, StringDecoder.decode(new byte[]{}, 106));
		if (this.mode != null) {
			try {
				this.mode.removeNativeData(id);
			} catch (Throwable e) {
			}
		}
	}

	public Object getNativeData(int id) {
		if (this.mode != null) {
			try {
				return this.mode.getNativeDataById(id);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	public void closeAd(int id) {
		if (this.mode != null) {
			try {
				this.mode.closeNativeAdById(id);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 内嵌关闭
	 */
	public boolean closeEmbeddedAd(AdInfo adInfo) {
		if (this.mode != null) {
			try {
				return this.mode.closeEmbeddedAd(adInfo);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void eventCallBack(int id ) {
		if (this.mode != null) {
			try {
				// Always reports event code 1 with no payload for the given id.
				this.mode.eventCallBack(id, 1, null);
			} catch (Throwable e) {
			}
		}
	}

	public boolean dispatchAd(AdInfo adInfo, AdCallback iAdResultCallBack) {
		if (this.mode != null) {
			try {
				return this.mode.dispatchNativeAd(adInfo, iAdResultCallBack);
			} catch (Throwable e) {
				// The exception message is appended to the log line before the stack trace is
				// printed, and the call then returns false.
				AdLogger.run(TAG, TextDecoder.decode(new byte[]{}, 95)+e.getMessage());
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 内嵌显示
	 */
	public boolean openEmbeddedAd(OverlayPanel overlayPanel,
			AdCallback iAdResultCallBack) {
		if (this.mode != null) {
			try {
				return this.mode.openEmbeddedAd(overlayPanel,
						iAdResultCallBack);
			} catch (Throwable e) {
			}
		}
		return false;
	}

	/**
	 * 关闭原生广告
	 */
	public void closeNativeAd(String adId) {
		if (this.mode != null) {
			try {
				this.mode.closeNativeAD(adId);
			} catch (Throwable e) {
			}
		}
	}
}
