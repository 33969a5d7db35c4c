package adsdk.core.ads.proxy;

import java.util.HashMap;

import adsdk.core.ads.parser.KeyValueParser;
import adsdk.util.text.codec.strings.StringDecoder;

public class AdRequest {

	public HashMap<String, String> mode = null;

	public String getDefault() {
		return mode(StringDecoder.decode(new byte[]{}, 12));
	}

	public String mode(String defaultValue) {
		String value = "";
		if (mode != null) {
			value = mode.get(defaultValue);
		}
		if (value == null) {
			value = "";
		}
		return value;
	}

	public boolean load(String string) {
        HashMap<String, String> map = KeyValueParser.parse(string);
		if (map.containsKey(StringDecoder.decode(new byte[]{}, 144))) {
			mode = map;
			return true;
		} else {
			return false;
		}
	}

	public String getTargetPath() {
		return this.mode(StringDecoder.decode(new byte[]{}, 85));
	}
}
