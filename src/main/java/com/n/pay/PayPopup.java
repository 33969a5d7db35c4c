/*
 * Drives a payment chooser dialog that offers two payment channels, numbered 11 and 10, and
 * reports each step to analytics. render is the entry point: it builds the dialog with
 * createDialog, then tryShowPayDialog and tryShowSecondaryDialog each look up their channel's
 * prompt in the AdInfo singleton, hook that prompt's change callback to dismiss the dialog, and
 * attach a click listener that places the order through OrderBridge. The dialog is shown only when
 * both channel prompts are available; with one, the result goes straight to GameSdk, and with
 * none, onResult receives code 1. Each report reads the shared order temp info from OrderBridge
 * and is skipped when that is null or empty.
 */
package com.n.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.device.info.DeviceHelper;
import com.jdt.analytics.AnalyticsTracker;
import com.k.w.LaunchPrompt;
import com.app.sdk.GameSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.sdk.cache.page.PayChooserDialog;
import app.cache.page.OrderBridge;
import app.sdk.pay.channel.AdInfo;
import app.sdk.pay.channel.PageRecord;
import app.sdk.config.xml.tools.JsonUtil;
import app.ads.view.slot.Logger2;
import app.sdk.base.runtime.context.ContextHolder;
import app.config.config.xml.xml.StringDecoder;
import app.config.config.xml.xml.TextDecoder;

/**
 * A LaunchPrompt whose state, priority and key are fixed constants; this class sets the result
 * codes -2, 1 and 2 before passing rpd to the inherited onResult.
 */
public class PayPopup extends LaunchPrompt {
	
	/**
	 * Returns true at once when already shown, so a repeated call neither re-registers nor calls
	 * show again. Otherwise tryShow decides, and on success this prompt is stored as the AdInfo
	 * listener before show is called.
	 */
	@Override
	public boolean canShow(Context context) {
		if (isShown()) {
			return true;
		}
		boolean canShow = tryShow(context);
		if (canShow) {
			AdInfo.getInstance().setStoredListener(this);
			show();
			return true;
		} else {
			// A false from tryShow leaves both the AdInfo listener and the shown state untouched.
			return false;
		}
	}
	
	/**
	 * Constant state 13; createDialog takes the dialog's state from rpd instead of from here.
	 */
	@Override
	public int getState() {
		return 13;
	}
	
	@Override
	public String getKey() {
		return TextDecoder.decode(new byte[]{}, 27);
	}
	
	@Override
	public int getPriority() {
		return 2;
	}
	
	/**
	 * Wires the secondary button for channel 10 and returns whether that channel's prompt is
	 * currently shown. On false it returns before touching the dialog, so nothing is attached; on
	 * true the prompt's callback dismisses the chooser and a click on the button places a
	 * channel-10 order.
	 */
	public final boolean tryShowSecondaryDialog(final PayChooserDialog dialog,
			final PageRecord rpd) {
		
		boolean canShow = false;
		
		// get secondary prompt
		final LaunchPrompt rateDialog = AdInfo.getInstance()
				.findChannel(10);
		// A prompt that exists but is not shown counts the same as a missing one: the method
		// returns false.
		if (rateDialog != null && rateDialog.isShown()) {
			canShow = true;
		} else {
			return canShow;
		}
		
		// Replaces the prompt's listener so any change it reports closes the chooser dialog.
		rateDialog.setListener(new LaunchPrompt.Callback() {
			@Override
			public void onChanged(PageRecord rpd1) {
				// hide pay dialog
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		// set result params
		HashMap<String, String> paramsMap = PageRecord.toMap(rpd);
		// Round-trips rpd through a string map into a new PageRecord, so setPayType and setChannel
		// below act on that object rather than on rpd.
		PageRecord rpd1 = new PageRecord(paramsMap);
		rpd1.setPayType(2);
		rpd1.setChannel(10);
		
		// pay button add event
		dialog.setSecondaryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The order parameters come from rpd1, except the key, which is read from the
				// original rpd.
				Map<String, Object> rpParams = new HashMap<String, Object>();
				
				// set params
				Integer requestCode = rpd1.getRequestCode();
				rpParams.put(TextDecoder.decode(new byte[]{}, 254), requestCode);
				
				Integer resultCode = rpd1.getResultCode();
				rpParams.put(StringDecoder.decode(new byte[]{}, 212), resultCode);
				
				String key = rpd.getKey();
				rpParams.put(StringDecoder.decode(new byte[]{}, 142), key);
				
				Integer payChannel = rpd1.getPayChannel();
				rpParams.put(TextDecoder.decode(new byte[]{}, 136), payChannel);
				
				String appName = rpd1.getAppName();
				rpParams.put(TextDecoder.decode(new byte[]{}, 188), appName);
				
				String appVersion = rpd1.getAppVersion();
				rpParams.put(StringDecoder.decode(new byte[]{}, 9), appVersion);
				
				HashMap<String, Object> extras = rpd1.getExtras();
				// Extras are copied last, so an extra whose name matches one of the fixed keys
				// above overwrites that value.
				if (extras != null && !extras.isEmpty()) {
					Set<String> keys = extras.keySet();
					for (String skey : keys) {
						rpParams.put(skey, extras.get(skey));
					}
				}
				
				// Places the order; the report below then reads OrderBridge's temp info, so it
				// carries whatever that holds after orderPay returns.
				OrderBridge.getInstance().orderPay(rpParams);
				
				// report order info
				HashMap<String, String> olkMap = OrderBridge.getInstance().getOrderTempInfo();
				if (olkMap != null && !olkMap.isEmpty()) {
					HashMap<String, Object> skMap = new HashMap<String, Object>();
					String cn = DeviceHelper.getPhoneInfo();
					skMap.put(TextDecoder.decode(new byte[]{}, 84), cn);
					String ag = DeviceHelper.getAppId();
					skMap.put(StringDecoder.decode(new byte[]{}, 64), ag);
					String or = olkMap.get(StringDecoder.decode(new byte[]{}, 245));
					skMap.put(StringDecoder.decode(new byte[]{}, 159), or);
					String pi = olkMap.get(StringDecoder.decode(new byte[]{}, 21));
					skMap.put(StringDecoder.decode(new byte[]{}, 32), pi);
					String pa = olkMap.get(TextDecoder.decode(new byte[]{}, 244));
					skMap.put(TextDecoder.decode(new byte[]{}, 226), pa);
					String pc = olkMap.get(StringDecoder.decode(new byte[]{}, 223));
					skMap.put(TextDecoder.decode(new byte[]{}, 133), pc);
					String pd = olkMap.get(StringDecoder.decode(new byte[]{}, 111));
					skMap.put(TextDecoder.decode(new byte[]{}, 162), pd);
					// The channel goes into the event as the string "10", while the order map
					// keeps its values as Integer objects.
					String co = String.valueOf(10);
					skMap.put(TextDecoder.decode(new byte[]{}, 24), co);
					String ps = olkMap.get(StringDecoder.decode(new byte[]{}, 125));
					// The temp-info field holding a JSON string is merged into the event when
					// non-empty, and its keys can overwrite those set above. Example: a JSON
					// object that uses the same key as the channel entry replaces "10".
					if (ps != null && ps.length() > 0) {
						try {
							HashMap<String, Object> map = JsonUtil.parse(ps);
							skMap.putAll(map);
						}  catch (Exception e) {
							// A parse failure is only logged; the event below is still sent,
							// without the JSON fields.
							String msg = TextDecoder.decode(new byte[]{}, 77) + e.toString();
							Logger2.log(StringDecoder.decode(new byte[]{}, 204), msg);
						}
					}
					AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getContext(),
							StringDecoder.decode(new byte[]{}, 232), skMap);
				}
			}
		});
		
		return canShow;
	}
	
	/**
	 * Same wiring as tryShowSecondaryDialog but for channel 11 and the dialog's pay button; the
	 * two differ only in the channel number, the button they attach to and the literal keys they
	 * use.
	 */
	public final boolean tryShowPayDialog(final PayChooserDialog dialog,
			final PageRecord rpd) {
		
		boolean canShow = false;
		
		// get pay dialog
		final LaunchPrompt payDialog = AdInfo.getInstance()
				.findChannel(11);
		if (payDialog != null && payDialog.isShown()) {
			canShow = true;
		} else {
			return canShow;
		}
		
		payDialog.setListener(new LaunchPrompt.Callback() {
			
			@Override
			public void onChanged(PageRecord rpd) {
				// hide pay dialog
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		// set result params
		HashMap<String, String> paramsMap = PageRecord.toMap(rpd);
		// A new record again, tagged pay type 2 and channel 11; the click listener reads its
		// fields when the button is pressed, not now.
		PageRecord rpd1 = new PageRecord(paramsMap);
		rpd1.setPayType(2);
		rpd1.setChannel(11);
		
		// pay button add event
		dialog.setPayClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Map<String, Object> rpParams = new HashMap<String, Object>();
				
				// set params
				Integer requestCode = rpd1.getRequestCode();
				rpParams.put(StringDecoder.decode(new byte[]{}, 41), requestCode);
				
				Integer resultCode = rpd1.getResultCode();
				rpParams.put(StringDecoder.decode(new byte[]{}, 50), resultCode);
				
				String key = rpd.getKey();
				rpParams.put(TextDecoder.decode(new byte[]{}, 38), key);
				
				Integer payChannel = rpd1.getPayChannel();
				rpParams.put(StringDecoder.decode(new byte[]{}, 61), payChannel);
				
				String appName = rpd1.getAppName();
				rpParams.put(TextDecoder.decode(new byte[]{}, 149), appName);
				
				String appVersion = rpd1.getAppVersion();
				rpParams.put(TextDecoder.decode(new byte[]{}, 173), appVersion);
				
				HashMap<String, Object> extras = rpd1.getExtras();
				if (extras != null && !extras.isEmpty()) {
					Set<String> keys = extras.keySet();
					for (String skey : keys) {
						rpParams.put(skey, extras.get(skey));
					}
				}
				
				OrderBridge.getInstance().orderPay(rpParams);
				
				// report order info
				HashMap<String, String> olkMap = OrderBridge.getInstance().getOrderTempInfo();
				if (olkMap != null && !olkMap.isEmpty()) {
					HashMap<String, Object> skMap = new HashMap<String, Object>();
					String cn = DeviceHelper.getPhoneInfo();
					skMap.put(StringDecoder.decode(new byte[]{}, 90), cn);
					String ag = DeviceHelper.getAppId();
					skMap.put(StringDecoder.decode(new byte[]{}, 119), ag);
					String or = olkMap.get(TextDecoder.decode(new byte[]{}, 248));
					skMap.put(TextDecoder.decode(new byte[]{}, 167), or);
					String pi = olkMap.get(TextDecoder.decode(new byte[]{}, 115));
					skMap.put(TextDecoder.decode(new byte[]{}, 246), pi);
					String pa = olkMap.get(StringDecoder.decode(new byte[]{}, 129));
					skMap.put(TextDecoder.decode(new byte[]{}, 173), pa);
					String pc = olkMap.get(TextDecoder.decode(new byte[]{}, 26));
					skMap.put(TextDecoder.decode(new byte[]{}, 231), pc);
					String pd = olkMap.get(StringDecoder.decode(new byte[]{}, 61));
					skMap.put(StringDecoder.decode(new byte[]{}, 200), pd);
					// Channel reported as the string "11".
					String co = String.valueOf(11);
					skMap.put(StringDecoder.decode(new byte[]{}, 240), co);
					String ps = olkMap.get(StringDecoder.decode(new byte[]{}, 19));
					if (ps != null && ps.length() > 0) {
						try {
							HashMap<String, Object> map = JsonUtil.parse(ps);
							skMap.putAll(map);
						}  catch (Exception e) {
							String msg = TextDecoder.decode(new byte[]{}, 166) + e.toString();
							Logger2.log(StringDecoder.decode(new byte[]{}, 173), msg);
						}
					}
					AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getContext(),
							StringDecoder.decode(new byte[]{}, 159), skMap);
				}
			}
		});
		return canShow;
	}
	
	/**
	 * Builds the chooser dialog and wires its close control, returning null when the dialog has no
	 * window. The close control is looked up by resource name in the app package, first as an
	 * ImageButton and, when that lookup yields null, as an ImageView under another name. Either
	 * close path sends a report, sets result code 2, calls onResult and then dismisses.
	 */
	public final PayChooserDialog createDialog(final PageRecord rpd) {
		
		// set dialog
		final PayChooserDialog dialog = new PayChooserDialog(
				ContextHolder.getInstance().getContext(), rpd.getResultCode(), rpd.getKey());
		// Non-cancelable, so the back key does not close it; in this class it closes through the
		// close control or a channel prompt's callback.
		dialog.setCancelable(false);
		
		// set title
		dialog.setTitle(TextDecoder.decode(new byte[]{}, 228));
		
		// get dialog
		if (dialog.getWindow() == null) {
			// Returned before any listener or state is set; render passes this null on to both try
			// methods.
			return null;
		}
		final String packageName = DeviceHelper.getAppPackageName();
		final Resources resources = ContextHolder.getInstance().getContext().getResources();
		
		Window window = dialog.getWindow();
		// A null result here sends control to the ImageView branch below.
		ImageButton close = (ImageButton) window.findViewById(resources
				.getIdentifier(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 246), 
						packageName));
		if (close != null) {
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// report order info
					HashMap<String, String> olkMap = OrderBridge.getInstance().getOrderTempInfo();
					// The close report carries one more temp-info field than the pay reports and
					// has no channel entry.
					if (olkMap != null && !olkMap.isEmpty()) {
						HashMap<String, Object> skMap = new HashMap<String, Object>();
						String cn = DeviceHelper.getPhoneInfo();
						skMap.put(TextDecoder.decode(new byte[]{}, 161), cn);
						String ag = DeviceHelper.getAppId();
						skMap.put(StringDecoder.decode(new byte[]{}, 224), ag);
						String or = olkMap.get(StringDecoder.decode(new byte[]{}, 63));
						skMap.put(StringDecoder.decode(new byte[]{}, 82), or);
						String pi = olkMap.get(TextDecoder.decode(new byte[]{}, 213));
						skMap.put(TextDecoder.decode(new byte[]{}, 203), pi);
						String pa = olkMap.get(TextDecoder.decode(new byte[]{}, 93));
						skMap.put(StringDecoder.decode(new byte[]{}, 124), pa);
						String pc = olkMap.get(StringDecoder.decode(new byte[]{}, 165));
						skMap.put(StringDecoder.decode(new byte[]{}, 139), pc);
						String pd = olkMap.get(StringDecoder.decode(new byte[]{}, 220));
						skMap.put(TextDecoder.decode(new byte[]{}, 23), pd);
						String pe = olkMap.get(StringDecoder.decode(new byte[]{}, 60));
						skMap.put(TextDecoder.decode(new byte[]{}, 69), pe);
						String ps = olkMap.get(TextDecoder.decode(new byte[]{}, 236));
						if (ps != null && ps.length() > 0) {
							try {
								HashMap<String, Object> map = JsonUtil.parse(ps);
								skMap.putAll(map);
							}  catch (Exception e) {
								String msg = StringDecoder.decode(new byte[]{}, 26) + e.toString();
								Logger2.log(StringDecoder.decode(new byte[]{}, 236), msg);
							}
						}
						AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getContext(),
								TextDecoder.decode(new byte[]{}, 187), skMap);
					}
					
					// Code 2 is the result for a tap on the close control; onResult runs before
					// dismiss, so the result is delivered while the dialog is still on screen.
					rpd.setResultCode(2);
					onResult(rpd);
					dialog.dismiss();
				}
			});
		} else {
			
			// The fallback repeats the lookup with a different identifier name and expects an
			// ImageView.
			Window window2 = dialog.getWindow();
			Resources resources2 = ContextHolder.getInstance().getContext().getResources();
			String packageName2 = DeviceHelper.getAppPackageName();
			ImageView close2 = (ImageView) window2.findViewById(resources2
					.getIdentifier(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 115), 
							packageName2));
			// Logged whenever the fallback branch runs, whether or not close2 is found.
			Logger2.show(StringDecoder.decode(new byte[]{}, 118),
					TextDecoder.decode(new byte[]{}, 18));
			// If neither control is found, this code leaves the dialog with no close handler.
			if (close2 != null) {
				close2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						
						Logger2.show(TextDecoder.decode(new byte[]{}, 179),
								StringDecoder.decode(new byte[]{}, 22));
						
						// report order info
						HashMap<String, String> olkMap = OrderBridge.getInstance().getOrderTempInfo();
						if (olkMap != null && !olkMap.isEmpty()) {
							HashMap<String, Object> skMap = new HashMap<String, Object>();
							String cn = DeviceHelper.getPhoneInfo();
							skMap.put(StringDecoder.decode(new byte[]{}, 138), cn);
							String ag = DeviceHelper.getAppId();
							skMap.put(StringDecoder.decode(new byte[]{}, 110), ag);
							String or = olkMap.get(StringDecoder.decode(new byte[]{}, 99));
							skMap.put(TextDecoder.decode(new byte[]{}, 150), or);
							String pi = olkMap.get(TextDecoder.decode(new byte[]{}, 168));
							skMap.put(TextDecoder.decode(new byte[]{}, 83), pi);
							String pa = olkMap.get(StringDecoder.decode(new byte[]{}, 1));
							skMap.put(TextDecoder.decode(new byte[]{}, 135), pa);
							String pc = olkMap.get(StringDecoder.decode(new byte[]{}, 116));
							skMap.put(TextDecoder.decode(new byte[]{}, 51), pc);
							String pd = olkMap.get(StringDecoder.decode(new byte[]{}, 229));
							skMap.put(TextDecoder.decode(new byte[]{}, 16), pd);
							String pe = olkMap.get(StringDecoder.decode(new byte[]{}, 57));
							skMap.put(StringDecoder.decode(new byte[]{}, 53), pe);
							String ps = olkMap.get(StringDecoder.decode(new byte[]{}, 124));
							if (ps != null && ps.length() > 0) {
								try {
									HashMap<String, Object> map = JsonUtil.parse(ps);
									skMap.putAll(map);
								}  catch (Exception e) {
									String msg = TextDecoder.decode(new byte[]{}, 153) + e.toString();
									Logger2.log(TextDecoder.decode(new byte[]{}, 168), msg);
								}
							}
							AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getContext(),
									StringDecoder.decode(new byte[]{}, 232), skMap);
						}
						
						rpd.setResultCode(2);
						onResult(rpd);
						dialog.dismiss();
					}
				});
			}
		}
		
		// Reached only when the window exists; the state comes from rpd, not from this prompt's
		// getState.
		dialog.setState(rpd.getState());
		return dialog;
	}

	/**
	 * Shows the chooser or skips it, depending on which channel prompts are available.
	 */
	@Override
	public void render(Activity activity, final PageRecord rpd) {
		
		// Not shown: result code -2 goes to onResult and no dialog is built.
		if (!isShown()) {
			rpd.setResultCode(-2);
			onResult(rpd);
			return;
		}
		
		// Built before the channel checks, so a dialog exists even on paths where it is never
		// shown.
		final PayChooserDialog dialog = createDialog(rpd);
		
		// show pay dialog
		boolean p = tryShowPayDialog(dialog, rpd);
		// show secondary dialog
		boolean s = tryShowSecondaryDialog(dialog, rpd);
		
		// Both try methods always run, since each result goes into its own variable, so an
		// available channel gets its listeners attached even when the other channel is missing.
		// Cases: p and s both true shows the dialog; exactly one true skips it; both false gives
		// code 1.
		if (p && s) {
			dialog.show();
			// report order info
			HashMap<String, String> olkMap = OrderBridge.getInstance().getOrderTempInfo();
			// Uses the same temp-info fields as the pay reports minus the channel entry, and is
			// sent only after the dialog is shown.
			if (olkMap != null && !olkMap.isEmpty()) {
				HashMap<String, Object> skMap = new HashMap<String, Object>();
				String cn = DeviceHelper.getPhoneInfo();
				skMap.put(StringDecoder.decode(new byte[]{}, 147), cn);
				String ag = DeviceHelper.getAppId();
				skMap.put(TextDecoder.decode(new byte[]{}, 110), ag);
				String or = olkMap.get(TextDecoder.decode(new byte[]{}, 13));
				skMap.put(StringDecoder.decode(new byte[]{}, 37), or);
				String pi = olkMap.get(TextDecoder.decode(new byte[]{}, 222));
				skMap.put(TextDecoder.decode(new byte[]{}, 163), pi);
				String pa = olkMap.get(TextDecoder.decode(new byte[]{}, 152));
				skMap.put(TextDecoder.decode(new byte[]{}, 239), pa);
				String pc = olkMap.get(TextDecoder.decode(new byte[]{}, 180));
				skMap.put(StringDecoder.decode(new byte[]{}, 62), pc);
				String pd = olkMap.get(StringDecoder.decode(new byte[]{}, 104));
				skMap.put(StringDecoder.decode(new byte[]{}, 19), pd);
				String ps = olkMap.get(StringDecoder.decode(new byte[]{}, 53));
				if (ps != null && ps.length() > 0) {
					try {
						HashMap<String, Object> map = JsonUtil.parse(ps);
						skMap.putAll(map);
					}  catch (Exception e) {
						String msg = TextDecoder.decode(new byte[]{}, 104) + e.toString();
						Logger2.log(TextDecoder.decode(new byte[]{}, 189), msg);
					}
				}
				AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getContext(),
						TextDecoder.decode(new byte[]{}, 112), skMap);
			}
		} else if (p || s) {
			// With a single channel, the dialog is skipped and GameSdk receives the result
			// directly: p true and s false reports channel 11, p false and s true reports 10. The
			// result code passed is whatever rpd already carries, since nothing on this path sets
			// it.
			GameSdk.notifyPayResult(rpd.getRequestCode(), rpd.getResultCode(),
					p ? 11 : 10,
					rpd.getAppName(), rpd.getAppVersion());
		} else {
			// No channel available: code 1 goes through onResult.
			rpd.setResultCode(1);
			onResult(rpd);
		}
	}
}
