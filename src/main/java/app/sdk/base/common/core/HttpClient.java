package app.sdk.base.common.core;

import app.core.base.common.manager.BaseManager;

/** Base of the sdk managers: one instance per subclass through getInstance(Class). */
public class HttpClient extends BaseManager {
}
