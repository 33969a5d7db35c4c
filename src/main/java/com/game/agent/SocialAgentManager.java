/*
 * Keeps one shared registry of SocialAgent implementations and routes calls to them by numeric
 * agent id. init(), triggered from activityOnCreate, reads a list of XML snippets and pulls a
 * class name out of each into agentClassNames. It then loads and instantiates every class that
 * implements SocialAgent and adds each one to agents only when its initialize callback runs. It
 * picks defaultAgentId from an XML asset, with 1 as the fallback. Lifecycle methods fan out to
 * every registered agent, while login, share, logout and similar requests go through
 * MainThreadHandler and look up the agent when they run.
 */
package com.game.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.sdk.GameSdk;
import com.social.api.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.core.common.WxConfigCallback;
import app.service.Response;
import app.service.ResponseCallback;
import app.sdk.core.common.util.LocalDb;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.MainThreadHandler;
import app.ads.view.slot.util.AppUtils;
import app.sdk.base.runtime.context.ContextHolder;
import sdk.util.util.internal.internal.NativeAdManager;
import sdk.util.util.internal.internal.StringDecoder;

public class SocialAgentManager {

	/**
	 * Class names collected by loadConfig and read by init; being static, it is shared by every
	 * instance and is cleared at the start of each loadConfig call that gets a non-null context.
	 */
	private static final List<String> agentClassNames = new ArrayList<String>() {
	};
	
	/**
	 * Created lazily by getInstance; most methods below look agents up through getInstance()
	 * rather than through this.
	 */
	private static SocialAgentManager instance = null;

	/**
	 * Filled only from the initialize callbacks in loadAgentClass (through getAgents), so an agent
	 * whose initialize never runs its callback can never be found by id.
	 */
	private List<SocialAgent> agents = new ArrayList<SocialAgent>();

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static SocialAgentManager getInstance() {
		if (instance == null) {
			instance = new SocialAgentManager();
		}
		return instance;
	}

	/**
	 * Volatile because registerWxConfigCallback reads it outside the class lock that
	 * dispatchWxConfig holds.
	 */
	private volatile String wxAppId;
	/**
	 * Checked and set under the instance lock in init, so configuration and class loading happen
	 * at most once per manager.
	 */
	private boolean inited = false;

	/**
	 * Id that getDefaultAgent looks up; init sets it to 1 and may change it to 2, 3 or 4 from the
	 * asset file.
	 */
	private int defaultAgentId = 0;
	/**
	 * Listeners waiting for wxAppId; stays null until the first registerWxConfigCallback call
	 * creates it.
	 */
	private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

	/**
	 * With no listeners it only logs and returns. CopyOnWriteArrayList iterates over a snapshot,
	 * so removing each callback inside the loop does not disturb the iteration.
	 */
	private void dispatchWxConfig() {
		synchronized (SocialAgentManager.class) {
			if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
				Logger2.run(StringDecoder.decode(new byte[]{}, 0), NativeAdManager.decode(new byte[]{}, 68));
				return;
			}
			// Each pending callback is notified once and then dropped
			for (WxConfigCallback callback : wxConfigCallbacks) {
				callback.onMessage(wxAppId);
				wxConfigCallbacks.remove(callback);
			}
		}
	}

	/**
	 * The value is stored before dispatching, so waiting listeners receive it even if it is null
	 * or empty; listeners registered later get it straight from registerWxConfigCallback.
	 */
	public void setWxAppid(String wxAppId) {
		this.wxAppId = wxAppId;
		dispatchWxConfig();
	}

	/**
	 * Linear scan that returns the first agent with a matching id, or null; if two agents share an
	 * id, the one added first wins.
	 */
	public SocialAgent getAgent(int agentId) {
		for (SocialAgent agent : agents) {
			if (agent.getAgentId() == agentId) {
				return agent;
			}
		}
		return null;
	}

	/**
	 * Returns null until init has run and the agent with defaultAgentId has finished initializing.
	 */
	public SocialAgent getDefaultAgent() {
		return getAgent(defaultAgentId);
	}

	/**
	 * Reads a path value through AppUtils.getMetaData, fetches a list of strings for it with
	 * LocalDb.query, and parses each string as a separate XML document whose first element with
	 * the configured tag supplies one class name.
	 */
	private void loadConfig(Context ctx) {
		Logger2.log(NativeAdManager.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 5));
		// A null context returns before the clear, leaving earlier class names in place.
		if (null == ctx) {
			return;
		}
		// Clearing first makes a repeated call replace the list instead of appending to it.
		agentClassNames.clear();
		try {
			String path_xml = AppUtils.getMetaData(ctx, NativeAdManager.decode(new byte[]{}, 174));
			Logger2.log(NativeAdManager.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 47) + path_xml);
			List<String> lstClassName = LocalDb.query(ctx, path_xml);
			Logger2.log(NativeAdManager.decode(new byte[]{}, 66), NativeAdManager.decode(new byte[]{}, 235) + lstClassName);
			// A null or empty result leaves agentClassNames empty, so init loads no agents.
			if (null == lstClassName || lstClassName.size() == 0) {
				Logger2.log(StringDecoder.decode(new byte[]{}, 95), NativeAdManager.decode(new byte[]{}, 196));
				return;
			}
			// Each entry is an XML snippet holding the agent class name
			for (String item : lstClassName) {
				// A malformed entry throws SAXException, which is caught outside the loop, so the
				// entries after it are skipped too.
				Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(item.getBytes())).getDocumentElement();
				if (null == rootElement) {
					continue;
				}
				Logger2.log(NativeAdManager.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 226));
				// Only the first matching element counts; item(0) is null when there is none, and
				// the entry is then skipped.
				Element itemSubNode = (Element) rootElement.getElementsByTagName(NativeAdManager.decode(new byte[]{}, 179)).item(0);
				if (null == itemSubNode) {
					continue;
				}
				agentClassNames.add(itemSubNode.getTextContent());
				Logger2.log(NativeAdManager.decode(new byte[]{}, 40), NativeAdManager.decode(new byte[]{}, 129) + itemSubNode.getTextContent());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// Throwables other than the three caught above are logged and rethrown into init,
			// after inited has already been set to true.
			Logger2.log(StringDecoder.decode(new byte[]{}, 217), NativeAdManager.decode(new byte[]{}, 102));
			throw e;
		}
		Logger2.log(NativeAdManager.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 173));
	}

	/**
	 * Loads the class with this class's loader and instantiates it only if it is assignable to
	 * SocialAgent. Any exception, such as a missing class or no usable no-arg constructor, is
	 * swallowed, so the other class names still load.
	 */
	private void loadAgentClass(final String className) {
		Logger2.log(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 58) + className);
		if (null == className) {
			return;
		}
		Class<?> base = SocialAgent.class;
		ClassLoader classLoader = getClass().getClassLoader();
		try {
			Class<?> temp = classLoader.loadClass(className);
			if (base.isAssignableFrom(temp)) {
				final SocialAgent agent = (SocialAgent) temp.newInstance();
				Logger2.log(NativeAdManager.decode(new byte[]{}, 178), NativeAdManager.decode(new byte[]{}, 146));
				// The agent is added from the callback rather than here, so it becomes reachable
				// by id only once initialize runs that callback.
				agent.initialize(ContextHolder.getInstance().getContext(), new Runnable() {

					@Override
					public void run() {
						String msg = StringDecoder.decode(new byte[]{}, 255) + className;
						Logger2.log(StringDecoder.decode(new byte[]{}, 45), msg);
						getAgents(SocialAgentManager.this).add(agent);
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public void init() {
		// inited is set before any work is done, so a repeated call does nothing even if the work
		// below fails.
		synchronized (this) {
			if (!inited) {
				inited = true;

				loadConfig(ContextHolder.getInstance().getContext());
				for (String className : agentClassNames) {
					loadAgentClass(className);
				}
				// Fallback when the asset is missing, unreadable or has no matching element; the
				// early returns and the empty catch all leave it at 1.
				defaultAgentId = 1;

				try {
					InputStream in = ContextHolder.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 186));
					Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
					if (null == root) {
						return;
					}
					Element defaultSocial = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 123)).item(0);
					if (null == defaultSocial) {
						return;
					}
					String text = defaultSocial.getTextContent();
					// Matching ignores case and is tried in order; for example, text equal to the
					// second constant sets id 2, and text matching none of the four keeps 1.
					if (text.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 81))) {
						defaultAgentId = 1;
					} else if (text.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 103))) {
						defaultAgentId = 2;
					} else if (text.equalsIgnoreCase(NativeAdManager.decode(new byte[]{}, 30))) {
						defaultAgentId = 3;
					} else if (text.equalsIgnoreCase(NativeAdManager.decode(new byte[]{}, 228))) {
						defaultAgentId = 4;
					}
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Like every activityOn method, this forwards to the agents registered at call time, in the
	 * order they were added.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (SocialAgent agent : agents) {
			agent.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
		for (SocialAgent agent : agents) {
			agent.onConfigurationChanged(activity, newConfig);
		}
	}

	public void activityOnCreate(Activity activity) {
		// Running init first means the agents are loaded before the fan-out, but an agent whose
		// initialize callback has not yet run misses this onCreate.
		init();

		for (SocialAgent agent : agents) {
			agent.onCreate(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (SocialAgent agent : agents) {
			agent.onDestroy(activity);
		}
	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		for (SocialAgent agent : agents) {
			agent.onNewIntent(activity, intent);
		}
	}

	public void activityOnPause(Activity activity) {
		for (SocialAgent agent : agents) {
			agent.onPause(activity);
		}

	}

	public void activityOnRestart(Activity activity) {
		for (SocialAgent agent : agents) {
			agent.onRestart(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (SocialAgent agent : agents) {
			agent.onResume(activity);
		}
	}

	public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
		for (SocialAgent agent : agents) {
			agent.onSaveInstanceState(activity, outState);
		}
	}

	public void activityOnStop(Activity activity) {
		for (SocialAgent agent : agents) {
			agent.onStop(activity);
		}

	}

	public void activityonStart(Activity activity) {
		for (SocialAgent agent : agents) {
			agent.onStart(activity);
		}

	}

	/**
	 * Like isInited and isLogined, this returns false when no agent with the id is registered.
	 */
	public boolean isSupportSocialAgent(int agentId) {
		SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
		if (null != agent) {
			return agent.isSupportSocialAgent();
		}
		return false;
	}

	public boolean isInited(int agentId) {
		SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
		if (null != agent) {
			return agent.isInited();
		}
		return false;
	}

	public boolean isLogined(int agentId) {
		SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
		if (null != agent) {
			return agent.isLogined();
		}
		return false;
	}

	public void updateUserInfo(int agentId, int anchor) {
		// Hands an UpdateUserInfoTask, built with this manager, the id and the anchor, to
		// MainThreadHandler.targetPath instead of calling the agent directly.
		MainThreadHandler.targetPath(new UpdateUserInfoTask(this, agentId, anchor));

	}

	/**
	 * The agent is looked up when the runnable runs, not when this is called; a missing agent
	 * answers the callback with null, so callback must not be null.
	 */
	public void updateUserInfo(final int agentId, final ResponseCallback callback) {
		MainThreadHandler.targetPath(new Runnable() {

			@Override
			public void run() {
				SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
				if (null != agent) {
					agent.updateUserInfo(callback);
				} else {
					callback.onResponse(null);
				}
			}
		});
	}

	/**
	 * Copies the agent's stored user info response into a new map through getParams; returns null
	 * when the agent or its response is absent.
	 */
	public HashMap<String, String> getUserInfo(int agentId) {
		SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
		if (null != agent) {
			Response response = agent.getUserInfoResponse();
			if (null != response) {
				return response.getParams(new HashMap<>());
			}
		}
		return null;
	}

	public HashMap<String, String> getLoginResult(int agentId) {
		SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
		if (null != agent) {
			Response response = agent.getLoginResponse();
			if (null != response) {
				return response.getParams(new HashMap<>());
			}
		}
		return null;
	}

	public void login(int agentId) {
		// LoginTask and PagedLoginTask are built with this manager and scheduled the same way as
		// the other deferred requests.
		MainThreadHandler.targetPath(new LoginTask(this, agentId));
	}

	public void login(int agentId, int anchor) {
		MainThreadHandler.targetPath(new PagedLoginTask(this, agentId, anchor));
	}

	public void login(final int agentId, final ResponseCallback callback) {
		MainThreadHandler.targetPath(new Runnable() {

			@Override
			public void run() {
				SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
				if (null != agent) {
					agent.login(callback);
				} else {
					callback.onResponse(null);
				}
			}
		});
	}

	public void logout(final int agentId) {
		MainThreadHandler.targetPath(new Runnable() {

			@Override
			public void run() {
				SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
				if (null != agent) {
					agent.logout();
				}
			}
		});

	}

	/**
	 * The agent id is read from params with Integer.parseInt, so a non-numeric value throws
	 * NumberFormatException inside the runnable.
	 */
	public void share(final HashMap<String, String> params) {
		MainThreadHandler.targetPath(new Runnable() {

			@Override
			public void run() {
				if (null != params && null != params.get(NativeAdManager.decode(new byte[]{}, 0))) {
					int agentId = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 224)));
					SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
					if (null != agent) {
						agent.share(params, new ResponseCallback() {

							@Override
							public void onResponse(Response response) {
								if (null != response) {
									// Only non-null responses reach GameSdk, tagged with
									// SOCIAL_SHARE and the agent id.
									GameSdk.onSocialMessage(GameSdk.SOCIAL_SHARE, agentId, response.getMessage());
								}
							}

						});
					}
				}
			}
		});
	}

	/**
	 * Uses the same id lookup as share, but the agent's response is ignored.
	 */
	public void invite(final HashMap<String, String> params) {
		MainThreadHandler.targetPath(new Runnable() {

			@Override
			public void run() {
				if (null != params && null != params.get(StringDecoder.decode(new byte[]{}, 69))) {
					int agentId = Integer.parseInt(params.get(NativeAdManager.decode(new byte[]{}, 232)));
					SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
					if (null != agent) {
						agent.invite(params, new ResponseCallback() {

							@Override
							public void onResponse(Response response) {

							}
						});

					}
				}
			}
		});

	}

	/**
	 * Runs on the caller's thread, unlike invite; returns false when params, the id entry or the
	 * agent is missing.
	 */
	public Boolean inviteEnable(HashMap<String, String> params) {
		if (null != params && null != params.get(StringDecoder.decode(new byte[]{}, 75))) {
			int agentId = Integer.parseInt(params.get(NativeAdManager.decode(new byte[]{}, 59)));
			SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
			if (null != agent) {
				return agent.isInviteEnabled();
			}
		}
		return false;
	}

	/**
	 * Runs on the caller's thread, without MainThreadHandler; an unknown id does nothing.
	 */
	public void launchMiniProgram(int agentId, String path, String miniShowType) {
		SocialAgent agent = getInstance().getAgent(agentId);
		if (null != agent) {
			agent.launchMiniProgram(path, miniShowType);
		}
	}

	public void openApplication(final int agentId) {
		MainThreadHandler.targetPath(new Runnable() {

			@Override
			public void run() {
				SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
				if (null != agent) {
					agent.openApplication();
				}
			}
		});

	}

	/**
	 * The list is created before the null check, so a null callback is ignored only after that.
	 * With a non-empty wxAppId the callback fires at once and is not stored; otherwise it waits
	 * for setWxAppid.
	 */
	public void registerWxConfigCallback(WxConfigCallback callback) {
		if (wxConfigCallbacks == null) {
			wxConfigCallbacks = new CopyOnWriteArrayList<WxConfigCallback>();
		}
		if (callback == null) {
			return;
		}
		if (!TextUtils.isEmpty(wxAppId)) {
			callback.onMessage(wxAppId);
		} else {
			wxConfigCallbacks.add(callback);
		}
	}

	/**
	 * The agent's response params are forwarded to GameSdk under SOCIAL_PERMISSION with the same
	 * agent id.
	 */
	public void askPeopleForSomething(int id, String[] permissions, String explanation, final String ok, int agentId) {
		SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
		if (null != agent) {
			agent.requestPermissions(id, permissions, explanation, ok, new ResponseCallback() {

				@Override
				public void onResponse(Response response) {
					GameSdk.onSocialResult(GameSdk.SOCIAL_PERMISSION, agentId, response.getParams(new HashMap<>()));
				}
			});
		}
	}

	public void launchPage(int agent, String qqNumber, String middleParams) {
		// Acts only for id 3; every other id does nothing. getPackageInfo throws when the named
		// package is absent, and that exception, like one from the first startActivity, leads to
		// the launch built from middleParams instead of qqNumber.
		if (agent == 3) {
			// Falls back to the second URI when the first launch fails
			try {
				ContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(NativeAdManager.decode(new byte[]{}, 207), 0);
				ContextHolder.getInstance().getContext().startActivity(new Intent(StringDecoder.decode(new byte[]{}, 146), Uri.parse(StringDecoder.decode(new byte[]{}, 127) + qqNumber)));
			} catch (Exception e) {
				ContextHolder.getInstance().getContext().startActivity(new Intent(NativeAdManager.decode(new byte[]{}, 102), Uri.parse(StringDecoder.decode(new byte[]{}, 0) + middleParams)));
			}
		}
	}

	public void openWxCustomer(final String corpid, final String purl, final ResponseCallback callback) {
		MainThreadHandler.targetPath(new Runnable() {

			@Override
			public void run() {
				// Always looks up agent id 1, whatever defaultAgentId is.
				SocialAgent agent = SocialAgentManager.getInstance().getAgent(1);
				if (null != agent) {
					agent.openWxCustomer(corpid, purl, callback);
				} else {
					callback.onResponse(null);
				}
			}
		});

	}

	public void setUserInfo(int agentId, HashMap<String, String> userinfo) {
		SocialAgent agent = getInstance().getAgent(agentId);
		if (null != agent) {
			agent.setUserInfo(userinfo);
		}
	}

	/**
	 * Returns the manager's own list, not a copy; the initialize callback in loadAgentClass adds
	 * agents to it through this method.
	 */
	public static List getAgents(SocialAgentManager manager) {
		return manager.agents;
	}

}
