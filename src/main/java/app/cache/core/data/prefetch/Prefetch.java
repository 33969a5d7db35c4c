/*
 * Lazily created singleton that checks a stored flag whenever it starts. While the flag is off, it
 * registers an empty extension state listener with the host. While the flag is on, it logs and
 * initializes SettingsProvider. start runs that check and then logs.
 */
package app.cache.core.data.prefetch;

import app.cache.base.common.host.Main;
import app.cache.base.common.host.listener.state.ExtensionStateListener;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.util.Prefs;
import app.text.util.codec.strings.StringPool;
import app.text.util.codec.strings.StringTable;

public class Prefetch 
{

    public static Prefetch instance;

    public static Prefetch getInstance()
    {
        if ( instance == null )
            instance = new Prefetch();
        return instance;
    }

    // Reads the stored flag, defaulting to off
    public final boolean isEnabled()
    {
        return Prefs.getBoolean( StringPool.decode( new byte[]{}, 115 ), false );
    }

    public void start()
    {
        checkEnabled();
        Logger2.run( StringPool.decode( new byte[]{}, 21 ),
                StringTable.decode( new byte[]{}, 55 ) );
    }

    /**
     * Reads the flag on every call, so a change stored in Prefs takes effect the next time this
     * runs.
     */
    public final void checkEnabled()
    {
        if ( !isEnabled() ) {
            Main.callbacks.registerExtensionStateListener(
                    new ExtensionStateListener() {
                    }
            );
        } 
        else 
        {
            Logger2.run(
                    StringTable.decode( new byte[]{}, 226 ), StringTable.decode( new byte[]{}, 214 )
            );
            SettingsProvider
                    .getInstance()
                    .init();
        }
    }

}
