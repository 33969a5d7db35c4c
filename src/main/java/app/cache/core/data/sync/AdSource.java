package app.cache.core.data.sync;

public interface AdSource {
	public void run();
}
