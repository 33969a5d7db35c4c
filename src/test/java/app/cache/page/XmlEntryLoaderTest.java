/*
 * Checks that XmlEntryLoader reads a named file from the app's private files dir and keeps its raw
 * text. It also collects the text of each direct child of the root into the attributes map by tag
 * name. A missing file must leave the loader empty rather than throw.
 */
package app.cache.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class XmlEntryLoaderTest {

    @Test
    public void readsTopLevelTagsFromTheFilesDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String xml = "<config><version>3</version><name>demo</name></config>";
        // openFileOutput writes into the files dir, which is where parse looks for the name.
        try (FileOutputStream out = context.openFileOutput("entries.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes("UTF-8"));
        }
        XmlEntryLoader loader = new XmlEntryLoader();
        loader.parse(context, "entries.xml");
        assertEquals(xml, loader.getSource());
        // Each child tag's text is stored under its tag name, so version maps to "3".
        assertEquals("3", loader.attributes.get("version"));
        assertEquals("demo", loader.attributes.get("name"));
        // These plain tags are not entries, so the count stays 0 and looking up id 1 finds
        // nothing.
        assertEquals(0, loader.getEntryCount());
        assertNull(loader.findEntryById(1));
    }

    @Test
    public void missingFileLeavesNothing() {
        XmlEntryLoader loader = new XmlEntryLoader();
        loader.parse(RuntimeEnvironment.getApplication(), "absent.xml");
        // With no file, the source stays null and the attributes stay empty, and no exception
        // reaches the test.
        assertNull(loader.getSource());
        assertEquals(0, loader.attributes.size());
    }
}
