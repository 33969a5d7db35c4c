/*
 * Encrypts and decrypts strings with an asymmetric key pair held in the platform key store,
 * returning the ciphertext as Base64. Both encrypt and decrypt load the store, call ensureKeyPair
 * so the pair exists, and then use the public key from the stored certificate or the private key.
 * ensureKeyPair creates the pair only when the alias is missing: through KeyPairGeneratorSpec on
 * API 18 to 22, through reflection on API 23 and later, and not at all below API 18. The alias,
 * transformation and charset names in encrypt and decrypt come from separate decoder calls, and a
 * value round-trips only if both sides resolve to matching names. Both public methods are
 * synchronized on the class, so key creation and use by concurrent callers do not interleave.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import stringguard.runtime.text.decode.core.NativeAdManager;
import stringguard.runtime.text.decode.core.StringDecoder;

/**
 * Encrypts and decrypts strings with a key pair kept in the Android key store.
 */
public class KeyStoreHelper {
    /**
     * Decoding an empty byte array gives an empty string. An unsupported charset name is caught
     * and logged, which leaves the "" default, so the field is empty either way.
     */
    public static final String emptyString = createEmptyString();
    private static final String keyAlias = NativeAdManager.timer(new byte[]{},118);
    private static final String secondaryLabel = StringDecoder.instance2(new byte[]{},239);
    private static final String tertiaryLabel = NativeAdManager.timer(new byte[]{},31);
    private static final String fourthLabel = NativeAdManager.timer(new byte[]{},75);

    private static String createEmptyString() {
        String result = "";
        try {
            result = new String(new byte[]{}, NativeAdManager.timer(new byte[]{},5));
        } catch (Exception e) {
            Logger2.log(NativeAdManager.timer(new byte[]{},39), e.getMessage());
        }

        return result;
    }

    public synchronized static String encrypt(Context context, String value) throws Exception{
        Cipher inCipher = Cipher.getInstance(NativeAdManager.timer(new byte[]{},64));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.instance2(new byte[]{},102));
        // A KeyStore must be loaded before it is queried; a null parameter loads it without a
        // password.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate cert = keyStore.getCertificate(NativeAdManager.timer(new byte[]{},127));
        // The certificate is null when no pair exists under the alias, for example below API 18 or
        // after a failed creation that ensureKeyPair only logged; callers then get null instead of
        // ciphertext.
        if(cert == null){
            return null;
        }
        inCipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
        // A null value throws NullPointerException. Base64.DEFAULT inserts line breaks, which the
        // DEFAULT decode in decrypt accepts.
        return Base64.encodeToString(inCipher.doFinal(value.getBytes(StringDecoder.instance2(new byte[]{},250))), Base64.DEFAULT);
    }

    public synchronized static String decrypt(Context context, String value) throws Exception{
        Cipher output = Cipher.getInstance(StringDecoder.instance2(new byte[]{},185));
        KeyStore keyStore = KeyStore.getInstance(NativeAdManager.timer(new byte[]{},233));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // No password is used for the entry. A missing entry gives a null key, and init then
        // throws to the caller.
        PrivateKey key = (PrivateKey) keyStore.getKey(StringDecoder.instance2(new byte[]{},177), null);
        output.init(Cipher.DECRYPT_MODE, key);
        // Cipher and Base64 failures propagate as exceptions rather than giving null as encrypt
        // does on a missing certificate.
        byte[] bytes = output.doFinal(Base64.decode(value, Base64.DEFAULT));
        return new String(bytes,NativeAdManager.timer(new byte[]{},109));
    }

    /**
     * Every Throwable, LinkageError from reflection included, is logged and not rethrown, so a
     * failed creation shows up only later as a missing certificate or key.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if(!keyStore.containsAlias(StringDecoder.instance2(new byte[]{},88))) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (sdk >= Build.VERSION_CODES.M) {
                        createKeyPairReflective();
                    } else {
                        createKeyPairApi18(context);
                    }
                }
            }
        } catch(Throwable throwable) {
            Logger2.log(StringDecoder.instance2(new byte[]{},88), StringDecoder.instance2(new byte[]{},60), throwable);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The certificate is valid from now until one year later.
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(StringDecoder.instance2(new byte[]{},187))
                .setSubject(new X500Principal(StringDecoder.instance2(new byte[]{},177)))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder.instance2(new byte[]{},17), StringDecoder.instance2(new byte[]{},32));
        generator.initialize(spec);
        // The pair is stored in the key store under the alias as a side effect; the returned
        // object is not needed.
        generator.generateKeyPair();
    }

    // Builds the key pair spec through reflection on API 23 and later
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class clazz = Class.forName(StringDecoder.instance2(new byte[]{},58));
        if(clazz != null) {
            // The builder is created through a constructor that takes the alias and an int of
            // combined purpose flags.
            Constructor constructor = clazz.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class keyProperties = Class.forName(StringDecoder.instance2(new byte[]{},133));
            int firstFlag = keyProperties.getDeclaredField(NativeAdManager.timer(new byte[]{},194)).getInt(null);
            int secondFlag = keyProperties.getDeclaredField(NativeAdManager.timer(new byte[]{},2)).getInt(null);
            // The two int constants read by reflection are ORed so the key is generated with both
            // purposes.
            Object builder = constructor.newInstance(new Object[]{NativeAdManager.timer(new byte[]{},118), Integer.valueOf(firstFlag | secondFlag)});
            Method method = clazz.getMethod(NativeAdManager.timer(new byte[]{},181), new Class[]{String[].class});
            // Two String constants from the same class are passed to the first String[] setter,
            // and one constant to the second.
            method.invoke(builder, new Object[]{new String[]{(String) keyProperties.getDeclaredField(NativeAdManager.timer(new byte[]{},140)).get(null), (String) keyProperties.getDeclaredField(NativeAdManager.timer(new byte[]{},30)).get(null)}});
            method = clazz.getMethod(NativeAdManager.timer(new byte[]{},85), new Class[]{String[].class});
            method.invoke(builder, new Object[]{new String[]{((String)keyProperties.getDeclaredField(NativeAdManager.timer(new byte[]{},45)).get(null))}});
            // The no-argument method turns the configured builder into the parameter spec handed
            // to the generator.
            Object spec = clazz.getMethod(NativeAdManager.timer(new byte[]{},29), new Class[0]).invoke(builder, new Object[0]);
            Class generator = Class.forName(NativeAdManager.timer(new byte[]{},181));
            if(generator != null) {
                // The generator comes from a static factory taking an algorithm name and a
                // provider name, so the pair is made by that provider and stored under the alias.
                KeyPairGenerator instance = (KeyPairGenerator) generator.getMethod(NativeAdManager.timer(new byte[]{},63), new Class[]{String.class, String.class}).invoke(null, NativeAdManager.timer(new byte[]{},125), NativeAdManager.timer(new byte[]{},145));
                method = generator.getMethod(StringDecoder.instance2(new byte[]{},144), new Class[]{AlgorithmParameterSpec.class});
                method.invoke(instance, new Object[]{spec});
                instance.generateKeyPair();
            }
        }
    }
}
