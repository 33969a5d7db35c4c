/*
 * Loads an XML text from the app's private file storage, falling back to the bundled assets, and
 * walks it with a pull parser. Elements whose next token is text become name/value pairs in
 * attributes. Each block of one particular element becomes a single NativeAdManager record, with
 * fields set from recognised child tags, and the record is appended to entries when the block's
 * closing tag arrives. parse must run before findEntryById, getEntryCount or getSource return
 * anything, since they only read the state it fills. Any exception during parsing is logged and
 * ends the walk, keeping whatever was gathered before it.
 */
package app.cache.page;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.support.util.text.codec.StringDecoder;
import app.support.util.text.codec.TextDecoder;

public class XmlEntryLoader {

    /**
     * When a name appears more than once, the last trimmed text wins. Whitespace between tags also
     * counts as text, so an element that holds only children is stored with an empty value.
     */
    public HashMap<String, String> attributes = new HashMap<>();
    /**
     * Records are kept in document order, and duplicates are kept.
     */
    public List<NativeAdManager> entries = new ArrayList<>();
    /**
     * Stays null until readText returns text.
     */
    public String source = null;

    /**
     * Repeated calls add to attributes and entries without clearing them first.
     */
    public void parse(Context context, String resource) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String xml = readText(context, resource);
            // If neither storage location can be read, the method returns with no state changed.
            if (xml == null) {
                return;
            }
            this.source = xml;
            parser.setInput(new StringReader(source));
            NativeAdManager entry = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // The parser advances before any name check, so every branch below starts
                        // on the token after the start tag. That is why the switch ends in
                        // continue, which skips the shared next() at the loop's bottom.
                        eventType = parser.next();
                        if (StringDecoder.decode(new byte[]{}, 84).equals(name)) {
                            // container tag: go on with the token after it
                            continue;
                        }
                        if (TextDecoder.decode(new byte[]{}, 177).equals(name)) {
                            entry = null;
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if (eventType == XmlPullParser.START_TAG) {
                                    name = parser.getName();
                                    if (parser.next() == XmlPullParser.TEXT) {
                                        String value = parser.getText();
                                        if (value != null) {
                                            value = value.trim();
                                            // A record is created only when a child tag carrying
                                            // text turns up. A block with no such child leaves
                                            // entry null, and nothing is added at its closing tag.
                                            if (entry == null) {
                                                entry = new NativeAdManager();
                                            }
                                            if (StringDecoder.decode(new byte[]{}, 78).equals(name)) {
                                                // Non-numeric text throws NumberFormatException
                                                // here, and at 62 and 68. The catch at the end of
                                                // the method handles it, so the rest of the document
                                                // is not read.
                                                entry.setMode(Integer.parseInt(value));
                                            } else if (TextDecoder.decode(new byte[]{}, 229).equals(name)) {
                                                entry.setTargetPath(Integer.parseInt(value));
                                            } else if (TextDecoder.decode(new byte[]{}, 103).equals(name)) {
                                                entry.setCacheFile(value);
                                            } else if (TextDecoder.decode(new byte[]{}, 18).equals(name)) {
                                                entry.setTemplateName(value);
                                            } else if (TextDecoder.decode(new byte[]{}, 67).equals(name)) {
                                                entry.setSignature(Float.parseFloat(value));
                                            }
                                        }
                                    }
                                } else if (eventType == XmlPullParser.END_TAG) {
                                    name = parser.getName();
                                    if (StringDecoder.decode(new byte[]{}, 93).equals(name)) {
                                        if (entry != null) {
                                            entries.add(entry);
                                        }
                                        // This leaves only the inner while. The outer switch then
                                        // hits default on this END_TAG and moves on. A block that
                                        // reaches END_DOCUMENT without this closing tag is never
                                        // added.
                                        break;
                                    }
                                }
                                eventType = parser.next();
                            }
                        } else if (eventType == XmlPullParser.TEXT) {
                            String value = parser.getText();
                            if (value != null) {
                                value = value.trim();
                                attributes.put(name, value);
                            }
                        }
                        continue; // the parser already stands past the start tag
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception exception) {
            Log.e(StringDecoder.decode(new byte[]{}, 242), exception.toString());
        }
    }

    /**
     * Performs a linear scan that matches the id against each record's mode and returns the first
     * hit. It returns null when there is no match or when parse has not filled entries.
     */
    public NativeAdManager findEntryById(int entryId) {
        for (NativeAdManager entry : this.entries) {
            if (entry != null && entry.getMode() == entryId) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Tries a private file with this name first and falls back to an asset with the same name.
     * Bytes are turned into a String with the platform default charset. It returns null when both
     * sources fail.
     */
    public final String readText(Context context, String resource) {
        try {
            FileInputStream inputStream = context.openFileInput(resource);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException e) {
            InputStream inputStream;
            try {
                inputStream = context.getAssets().open(resource);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                return new String(buffer);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    public int getEntryCount() {
        return this.entries.size();
    }

    public String getSource() {
        return source;
    }

    /**
     * Holds one parsed record. Fields that no child tag sets keep their defaults: 0 for the ints,
     * "" for the strings and 0.0f for signature.
     */
    public static class NativeAdManager {

        public int mode;
        public int targetPath;
        public String cacheFile = "";
        public String templateName = "";
		public float signature = 0.0f;

        public void setTargetPath(int targetPath) {
            this.targetPath = targetPath;
        }

        public int getTargetPath() {
            return this.targetPath;
        }

        public void setCacheFile(String cacheFile) {
            this.cacheFile = cacheFile;
        }

        public int getMode() {
            return this.mode;
        }

        public String getCacheFile() {
            return this.cacheFile;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        /**
         * Returns the raw templateName field, unlike getTemplateName below.
         */
        public String getTemplate() {
            return this.templateName;
        }

        /**
         * Builds a single string that joins mode, targetPath, cacheFile, templateName and
         * signature, separated by decoded literals. It does not return the bare field.
         */
        public String getTemplateName() {
            return TextDecoder.decode(new byte[]{}, 51) + this.mode + TextDecoder.decode(new byte[]{}, 185) + this.targetPath
                    + TextDecoder.decode(new byte[]{}, 41) + this.cacheFile
                    + TextDecoder.decode(new byte[]{}, 200) + this.templateName + TextDecoder.decode(new byte[]{}, 111) + this.signature + TextDecoder.decode(new byte[]{}, 199);
        }

        public void setSignature(float signature) {
            this.signature = signature;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

}
