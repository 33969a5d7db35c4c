/*
 * Holds template settings (mode, target path, cache flag, template name and signature) that are
 * filled in on the nested PendingItemList builder. Callers set values on the builder, then build()
 * passes it to the constructor, which copies each field through the builder's static accessors.
 * The builder has no setter method for signature, so it stays null unless its public field is
 * assigned or setSignature is called after building.
 */
package app.core.crypto.model;

public class TemplateConfig {

	/**
	 * Defaults are the same as the builder's, and the constructor always overwrites them.
	 */
	public int mode = -1;
	public boolean cacheFile = false;
	public String targetPath;
	public String templateName;
	public String signature;

	/**
	 * Copies the builder's values at this moment, so later changes to the builder do not alter
	 * this config.
	 */
	public TemplateConfig(PendingItemList builder) {
		this.mode = PendingItemList.modeOf(builder);
		this.targetPath = PendingItemList.targetPathOf(builder);
		this.cacheFile = PendingItemList.cacheFileOf(builder);
		this.templateName = PendingItemList.templateNameOf(builder);
		this.signature = PendingItemList.signatureOf(builder);
	}

	public boolean isCacheFile() {
		return cacheFile;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public int getMode() {
		return mode;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		// Writes all five fields in declaration order with decoded labels between them, wraps
		// path, name and signature in single quotes, and ends with a closing brace.
		return new StringBuilder
				(app.common.common.text.text.StringDecoder.decode(new byte[]{}, 72)).append(mode)
				.append((app.common.common.text.text.StringDecoder.decode(new byte[]{}, 180))).append(targetPath).append('\'')
				.append((app.common.common.text.text.Decryptor.decrypt(new byte[]{}, 119))).append(cacheFile)
				.append((app.common.common.text.text.Decryptor.decrypt(new byte[]{}, 101))).append(templateName).append('\'')
				.append((app.common.common.text.text.Decryptor.decrypt(new byte[]{}, 51))).append(signature).append('\'')
				.append('}').toString();
	}

	/**
	 * Builder for {@link TemplateConfig}.
	 */
	public static class PendingItemList {

		public String signature;
		public String templateName;
		public String targetPath;
		public int mode = -1;
		public boolean cacheFile = false;

		public PendingItemList setMode(int mode) {
			this.mode = mode;
			return this;
		}

		public PendingItemList setTargetPath(String targetPath) {
			this.targetPath = targetPath;
			return this;
		}

		public PendingItemList setTemplateName(String templateName) {
			this.templateName = templateName;
			return this;
		}

		public PendingItemList setCacheFile(boolean cacheFile) {
			this.cacheFile = cacheFile;
			return this;
		}

		/**
		 * Each call makes a new config, so one builder can produce several independent snapshots.
		 */
		public TemplateConfig build() {
			return new TemplateConfig(this);
		}

		/**
		 * Static readers used by the TemplateConfig constructor; passing a null builder throws
		 * NullPointerException.
		 */
		public static String templateNameOf(PendingItemList builder) {
			return builder.templateName;
		}

		public static String signatureOf(PendingItemList builder) {
			return builder.signature;
		}

		public static int modeOf(PendingItemList builder) {
			return builder.mode;
		}

		public static boolean cacheFileOf(PendingItemList builder) {
			return builder.cacheFile;
		}

		public static String targetPathOf(PendingItemList builder) {
			return builder.targetPath;
		}

	}

}
